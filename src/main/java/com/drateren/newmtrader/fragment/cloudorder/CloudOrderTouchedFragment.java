/*
 * Lists the trader data feed's condition responses whose tjStatus is not "1", sorted with
 * SortByTjLocalNo, and widens every row's placeholder as the horizontal scroll view moves.
 * initView registers the fragment as an Observer of the feed. From then on, update turns two
 * TraderTag types into messages for MyHandler, which reloads the list through getInfoList on the
 * thread that created the handler. The adapter holds the same infoList object, so a reload clears
 * and refills that list in place and then notifies the adapter. onDestroyView unregisters the
 * observer.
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
import com.drateren.newmtrader.adapter.CloudOrderTouchedAdapter;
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

public class CloudOrderTouchedFragment extends BaseFragment implements CloudOrderHoriScrollView.IOnTouchedHoriViewScroll, Observer {

    /**
     * initView reads both views right after super.onCreateView returns, so they must already be
     * bound by then.
     */
    @BindView(R.id.rv_cloudorder)
    RecyclerView rvCloudorder;
    @BindView(R.id.hsv_cloudorder)
    CloudOrderHoriScrollView hsvCloudorder;

    private CloudOrderTouchedAdapter adapter;
    private TraderDataFeed traderDataFeed;
    /**
     * The adapter is built on this exact list, so the list is only ever cleared and refilled and
     * never replaced.
     */
    private List<ConditionResponseInfo> infoList;
    private MyHandler myHandler;
    /**
     * Baseline placeholder width taken once from the adapter; scroll offsets are added to this
     * value, not to the current width, so repeated scroll events do not pile up.
     */
    private int prePlaceHolderViewWidth;

    public static CloudOrderTouchedFragment newInstance() {
        CloudOrderTouchedFragment fragment = new CloudOrderTouchedFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        return v;
    }

    /**
     * Order matters: the list exists before getInfoList fills it, and the adapter does not exist
     * yet, so that first load skips the notify and the adapter is then built on the filled list.
     */
    private void initView() {
        ActivityUtils.setRecyclerViewVertical(getActivity(), rvCloudorder);
        hsvCloudorder.setiOnTouchedHoriViewScroll(this);

        // Created before the observer is added, so any update that arrives has a handler to post
        // to; built here, it runs its messages on the thread calling onCreateView.
        myHandler = new MyHandler(this);

        infoList = new ArrayList<>();
        traderDataFeed = TraderDataFeedFactory.getInstances(getActivity());
        traderDataFeed.addObserver(this);
        getInfoList();

        adapter = new CloudOrderTouchedAdapter(getActivity(), R.layout.item_cloudorder_touched, infoList, traderDataFeed);
        rvCloudorder.setAdapter(adapter);
        prePlaceHolderViewWidth = adapter.getPlaceHolderViewWidth();
    }

    /**
     * Stops the feed from calling update once the views are gone; traderDataFeed stays null if
     * initView never ran.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (traderDataFeed != null)
            traderDataFeed.deleteObserver(this);
    }

    /**
     * Each row the adapter holds in holdTable gets placeholder width = baseline + offset. For
     * example, a baseline of 120 with offset 40 gives 160, and offset 0 restores 120. Rows outside
     * the table are not touched here.
     */
    @Override
    public void onTouchedHoriViewScroll(int offset) {
        if (adapter == null)
            return;
        Hashtable<Integer, ViewHolder> holdTable = adapter.getHoldTable();
        if (holdTable != null && holdTable.size() != 0) {
            for (ViewHolder value : holdTable.values()) {
                View viewPlaceHolder = value.getView(R.id.view_placeholder);
                ViewGroup.LayoutParams layoutParams = viewPlaceHolder.getLayoutParams();
                layoutParams.width = prePlaceHolderViewWidth + offset;
                viewPlaceHolder.setLayoutParams(layoutParams);

                LogUtils.i("onViewScroll....   prePlaceHolderViewWidth:" + prePlaceHolderViewWidth + "   offset:" + offset);
            }
        }
    }

    /**
     * Never touches the list or the adapter directly: type 336 posts message 0 and type 339 posts
     * message 1, and the reload runs on the handler's thread. Other types and non-TraderTag data
     * are ignored.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof TraderTag) {
            switch (((TraderTag) data).mType) {
                case 336:
                    if (myHandler != null) {
                        myHandler.sendEmptyMessage(0);
                    }
                    break;
                case 339:

                    if (myHandler != null) {
                        myHandler.sendEmptyMessage(1);
                    }
                    break;
            }

        }
    }

    /**
     * Rebuilds infoList from the feed's current list. For example, statuses "0", "1" and "2" keep
     * two entries. The result is sorted, the adapter is notified if it exists, and the scroll view
     * is reset to the left edge.
     */
    private void getInfoList() {
        if (traderDataFeed == null) {
            return;
        }
        infoList.clear();
        ArrayList<ConditionResponseInfo> conditionResponseInfoList = traderDataFeed.getConditionResponseInfoList();
        if (conditionResponseInfoList.size() > 0) {
            for (int i = 0; i < conditionResponseInfoList.size(); i++) {
                if (!conditionResponseInfoList.get(i).tjStatus.equals("1")) {
                    infoList.add(conditionResponseInfoList.get(i));
                }
            }
        }
        Collections.sort(infoList, new SortByTjLocalNo());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (hsvCloudorder != null) {
            hsvCloudorder.scrollTo(0, 0);
        }
    }

    /**
     * Layout resource id this fragment hands to BaseFragment through this override.
     */
    @Override
    protected int layoutId() {
        return R.layout.fragment_cloud_order_touched;
    }

    /**
     * Holds the fragment only weakly, so queued messages do not keep a discarded fragment alive.
     */
    private static class MyHandler extends Handler {
        private WeakReference<CloudOrderTouchedFragment> weakReference;

        MyHandler(CloudOrderTouchedFragment fragment) {
            weakReference = new WeakReference<CloudOrderTouchedFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message if the fragment has already been collected.
            if (weakReference.get() == null) {
                return;
            }
            // Both message codes lead to the same full reload.
            switch (msg.what) {
                case 0:
                    weakReference.get().getInfoList();
                    break;
                case 1:
                    weakReference.get().getInfoList();
                    break;
            }
        }
    }
}
