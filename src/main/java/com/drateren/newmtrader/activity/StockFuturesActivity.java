/*
 * Lists contracts for a chosen exchange and commodity, with a slide-down panel for picking both.
 * Requests go to SFuturePresenter, which answers through the ISFutureView callbacks. The exchange
 * list fills rvExno and triggers loading of commodity names and contracts, the commodity list
 * fills rvFutures, and the contract list feeds a MarketViewUtils drawn into mlvContractinfo.
 * selectedExno and selectedCommName are shared by both row adapters and the confirm handler;
 * confirming shows them, queries contracts and saves them to preferences, which are read back when
 * the exchange list next arrives.
 */
package com.drateren.newmtrader.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.customview.MarketListView;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.mvp.mvppresenter.SFuturePresenter;
import com.drateren.newmtrader.mvp.mvpview.BaseMvpActivity;
import com.drateren.newmtrader.mvp.mvpview.ISFutureView;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.market.MarketViewUtils;

import java.util.List;

public class StockFuturesActivity extends BaseMvpActivity<SFuturePresenter> implements ISFutureView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.ll_stockfutures)
    LinearLayout llStockfutures;
    @BindView(R.id.iv_open_close)
    ImageView ivOpenClose;
    @BindView(R.id.ll_stockfutures_select)
    LinearLayout llStockfuturesSelect;
    @BindView(R.id.tv_exno)
    TextView tvExno;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.fl_confirm)
    FrameLayout flConfirm;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.rv_exno)
    RecyclerView rvExno;
    @BindView(R.id.rv_futures)
    RecyclerView rvFutures;
    @BindView(R.id.view_cover)
    View viewCover;
    @BindView(R.id.mlv_contractinfo)
    MarketListView mlvContractinfo;

    /**
     * Each animation is built the first time it is needed and then reused, so its offset is fixed
     * from the panel's measured height at that first moment.
     */
    private TranslateAnimation openTranslate;
    private TranslateAnimation closeTranslate;

    private MarketViewUtils marketViewUtils;

    private boolean listIsOpen;//列表是否已经打开

    private List<String> sFutureCommNameList;
    CommonAdapter<String> commNameAdapter;
    /**
     * These hold pending picks: rows highlight whichever values match, and only confirm pushes
     * them to the header and to the contract query.
     */
    String selectedExno;
    String selectedCommName;

    @Override
    protected SFuturePresenter createPresenter() {
        return new SFuturePresenter(this, this);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_stock_futures;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Null until the first contract list arrives, so there is nothing to bind before then.
        if (marketViewUtils != null) {
            marketViewUtils.startBind();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (marketViewUtils != null) {
            marketViewUtils.stopBind();
        }
    }

    private void initView() {
        rvExno.setLayoutManager(new LinearLayoutManager(this));
        rvFutures.setLayoutManager(new LinearLayoutManager(this));
        // Starts the chain; the exchange list comes back through afterGetSFutureExList.
        presenter.getSFutureExnoList();
    }

    @OnClick({R.id.iv_back, R.id.ll_stockfutures, R.id.tv_confirm, R.id.iv_search, R.id.iv_set, R.id.view_cover})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // While the panel is open, back closes it instead of leaving the screen.
                if (listIsOpen) {
                    openSelectList();
                } else {
                    finish();
                }
                break;
            case R.id.ll_stockfutures:
                openSelectList();
                break;
            case R.id.tv_confirm:
                // openSelectList toggles, so confirming from the open panel closes it.
                openSelectList();
                tvExno.setText(selectedExno);
                tvCode.setText(selectedCommName);
                presenter.getSFutureInfoList(selectedExno, selectedCommName);
                // These keys are read in afterGetSFutureExList to restore the pick on a later
                // visit.
                SharePrefUtil.put(this, "sFutureInfo_exNo", selectedExno);
                SharePrefUtil.put(this, "sFutureInfo_commodityName", selectedCommName);
                break;
        }
    }

    private void openSelectList() {
        // Opening shows the panel and slides it down from one panel-height above its place; the
        // cover appears as the slide starts.
        if (!listIsOpen) {
            listIsOpen = true;
            ivOpenClose.setImageResource(R.mipmap.ic_option_open);
            llStockfuturesSelect.setVisibility(View.VISIBLE);
            if (openTranslate == null) {
                openTranslate = new TranslateAnimation(0, 0, -llStockfuturesSelect.getMeasuredHeight(), 0);
                openTranslate.setDuration(300);
                openTranslate.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                        viewCover.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                    }
                });
            }
            llStockfuturesSelect.startAnimation(openTranslate);
        } else {
            listIsOpen = false;
            ivOpenClose.setImageResource(R.mipmap.ic_option_close);
            if (closeTranslate == null) {
                // Closing slides the panel up by the same height; the cover is hidden and the
                // panel set GONE as soon as the animation begins.
                closeTranslate = new TranslateAnimation(0, 0, 0, -llStockfuturesSelect.getMeasuredHeight());
                closeTranslate.setDuration(300);
                closeTranslate.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                        viewCover.setVisibility(View.INVISIBLE);
                        llStockfuturesSelect.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                    }
                });
            }
            llStockfuturesSelect.startAnimation(closeTranslate);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not only back, closes an open panel and is consumed.
        if (listIsOpen) {
            openSelectList();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void afterGetSFutureList(List<ContractInfo> sFutureList) {
        // The first list creates the binder and starts it; later lists only replace its data.
        if (marketViewUtils == null) {
            marketViewUtils = new MarketViewUtils(mlvContractinfo, sFutureList, MarketTpye.FUTURE, false);
            marketViewUtils.startBind();
        } else {
            marketViewUtils.updateData(sFutureList);
        }
    }

    @Override
    public void afterGetSFutureExList(List<String> exnoList) {
        // With no exchanges, nothing is restored or shown.
        if (exnoList == null || exnoList.isEmpty()) {
            return;
        }

        //如果SharePrefUtils中能获取交易所名称还有商品名称则显示 否则就显示默认的
        String selectedExno1 = presenter.getSelectedExno();
        // Stored values take precedence, and presenter defaults are used only for keys never
        // saved. For example, with no saved exchange but a saved commodity, the presenter's
        // exchange is paired with the saved commodity.
        selectedExno = (String) SharePrefUtil.get(this, "sFutureInfo_exNo", selectedExno1);
        selectedCommName = (String) SharePrefUtil.get(this, "sFutureInfo_commodityName", presenter.getDefaultString());
        // An empty exchange skips the initial queries, leaving the header and the commodity list
        // blank until a row is picked.
        if (!CommonUtils.isEmpty(selectedExno)) {
            tvExno.setText(selectedExno);
            tvCode.setText(selectedCommName);
            presenter.getSFutureInfoList(selectedExno, selectedCommName);
            presenter.getSFutureComNameList(selectedExno);
        }

        rvExno.setAdapter(new CommonAdapter<String>(this, R.layout.item_option_list, exnoList) {

            @Override
            protected void convert(ViewHolder holder, String s, int position, List items) {
                // Rows are recycled, so the highlight is cleared before it is possibly reapplied.
                unSelectedItem(holder.itemView);
                if (s.equals(selectedExno)) {
                    selectedItem(holder.itemView);
                }
                holder.setText(R.id.tv_name, s);
                // Picking an exchange re-renders to move the highlight and reloads commodity
                // names. Once the commodity list exists, it also resets the commodity pick to the
                // presenter default.
                holder.getConvertView().setOnClickListener(view -> {
                    selectedExno = s;
                    notifyDataSetChanged();
                    presenter.getSFutureComNameList(selectedExno);
                    if (commNameAdapter != null) {
                        selectedCommName = presenter.getDefaultString();
                        commNameAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void afterGetSFutureCommNameList(List<String> sfutCommNameList) {
        sFutureCommNameList = sfutCommNameList;
        // The first result builds the adapter; later calls just redraw it so highlights follow
        // selectedCommName.
        if (commNameAdapter == null) {
            commNameAdapter = new CommonAdapter<String>(this, R.layout.item_option_list, sFutureCommNameList) {

                @Override
                protected void convert(ViewHolder holder, String s, int position, List<Object> items) {
                    unSelectedItem(holder.itemView);
                    // A null name is skipped here and never highlighted.
                    if ((s != null) && s.equals(selectedCommName)) {
                        selectedItem(holder.itemView);
                    }
                    holder.setText(R.id.tv_name, s);
                    holder.getConvertView().setOnClickListener(view -> {
                        // This only records the pick; nothing is loaded until confirm.
                        selectedCommName = s;
                        notifyDataSetChanged();
                    });
                }
            };
            rvFutures.setAdapter(commNameAdapter);
        } else {
            commNameAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Blue name text and a blue underline mark the chosen row; unSelectedItem restores black text
     * and a transparent line.
     */
    final void selectedItem(View view) {
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        View vLine = view.findViewById(R.id.v_line);
        tvName.setTextColor(getResources().getColor(R.color.colorBlue));
        vLine.setBackgroundColor(getResources().getColor(R.color.colorBlue));
    }

    final void unSelectedItem(View view) {
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        View vLine = view.findViewById(R.id.v_line);
        tvName.setTextColor(getResources().getColor(R.color.colorBlack));
        vLine.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }
}
