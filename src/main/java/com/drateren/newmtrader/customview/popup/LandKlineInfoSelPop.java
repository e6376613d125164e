/*
 * Shows a 100 dp wide vertical list of contracts in a popup for the landscape K-line screen, sized
 * to the window height minus 44 dp, and reports which contract is tapped. The constructor stores
 * the context and list, builds the window and RecyclerView in initPop, then attaches the adapter
 * in initView, which needs rvInfolist to exist first. A tap records the list and the tapped
 * position in Global and posts a GetInfoInTimeKline event carrying that contract.
 */
package com.drateren.newmtrader.customview.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.DensityUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 横屏行情的资讯切换的popwindow
 */
public class LandKlineInfoSelPop extends PopupWindow {

    private Context context;
    /**
     * The same list object handed to the constructor; it backs the adapter and is what a tap
     * publishes to Global.gContractInfoList.
     */
    private List<ContractInfo> contractInfoList;
    private Handler handler;
    private LandKlineInfoAdapter infoAdapter;

    private RecyclerView rvInfolist;

    public LandKlineInfoSelPop(Context context, List<ContractInfo> contractInfoList) {
        this.context = context;
        this.contractInfoList = contractInfoList;
        // Created on the thread that runs the constructor, so tasks posted from the dismiss
        // listener run on that thread's looper.
        handler = new Handler();

        initPop();
        initView();
    }

    /**
     * 设置横屏k线的资讯切换下拉窗样式
     */
    private void initPop() {

        //设置contentView
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_landkline_infosel, null);
        setContentView(contentView);

        rvInfolist = (RecyclerView) contentView.findViewById(R.id.rv_infolist);
        ActivityUtils.setRecyclerViewVertical(context, rvInfolist);

        //设置宽度
        setWidth(DensityUtil.dip2px(context, 100));
        //设置高度
        setHeight(DensityUtil.getWindowHeight(context) - DensityUtil.dip2px(context, 44));
        //设置可触
        setFocusable(true);
        setTouchable(true);
        //设置非pop区域不可触
        setOutsideTouchable(false);
        //设置透明背景
        setBackgroundDrawable(new BitmapDrawable());

        setAnimationStyle(R.style.PopupAnimation2);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //实现dismiss延迟播放动画
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 200);
            }
        });
    }

    private void initView() {

        // Runs after initPop, so rvInfolist is already found; each row is inflated from
        // item_land_klineinfo.
        infoAdapter = new LandKlineInfoAdapter(context, R.layout.item_land_klineinfo, contractInfoList);
        rvInfolist.setAdapter(infoAdapter);
    }

    private class LandKlineInfoAdapter extends CommonAdapter<ContractInfo> {

        public LandKlineInfoAdapter(Context context, int layoutId, List<ContractInfo> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final ContractInfo contractInfo, final int position, List<Object> payloads) {

            // A row shows only the contract name; the rest of the ContractInfo travels with the
            // click.
            holder.setText(R.id.tv_infoname, contractInfo.getContractName());

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //将当前的行情列表和索引存到全局变量中以备行情详情使用
                    Global.gContractInfoList = contractInfoList;
                    // position is the one bound to this row, so the stored pair points at the
                    // tapped contract: tapping the third row stores 2, and
                    // Global.gContractInfoList.get(2) is that row's contract.
                    Global.gContractInfoIndex = position;
                    // Posted after both Global fields are set, so a subscriber handling the event
                    // already sees this selection; the click handler itself does not dismiss the
                    // window.
                    EventBus.getDefault().post(new EventBusUtil.GetInfoInTimeKline(contractInfo));
                }
            });
        }
    }
}
