/*
 * Shows option contracts as three vertically scrolled lists (left, a horizontally scrollable
 * middle, and right) that move in step, and streams live quotes into the middle list. setInfoList
 * loads the contracts, rebuilds the parallel quote list and the lookup codes, then requests quotes
 * for a window of up to 21 rows starting at the first visible one. Each time a list's scrolling
 * comes to rest, that request is repeated for the new window. Quotes arrive on the feed's Observer
 * callback and are posted to a handler, which finds the row by exchange and code and swaps in the
 * new quote. Quotes only reach this view between startBind and stopBind.
 */
package com.drateren.newmtrader.customview;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateren.beans.MarketInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.adapter.OptionConnectedViewLeftAdapter;
import com.drateren.newmtrader.adapter.OptionConnectedViewRightAdapter;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.customview.dialog.OptionalDialog;
import com.drateren.newmtrader.customview.turbinescrolllist.SyncHorizontalScrollView;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeed;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.market.MarketUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class OptionConnectedListView extends FrameLayout implements Observer,OnRecyclerViewItemClickListener{

    private RecyclerView rvContentLeft, rvContentMiddle,rvContentRight;
    private SyncHorizontalScrollView hsvTitleMiddle, hsvContentMiddle;
    private Context context;
    private LinearLayoutManager linearLayoutManager;
    private MarketDataFeed marketDataFeed;
    /**
     * Both title arrays are read while fields initialise, which works because the FrameLayout
     * constructor has already run. The title views are created from redTitle, so greenTitle must
     * be at least as long for setShow(false) to fill every title.
     */
    private String greenTitle[] = getResources().getStringArray(R.array.call_options);
    private String redTitle[] = getResources().getStringArray(R.array.put_options);
    private OptionConnectedViewLeftAdapter leftAdapter;
    private OptionConnectedViewRightAdapter rightAdapter;
    private LinearLayout llLeft, llRight, llTitleMiddle;
    /**
     * leftContentList, rightContentList and ExCodeList are index-aligned: entry i in each refers
     * to the same contract, so any edit must keep all three the same length and order.
     */
    private List<ContractInfo> leftContentList;
    private List<MarketContract> rightContentList;
    /**
     * Holds the window of contracts most recently chosen for quote requests; it is rebuilt on
     * every request.
     */
    private List<ContractInfo> reqMarketedList;
    private List<String> ExCodeList;
    private ImageView ivLeft, ivRight;
    private MyHandler myHandler;

    public OptionConnectedListView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public OptionConnectedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * 注册观察者
     */
    public void startBind() {
        if (marketDataFeed != null) {
            // Until this registration, update() is never called and the middle list keeps its
            // placeholder rows.
            marketDataFeed.addObserver(OptionConnectedListView.this);
        }
    }

    /**
     * 取消注册观察者
     */
    public void stopBind() {
        if (marketDataFeed != null) {
            marketDataFeed.deleteObserver(OptionConnectedListView.this);
        }
    }

    private void init() {
        inflate(context, R.layout.layout_option_connectedlist, this);

        rvContentLeft = (RecyclerView) findViewById(R.id.rv_content_left);
        rvContentMiddle = (RecyclerView) findViewById(R.id.rv_content_middle);
        rvContentRight = (RecyclerView) findViewById(R.id.rv_content_right);
        llLeft = (LinearLayout) findViewById(R.id.ll_left);
        llRight = (LinearLayout) findViewById(R.id.ll_right);
        rvContentRight = (RecyclerView) findViewById(R.id.rv_content_right);

        rvContentRight = (RecyclerView) findViewById(R.id.rv_content_right);
        hsvTitleMiddle = (SyncHorizontalScrollView) findViewById(R.id.hsv_title_middle);
        hsvContentMiddle = (SyncHorizontalScrollView) findViewById(R.id.hsv_content_middle);
        llTitleMiddle = (LinearLayout) findViewById(R.id.ll_title_middle);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);

        ActivityUtils.setRecyclerViewVertical(context, rvContentLeft);
        // Only the middle list's layout manager is kept, because setReqMarketListData reads its
        // first visible position. Scroll syncing is relied on to keep the left and right lists at
        // the same rows.
        linearLayoutManager = ActivityUtils.setRecyclerViewVertical4(context, rvContentMiddle);
        ActivityUtils.setRecyclerViewVertical(context, rvContentRight);

        // Each middle title is 60dp wide and full height, and one is added per redTitle entry, so
        // the title count equals redTitle.length.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 60), ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i=0;i<redTitle.length;i++){
            TextView t = new TextView(context);
            t.setText(redTitle[i]);
            t.setTextSize(14);
            t.setTextColor(context.getResources().getColor(R.color.base_text_color));
            t.setGravity(Gravity.CENTER);
            llTitleMiddle.addView(t,params);
        }

        // The two horizontal scroll views are linked both ways, so scrolling either the header or
        // the content moves the other.
        hsvTitleMiddle.setScrollView(hsvContentMiddle);
        hsvContentMiddle.setScrollView(hsvTitleMiddle);

        viewListener();

        leftContentList = new ArrayList<>();
        rightContentList = new ArrayList<>();
        reqMarketedList = new ArrayList<>();
        ExCodeList = new ArrayList<>();

        // The feed is fetched once here; startBind, stopBind and reqMarket all use this same
        // instance.
        marketDataFeed = MarketDataFeedFactory.getInstances();
        // A no-argument Handler binds to the Looper of the thread building the view, so quote
        // updates are applied on that thread.
        myHandler = new MyHandler(this);

        setAdapter();

        // The preference defaults to true when unset. When it is true, the middle columns start
        // scrolled to their right end, the same position setShow(true) uses.
        boolean optionLookUp = (boolean) SharePrefUtil.get(context, "option_look_up", true);
        if (optionLookUp) {
            hsvContentMiddle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //完成变标后，移除观察，不然会一直回调
                    hsvContentMiddle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // 初始化时在偏移到最右边
                    hsvTitleMiddle.smoothScrollTo(hsvTitleMiddle.getWidth(), 0);
                    // HorizontalScrollView clamps the target to its maximum scroll, so passing the
                    // full width lands at the right end. This runs only after the first layout,
                    // when the width is known.
                    hsvContentMiddle.smoothScrollTo(hsvContentMiddle.getWidth(), 0);
                }
            });
        }
    }

    private void setAdapter(){
        leftAdapter = new OptionConnectedViewLeftAdapter(context, R.layout.item_optionview_left, leftContentList);
        leftAdapter.setOnRecyclerViewItemClickListener(this);
        rvContentLeft.setAdapter(leftAdapter);
        // The left and right lists share one adapter and one data list, so they show the same
        // rows, and clicks from either land in this view's click handlers.
        rvContentRight.setAdapter(leftAdapter);
        rightAdapter = new OptionConnectedViewRightAdapter(context, R.layout.item_optionview_right, rightContentList);
        rightAdapter.setOnRecyclerViewItemClickListener(this);
        rvContentMiddle.setAdapter(rightAdapter);
    }

    private void viewListener() {

        // Each of the three listeners does two things. When its list comes to rest, it requests
        // quotes for the new window. While its list is being dragged or flung, it forwards dx and
        // dy to the other two lists. Lists moved by scrollBy stay idle, so their own listeners do
        // not echo the movement back.
        rvContentLeft.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setReqMarketListData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滚动中时同步其他列表
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    rvContentMiddle.scrollBy(dx, dy);
                    rvContentRight.scrollBy(dx,dy);
                }
            }
        });


        // The same pattern applies with the right list as the source.
        rvContentRight.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setReqMarketListData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滚动中时同步其他列表
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    rvContentLeft.scrollBy(dx, dy);
                    rvContentMiddle.scrollBy(dx,dy);
                }
            }
        });

        // The same pattern applies with the middle list as the source. Its resting position is the
        // one setReqMarketListData reads.
        rvContentMiddle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setReqMarketListData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滚动中时同步其他列表
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    rvContentLeft.scrollBy(dx, dy);
                    rvContentRight.scrollBy(dx,dy);
                }
            }
        });
    }

    /**
     * With true, llRight and ivLeft are shown, the titles come from redTitle, and the middle
     * columns scroll to their right end. With false, llLeft and ivRight are shown, the titles come
     * from greenTitle, and the columns scroll back to 0. Both adapters are told the mode.
     */
    public void setShow(boolean isRenGou) {
        if (isRenGou) {
            llLeft.setVisibility(GONE);
            llRight.setVisibility(VISIBLE);
            ivRight.setVisibility(GONE);
            ivLeft.setVisibility(VISIBLE);
            rightAdapter.isRenGou(true);
            leftAdapter.isRenGou(true);
            // The loop runs over the existing title views, which init created from redTitle, and
            // relabels each one in place.
            int childCount = llTitleMiddle.getChildCount();
            for (int i=0;i<childCount;i++){
                TextView child = (TextView) llTitleMiddle.getChildAt(i);
                child.setText(redTitle[i]);
            }

            hsvTitleMiddle.smoothScrollTo(hsvTitleMiddle.getWidth(), 0);
            hsvContentMiddle.smoothScrollTo(hsvContentMiddle.getWidth(), 0);
        } else {
            llLeft.setVisibility(VISIBLE);
            llRight.setVisibility(GONE);
            ivRight.setVisibility(VISIBLE);
            ivLeft.setVisibility(GONE);
            rightAdapter.isRenGou(false);
            leftAdapter.isRenGou(false);
            int childCount = llTitleMiddle.getChildCount();
            for (int i=0;i<childCount;i++){
                TextView child = (TextView) llTitleMiddle.getChildAt(i);
                child.setText(greenTitle[i]);
            }
            hsvTitleMiddle.smoothScrollTo(0, 0);
            hsvContentMiddle.smoothScrollTo(0, 0);
        }
    }

    /**
     * Replaces all three parallel lists from infoList. The caller's list is copied into the view's
     * own list, so later changes to that list object do not reach the adapters.
     */
    public void setInfoList(List<ContractInfo> infoList) {
        leftContentList.clear();
        leftContentList.addAll(infoList);
        ExCodeList.clear();
        for (int i=0; i< leftContentList.size(); i++) {
            // The handler matches incoming quotes against these codes using exchangeCode + "," +
            // code, so a row only receives quotes if its code here has that form.
            String reqContractCode = MarketUtils.getReqContractCode(leftContentList.get(i));
            ExCodeList.add(reqContractCode);
        }
        rightContentList.clear();
        // Each row gets a placeholder quote carrying only exchange, code, FDotNum and FLowerTick,
        // so the middle list has one row per contract before any quote arrives.
        for (int i=0;i<leftContentList.size();i++){
            MarketContract contract = new MarketContract();
            contract.exchangeCode = leftContentList.get(i).getExchangeNo();
            contract.code = leftContentList.get(i).getContractNo();
            contract.FDotNum = leftContentList.get(i).getFDotNum();
            contract.FLowerTick = leftContentList.get(i).getFLowerTick();
            rightContentList.add(contract);
        }

        LogUtils.i("setInfoList...", "leftContentList："+leftContentList.size()+"  rightContentList:"+rightContentList.size());

        if (leftAdapter != null){
            leftAdapter.notifyDataSetChanged();
        }
        if (rightAdapter != null) {
            rightAdapter.notifyDataSetChanged();
        }

        // All lists return to the top before the request, so the first window requested normally
        // starts at row 0.
        rvContentLeft.smoothScrollToPosition(0);
        rvContentMiddle.smoothScrollToPosition(0);
        rvContentRight.smoothScrollToPosition(0);

        setReqMarketListData();
    }

    /**
     * Picks rows from the first visible one to 20 past it, clamped to the last index. For example,
     * with first 5 and 12 contracts, end 25 is clamped to 11, so rows 5 to 11 (7 rows) are
     * requested. A -1 from a list not yet laid out is treated as 0.
     */
    private void setReqMarketListData() {

        //空判断
        if (leftContentList.isEmpty())
            return;

        // This position comes from the middle list's layout manager, so if the lists ever drift
        // apart, the window follows the middle list.
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        LogUtils.i("setReqMarketListData...", "first:"+first);
        first = (first < 0) ? 0 : first;
        int end = first + 20;
        if (end > leftContentList.size() - 1) {
            end = leftContentList.size() - 1;
        }

        LogUtils.i("setReqMarketListData...", "first:"+first+"  end:"+end+"  size:"+leftContentList.size());

        reqMarketedList.clear();

        for (int i = first; i <= end; i++) {
            reqMarketedList.add(leftContentList.get(i));
        }

        reqMarket();
    }

    /**
     * Rebuilds the shared Global.reqMarketMyScollList from the window, skipping null contracts and
     * those with an empty commodity type, then asks the feed to send quotes at
     * Global.MARKETTIMEINTERVAL. If every entry is skipped, no request is made and the previous
     * global list is left cleared.
     */
    private void reqMarket() {
        Global.reqMarketMyScollList.clear();
        for (int i = 0; i < reqMarketedList.size(); i++) {
            ContractInfo contractInfo = reqMarketedList.get(i);
            if (contractInfo == null || CommonUtils.isEmpty(contractInfo.getCommodityType())) {
                continue;
            }
            String reqContractCode = MarketUtils.getReqContractCode(contractInfo);
            Global.reqMarketMyScollList.add(reqContractCode);
        }
        if (marketDataFeed != null && !Global.reqMarketMyScollList.isEmpty()) {
            LogUtils.e("optionlistview", "更新期货行情请求");
            // The feed is asked to start or refresh quote requests using the global list rebuilt
            // above.
            marketDataFeed.doreqMarket(Global.MARKETTIMEINTERVAL);
        }
    }

    /**
     * A contract whose type resolves to MarketTpye.DEFAUTE only shows a toast. For any other
     * contract, the whole list of non-null contracts is stored globally with the clicked position
     * as the index, and the app then navigates to ContractDetailActivity2.
     */
    @Override
    public void OnRvItemClickListener(int position) {
        if (MarketUtils.getType(leftContentList.get(position)) == MarketTpye.DEFAUTE) {
            ToastUtil.showShort(R.string.error_shangpinweikaifang);
            return;
        }

        Global.OUT_FUTURES = 2;
        Global.gContractInfoList.clear();

        for (int i = 0; i < leftContentList.size(); i++) {
            if (leftContentList.get(i) != null)
                Global.gContractInfoList.add(leftContentList.get(i));
        }

        Global.gContractInfoIndex = position;
        Intent intent = new Intent(context, ContractDetailActivity2.class);
        ActivityUtils.navigateTo(intent);


    }

    /**
     * A long press opens OptionalDialog for the pressed contract, except that a DEFAUTE-type
     * contract gets the same toast as a click.
     */
    @Override
    public void OnRvItemLongClickListener(int position) {

        ContractInfo contractInfo = leftContentList.get(position);

        if (MarketUtils.getType(contractInfo)==MarketTpye.DEFAUTE) {
            ToastUtil.showShort(R.string.error_shangpinweikaifang);
            return;
        }

        OptionalDialog optionalDialog = OptionalDialog.getInstances(context, contractInfo);
        optionalDialog.show();
    }

    /**
     * This may be called on the feed's notifying thread. Only MarketInfo arguments are forwarded,
     * as message code 1, so that list and adapter changes happen on the handler's thread.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof MarketInfo) {
            MarketInfo marketInfo = (MarketInfo) arg;


            if (myHandler != null) {
                Message msg = myHandler.obtainMessage();
                msg.what = 1;
                msg.obj = marketInfo;
                myHandler.sendMessage(msg);
            }
        }
    }

    /**
     * The handler is static and holds only a weak reference, so queued messages do not keep a
     * detached view alive. Once the view is collected, pending messages are dropped.
     */
    public static class MyHandler extends Handler {

        private WeakReference<OptionConnectedListView> weakReference;

        public MyHandler(OptionConnectedListView listView) {
            this.weakReference = new WeakReference<>(listView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference.get() == null)
                return;

            OptionConnectedListView hiddleListView = weakReference.get();

            if (msg.what == 1) {
                MarketContract marketInfo = (MarketContract) msg.obj;

                if (marketInfo == null)
                    return;

                // The key is exchangeCode + "," + code. It gives -1 for a quote whose contract is
                // not in the current list, and such quotes are ignored.
                int index = hiddleListView.ExCodeList.indexOf(marketInfo.exchangeCode + "," + marketInfo.code);

                if (index >= 0) {
                    // With permission for the exchange, the incoming quote replaces the row, with
                    // the row's own FDotNum and FLowerTick copied onto it. Without permission, a
                    // quote carrying only the identifiers and those two values is stored instead.
                    if (PermissionUtils.havePermission(marketInfo.exchangeCode, true)) {
                        marketInfo.FDotNum = hiddleListView.leftContentList.get(index).getFDotNum();
                        marketInfo.FLowerTick = hiddleListView.leftContentList.get(index).getFLowerTick();
                        hiddleListView.rightContentList.set(index, marketInfo);
                    } else {
                        MarketContract marketInfo2 = new MarketContract();
                        marketInfo2.exchangeCode = marketInfo.exchangeCode;
                        marketInfo2.code = marketInfo.code;
                        marketInfo2.FDotNum = hiddleListView.leftContentList.get(index).getFDotNum();
                        marketInfo2.FLowerTick = hiddleListView.leftContentList.get(index).getFLowerTick();
                        hiddleListView.rightContentList.set(index, marketInfo2);
                    }

                    // A non-null payload asks the adapter to rebind just this row with a partial
                    // update, rather than redrawing the whole list.
                    hiddleListView.rightAdapter.notifyItemChanged(index, new Object());
                }
            }
        }
    }

}
