/*
 * Shows the conditional orders from the shared TraderDataFeed whose tjStatus is "1", sorted with
 * SortByTjLocalNo, in a vertical RecyclerView with a horizontally scrollable area. On view
 * creation it registers as an Observer of the feed. update turns three TraderTag types into
 * handler messages, and the handler reloads the list on the thread it was created on. getInfoList
 * refills the one list the adapter was given and then notifies the adapter, and horizontal scroll
 * offsets widen a placeholder view in every view holder the adapter tracks.
 */
package com.drateren.newmtrader.fragment.cloudorder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.drateren.beans.ConditionResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.CloudOrderNotTouchAdapter;
import com.drateren.newmtrader.customview.CloudOrderHoriScrollView;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.sortutils.SortByTjLocalNo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CloudOrderNotTouchFragment extends BaseFragment implements CloudOrderHoriScrollView.IOnHoriViewScroll,Observer{

    @BindView(R.id.rv_cloudorder)
    RecyclerView rvCloudorder;
    @BindView(R.id.hsv_cloudorder)
    CloudOrderHoriScrollView hsvCloudorder;

    private CloudOrderNotTouchAdapter adapter;

    /**
     * The same instance is handed to the adapter; getInfoList clears and refills it in place,
     * because replacing it would leave the adapter showing the old list.
     */
    private List<ConditionResponseInfo> infoList;

    private TraderDataFeed traderDataFeed;
    /**
     * Base placeholder width, read from the adapter once before any scroll; onViewScroll adds the
     * current offset to this base rather than to the last width, so widths do not grow with
     * repeated scroll events.
     */
    private int prePlaceHolderViewWidth;

    public static CloudOrderNotTouchFragment newInstance() {
        return new CloudOrderNotTouchFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_cloud_order_not_touch;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView uses the bound views rvCloudorder and hsvCloudorder, so it runs only after the
        // superclass has produced the view.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initView();


        return view;
    }

    private void initView() {
        ActivityUtils.setRecyclerViewVertical(getActivity(),rvCloudorder);
        hsvCloudorder.setiOnHoriViewScroll(this);

        // Created before the observer is registered, so update finds baseHandler set; built with
        // no looper argument, it handles messages on the thread that calls onCreateView.
        baseHandler = new MyHandler(this);

        infoList = new ArrayList<>();

        traderDataFeed = TraderDataFeedFactory.getInstances(getActivity());
        traderDataFeed.addObserver(this);

        // Fills infoList before the adapter exists; adapter is still null, so getInfoList skips
        // the notify call and the adapter starts out with the filtered, sorted list.
        getInfoList();

        adapter = new CloudOrderNotTouchAdapter(getActivity(),R.layout.item_cloudorder_nottouch,infoList,traderDataFeed);
        rvCloudorder.setAdapter(adapter);

        prePlaceHolderViewWidth = adapter.getPlaceHolderViewWidth();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (traderDataFeed != null) {
            // Stops feed notifications once the view is gone; the next onCreateView registers the
            // observer again.
            traderDataFeed.deleteObserver(this);
        }
    }

    @Override
    public void onViewScroll(int scrolledX) {
        if (adapter == null) {
            return;
        }
        // Only holders present in this table are resized, and each gets the same width; for
        // example, a base of 100 with scrolledX 40 gives 140, and a later scrolledX of 10 gives
        // 110, not 150.
        Hashtable<Integer,ViewHolder> holdTable = adapter.getHoldTable();
        if (holdTable == null) {
            return;
        }else if (holdTable.size() == 0){
           return;
        }
        ViewHolder holder;
        for (Integer i : holdTable.keySet()) {
            holder = holdTable.get(i);
            View placeHolderView = holder.getView(R.id.view_placeholder);
            ViewGroup.LayoutParams para;
            para = placeHolderView.getLayoutParams();
            para.width = prePlaceHolderViewWidth + scrolledX;
            placeHolderView.setLayoutParams(para);
            LogUtils.i("onViewScroll....   prePlaceHolderViewWidth:" + prePlaceHolderViewWidth + "   offset:" + scrolledX);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Data that is not a TraderTag, or whose type is not one of the three listed, is ignored;
        // the reload is posted to baseHandler rather than run here, so the list and adapter are
        // touched only on the handler's thread.
        if (data instanceof TraderTag) {
            TraderTag tag = (TraderTag) data;
            switch (tag.mType) {
                case 336:
                    if (baseHandler != null) {
                        baseHandler.sendEmptyMessage(0);
                    }
                    break;
                case 338:
                    if (baseHandler != null) {
                        baseHandler.sendEmptyMessage(1);
                    }
                    break;
                case 339:
                    if (baseHandler != null) {
                        baseHandler.sendEmptyMessage(1);
                    }
                    break;
            }
        }
    }

    /**
     * Holds the fragment weakly so queued messages do not keep it alive; once the fragment is
     * collected, messages are dropped.
     */
    private static class MyHandler extends Handler {

        private WeakReference<CloudOrderNotTouchFragment> weakReference;

        MyHandler(CloudOrderNotTouchFragment sortManageAcitivty) {
            weakReference = new WeakReference<>(sortManageAcitivty);
        }


        @Override
        public void handleMessage(Message msg) {
            CloudOrderNotTouchFragment fragment = weakReference == null ? null : weakReference.get();
            if (fragment == null) {
                return;
            }

            // Both message codes trigger the same full reload; any other code does nothing.
            switch (msg.what) {
                case 0:
                    fragment.getInfoList();
                    break;
                case 1:
                    fragment.getInfoList();
                    break;
            }
        }
    }

    private void getInfoList() {
        if (traderDataFeed == null) {
            return;
        }
        // Clearing first means entries whose status is no longer "1" disappear on the next reload.
        infoList.clear();
        ArrayList<ConditionResponseInfo> infoList2 = traderDataFeed.getConditionResponseInfoList();
        if (infoList2.size() > 0) {
            for (int i = 0; i < infoList2.size(); i++) {
                if (infoList2.get(i).tjStatus.equals("1")) {//未出发
                    this.infoList.add(infoList2.get(i));
                }
            }
        }
        // Sorting comes after filtering and before the notify, so the adapter only sees the final
        // order; an empty list sorts without error.
        Collections.sort(this.infoList, new SortByTjLocalNo());

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        //列表刷新后将水平滚动条复位
        hsvCloudorder.scrollTo(0,0);
    }

}
