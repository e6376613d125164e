/*
 * Lists the stop-profit/stop-loss entries that remain after loadYingSunHasTriggerList filters the
 * trader data feed's full list. onCreateView sets up the list, registers the fragment as an
 * Observer of the feed, fills mYingSunHasTriggerList and attaches the adapter; onDestroyView
 * unregisters it. Feed notifications reach update, which builds a filtered copy and posts it to
 * MyHandler, so the shared list and the adapter change only on the handler's thread.
 * setUserVisibleHint also reloads the list each time the page becomes visible, using the same
 * filter.
 */
package com.drateren.newmtrader.fragment.zhiyingsun;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drateren.beans.MarketInfo;
import com.drateren.beans.YingSunListResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.YingsunHasTriggerAdapter;
import com.drateren.newmtrader.customview.MyDividerItemDecoration;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.tag.TraderTag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Observable;
import java.util.Observer;

/**
 * 止盈止损已触发表单
 */
public class YingsunHasTriggerFragment extends BaseFragment implements Observer {

    @BindView(R.id.llayout_yingsun_has_trigger_title)
    LinearLayout llayoutYingsunHasTriggerTitle;
    @BindView(R.id.tv_yingsun_has_trigger_title_contract)
    TextView tvYingsunHasTriggerTitleContract;
    @BindView(R.id.tv_yingsun_has_trigger_title_deal)
    TextView tvYingsunHasTriggerTitleDeal;
    @BindView(R.id.tv_yingsun_has_trigger_title_type)
    TextView tvYingsunHasTriggerTitleType;
    @BindView(R.id.tv_yingsun_has_trigger_title_ordernum)
    TextView tvYingsunHasTriggerTitleOrdernum;
    @BindView(R.id.tv_yingsun_has_trigger_title_zhisun_triggerprice)
    TextView tvYingsunHasTriggerTitleZhisunTriggerprice;
    @BindView(R.id.tv_yingsun_has_trigger_title_zhisun_dot)
    TextView tvYingsunHasTriggerTitleZhisunDot;
    @BindView(R.id.tv_yingsun_has_trigger_title_zhiying_triggerprice)
    TextView tvYingsunHasTriggerTitleZhiyingTriggerprice;
    @BindView(R.id.tv_yingsun_has_trigger_title_zhiying_dot)
    TextView tvYingsunHasTriggerTitleZhiyingDot;
    @BindView(R.id.tv_yingsun_has_trigger_title_trigger_validdate)
    TextView tvYingsunHasTriggerTitleTriggerValiddate;
    @BindView(R.id.tv_yingsun_has_trigger_title_trigger_status)
    TextView tvYingsunHasTriggerTitleTriggerStatus;
    @BindView(R.id.rv_yingsun_has_trigger)
    RecyclerView rvYingsunHasTrigger;

    /**
     * Created in setAdapter. setUserVisibleHint and MyHandler create a new one only while this is
     * still null.
     */
    private YingsunHasTriggerAdapter adapter;
    /**
     * Posts from update go through this handler, so list changes happen off the feed's notifying
     * thread.
     */
    private MyHandler handler;
    /**
     * This same list instance is handed to every adapter, so it is cleared and refilled in place
     * and never replaced.
     */
    private ArrayList<YingSunListResponseInfo> mYingSunHasTriggerList;
    private View view;
    /**
     * Comes from the factory with the application context. This fragment observes it from initView
     * until onDestroyView.
     */
    private TraderDataFeed traderDataFeed;

    public static YingsunHasTriggerFragment newInstance() {
        YingsunHasTriggerFragment yingsunHasTriggerFragment = new YingsunHasTriggerFragment();
        return yingsunHasTriggerFragment;
    }

    /**
     * May be called before the view exists, and the null check on rvYingsunHasTrigger skips the
     * reload until then. When the page is visible, the list is emptied first, so a null result
     * from the loader leaves it empty instead of stale.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint() && rvYingsunHasTrigger != null) {
            mYingSunHasTriggerList.clear();
            ArrayList<YingSunListResponseInfo> hasTriggerList = loadYingSunHasTriggerList();
            if (hasTriggerList != null) {
                mYingSunHasTriggerList.addAll(hasTriggerList);
            }
            if (adapter == null) {
                adapter = new YingsunHasTriggerAdapter(getActivity(), R.layout.yingsun_has_trigger_content, mYingSunHasTriggerList);
                rvYingsunHasTrigger.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_yingsun_hastrigger;
    }

    /**
     * initView must run first because it creates the list and obtains the feed that initData
     * reads, and setAdapter needs the filled list. All three use the bound views, so they run
     * after super.onCreateView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        initData();
        setAdapter();
        return view;
    }

    /**
     * 初始化显示样式
     */
    private void initView() {
        rvYingsunHasTrigger.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        rvYingsunHasTrigger.setHasFixedSize(true);
        rvYingsunHasTrigger.setItemAnimator(new DefaultItemAnimator());
        rvYingsunHasTrigger.addItemDecoration(new MyDividerItemDecoration(getActivity(),1));
        // The no-argument Handler attaches to the looper of the thread running onCreateView, which
        // is where handleMessage will run.
        handler = new MyHandler();
        mYingSunHasTriggerList = new ArrayList<>();
        traderDataFeed=TraderDataFeedFactory.getInstances(getActivity().getApplicationContext());
        // From here on, feed notifications can call update. onDestroyView undoes this
        // registration.
        traderDataFeed.addObserver(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A null result means there is no feed or the filter failed, and the list then stays
        // empty.
        if(loadYingSunHasTriggerList()!=null) {
            mYingSunHasTriggerList.addAll(loadYingSunHasTriggerList());
        }
    }

    /**
     * 为列表设置adapter
     */
    private void setAdapter() {
        adapter = new YingsunHasTriggerAdapter(getActivity(),R.layout.yingsun_has_trigger_content,mYingSunHasTriggerList);
        rvYingsunHasTrigger.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // Unregistering stops update from posting refreshes for a view that no longer exists.
        super.onDestroyView();
        if(traderDataFeed!=null){
            traderDataFeed.deleteObserver(this);
        }
    }

    /**
     * Runs on whatever thread the feed notifies from. MarketInfo arguments are ignored. Any other
     * argument that is not a TraderTag makes the cast throw, and the catch swallows it. A refresh
     * is sent only for tag types 221 or 218, and only while handler exists and the page is
     * visible.
     */
    @Override
    public void update(Observable o, Object arg) {
        try {
            if(!(arg instanceof MarketInfo)) {
                TraderTag infoTag = (TraderTag) arg;
                if(infoTag==null){
                    return;
                }
                if((infoTag.mType==221||infoTag.mType==218)
                        &&handler!=null&&getUserVisibleHint()) {//止盈止损列表
                    ArrayList<YingSunListResponseInfo> yingsunList = new ArrayList<>();
                    if(loadYingSunHasTriggerList()!=null) {//将止盈止损数据源的数据复制一份，丢到主线程去显示
                        yingsunList.addAll(loadYingSunHasTriggerList());
                    }
                    // what is set to 0 because that is the only code MyHandler acts on.
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    message.obj = yingsunList;
                    handler.sendMessage(message);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 获取已处理的止盈止损集合
     * 排除未触发的和未委托成功的
     */
    private ArrayList<YingSunListResponseInfo> loadYingSunHasTriggerList(){
        // Keeps an entry only when both status and traceFlag differ from "1". For example, status
        // "2" with traceFlag "0" is kept, while status "1" or traceFlag "1" drops the entry. A
        // missing feed returns null. An exception, such as a null list or a null status field, is
        // caught and also yields null, so callers treat null as nothing to show.
        try {
            if(traderDataFeed==null){
                return null;
            }
            ArrayList<YingSunListResponseInfo> list = traderDataFeed.getYingSunInfoList();//获取到全部的止盈止损数据
            ArrayList<YingSunListResponseInfo> hastriggerList = new ArrayList<>();//待显示的已触发数据集
            for (YingSunListResponseInfo message : list) {
                // equals is called on the fields, so a null status or traceFlag throws and sends
                // the whole load to the catch.
                if(!message.status.equals("1")&&!message.traceFlag.equals("1")) {//如果不是未触发的数据,也不是还没推送下来的
                    hastriggerList.add(message);
                }
            }
            return hastriggerList;
        }catch (Exception e){
            e.printStackTrace();
        }
            return null;
    }

    /**
     * 消息处理器
     */
    class MyHandler extends Handler {
        /**
         * Applies a list posted by update on the handler's thread, and msg.obj must hold
         * YingSunListResponseInfo items. Without an adapter it appends to the list and attaches a
         * new adapter. Otherwise it clears, refills and notifies, so the adapter's shared list
         * stays current.
         */
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 0) return;
            if(adapter==null){
                // The unchecked cast relies on update always posting an ArrayList of
                // YingSunListResponseInfo.
                mYingSunHasTriggerList.addAll((Collection<? extends YingSunListResponseInfo>) msg.obj);
                adapter = new YingsunHasTriggerAdapter(getActivity(),R.layout.yingsun_has_trigger_content,mYingSunHasTriggerList);
                rvYingsunHasTrigger.setAdapter(adapter);
            }else {
                mYingSunHasTriggerList.clear();
                mYingSunHasTriggerList.addAll((Collection<? extends YingSunListResponseInfo>) msg.obj);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
