/*
 * Lets the user type a code or name, lists matching contracts from several local tables, and then
 * acts on the chosen row according to the "fromFlag" extra passed by the caller. onCreate reads
 * that flag, builds the DAOs and a search Runnable, attaches the adapter over the shared
 * searchList, and hooks up the text box. Each edit stores the trimmed text in input and reposts
 * the Runnable 500 ms later, so a query runs only after the user pauses. The Runnable refills
 * searchList in place and notifies the adapter, which holds that same list object. A row click
 * opens the contract detail screen through Global, posts a cloud order event, or returns the
 * contract to the caller.
 */
package com.drateren.newmtrader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.SearchAdapter;
import com.drateren.newmtrader.appbase.Constant;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.customview.MyDividerItemDecoration;
import com.drateren.newmtrader.db.SqliteDBManager;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.db.beandao.OptionsDao;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.db.beandao.SysDictDao;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.market.MarketUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself with the adapter as the row listener in setAdapter, so both click callbacks
 * receive positions that index into searchList.
 */
public class SearchActivity extends BaseActivity implements OnRecyclerViewItemClickListener{
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_quit)
    TextView tvQuit;
    @BindView(R.id.rv_searchlist)
    RecyclerView rvSearchlist;

    /**
     * Mode read once from the launching Intent. The code tells apart null, "turbine",
     * "cloudOrder_price" and "cloudOrder_time"; any other value behaves exactly like null in the
     * hint, the search and the click handling.
     */
    private String fromFlag;

    private SearchAdapter adapter;
    private FuturesDao futuresDao;
    private OptionsDao optionsDao;
    private StockDao stockDao;
    private TurbineDao turbineDao;
    private SqliteDBManager dbManager;

    /**
     * The only list the adapter renders. It is created once in initView and afterwards only
     * cleared and refilled, so the adapter's reference stays valid and notifyDataSetChanged shows
     * the new contents.
     */
    private List<ContractInfo> searchList;

    private String TAG = "SearchActivity";

    @Override
    public String getActivityName() {
        return TAG;
    }
    /**
     * Created in a field initializer while the activity is constructed, so it is tied to that
     * thread's looper and the delayed search runs on the same thread that owns the views it
     * updates.
     */
    private Handler handler=new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the hint on etSearch, so etSearch must already be non-null when this runs.
        getDataFromUp();
        initView();
        // Must follow initView, because the adapter is handed the searchList instance that
        // initView creates.
        setAdapter();
        viewListener();
        // dbManager is only read inside the Runnable, which first runs after a text change, so
        // assigning it last still comes before its first use.
        dbManager = new SqliteDBManager(null);
    }


    /**
     * Chooses the hint from fromFlag: only "turbine" gets the alternate string, while null or any
     * other value gets the default one.
     */
    private void getDataFromUp() {
        Intent intent = getIntent();
        fromFlag = intent.getStringExtra("fromFlag");

        if (fromFlag != null && fromFlag.equals("turbine")){
            etSearch.setHint(getString(R.string.searchactivity_hint2));//号码或名称搜索
        }else{
            etSearch.setHint(getString(R.string.searchactivity_hint));//商品代码/名称搜索
        }

    }

    /**
     * Builds the DAOs, the list layout and the debounced search Runnable. The Runnable reads
     * input, fromFlag and Global.searchSortFlag each time it runs rather than when it is created,
     * so any later change to them shows up on the next search.
     */
    private void initView() {
        searchList = new ArrayList<>();
        futuresDao = new FuturesDao(this);
        stockDao = new StockDao(this);
        turbineDao = new TurbineDao(this);
        optionsDao = new OptionsDao(this);
        sysDictDao = new SysDictDao(this);
        rvSearchlist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvSearchlist.setItemAnimator(new DefaultItemAnimator());
        rvSearchlist.addItemDecoration(new MyDividerItemDecoration(this,LinearLayoutManager.VERTICAL));
        runnable= new Runnable() {
            @Override
            public void run() {
                // Cleared before any branch so each run starts from nothing; with empty input the
                // notify below then shows an empty list and the clear icon is hidden.
                searchList.clear();
                if (CommonUtils.isEmpty(input)) {//搜索框为空时隐藏清除图标
                    ivClear.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                    if (searchList == null | adapter == null) {
                        return;
                    }

                    // In turbine mode only HKEX stock rows (queried with the "0" argument) and
                    // turbine rows are gathered, stocks first, and the general search below is
                    // skipped entirely.
                    if (fromFlag != null && fromFlag.equals("turbine")) {
                        //牛熊证只搜索正股和牛熊证
                        List<ContractInfo> list1 = stockDao.getInfoListBySearch(input, "HKEX", "0");
                        List<ContractInfo> list2 = turbineDao.getInfoListBySearch(input);
                        if (list1 != null) {
                            searchList.addAll(list1);
                        }
                        if (list2 != null) {
                            searchList.addAll(list2);
                        }
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    //获得期货列表
                    List<ContractInfo> list1 = futuresDao.getSearchGlobalFuturesList(input, false, "00");
                    //获得期权
                    List<ContractInfo> list2 = optionsDao.getSearchGlobalFuturesList(input, false);

                    // These optional sources start as null and stay null unless the branch below
                    // fills them. Every merge step checks for null and for empty, so a skipped
                    // source simply adds nothing.
                    List<ContractInfo> list3 = null, list4 = null, list5 = null,
                            list6 = null, list7 = null, list8 = null, list9 = null;

                    // Stock and turbine sources join the search only when Constant.FLAVOR_ZHIDA
                    // equals "jinshang" and the caller is in neither cloud order mode; a null
                    // fromFlag counts as allowed.
                    if ("jinshang".equals(Constant.FLAVOR_ZHIDA) &&
                            (fromFlag == null || (!fromFlag.equals("cloudOrder_price") && !fromFlag.equals("cloudOrder_time")))) {//云报价不要搜索正股和牛熊证
                        //获得真实股票
                        list6 = futuresDao.getSearchGlobalFuturesList(input, false, "01");
                        //港股
                        list3 = dbManager.getSearchContractInfos("S","HKEX",input);
                        //美股
                        list4 = dbManager.getSearchContractInfos("S", "NASD", input);
                        //韩股
                        list5 = dbManager.getSearchContractInfos("S", "KRX", input);
                        //新加坡A50
                        list7 = dbManager.getSearchContractInfos("S", "SGXQ", input);
                        //澳股
                        list8 = dbManager.getSearchContractInfos("S", "ASX", input);
                        //牛熊证
                        list9 = dbManager.getSearchContractInfos("T",null,input);

                    }
                    // Read on every run, so a change to the dictionary value takes effect on the
                    // next search.
                    String isShowBitcoin = sysDictDao.getIsShowBitcoinFlag();

                    // Bitcoin futures are dropped only when Global.gCanShowBitcoin is false and
                    // the dictionary flag is null or "0"; any other flag value keeps them in the
                    // list.
                    if (!Global.gCanShowBitcoin &&
                            (isShowBitcoin == null || isShowBitcoin.equals("0")) &&
                            list1 != null && list1.size() > 0) {//隐藏比特币
                        // Walks from the end so that removing an item does not shift the items not
                        // yet checked. With three items where only index 1 matches, it checks 2,
                        // removes 1, and then checks 0 unaffected.
                        for (int i = list1.size() - 1; i >= 0; i--) {

                            ContractInfo info = list1.get(i);
                            // A row is removed only when both tests hold: the exchange is CME or
                            // CBOE, and the commodity is XBT or BTC. A CME row with commodity GC
                            // stays.
                            if ((info.getExchangeNo().equals("CME") || info.getExchangeNo().equals("CBOE"))
                                    && (info.getCommodityNo().equals("XBT") || info.getCommodityNo().equals("BTC"))) {
                                list1.remove(i);
                            }

                        }
                    }

                    // Global.searchSortFlag decides which source leads. Cases 0, 1 and default
                    // share one order: list1, list6, list2, list3, list9, list4, list5, list7,
                    // list8. Case 2 moves list3 and list9 to the front, and cases 3, 4 and 5 move
                    // list4, list5 or list7 to the front, keeping the rest in that shared order.
                    // For example, 3 gives list4, list1, list6, list2, list3, list9, list5, list7,
                    // list8.
                    switch (Global.searchSortFlag) {
                        case 0://综合
                            if (list1 != null && list1.size() > 0) {//期货
                                searchList.addAll(list1);
                            }
                            if (list6 != null && list6.size() > 0) {//真实股票
                                searchList.addAll(list6);
                            }
                            if (list2 != null && list2.size() > 0) {//期权
                                searchList.addAll(list2);
                            }
                            if (list3 != null && list3.size() > 0) {//港股
                                searchList.addAll(list3);
                            }
                            if (list9 != null && list9.size() > 0) {//牛熊证
                                searchList.addAll(list9);
                            }
                            if (list4 != null && list4.size() > 0) {//美股
                                searchList.addAll(list4);
                            }
                            if (list5 != null && list5.size() > 0) {//韩股
                                searchList.addAll(list5);
                            }
                            if (list7 != null && list7.size() > 0) {//新加坡A50
                                searchList.addAll(list7);
                            }
                            if (list8 != null && list8.size() > 0) {//澳股
                                searchList.addAll(list8);
                            }


                            break;
                        case 1://期货
                            if (list1 != null && list1.size() > 0) {//期货
                                searchList.addAll(list1);
                            }
                            if (list6 != null && list6.size() > 0) {//真实股票
                                searchList.addAll(list6);
                            }
                            if (list2 != null && list2.size() > 0) {//期权
                                searchList.addAll(list2);
                            }
                            if (list3 != null && list3.size() > 0) {//港股
                                searchList.addAll(list3);
                            }
                            if (list9 != null && list9.size() > 0) {//牛熊证
                                searchList.addAll(list9);
                            }
                            if (list4 != null && list4.size() > 0) {//美股
                                searchList.addAll(list4);
                            }
                            if (list5 != null && list5.size() > 0) {//韩股
                                searchList.addAll(list5);
                            }
                            if (list7 != null && list7.size() > 0) {//新加坡A50
                                searchList.addAll(list7);
                            }
                            if (list8 != null && list8.size() > 0) {//澳股
                                searchList.addAll(list8);
                            }

                            break;
                        case 2://港股
                            if (list3 != null && list3.size() > 0) {//港股
                                searchList.addAll(list3);
                            }
                            if (list9 != null && list9.size() > 0) {//牛熊证
                                searchList.addAll(list9);
                            }
                            if (list1 != null && list1.size() > 0) {//期货
                                searchList.addAll(list1);
                            }
                            if (list6 != null && list6.size() > 0) {//真实股票
                                searchList.addAll(list6);
                            }
                            if (list2 != null && list2.size() > 0) {//期权
                                searchList.addAll(list2);
                            }
                            if (list4 != null && list4.size() > 0) {//美股
                                searchList.addAll(list4);
                            }
                            if (list5 != null && list5.size() > 0) {//韩股
                                searchList.addAll(list5);
                            }
                            if (list7 != null && list7.size() > 0) {//新加坡A50
                                searchList.addAll(list7);
                            }
                            if (list8 != null && list8.size() > 0) {//澳股
                                searchList.addAll(list8);
                            }

                            break;
                        case 3://美股
                            if (list4 != null && list4.size() > 0) {//美股
                                searchList.addAll(list4);
                            }
                            if (list1 != null && list1.size() > 0) {//期货
                                searchList.addAll(list1);
                            }
                            if (list6 != null && list6.size() > 0) {//真实股票
                                searchList.addAll(list6);
                            }
                            if (list2 != null && list2.size() > 0) {//期权
                                searchList.addAll(list2);
                            }
                            if (list3 != null && list3.size() > 0) {//港股
                                searchList.addAll(list3);
                            }
                            if (list9 != null && list9.size() > 0) {//牛熊证
                                searchList.addAll(list9);
                            }
                            if (list5 != null && list5.size() > 0) {//韩股
                                searchList.addAll(list5);
                            }

                            if (list7 != null && list7.size() > 0) {//新加坡A50
                                searchList.addAll(list7);
                            }
                            if (list8 != null && list8.size() > 0) {//澳股
                                searchList.addAll(list8);
                            }
                            break;
                        case 4://韩股
                            if (list5 != null && list5.size() > 0) {//韩股
                                searchList.addAll(list5);
                            }
                            if (list1 != null && list1.size() > 0) {//期货
                                searchList.addAll(list1);
                            }
                            if (list6 != null && list6.size() > 0) {//真实股票
                                searchList.addAll(list6);
                            }
                            if (list2 != null && list2.size() > 0) {//期权
                                searchList.addAll(list2);
                            }
                            if (list3 != null && list3.size() > 0) {//港股
                                searchList.addAll(list3);
                            }
                            if (list9 != null && list9.size() > 0) {//牛熊证
                                searchList.addAll(list9);
                            }
                            if (list4 != null && list4.size() > 0) {//美股
                                searchList.addAll(list4);
                            }
                            if (list7 != null && list7.size() > 0) {//新加坡A50
                                searchList.addAll(list7);
                            }
                            if (list8 != null && list8.size() > 0) {//澳股
                                searchList.addAll(list8);
                            }
                            break;
                        case 5:
                            if (list7 != null && list7.size() > 0) {//新加坡A50
                                searchList.addAll(list7);
                            }
                            if (list1 != null && list1.size() > 0) {//期货
                                searchList.addAll(list1);
                            }
                            if (list6 != null && list6.size() > 0) {//真实股票
                                searchList.addAll(list6);
                            }
                            if (list2 != null && list2.size() > 0) {//期权
                                searchList.addAll(list2);
                            }
                            if (list3 != null && list3.size() > 0) {//港股
                                searchList.addAll(list3);
                            }
                            if (list9 != null && list9.size() > 0) {//牛熊证
                                searchList.addAll(list9);
                            }
                            if (list4 != null && list4.size() > 0) {//美股
                                searchList.addAll(list4);
                            }
                            if (list5 != null && list5.size() > 0) {//韩股
                                searchList.addAll(list5);
                            }

                            if (list8 != null && list8.size() > 0) {//澳股
                                searchList.addAll(list8);
                            }
                            break;
                        default://其他情况
                            if (list1 != null && list1.size() > 0) {//期货
                                searchList.addAll(list1);
                            }
                            if (list6 != null && list6.size() > 0) {//真实股票
                                searchList.addAll(list6);
                            }
                            if (list2 != null && list2.size() > 0) {//期权
                                searchList.addAll(list2);
                            }
                            if (list3 != null && list3.size() > 0) {//港股
                                searchList.addAll(list3);
                            }
                            if (list9 != null && list9.size() > 0) {//牛熊证
                                searchList.addAll(list9);
                            }
                            if (list4 != null && list4.size() > 0) {//美股
                                searchList.addAll(list4);
                            }
                            if (list5 != null && list5.size() > 0) {//韩股
                                searchList.addAll(list5);
                            }
                            if (list7 != null && list7.size() > 0) {//新加坡A50
                                searchList.addAll(list7);
                            }

                            if (list8 != null && list8.size() > 0) {//澳股
                                searchList.addAll(list8);
                            }


                            break;


                    }

                    // A single notify after all adds; since the adapter shares searchList, this
                    // redraws the merged result.
                    adapter.notifyDataSetChanged();
                }
            }
        };
    }

    private void setAdapter() {
        adapter = new SearchAdapter(this, R.layout.item_contractinfo_searchactivity, searchList);
        rvSearchlist.setAdapter(adapter);
        // Routes taps and long presses to OnRvItemClickListener and OnRvItemLongClickListener with
        // positions into searchList.
        adapter.SetRecyclerItemOnClickListener(this);
    }

    private void viewListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so " ab " and "ab" run the same search.
                String value=s.toString().trim();
                input=value;
                //输入停顿0.5秒后再执行搜索
                if (handler!=null){
                    // Cancelling the pending run before reposting restarts the 500 ms wait on each
                    // keystroke. If "a" and then "ab" are typed 200 ms apart, one search runs for
                    // "ab" about 500 ms after the second key.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable,500);
                }
            }
        });
    }
   /**
    * Latest trimmed text; afterTextChanged writes it and the Runnable reads it when it fires.
    */
   private String input;
   /**
    * Built once in initView. The same instance is both posted and removed, which is what lets
    * removeCallbacks find the pending search.
    */
   private Runnable runnable;
   private SysDictDao sysDictDao;

    @Override
    protected int layoutId() {
        return R.layout.activity_search;
    }

    /**
     * Clearing the text also fires afterTextChanged, which schedules the Runnable. The clear,
     * notify and hide here update the screen at once instead of waiting 500 ms.
     */
    @OnClick({R.id.iv_clear, R.id.tv_quit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                etSearch.setText(null);
                searchList.clear();
                adapter.notifyDataSetChanged();
                ivClear.setVisibility(View.GONE);
                break;
            case R.id.tv_quit:
                // Closes the soft keyboard together with this screen.
                CommonUtils.hideInputMethod(SearchActivity.this);
                finish();
                break;
        }
    }

    /**
     * Behaviour depends on fromFlag. In turbine mode, contract type "1" opens the detail screen
     * and any other type is returned to the caller as the "contractInfo" extra. The two cloud
     * order modes post a SetCloudOrderInfo event, with type 0 for price and 1 for time. Every
     * other caller opens the detail screen unless the market type is DEFAUTE.
     */
    @Override
    public void OnRvItemClickListener(int position) {
        if (searchList == null)
            return;
        ContractInfo info = searchList.get(position);
        if (fromFlag != null && fromFlag.equals("turbine")) {
            if (info.getContractType().equals("1")) {
                // Global.gContractInfoList is replaced with just this contract and the index is
                // reset to 0 before navigating; this is shared state, so whatever it held before
                // is discarded.
                Global.gContractInfoList.clear();
                Global.gContractInfoList.add(info);
                Global.gContractInfoIndex = 0;
                Intent intent = new Intent(this, ContractDetailActivity2.class);

                ActivityUtils.navigateTo(intent);

            } else {
                Intent intent = new Intent();
                intent.putExtra("contractInfo", info);
                // Hands the contract back to the activity that started this one; it arrives only
                // if that activity started this screen for a result.
                setResult(RESULT_OK, intent);
            }
            // Reached from both turbine branches, so this screen closes after either navigating or
            // setting the result.
            finish();
        } else {
            if (fromFlag!= null && fromFlag.equals("cloudOrder_price")){
                EventBusUtil.SetCloudOrderInfo setCloudOrderInfo = new EventBusUtil.SetCloudOrderInfo();
                setCloudOrderInfo.setContractInfo(info);
                setCloudOrderInfo.setCloudOrderType(0);
                // Posted on the default EventBus, so any subscriber registered for
                // SetCloudOrderInfo receives the contract and its type.
                EventBus.getDefault().post(setCloudOrderInfo);
                finish();
            }else if (fromFlag!= null && fromFlag.equals("cloudOrder_time")){
                EventBusUtil.SetCloudOrderInfo setCloudOrderInfo = new EventBusUtil.SetCloudOrderInfo();
                setCloudOrderInfo.setContractInfo(info);
                setCloudOrderInfo.setCloudOrderType(1);
                EventBus.getDefault().post(setCloudOrderInfo);
                finish();
            }else {
                // Contracts with market type DEFAUTE only show a toast and leave the search open.
                if (MarketUtils.getType(info) == MarketTpye.DEFAUTE) {
                    ToastUtil.showShort(getString(R.string.searchactivity_product_noopen));//"该品种暂未开放"
                    return;
                }
                Global.gContractInfoList.clear();
                Global.gContractInfoList.add(info);
                Global.gContractInfoIndex = 0;
                Intent intent = new Intent(this, ContractDetailActivity2.class);

                ActivityUtils.navigateTo(intent);
            }

        }
    }

    @Override
    public void OnRvItemLongClickListener(int position) {
        // A long press only checks the market type: DEFAUTE shows a toast, and every other type
        // does nothing.
        if (MarketUtils.getType(searchList.get(position)) == MarketTpye.DEFAUTE) {
            ToastUtil.showShort(getString(R.string.searchactivity_product_noopen));//"该品种暂未开放"
            return;
        }

    }
}
