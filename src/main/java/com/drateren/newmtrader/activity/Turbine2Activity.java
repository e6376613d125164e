/*
 * Shows a paged list of turbine (warrant) contracts read from TurbineDao, filtered by type,
 * publisher and expiry range, and optionally scoped to one underlying contract taken from the
 * launching intent or from a SearchActivity result. A drop-down PopupWindow offers the choices for
 * whichever filter header was tapped; picking one resets paging and reloads. getData pulls pages
 * of maxRows rows starting at startRow, and initData either replaces or appends them in
 * contractInfoList, which TurbineViewUtils renders. While the activity is started it observes
 * StockMarketDataFeed, and MyHandler redraws the header quote for the scoped contract on the
 * thread that built the handler.
 */
package com.drateren.newmtrader.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.drateren.beans.MarketInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.TurbineSelectPopAdapter;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.customview.MarketListView;
import com.drateren.newmtrader.customview.MyDividerItemDecoration;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;
import com.drateren.newmtrader.customview.revyclerview.RecyclerViewScrollListener;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeed;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeedFactory;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DateUtils;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.turbine.TurbineViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 涡轮证 新风格
 */
public class Turbine2Activity extends BaseActivity implements OnRecyclerViewItemClickListener, Observer {
    /**
     * Request code passed to startActivityForResult for the search screen and matched again in
     * onActivityResult.
     */
    private final int FROM_SEARCH_REQUESTCODE=1;
    @BindView(R.id.marketListView)
    MarketListView marketListView;
    @BindView(R.id.tv_turbinetype)
    TextView tvTurbinetype;
    @BindView(R.id.iv_turbinetype)
    ImageView ivTurbinetype;
    @BindView(R.id.ll_turbinetype)
    LinearLayout llTurbinetype;
    @BindView(R.id.tv_turbinepublisher)
    TextView tvTurbinepublisher;
    @BindView(R.id.iv_turbinepublisher)
    ImageView ivTurbinepublisher;
    @BindView(R.id.ll_turbinepubilsher)
    LinearLayout llTurbinepubilsher;
    @BindView(R.id.tv_turbinedate)
    TextView tvTurbinedate;
    @BindView(R.id.iv_turbinedate)
    ImageView ivTurbinedate;
    @BindView(R.id.ll_turbinedate)
    LinearLayout llTurbinedate;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.ll_selectparent)
    LinearLayout llSelectParent;
    @BindView(R.id.tv_newprice)
    AutofitTextView tvNewprice;
    @BindView(R.id.tv_openprice)
    AutofitTextView tvOpenprice;
    @BindView(R.id.tv_maxprice)
    AutofitTextView tvMaxprice;
    @BindView(R.id.tv_minprice)
    AutofitTextView tvMinprice;
    @BindView(R.id.tv_oldprice)
    AutofitTextView tvOldprice;
    @BindView(R.id.ll_info_market)
    LinearLayout llInfoMarket;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.view_bg)
    View viewBg;
    /**
     * Single popup reused by all three filter headers; its content and height are rebuilt by
     * afterFirstSelected each time it opens.
     */
    private PopupWindow selectedPop;
    private TurbineSelectPopAdapter selectedPopAdapter;
    /**
     * Filled in place by afterFirstSelected and handed to the adapter's constructor, so a row
     * position here is also the position reported to OnRvItemClickListener.
     */
    private List<String> selectedPopList;
    private RecyclerView rvSelect;

    private String[] turbineTypeArray;
    private String[] turbineDateArray;

    /**
     * Underlying contract that scopes the list and the header quote; null means all turbines are
     * listed and the quote row is hidden.
     */
    private ContractInfo contractInfo;
    private TurbineDao turbineDao;
    private StockDao stockDao;
    /**
     * Index into turbineTypeArray passed straight to the DAO query, with 0 being the "all" entry.
     */
    private int turbineTypeSelected;
    /**
     * Popup row index of the chosen publisher, used only to highlight it when the popup reopens;
     * the query uses turbinePublisherSelected.
     */
    private int selectedPublisher;
    /**
     * Publisher name passed to the DAO, or null when the "all" row is chosen.
     */
    private String turbinePublisherSelected;
    private String startDate;//涡轮的到期日期 查询
    private String endDate;
    private String currentDay;//当前时间
    private String afterThreeMonth;//间隔三个月的时间
    private String afterSixMonth;//间隔六个月的时间
    private String afterTwelveMonth;//间隔12个月的时间
    private int selectedDate;

    private MyHandler myHandler;
    private StockMarketDataFeed stockMarketDataFeed;

    /**
     * Which header opened the popup: 1 type, 2 publisher, 3 expiry date; OnRvItemClickListener
     * uses it to decide which filter a row click sets.
     */
    private int firstSelected;//本次选择的型号
    /**
     * Offset of the next page; grows by maxRows on each load-more and returns to 0 whenever the
     * filters or contract change.
     */
    private long startRow;
    private long maxRows = 50;
    /**
     * Set by the load-more listener so the next initData appends instead of replacing; initData
     * clears it again.
     */
    private boolean isLoadMoreFlag;
    TurbineViewUtils turbineViewUtils;
    /**
     * Shared with TurbineViewUtils, which is given this same list at construction and again on
     * each updateData.
     */
    List<ContractInfo> contractInfoList = new ArrayList<>();
    /**
     * Set when a page comes back short, so scrolling to the bottom shows the "no more" toast.
     */
    private boolean noMore = false;

    @Override
    protected int layoutId() {
        return R.layout.activity_turbine2;
    }

    /**
     * Order matters: initView already runs the first query through afterGetContractInfo, and
     * initSearchPop creates the adapter that afterFirstSelected checks for.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataFromUp();
        initView();
        initSearchPop();
        viewListener();
    }

    /**
     * Reads the optional contract passed by the caller; a missing extra leaves contractInfo null
     * and the unscoped list is shown.
     */
    private void getDataFromUp(){
        contractInfo = (ContractInfo) getIntent().getSerializableExtra("contractInfo");
    }

    /**
     * The two label arrays are ordered to match the indexes used elsewhere: type index goes to the
     * DAO, and date index 0 to 4 selects the range in OnRvItemClickListener.
     */
    private void initView() {
        turbineTypeArray = new String[]{getString(R.string.turbinepage_select_all),
                getString(R.string.turbinepage_select_rengou),
                getString(R.string.turbinepage_select_rengu),
                getString(R.string.turbinepage_select_niuzheng),
                getString(R.string.turbinepage_select_xiongzheng)};
        turbineDateArray = new String[]{getString(R.string.turbinepage_select_all),
                getString(R.string.turbinepage_select_less3),
                getString(R.string.turbinepage_select_3to6),
                getString(R.string.turbinepage_select_6to12),
                getString(R.string.turbinepage_select_over12)};


        turbineViewUtils = new TurbineViewUtils(marketListView, contractInfoList, contractInfo);
        turbineDao = new TurbineDao(this);
        stockDao = new StockDao(this);
        selectedPopList = new ArrayList<>();
        stockMarketDataFeed = StockMarketDataFeedFactory.getInstances();
        myHandler = new MyHandler();
        // Pull-to-refresh is off; only load-more at the bottom fetches data.
        smartrefreshlayout.setEnableRefresh(false);
        // Only shows a toast once the last page has been reached; it does not trigger loading
        // itself.
        marketListView.getRecyclerView().addOnScrollListener(new RecyclerViewScrollListener(){

            @Override
            public void onScrollToBottom() {
                super.onScrollToBottom();
                if(noMore){
                    ToastUtil.showShort(getString(R.string.turbinepage_select_nomore));
                }
            }
        });
        //一些初始化时间值
        currentDay = DateUtils.getCurrentDate2();
        // Expiry range bounds are fixed here, once per activity creation, and reused by every
        // later date filter choice.
        afterThreeMonth = DateUtils.getFutureDate(3);
        afterSixMonth = DateUtils.getFutureDate(6);
        afterTwelveMonth = DateUtils.getFutureDate(12);

        afterGetContractInfo();

    }

    /**
     * Runs one page query with the current filters; a null contract means no contract number is
     * passed and all turbines are searched.
     */
    private List<ContractInfo> getData() {
        turbineDao = new TurbineDao(this);
        List<ContractInfo> stockDataList = null;
        if(contractInfo==null){
            stockDataList = turbineDao.getListByStockCommodityNo(null,startRow,
                    maxRows,turbineTypeSelected,
                    turbinePublisherSelected,startDate,endDate);
        }else{
            stockDataList = turbineDao.getListByStockCommodityNo(contractInfo.getContractNo(),startRow,
                    maxRows,turbineTypeSelected,
                    turbinePublisherSelected,startDate,endDate);
        }

        // A short page marks the end: with maxRows 50, a page of 50 keeps load-more on, while a
        // page of 37 or a null result turns it off and sets noMore.
        if(stockDataList==null||stockDataList.size()<maxRows){
            smartrefreshlayout.setEnableLoadmore(false);
            noMore = true;
        }
        return stockDataList;
    }

    private void viewListener(){

        // Each load-more moves startRow ahead by one page before querying, so the second page
        // starts at row 50, the third at 100.
        smartrefreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                LogUtils.i("onLoadmore...");
                isLoadMoreFlag = true;
                startRow+=maxRows;
                initData();
            }
        });
    }

    /**
     * Applies a new (or absent) contract: updates the title and quote row, then clears every
     * filter and reloads from the first row.
     */
    private void afterGetContractInfo(){

        if(contractInfo==null){
            tvTitle.setText(getString(R.string.turbinepage_select_wolun));
            llInfoMarket.setVisibility(View.GONE);
        }else{
            tvTitle.setText(contractInfo.getContractName());
            llInfoMarket.setVisibility(View.VISIBLE);
            // Quote fields are blanked to "--" until the first matching push reaches MyHandler.
            turbineViewUtils.setContractInfo(contractInfo);
            clearInfoMarket();
        }

        reSetTypeSelect();
        startRow = 0;
        initData();
    }

    /**
     * Replaces the list for a fresh query or appends the page for a load-more, then hands the
     * whole list to TurbineViewUtils.
     */
    private void initData() {
        if(isLoadMoreFlag){
            isLoadMoreFlag = false;
        }else{
            contractInfoList.clear();
        }

        List<ContractInfo> contractInfos = getData();
        if(contractInfos!=null){
            contractInfoList.addAll(contractInfos);
        }

        turbineViewUtils.updateData(contractInfoList);

        // Ends the load-more spinner, since the query runs synchronously inside the load-more
        // callback.
        if(smartrefreshlayout.isLoading()){
            smartrefreshlayout.finishLoadmore();
        }
        LogUtils.i("startRow:" + startRow);

    }

    /**
     * Each filter header toggles the popup: if it is already showing, the tap only dismisses it,
     * even when a different header was tapped; otherwise that header is highlighted and the popup
     * is filled for it.
     */
    @OnClick({R.id.ll_turbinetype, R.id.ll_turbinepubilsher, R.id.ll_turbinedate, R.id.iv_back, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_turbinetype:
                if (selectedPop.isShowing()) {
                    selectedPop.dismiss();
                } else {
                    firstSelected = 1;
                    reSetSelected();
                    llTurbinetype.setSelected(true);
                    ivTurbinetype.setImageResource(R.mipmap.icon_turbine_arrow_totop);
                    afterFirstSelected(1);
                }
                break;
            case R.id.ll_turbinepubilsher:
                if (selectedPop.isShowing()) {
                    selectedPop.dismiss();
                } else {
                    firstSelected = 2;
                    reSetSelected();
                    llTurbinepubilsher.setSelected(true);
                    ivTurbinepublisher.setImageResource(R.mipmap.icon_turbine_arrow_totop);
                    afterFirstSelected(2);
                }
                break;
            case R.id.ll_turbinedate:
                if (selectedPop.isShowing()) {
                    selectedPop.dismiss();
                } else {
                    firstSelected = 3;
                    reSetSelected();
                    llTurbinedate.setSelected(true);
                    ivTurbinedate.setImageResource(R.mipmap.icon_turbine_arrow_totop);
                    afterFirstSelected(3);
                }
                break;
            case R.id.iv_back:
                // Back and search do nothing while CommonUtils.checkPopIsShow reports the popup as
                // showing.
                if(!CommonUtils.checkPopIsShow(selectedPop)){
                    finish();
                }

                break;
            case R.id.iv_search:
                if(CommonUtils.checkPopIsShow(selectedPop)){
                    break;
                }

                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("fromFlag", "turbine");
                startActivityForResult(intent, FROM_SEARCH_REQUESTCODE);
                break;
        }
    }

    /**
     * Returns all three headers to the unselected look; also called by the popup's dismiss
     * listener.
     */
    private void reSetSelected(){
        llTurbinetype.setSelected(false);
        llTurbinepubilsher.setSelected(false);
        llTurbinedate.setSelected(false);
        ivTurbinetype.setImageResource(R.mipmap.icon_turbine_arrow_todown);
        ivTurbinepublisher.setImageResource(R.mipmap.icon_turbine_arrow_todown);
        ivTurbinedate.setImageResource(R.mipmap.icon_turbine_arrow_todown);
    }

    /**
     * Fills the popup list for the given filter, marks the current choice, then sizes and shows
     * the popup or resizes it if it is already up.
     */
    private void afterFirstSelected(int selectType) {
        // The adapter is created in initSearchPop, so any call before that does nothing.
        if (selectedPopAdapter == null) {
            return;
        }

        selectedPopList.clear();
        switch (selectType) {
            case 1:
                selectedPopList.addAll(Arrays.asList(turbineTypeArray));
                // selectedItem is the row the adapter marks, so the popup reopens showing the
                // previous choice.
                selectedPopAdapter.selectedItem = turbineTypeSelected;
                break;
            case 2:
                turbineDao = new TurbineDao(this);
                if(contractInfo==null){
                    selectedPopList.addAll(turbineDao.getPublisherList(null));
                }else{
                    selectedPopList.addAll(turbineDao.getPublisherList(contractInfo.getContractNo()));
                }
                // The "all" row is put first, so position 0 always means no publisher filter and
                // the real publishers follow from position 1.
                selectedPopList.add(0, getString(R.string.turbinepage_select_all));
                selectedPopAdapter.selectedItem = selectedPublisher;
                break;
            case 3:
                selectedPopList.addAll(Arrays.asList(turbineDateArray));
                selectedPopAdapter.selectedItem = selectedDate;
                break;
        }
        selectedPopAdapter.notifyDataSetChanged();

        //状态改变 高度发生改变，需要 update
        LogUtils.i("selectedPopList:" + selectedPopList.size());
        // An empty list leaves nothing to choose, so the popup is closed and the headers are reset
        // instead of showing an empty window.
        if(selectedPopList.size()==0){
            if(selectedPop!=null&&selectedPop.isShowing()){
                selectedPop.dismiss();
            }
            reSetSelected();
            return;
        }
        // Height is 40dp per row capped at 400dp: 4 rows give 160dp when resizing, or 162dp (4 ×
        // 40.5) when first shown; more than 10 rows scroll inside 400dp.
        if (selectedPop.isShowing()) {
            if (selectedPopList.size() > 10) {
                selectedPop.update(-1, DensityUtil.dip2px(this, 400));
            } else {
                selectedPop.update(-1, DensityUtil.dip2px(this, selectedPopList.size() * 40));
            }

        } else {
            if (selectedPopList.size() > 10) {
                selectedPop.setHeight(DensityUtil.dip2px(this, 400));
            } else {
                selectedPop.setHeight(DensityUtil.dip2px(this, selectedPopList.size() * 40.5f));
            }
            selectedPop.showAsDropDown(llSelectParent);
            // viewBg is the dim backdrop under the popup; the dismiss listener hides it again.
            viewBg.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the popup once with zero height; afterFirstSelected sets the real height before each
     * showing.
     */
    private void initSearchPop() {
        //引入窗口配置文件
        View view = LayoutInflater.from(this).inflate(R.layout.pop_select_turbine, null);
        // 创建PopupWindow对象
        selectedPop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, 0, true);
        // Not focusable and not closed by outside touches, so it stays open until a header, a row
        // click or a dismiss call closes it.
        selectedPop.setTouchable(true);
        selectedPop.setFocusable(false);
        selectedPop.setOutsideTouchable(false);
        // 设置一个透明背景，要不然无法dismiss
        selectedPop.setBackgroundDrawable(new BitmapDrawable());
        // Returning false lets every touch reach the popup's normal handling.
        selectedPop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        //默认弹出键盘时遮住popwindow，这样就不会了
        selectedPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        rvSelect = (RecyclerView) view.findViewById(R.id.rv_select);
        rvSelect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvSelect.setHasFixedSize(true);
        rvSelect.setItemAnimator(new DefaultItemAnimator());
        rvSelect.addItemDecoration(new MyDividerItemDecoration(this, 1));

        selectedPopAdapter = new TurbineSelectPopAdapter(this, R.layout.item_popselect_turbine, selectedPopList);
        selectedPopAdapter.setOnRecyclerViewItemClickListener(this);

        rvSelect.setAdapter(selectedPopAdapter);

        // Dismissing by any route resets the headers and hides the backdrop.
        selectedPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                reSetSelected();
                viewBg.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A contract picked in SearchActivity comes back as the "contractInfo" extra and rescopes the
     * screen with all filters cleared; cancelled results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case FROM_SEARCH_REQUESTCODE:

                contractInfo = (ContractInfo) data.getSerializableExtra("contractInfo");
                afterGetContractInfo();

                break;


        }
    }

    /**
     * Applies the clicked row to the filter named by firstSelected, then restarts paging from row
     * 0 and reloads.
     */
    @Override
    public void OnRvItemClickListener(int position) {
        switch (firstSelected) {
            case 1:
                turbineTypeSelected = position;
                tvTurbinetype.setText(selectedPopList.get(position));
                ivTurbinetype.setImageResource(R.mipmap.icon_turbine_arrow_todown);
                break;
            case 2:
                // The "all" row is recognised by its text and maps to a null publisher, which the
                // DAO query takes as no filter.
                turbinePublisherSelected = !selectedPopList.get(position).equals(getString(R.string.turbinepage_select_all)) ? selectedPopList.get(position) : null;
                tvTurbinepublisher.setText(selectedPopList.get(position));
                ivTurbinepublisher.setImageResource(R.mipmap.icon_turbine_arrow_todown);
                selectedPublisher = position;
                break;
            case 3:
                // Date rows map to consecutive ranges: 1 is today to three months ahead, 2 three
                // to six months, 3 six to twelve months, 4 beyond twelve months.
                if (position == 0) {
                    startDate = null;
                    endDate = null;
                } else if (position == 1) {
                    startDate = currentDay;
                    endDate = afterThreeMonth;
                } else if (position == 2) {
                    startDate = afterThreeMonth;
                    endDate = afterSixMonth;
                } else if (position == 3) {
                    startDate = afterSixMonth;
                    endDate = afterTwelveMonth;
                } else if (position == 4) {
                    startDate = afterTwelveMonth;
                    endDate = "2099-01-01";  //专门取时间大一些，取来得时间全是比 startDate大的
                }
                tvTurbinedate.setText(selectedPopList.get(position));
                ivTurbinedate.setImageResource(R.mipmap.icon_turbine_arrow_todown);
                selectedDate = position;
                break;
            default:
                break;
        }
        // A new filter invalidates the old paging, so the offset, end flag and load-more switch
        // are all reset before the query.
        startRow = 0;//重新搜索 查询条件改变 记得置空  已经加载出来的条数
        noMore = false;
        smartrefreshlayout.setEnableLoadmore(true);

        // Scrolls back to the top so the new first page is in view.
        marketListView.getRecyclerView().getLayoutManager().scrollToPosition(0);
        contractInfoList.clear();
        initData();
        selectedPop.dismiss();


    }

    @Override
    public void OnRvItemLongClickListener(int position) {

    }

    /**
     * Puts every filter back to "all" with its default header label and restarts paging; selection
     * indexes go back to 0 to match the "all" rows.
     */
    private void reSetTypeSelect(){
        //所有的选择条件置为空
        turbineTypeSelected = 0;
        tvTurbinetype.setText(getString(R.string.turbinepage_select_type));
        ivTurbinetype.setImageResource(R.mipmap.icon_turbine_arrow_todown);

        turbinePublisherSelected = null;
        tvTurbinepublisher.setText(getString(R.string.turbinepage_select_publisher));
        ivTurbinepublisher.setImageResource(R.mipmap.icon_turbine_arrow_todown);
        selectedPublisher = 0;

        startDate = null;
        endDate = null;
        tvTurbinedate.setText(getString(R.string.turbinepage_select_expiredate));
        ivTurbinedate.setImageResource(R.mipmap.icon_turbine_arrow_todown);
        selectedDate = 0;

        startRow = 0;
        noMore = false;
        smartrefreshlayout.setEnableLoadmore(true);

        marketListView.getRecyclerView().getLayoutManager().scrollToPosition(0);
    }

    //虚拟键盘back键按下
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes the activity only when the popup is reported not showing; otherwise the
        // key is consumed. Other keys go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(!CommonUtils.checkPopIsShow(selectedPop)){
                    finish();
                    return false;
                }else{
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Observer callback from StockMarketDataFeed; only MarketInfo payloads are forwarded, as
     * message what 1, so the views are touched by MyHandler.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof MarketInfo) {
            if (myHandler == null) {
                return;
            }
            Message message = new Message();
            message.what = 1;
            message.obj = data;
            myHandler.sendMessage(message);
        }
    }

    /**
     * Puts the quote row in its empty state: "--" in black for all five price fields.
     */
    private void clearInfoMarket(){
        tvNewprice.setText("--");
        tvOpenprice.setText("--");
        tvMaxprice.setText("--");
        tvMinprice.setText("--");
        tvOldprice.setText("--");
        tvNewprice.setTextColor(Global.gMarketPriceBlack);
        tvOpenprice.setTextColor(Global.gMarketPriceBlack);
        tvMaxprice.setTextColor(Global.gMarketPriceBlack);
        tvMinprice.setTextColor(Global.gMarketPriceBlack);
        tvOldprice.setTextColor(Global.gMarketPriceBlack);
    }

    /**
     * Created in initView without an explicit looper, so it runs messages on the thread that
     * created it; case 1 redraws the quote row and case 2 ends load-more.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    MarketInfo marketInfo = (MarketInfo) msg.obj;
                    // Pushes for other codes are ignored, and nothing is shown while no contract
                    // is scoped.
                    if (contractInfo != null && marketInfo.code.equals(contractInfo.getContractNo())) {
                        // Without the "HKEX" permission the values are blanked; with it, each
                        // field shows the pushed value or "--" when isCurrPriceEmpty says it is
                        // empty.
                        if (!PermissionUtils.havePermission("HKEX", false)) {
                            clearInfoMarket();
                        } else {
                            //刷新头部行情
                            tvNewprice.setText(CommonUtils.isCurrPriceEmpty(marketInfo.currPrice) ?
                                    "--" : marketInfo.currPrice);
                            tvOpenprice.setText(CommonUtils.isCurrPriceEmpty(marketInfo.open) ?
                                    "--" : marketInfo.open);
                            tvMaxprice.setText(CommonUtils.isCurrPriceEmpty(marketInfo.high) ?
                                    "--" : marketInfo.high);
                            tvMinprice.setText(CommonUtils.isCurrPriceEmpty(marketInfo.low) ?
                                    "--" : marketInfo.low);
                            tvOldprice.setText(CommonUtils.isCurrPriceEmpty(marketInfo.oldClose) ?
                                    "--" : marketInfo.oldClose);
                        }
                        // Colours come from MarketContract.getColorByPrice, so the pushed
                        // MarketInfo must be a MarketContract; they are set whether or not the
                        // values were blanked.
                        MarketContract contract = (MarketContract) marketInfo;
                        tvNewprice.setTextColor(contract.getColorByPrice(marketInfo.currPrice));
                        tvOpenprice.setTextColor(contract.getColorByPrice(marketInfo.open));
                        tvMaxprice.setTextColor(contract.getColorByPrice(marketInfo.high));
                        tvMinprice.setTextColor(contract.getColorByPrice(marketInfo.low));
                        tvOldprice.setTextColor(contract.getColorByPrice(marketInfo.oldClose));
                    }

                    break;
                case 2:
                    if(smartrefreshlayout.isLoading()){
                        smartrefreshlayout.finishLoadmore();
                    }

                    break;
            }

        }
    }

    /**
     * Registers for pushes and starts TurbineViewUtils binding each time the activity becomes
     * visible; onStop undoes both, so no updates arrive while stopped.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //监听服务端推送
        if(stockMarketDataFeed!=null){
            stockMarketDataFeed.addObserver(this);
        }

        if(turbineViewUtils!=null){
            turbineViewUtils.startBind();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //删除对服务端推送的监听
        if(stockMarketDataFeed!=null){
            stockMarketDataFeed.deleteObserver(this);
        }

        if(turbineViewUtils!=null){
            turbineViewUtils.stopBind();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
