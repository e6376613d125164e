/*
 * A framed section that shows a market title, an arrow icon and a vertical list of stock
 * contracts. Callers set the market type with setStockType and then pass rows with setInfoList,
 * which builds a new adapter from the type current at that moment. Later quote updates go through
 * notifyItemChanged or notifyListChanged, which do nothing until a list has been set. Tapping the
 * icon clears Global.futuresLocateList and opens ContractListActivity with a bundle that names the
 * market.
 */
package com.drateren.newmtrader.customview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateren.beans.MarketInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractListActivity;
import com.drateren.newmtrader.adapter.MarketAllStockAdapter;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.utils.ActivityUtils;

import java.util.List;

public class MarketAllStockView extends FrameLayout{

    private TextView tvTitle;

    private ImageView ivInto;

    private RecyclerView rvAllstock;

    private MarketAllStockAdapter adapter;

    private Context context;

    private RelativeLayout rlAllstock;

    private List<ContractInfo> infoList;

    public MarketAllStockView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MarketAllStockView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // This constructor and the one-argument one inflate the layout. With the three-argument one,
        // the child views stay null and every setter below throws.
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MarketAllStockView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates market_part_allstock into this frame and caches its children. Every setter depends
     * on these references.
     */
    private void initView(){
        inflate(context, R.layout.market_part_allstock,this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivInto = (ImageView)findViewById(R.id.iv_into);
        rvAllstock = (RecyclerView) findViewById(R.id.rv_allstock);
        ActivityUtils.setRecyclerViewVertical(context,rvAllstock);
        // With no item animator, row updates redraw immediately, without the default change
        // animation.
        rvAllstock.setItemAnimator(null);
    }

    private int stockType;

    public void setStockType(int stockType) {
        this.stockType = stockType;
        // Only types 1 to 4 set a title. Any other value, including 5, which the click handler
        // does accept, leaves the layout's own text.
        switch (stockType){
            case 1:
                tvTitle.setText(context.getString(R.string.tab1fragment_stock_hk));
                break;
            case 2:
                tvTitle.setText(context.getString(R.string.tab1fragment_stock_us));
                break;
            case 3:
                tvTitle.setText(context.getString(R.string.tab1fragment_stock_kr));
                break;
            case 4:
                tvTitle.setText(context.getString(R.string.tab1fragment_stock_sg));
                break;
        }
        // Each call replaces the listener. The listener reads the stockType field at click time,
        // not the value passed to this call.
        ivInto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.futuresLocateList.clear();
                Intent intent = new Intent(context, ContractListActivity.class);
                Bundle bundle = new Bundle();
                // The commodity number sent is always "10", whatever the market type.
                bundle.putString("commodityNo", "10");
                // For a type outside 1 to 5, the bundle carries only commodityNo.
                switch (MarketAllStockView.this.stockType) {
                    case 1:
                        bundle.putString("stockType", "hk_exchange");
                        bundle.putString("data", context.getString(R.string.tab1fragment_stock_hk));
                        break;
                    case 2:
                        bundle.putString("stockType", "us_exchange");
                        bundle.putString("data", context.getString(R.string.tab1fragment_stock_us));
                        break;
                    case 3:
                        bundle.putString("stockType", "krx_exchange");
                        bundle.putString("data", context.getString(R.string.tab1fragment_stock_kr));
                        break;
                    case 4:
                        bundle.putString("stockType", "sg_exchange");
                        bundle.putString("data", context.getString(R.string.tab1fragment_stock_sg));
                        break;
                    case 5:
                        bundle.putString("stockType", "au_exchange");
                        bundle.putString("data", context.getString(R.string.tab1fragment_stock_aux));
                        break;
                }

                // The receiver gets these values nested under the "bundle" extra, not as top-level
                // extras.
                intent.putExtra("bundle", bundle);
                context.startActivity(intent);
            }
        });
    }

    public void setInfoList(List<ContractInfo> infoList) {
        this.infoList = infoList;
        // A new adapter is built on every call and takes stockType as it is now, so calling
        // setStockType afterwards does not reach the current adapter.
        adapter = new MarketAllStockAdapter(context,R.layout.item_market_part_allstock,this.infoList,stockType);
        rvAllstock.setAdapter(adapter);
    }

    /**
     * Forwards one row's quote to the adapter by position. Before setInfoList has run, the call is
     * ignored.
     */
    public void notifyItemChanged(int index,MarketInfo info){
        if (adapter != null){
            adapter.updateItemMarket(index, info);
        }
    }

    /**
     * Rebinds every row, for example after the caller has changed the list it passed to
     * setInfoList.
     */
    public void notifyListChanged(){
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }
}
