/*
 * Shows one contract, picked by its index in Global.gContractInfoList, as a quote header, a
 * five-level order book, optional warrant and lot-size rows, and either an intraday time chart or
 * a K-line chart. onCreate resolves the contract and fills the static rows. onStart registers the
 * activity as an observer of both the futures and the stock market feeds and subscribes to quotes
 * for this one contract; onStop or finish unregisters it. Feed updates reach update, are posted to
 * MyHandler, filtered by contract code, drawn by setViewData and, while the trade-flow tab is
 * open, turned into per-tick trade records from the change in filled volume. The chosen chart
 * cycle lives in Global.gKlineCycle, which drives both the tab highlight and the choice between
 * time and K-line view.
 */
package com.drateren.newmtrader.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.beans.MarketConst;
import com.drateren.beans.MarketInfo;
import com.drateren.beans.TransactionDetailInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;
import com.drateren.newmtrader.customview.dialog.KLineMoreDialog;
import com.drateren.newmtrader.customview.ktimesview.kline.KChartsView;
import com.drateren.newmtrader.customview.ktimesview.time.TimesView;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeed;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeed;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeedFactory;
import com.drateren.newmtrader.tag.LineTag;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.klinetime.KLineViewUtils;
import com.drateren.newmtrader.utils.klinetime.TimesViewUtils;
import com.drateren.newmtrader.utils.market.MarketUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * Observer of the shared futures and stock feeds; since both feeds are shared, every update must
 * be checked against this activity's contract before it is drawn.
 */
public class TimeKLineActivity extends BaseActivity implements Observer {

    /**
     * Intent extra key holding the index of the contract in Global.gContractInfoList; a missing
     * extra reads as -1 and makes onCreate finish the activity.
     */
    public static final String TIME_KLINE_POSITION = "time_kline_position";

    /**
     * Set once in initDatas and never reassigned; every view and request in this class reads from
     * it.
     */
    private ContractInfo contractInfo; // 要显示的合约信息
    @BindView(R.id.time_view)
    TimesView timeView; // 分时

    @BindView(R.id.k_charts_view)
    KChartsView kLineView; // K线

    /**
     * Created during field initialisation, so its messages are handled on the looper of the thread
     * that builds the activity, which lets feed callbacks update views through it.
     */
    private MyHandler handler = new MyHandler(); // 刷新页面
    /**
     * Index read from the intent; -1 means no contract was passed.
     */
    private int position;
    private KLineMoreDialog kLineMoreDialog;
    private MarketDataFeed marketDataFeed; // 期货行情数据
    private StockMarketDataFeed stockMarketDataFeed; // 股票行情数据

    /**
     * Helpers that drive the time chart (plus the trade list) and the K-line chart; both are built
     * in initDatas and shown or hidden by showTimeKLine, hideTimeKLine and stopBind.
     */
    private TimesViewUtils timesViewUtils;
    private KLineViewUtils kLineViewUtils;

    @BindView(R.id.tv_market_name)
    AutofitTextView tvMarketName; // 合约名称
    @BindView(R.id.tv_market_code)
    TextView tvMarketCode; // 合约代码

    @BindView(R.id.tv_market_type)
    TextView tvMarketType; // 交易所代码类型

    @BindView(R.id.iv_market_up_down)
    ImageView ivMarketUpDown; // 涨跌图标显示

    @BindView(R.id.tv_market_new_price)
    TextView tvMarketNewPrice; // 现价

    @BindView(R.id.tv_market_zhangfu)
    TextView tvMarketZhangfu; // 涨幅

    @BindView(R.id.tv_market_zhangdie)
    TextView tvMarketZhangdie; // 涨跌

    @BindView(R.id.tv_market_max)
    TextView tvMarketMax; // 最高

    @BindView(R.id.tv_market_min)
    TextView tvMarketMin; // 最低

    @BindView(R.id.tv_market_today)
    TextView tvMarketToday; // 今开

    @BindView(R.id.tv_title_market_yesteday)
    TextView tvTitleMarketYesteday; // 昨结中文标题

    @BindView(R.id.tv_market_yesteday)
    TextView tvMarketYesteday; // 昨结 value

    @BindView(R.id.title_volume_turnover)
    TextView tvTitleVolumeTurnover; // 持仓/成交额标题

    @BindView(R.id.tv_market_volume)
    TextView tvMarketVolume; // 现量

    @BindView(R.id.tv_market_turnover)
    TextView tvMarketTurnover; // 总量

    @BindView(R.id.ll_market_info_back)
    LinearLayout llMarketInfoBack;  // 顶部返回

    @BindView(R.id.ll_time)
    LinearLayout llTime;  // 分时

    @BindView(R.id.ll_kline)
    LinearLayout llKline;  // K线

    @BindView(R.id.ll_time_info)
    LinearLayout llTimeInfo;  // 交易概况

    @BindView(R.id.tv_time_five)
    TextView tvTimeFive; // 五档

    @BindView(R.id.tv_time_info)
    TextView tvTimeInfo; // 交易概况 按钮

    @BindView(R.id.indicator_five)
    View indicatorFive;

    @BindView(R.id.indicator_info)
    View indicatorInfo;

    @BindView(R.id.ll_time_five)
    View llTimeFive; // 五档

    @BindView(R.id.tv_time_buy_value5)
    TextView tvTimeBuyValue5; // 买五 value

    @BindView(R.id.tv_time_buy_value4)
    TextView tvTimeBuyValue4; // 买四 value

    @BindView(R.id.tv_time_buy_value3)
    TextView tvTimeBuyValue3; // 买三 value

    @BindView(R.id.tv_time_buy_value2)
    TextView tvTimeBuyValue2; // 买二 value

    @BindView(R.id.tv_time_buy_value1)
    TextView tvTimeBuyValue1; // 买一 value

    @BindView(R.id.tv_time_sell_price5)
    AutofitTextView tvTimeSellPrice5; // 卖五 Price

    @BindView(R.id.tv_time_sell_price4)
    AutofitTextView tvTimeSellPrice4; // 卖四 Price

    @BindView(R.id.tv_time_sell_price3)
    AutofitTextView tvTimeSellPrice3; // 卖三 Price

    @BindView(R.id.tv_time_sell_price2)
    AutofitTextView tvTimeSellPrice2; // 卖二 Price

    @BindView(R.id.tv_time_sell_price1)
    AutofitTextView tvTimeSellPrice1; // 卖一 Price

    @BindView(R.id.tv_time_sell_value5)
    TextView tvTimeSellValue5; // 卖五 value

    @BindView(R.id.tv_time_sell_value4)
    TextView tvTimeSellValue4; // 卖四 value

    @BindView(R.id.tv_time_sell_value3)
    TextView tvTimeSellValue3; // 卖三 value

    @BindView(R.id.tv_time_sell_value2)
    TextView tvTimeSellValue2; // 卖二 value

    @BindView(R.id.tv_time_sell_value1)
    TextView tvTimeSellValue1; // 卖一 value

    @BindView(R.id.tv_time_buy_price5)
    AutofitTextView tvTimeBuyPrice5; // 买五 Price

    @BindView(R.id.tv_time_buy_price4)
    AutofitTextView tvTimeBuyPrice4; // 买四 Price

    @BindView(R.id.tv_time_buy_price3)
    AutofitTextView tvTimeBuyPrice3; // 买三 Price

    @BindView(R.id.tv_time_buy_price2)
    AutofitTextView tvTimeBuyPrice2; // 买二 Price

    @BindView(R.id.tv_time_buy_price1)
    AutofitTextView tvTimeBuyPrice1; // 买一 Price

    @BindView(R.id.lot_size)
    View lot_size; // 股票的每手股数
    @BindView(R.id.wolun_1)
    View wulun1;
    @BindView(R.id.wolun_2)
    View wulun2;
    @BindView(R.id.wolun_3)
    View wulun3;
    @BindView(R.id.wolun_4)
    View wulun4;
    @BindView(R.id.wolun_5)
    View wulun5;
    @BindView(R.id.wolun_6)
    View wulun6;
    @BindView(R.id.tv_market_eexpiry_date)
    AutofitTextView tv_market_eexpiry_date;
    @BindView(R.id.tv_market_exercise_ratio)
    TextView tv_market_exercise_ratio;
    @BindView(R.id.tv_market_last_py)
    AutofitTextView tv_market_last_py;
    @BindView(R.id.tv_market_stock_lot_size)
    TextView tv_market_stock_lot_size; // 每手股数
    @BindView(R.id.tv_market_recover_price)
    TextView tv_market_recover_price; // 收回价
    @BindView(R.id.tv_market_exercise_price)
    TextView tv_market_exercise_price; // 行使价
    @BindView(R.id.tv_market_exchange_rate)
    TextView tv_market_exchange_rate; // 换股比率

    @BindView(R.id.rl_market_more)
    View rlMarketMore; // 更多

    @BindView(R.id.tv_market_fenshi)
    TextView tvMarketFenshi; // 1分时

    @BindView(R.id.tv_market_days_fenshi)
    TextView tvMarketDaysFenshi; // 多日分时

    @BindView(R.id.tv_market_rik)
    TextView tvMarketRik; // 日K

    @BindView(R.id.tv_market_zhouk)
    TextView tvMarketZhouk; // 周K

    @BindView(R.id.tv_market_yuek)
    TextView tvMarketYuek; // 月K

    @BindView(R.id.tv_market_1fen)
    TextView tvMarket1fen; // 1分

    @BindView(R.id.tv_market_5fen)
    TextView tvMarket5fen; // 5分

    @BindView(R.id.tv_market_15fen)
    TextView tvMarket15fen; // 15分

    @BindView(R.id.tv_market_30fen)
    TextView tvMarket30fen; // 30分

    @BindView(R.id.tv_market_60fen)
    TextView tvMarket60fen; // 60分

    @BindView(R.id.tv_market_more)
    TextView tvMarketMore; // 更多分钟

    @BindView(R.id.rv_contract_detai)
    RecyclerView rvContractDetai; // 交易列表

    /**
     * Last quote used as the baseline for the trade flow: the volume of each new trade record is
     * the new filledNum minus this one's filledNum.
     */
    private MarketContract marketTransactionFormer = new MarketContract();

    /**
     * True while the activity is registered with both feeds; startBind and stopBind check it so
     * that observers are never added or removed twice.
     */
    private boolean isBind = false;


    /**
     * Created lazily, only when a stock lot size or warrant exchange ratio has to be looked up.
     */
    private StockDao stockDao;  // 股票 数据库
    private TurbineDao turbineDao;  // 涡轮

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The superclass call runs first so that the views bound by annotation exist before
        // initDatas writes the name, code and exchange labels.
        super.onCreate(savedInstanceState);

        initDatas();
        // With no valid contract index there is nothing to show, so the activity closes before any
        // view set-up that would read contractInfo.
        if (contractInfo == null) {
            finish();
            return;
        }
        initViews();
    }

    @Override
    public void finish() {
        // isFinish is set so that the onStop that follows finishing does not run stopBind again;
        // the observers are already removed here.
        super.finish();
        isFinish = true;
        stopBind();
    }

    private void initDatas() {
        // Returning early leaves contractInfo null, which onCreate treats as a reason to finish.
        position = getIntent().getIntExtra(TIME_KLINE_POSITION, -1);
        if (position == -1) {
            return;
        }
        contractInfo = Global.gContractInfoList.get(position); // 这里就是要显示信息的合约信息

        // 交易概况
        timesViewUtils = new TimesViewUtils(this, timeView, rvContractDetai, contractInfo, true);
        // Both chart helpers are bound to the same contract; they are only shown later, from
        // startBind through showTimeKLine.
        kLineViewUtils = new KLineViewUtils(kLineView, contractInfo);

        // Both feed instances come from their factories and are shared with the rest of the app,
        // which is why incoming quotes are filtered by code in MyHandler.
        marketDataFeed = MarketDataFeedFactory.getInstances(); // 期货行情数据
        stockMarketDataFeed = StockMarketDataFeedFactory.getInstances(); // 股票行情数据
        tvMarketName.setText(contractInfo.getContractName());
        tvMarketCode.setText(contractInfo.getContractNo());

        // Futures show their exchange number; US, HK, KR and SG contracts show a fixed market
        // label, and any other type leaves the label unchanged.
        MarketTpye type = MarketUtils.getType(contractInfo);
        switch (type) {
            case FUTURE: // 期货代码
                // 主要是取代码中的交易所代码
                tvMarketType.setText(contractInfo.getExchangeNo());
                break;
            case US:
                tvMarketType.setText("US");
                break;
            case HK:
                tvMarketType.setText("HK");
                break;

            case KR:
                tvMarketType.setText("KR");
                break;
            case SG:
                tvMarketType.setText("SGXQ");
                break;
            default:
                break;
        }

    }

    /**
     * Runs only after initDatas found a contract, so every helper below may read contractInfo.
     */
    private void initViews() {

        llMarketInfoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Highlights the cycle tab matching Global.gKlineCycle before any chart is shown, so the
        // tab and the chart agree when the page opens.
        initViewStatus();

        kLineView.setLandscape(true);
        kLineView.setShowTwoIndex(false);
        // Passing null makes setViewData look up the last cached quote instead of waiting for the
        // first feed update, so the header is filled at once when a quote is already known.
        setViewData(null);
        showWoLun();
        showLotSize();
    }

    /**
     * 是否显示每手股数
     */
    private void showLotSize() {
        // Futures and contracts of type "1" hide the lot-size row; stocks show it with the value
        // from StockDao; a contract matching neither keeps the row's layout visibility.
        if (MarketUtils.isFuture(contractInfo) || contractInfo.getContractType().equals("1")) {
            lot_size.setVisibility(View.GONE);
        } else if (MarketUtils.isStock(contractInfo)) {
            lot_size.setVisibility(View.VISIBLE);
            if (null == stockDao) {
                stockDao = new StockDao(this);
            }
            // The lookup key is exchange number followed by contract number, the same
            // concatenation used for the quote cache in setViewData.
            tv_market_stock_lot_size.setText("" + stockDao.getLotSizeByKey(contractInfo.getExchangeNo() + contractInfo.getContractNo()));
        }

    }

    /**
     * Contract type "1" turns on the six warrant rows and fills them; any other type hides them
     * all.
     */
    private void showWoLun() {
        if (contractInfo.getContractType().equals("1")) {
            if (null == turbineDao) {
                turbineDao = new TurbineDao(this);
            }
            wulun1.setVisibility(View.VISIBLE);
            wulun2.setVisibility(View.VISIBLE);
            wulun3.setVisibility(View.VISIBLE);
            wulun4.setVisibility(View.VISIBLE);
            wulun5.setVisibility(View.VISIBLE);
            wulun6.setVisibility(View.VISIBLE);

            tv_market_recover_price.setText(contractInfo.getCallPrice() + "");
            // The exchange ratio comes from TurbineDao with the exchange-plus-contract key, while
            // the other warrant values come from contractInfo itself.
            tv_market_exchange_rate.setText("" + turbineDao.getLotSizeByKey(contractInfo.getExchangeNo() + contractInfo.getContractNo()));
            tv_market_exercise_price.setText(contractInfo.getStockStrickPrice() + "");
            // Only the text before the first space is kept, so a date-and-time value shows just
            // its first part; an empty value becomes "--" through isNull.
            tv_market_eexpiry_date.setText(isNull(contractInfo.getMaturityDate().split(" ")[0]));
            tv_market_exercise_ratio.setText(contractInfo.getConversionRatio() + "");
            tv_market_last_py.setText(isNull(contractInfo.getLastTradingDate().split(" ")[0]));

        } else {
            wulun1.setVisibility(View.GONE);
            wulun2.setVisibility(View.GONE);
            wulun3.setVisibility(View.GONE);
            wulun4.setVisibility(View.GONE);
            wulun5.setVisibility(View.GONE);
            wulun6.setVisibility(View.GONE);
        }
    }

    /**
     * 页面和数据初始化
     */
    private void setViewData(MarketContract marketContract) {
        // Everything is reset to "--" first, so an early return for no permission or no cached
        // quote leaves placeholders rather than another contract's stale numbers.
        clearAllView();

        boolean have = PermissionUtils.havePermission(contractInfo);
        if (!have) {
            return;
        }
        String contractNo;
        // Main contracts are resolved to their actual code before the quote is looked up.
        if (MarketUtils.isMainContract(contractInfo)) {
            contractNo = MarketUtils.getMainContractCode(contractInfo);
        } else {
            contractNo = contractInfo.getContractNo();
        }
        // With no quote passed in, the last quote cached under exchange number plus contract
        // number is used; if none is cached yet the placeholders stay until the feed delivers one.
        if (marketContract == null) {
            MarketInfo marketInfo = Global.contractMarketMap.get(contractInfo.getExchangeNo() + contractInfo.getContractNo());
            if (marketInfo == null) {
                return;
            }
            marketContract = (MarketContract) marketInfo;
        }
        String newPrice = marketContract.getCurrPrice();
        tvMarketNewPrice.setText(isNull(newPrice));
        // The price colour selects the arrow: red gives the up arrow, green the down arrow, and
        // any other colour leaves the arrow cleared by clearInfoView.
        int colorByPrice = marketContract.getColorByPrice(newPrice);

        if (colorByPrice == Global.gMarketPriceRed) {
            ivMarketUpDown.setImageResource(R.mipmap.ic_arrow_up_v);
        } else if (colorByPrice == Global.gMarketPriceGreen) {
            ivMarketUpDown.setImageResource(R.mipmap.ic_arrow_down_v);
        }

        tvMarketNewPrice.setTextColor(colorByPrice);
        tvMarketZhangfu.setTextColor(colorByPrice);
        tvMarketZhangdie.setTextColor(colorByPrice);

        tvMarketMax.setText(isNull(marketContract.high));
        tvMarketMax.setTextColor(marketContract.getColorByPrice(marketContract.high));

        tvMarketMin.setText(isNull(marketContract.low));
        tvMarketMin.setTextColor(marketContract.getColorByPrice(marketContract.low));

        tvMarketToday.setText(isNull(marketContract.open));
        tvMarketToday.setTextColor(marketContract.getColorByPrice(marketContract.open));

        // Yesterday's close uses priceIsNull, which applies CommonUtils.isCurrPriceEmpty instead
        // of the plain null-or-empty test used for the other fields.
        tvMarketYesteday.setText(priceIsNull(marketContract.oldClose));

        // Futures get their decimal places and tick from contractInfo copied onto the quote before
        // the change and change-percent are computed, and show raw volume and open interest.
        if (MarketUtils.isFuture(contractInfo)) {
            marketContract.FDotNum = contractInfo.getFDotNum();
            marketContract.FLowerTick = contractInfo.getFLowerTick();
            tvMarketZhangfu.setText(isNull(marketContract.getFallrise()));
            tvMarketZhangdie.setText(isNull(marketContract.getRose()));
            tvMarketVolume.setText(isNull(marketContract.filledNum));
            tvMarketTurnover.setText(CommonUtils.isCurrPriceEmpty(marketContract.holdNum)
                    ? "--" : marketContract.holdNum);
        } else {
            // Stocks use the stock variants of change and change-percent and pass volume and
            // amount through ArithDecimal.changeUnit for display.
            tvMarketTurnover.setText(isNull(marketContract.filledNum));
            tvMarketZhangfu.setText(isNull(marketContract.getStockFallrise()));
            tvMarketZhangdie.setText(isNull(marketContract.getStockRose()));
            tvMarketVolume.setText(isNull(ArithDecimal.changeUnit(marketContract.filledNum, getBaseContext())));
            tvMarketTurnover.setText(isNull(ArithDecimal.changeUnit(marketContract.holdNum, getBaseContext())));
        }


        // The five buy and five sell levels map field by field; any empty level shows "--".
        tvTimeBuyPrice1.setText(isNull(marketContract.buyPrice));
        tvTimeBuyPrice2.setText(isNull(marketContract.buyPrice2));
        tvTimeBuyPrice3.setText(isNull(marketContract.buyPrice3));
        tvTimeBuyPrice4.setText(isNull(marketContract.buyPrice4));
        tvTimeBuyPrice5.setText(isNull(marketContract.buyPrice5));

        tvTimeBuyValue1.setText(isNull(marketContract.buyNumber));
        tvTimeBuyValue2.setText(isNull(marketContract.buyNumber2));
        tvTimeBuyValue3.setText(isNull(marketContract.buyNumber3));
        tvTimeBuyValue4.setText(isNull(marketContract.buyNumber4));
        tvTimeBuyValue5.setText(isNull(marketContract.buyNumber5));

        tvTimeSellPrice1.setText(isNull(marketContract.salePrice));
        tvTimeSellPrice2.setText(isNull(marketContract.salePrice2));
        tvTimeSellPrice3.setText(isNull(marketContract.salePrice3));
        tvTimeSellPrice4.setText(isNull(marketContract.salePrice4));
        tvTimeSellPrice5.setText(isNull(marketContract.salePrice5));

        tvTimeSellValue1.setText(isNull(marketContract.saleNumber));
        tvTimeSellValue2.setText(isNull(marketContract.saleNumber2));
        tvTimeSellValue3.setText(isNull(marketContract.saleNumber3));
        tvTimeSellValue4.setText(isNull(marketContract.saleNumber4));
        tvTimeSellValue5.setText(isNull(marketContract.saleNumber5));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each return to the foreground subscribes again, so quotes resume after onStop
        // unsubscribed.
        startBind();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When finishing, finish has already called stopBind, so only a plain stop, for example
        // going to the background, unbinds here.
        if (!isFinish) {
            stopBind();
        }
    }

    /**
     * 启动绑定, 打开分时K线
     */
    private void startBind() {
        LogUtils.d(TAG, "startBind()");

        // A null feed means initDatas never ran past its index check; isBind prevents a second
        // registration when onStart repeats.
        if (marketDataFeed == null) {
            return;
        }
        if (isBind) {
            return;
        }
        // 期货
        marketDataFeed.addObserver(this); // 添加这里当前类作为观察者
        // 股票
        stockMarketDataFeed.addObserver(this);
        // The chart is shown before isBind is set and before the request goes out, so updates that
        // arrive in response find the chart already visible.
        showTimeKLine(); // 开始判断要显示什么界面
        isBind = true;

        reqMarketInfo(); // 请求行情
    }

    private boolean isFinish = false;

    /**
     * 停止绑定, 关闭分时K线
     */
    private void stopBind() {
        LogUtils.d(TAG, "stopBind()");
        if (marketDataFeed == null) {
            return;
        }
        if (!isBind) {
            return;
        }
        // Removing both observers stops MyHandler from receiving further quotes; the charts are
        // hidden after the flag is cleared.
        marketDataFeed.deleteObserver(this);
        stockMarketDataFeed.deleteObserver(this);
        isBind = false;
        timesViewUtils.hide();
        kLineViewUtils.hide();
    }


    /**
     * 请求行情数据
     */
    private void reqMarketInfo() {
        // Both global subscription lists are cleared first, so after this call they hold only this
        // contract's code.
        Global.reqMarketMyScollList.clear();
        Global.reqStockMarketMyScollList.clear();
        // Futures use the request code from MarketUtils.getReqContractCode; every other type goes
        // to the stock list as exchange plus contract code.
        if (MarketUtils.isFuture(contractInfo)) {
            String code;
            code = MarketUtils.getReqContractCode(contractInfo); // 这里真正设置请求信息
            Global.reqMarketMyScollList.add(code);
        } else {
            // 添加股票或港股的合约
            Global.reqStockMarketMyScollList.add(contractInfo.getExchange_Contract()); // 这里添加的是交易所编号和合约的代码
        }

        // Only the feed whose list is non-empty is asked to request, so exactly one of the two
        // feeds sends a request, at Global.MARKETTIMEINTERVAL.
        if (marketDataFeed != null && !Global.reqMarketMyScollList.isEmpty()) {
            LogUtils.e(TAG, "更新期货行情求情");
            marketDataFeed.doreqMarket(Global.MARKETTIMEINTERVAL);
        }

        if (stockMarketDataFeed != null && !Global.reqStockMarketMyScollList.isEmpty()) {
            LogUtils.e(TAG, "更新股票行情请求");
            stockMarketDataFeed.doreqMarket(Global.MARKETTIMEINTERVAL);
        }
    }

    /**
     * K线和分时图展示
     * 包括更多K线选择的点击事件
     */
    @OnClick({R.id.rl_market_more, R.id.tv_market_fenshi, R.id.tv_market_rik, R.id.tv_market_zhouk, R.id.tv_market_yuek,
            R.id.tv_market_1fen, R.id.tv_market_5fen, R.id.tv_market_15fen, R.id.tv_market_30fen,
            R.id.tv_market_60fen, R.id.tv_market_days_fenshi})
    public void onKLineTimeClicked(View v) {

        // Each fixed tab clears every highlight, stores its cycle in Global.gKlineCycle,
        // highlights itself and then shows the time chart for the two time tabs or the K-line
        // chart for the rest.
        switch (v.getId()) {
            case R.id.tv_market_fenshi: // 分时
                clearViewStatus();
                Global.gKlineCycle = MarketConst.TIME;
                tvMarketFenshi.setBackgroundResource(R.drawable.bg_fillet_blue);
                tvMarketFenshi.setTextColor(getResources().getColor(R.color.tk_text_selected_color));
                showTime(Global.gKlineCycle);
                break;

            case R.id.tv_market_days_fenshi: // 多日分时
                clearViewStatus();
                Global.gKlineCycle = MarketConst.DAYS_TIME;
                tvMarketDaysFenshi.setBackgroundResource(R.drawable.bg_fillet_blue);
                tvMarketDaysFenshi.setTextColor(getResources().getColor(R.color.tk_text_selected_color));
                showTime(Global.gKlineCycle);
                break;

            case R.id.tv_market_rik: // 日K
                clearViewStatus();
                Global.gKlineCycle = MarketConst.DAY;
                tvMarketRik.setBackgroundResource(R.drawable.bg_fillet_blue);
                tvMarketRik.setTextColor(getResources().getColor(R.color.tk_text_selected_color));
                showKLine(Global.gKlineCycle);
                break;

            case R.id.tv_market_zhouk: // 周K
                clearViewStatus();
                Global.gKlineCycle = MarketConst.WEEK;
                tvMarketZhouk.setBackgroundResource(R.drawable.bg_fillet_blue);
                tvMarketZhouk.setTextColor(getResources().getColor(R.color.tk_text_selected_color));
                showKLine(Global.gKlineCycle);
                break;
            case R.id.tv_market_yuek: // 月K
                clearViewStatus();
                Global.gKlineCycle = MarketConst.MONTH;
                tvMarketYuek.setBackgroundResource(R.drawable.bg_fillet_blue);
                tvMarketYuek.setTextColor(getResources().getColor(R.color.tk_text_selected_color));
                showKLine(Global.gKlineCycle);
                break;
            case R.id.rl_market_more: // 更多
                if (kLineMoreDialog == null) {
                    // The dialog is built once and reused on later clicks; its callback writes the
                    // chosen label into the More slot and highlights it.
                    kLineMoreDialog = KLineMoreDialog.getInstances(this, new KLineMoreDialog.UpdateCall() {
                        @Override
                        public void neewUpdate(int position, String klineCycle) {
                            clearViewStatus();

                            tvMarketMore.setText(klineCycle);
                            rlMarketMore.setBackgroundResource(R.drawable.bg_fillet_blue);
                            tvMarketMore.setTextColor(getResources().getColor(R.color.tk_text_selected_color));
                            // The string passed is the dialog position added to the numeric value
                            // of MarketConst.ANY_DAYS; for value N and position p it is N+p. It
                            // only updates newPosition, and showTimeKLine still reads
                            // Global.gKlineCycle to pick the view.
                            showKLine((position+Integer.parseInt(MarketConst.ANY_DAYS))+"");
                        }

                    }, true);
                }
                kLineMoreDialog.show();

                break;
            case R.id.tv_market_1fen: // 1分K
                clearViewStatus();
                Global.gKlineCycle = MarketConst.MIN01;
                tvMarket1fen.setBackgroundResource(R.drawable.bg_fillet_blue);
                tvMarket1fen.setTextColor(getResources().getColor(R.color.tk_text_selected_color));
                showKLine(Global.gKlineCycle);
                break;
            case R.id.tv_market_5fen: // 5分K
                clearViewStatus();
                Global.gKlineCycle = MarketConst.MIN05;
                tvMarket5fen.setBackgroundResource(R.drawable.bg_fillet_blue);
                tvMarket5fen.setTextColor(getResources().getColor(R.color.tk_text_selected_color));
                showKLine(Global.gKlineCycle);
                break;
            case R.id.tv_market_15fen: // 15分K
                clearViewStatus();
                Global.gKlineCycle = MarketConst.MIN15;
                tvMarket15fen.setBackgroundResource(R.drawable.bg_fillet_blue);
                tvMarket15fen.setTextColor(getResources().getColor(R.color.tk_text_selected_color));
                showKLine(Global.gKlineCycle);
                break;
            case R.id.tv_market_30fen: // 30分K
                clearViewStatus();
                Global.gKlineCycle = MarketConst.MIN30;
                tvMarket30fen.setBackgroundResource(R.drawable.bg_fillet_blue);
                tvMarket30fen.setTextColor(getResources().getColor(R.color.tk_text_selected_color));
                showKLine(Global.gKlineCycle);
                break;
            case R.id.tv_market_60fen: // 60分K
                clearViewStatus();
                Global.gKlineCycle = MarketConst.MIN60;
                tvMarket60fen.setBackgroundResource(R.drawable.bg_fillet_blue);
                tvMarket60fen.setTextColor(getResources().getColor(R.color.tk_text_selected_color));
                showKLine(Global.gKlineCycle);
                break;
            default:
                break;
        }
    }

    /**
     * 清除所有KLine类型的选择状态
     */
    private void clearViewStatus() {
        // Every cycle tab and the More slot lose their background and selected text colour, and
        // the More label returns to its default text, so exactly one tab can be highlighted
        // afterwards.
        tvMarketFenshi.setBackgroundDrawable(null);  // 1分时
        tvMarketDaysFenshi.setBackgroundDrawable(null);  // 多日分时
        tvMarketRik.setBackgroundDrawable(null);
        tvMarketZhouk.setBackgroundDrawable(null);
        tvMarketYuek.setBackgroundDrawable(null);
        tvMarket1fen.setBackgroundDrawable(null);
        tvMarket5fen.setBackgroundDrawable(null);
        tvMarket15fen.setBackgroundDrawable(null);
        tvMarket30fen.setBackgroundDrawable(null);
        tvMarket60fen.setBackgroundDrawable(null);
        rlMarketMore.setBackgroundDrawable(null);

        tvMarketFenshi.setTextColor(getResources().getColor(R.color.tk_text_color));
        tvMarketDaysFenshi.setTextColor(getResources().getColor(R.color.tk_text_color));
        tvMarketRik.setTextColor(getResources().getColor(R.color.tk_text_color));
        tvMarketZhouk.setTextColor(getResources().getColor(R.color.tk_text_color));
        tvMarketYuek.setTextColor(getResources().getColor(R.color.tk_text_color));
        tvMarket1fen.setTextColor(getResources().getColor(R.color.tk_text_color));
        tvMarket5fen.setTextColor(getResources().getColor(R.color.tk_text_color));
        tvMarket15fen.setTextColor(getResources().getColor(R.color.tk_text_color));
        tvMarket30fen.setTextColor(getResources().getColor(R.color.tk_text_color));
        tvMarket60fen.setTextColor(getResources().getColor(R.color.tk_text_color));
        tvMarketMore.setTextColor(getResources().getColor(R.color.tk_text_color));
        tvMarketMore.setText(R.string.text_more);
    }

    /**
     * 进入时初始化K线的各个Cycle的选择状态, 和Tab选择
     */
    private void initViewStatus() {
        // A null tab view means the views were not bound, so there is nothing to highlight.
        if (tvMarketFenshi == null) {
            return;
        }

        clearViewStatus();
        // 这里判断打开Activity K线周期选择状态
        if (Global.gKlineCycle.equals(MarketConst.TIME)) {  // 1分时
            tvMarketFenshi.setBackgroundResource(R.drawable.bg_fillet_blue);
            tvMarketFenshi.setTextColor(getResources().getColor(R.color.tk_text_selected_color));

        } else if (Global.gKlineCycle.equals(MarketConst.DAYS_TIME)) { // 多日分时
            tvMarketDaysFenshi.setBackgroundResource(R.drawable.bg_fillet_blue);
            tvMarketDaysFenshi.setTextColor(getResources().getColor(R.color.tk_text_selected_color));

        } else if (Global.gKlineCycle.equals(MarketConst.DAY)) { // 日K线
            tvMarketRik.setBackgroundResource(R.drawable.bg_fillet_blue);
            tvMarketRik.setTextColor(getResources().getColor(R.color.tk_text_selected_color));

        } else if (Global.gKlineCycle.equals(MarketConst.WEEK)) { // 周K线
            tvMarketZhouk.setBackgroundResource(R.drawable.bg_fillet_blue);
            tvMarketZhouk.setTextColor(getResources().getColor(R.color.tk_text_selected_color));

        } else if (Global.gKlineCycle.equals(MarketConst.MONTH)) { // 月K线
            tvMarketYuek.setBackgroundResource(R.drawable.bg_fillet_blue);
            tvMarketYuek.setTextColor(getResources().getColor(R.color.tk_text_selected_color));

        } else if (Global.gKlineCycle.equals(MarketConst.MIN01)) { // 1分K
            tvMarket1fen.setBackgroundResource(R.drawable.bg_fillet_blue);
            tvMarket1fen.setTextColor(getResources().getColor(R.color.tk_text_selected_color));

        } else if (Global.gKlineCycle.equals(MarketConst.MIN05)) { // 5分K
            tvMarket5fen.setBackgroundResource(R.drawable.bg_fillet_blue);
            tvMarket5fen.setTextColor(getResources().getColor(R.color.tk_text_selected_color));

        } else if (Global.gKlineCycle.equals(MarketConst.MIN15)) { // 15分K
            tvMarket15fen.setBackgroundResource(R.drawable.bg_fillet_blue);
            tvMarket15fen.setTextColor(getResources().getColor(R.color.tk_text_selected_color));

        } else if (Global.gKlineCycle.equals(MarketConst.MIN30)) { // 30分K
            tvMarket30fen.setBackgroundResource(R.drawable.bg_fillet_blue);
            tvMarket30fen.setTextColor(getResources().getColor(R.color.tk_text_selected_color));

        } else if (Global.gKlineCycle.equals(MarketConst.MIN60)) { // 60分K
            tvMarket60fen.setBackgroundResource(R.drawable.bg_fillet_blue);
            tvMarket60fen.setTextColor(getResources().getColor(R.color.tk_text_selected_color));

        } else if (Global.gKlineCycle.equals(MarketConst.MIN03)) { // 3分K
            tvMarketMore.setText(R.string.text_3fen);
            rlMarketMore.setBackgroundResource(R.drawable.bg_fillet_blue);
            tvMarketMore.setTextColor(getResources().getColor(R.color.tk_text_selected_color));

        } else if (Global.gKlineCycle.equals(MarketConst.MIN10)) { // 10分K
            tvMarketMore.setText(R.string.text_10fen);
            rlMarketMore.setBackgroundResource(R.drawable.bg_fillet_blue);
            tvMarketMore.setTextColor(getResources().getColor(R.color.tk_text_selected_color));

        } else if (Global.gKlineCycle.equals(MarketConst.MIN120)) { // 120分K
            tvMarketMore.setText(R.string.text_120fen);
            rlMarketMore.setBackgroundResource(R.drawable.bg_fillet_blue);
            tvMarketMore.setTextColor(getResources().getColor(R.color.tk_text_selected_color));

        } else if (Global.gKlineCycle.equals(MarketConst.MIN180)) { // 180分K
            tvMarketMore.setText(R.string.text_180fen);
            rlMarketMore.setBackgroundResource(R.drawable.bg_fillet_blue);
            tvMarketMore.setTextColor(getResources().getColor(R.color.tk_text_selected_color));

        } else if (Global.gKlineCycle.equals(MarketConst.MIN240)) { // 240分K
            tvMarketMore.setText(R.string.text_240fen);
            rlMarketMore.setBackgroundResource(R.drawable.bg_fillet_blue);
            tvMarketMore.setTextColor(getResources().getColor(R.color.tk_text_selected_color));

        }

    }


    /**
     * Previous and current cycle strings passed to showTime or showKLine; they start empty so the
     * first call always redraws.
     */
    private String oldPosition = "";
    private String newPosition = "";

    private void showTime(String klineCycle) {
        oldPosition = newPosition;
        newPosition = klineCycle;
        // Compares references, so a repeat click that passes the very same cycle string object
        // returns without redrawing.
        if (oldPosition == newPosition) {
            return;
        }
        showTimeKLine();
    }


    private void showKLine(String position) {
        oldPosition = newPosition;
        newPosition = position;
        if (oldPosition == newPosition) {
            return;
        }
        showTimeKLine();
    }

    /**
     * 决定当前显示的是分时还是K线
     */
    private void showTimeKLine() {
        // Both charts are hidden first, so only the one chosen below is visible afterwards.
        hideTimeKLine(); // 先隐藏
        LogUtils.e(TAG, "当前界面显示是 ========= " + (Integer.parseInt(Global.gKlineCycle) > 2 ? "K线" : "分时"));
        // Global.gKlineCycle is parsed as an integer: values above 2 select the K-line chart and 2
        // or less select the time chart; a non-numeric value would throw NumberFormatException
        // here.
        if (Integer.parseInt(Global.gKlineCycle) > 2) {
            llKline.setVisibility(View.VISIBLE);
            kLineViewUtils.show(false);
        } else {
            llTime.setVisibility(View.VISIBLE);
            timesViewUtils.show(false);
        }
    }

    /**
     * 隐藏分时和K线界面
     */
    private void hideTimeKLine() {
        // llKline being null means the views were not bound, so nothing is hidden.
        if (llKline == null) {
            return;
        }
        // 分时
        llTime.setVisibility(View.GONE);
        timesViewUtils.hide();
        // k线
        llKline.setVisibility(View.GONE);
        kLineViewUtils.hide();
    }

    /**
     * 控制五档盘口和交易概况的显示
     */
    @OnClick({R.id.tv_time_five, R.id.tv_time_info})
    public void fiveInfoOnClicked(View v) {
        switch (v.getId()) {
            // The order-book tab stops the trade flow before hiding the info panel, so MyHandler
            // stops producing trade records while the list is off screen.
            case R.id.tv_time_five: // 五档; title button
                hideFlowing();
                // 隐藏交易概况界面
                llTimeInfo.setVisibility(View.GONE);
                llTimeFive.setVisibility(View.VISIBLE);
                indicatorFive.setVisibility(View.VISIBLE);
                indicatorInfo.setVisibility(View.INVISIBLE);

                break;
            case R.id.tv_time_info: // 交易概况 button
                // The info tab starts the trade flow, swaps the panels and indicators, and calls
                // setCount on the time helper.
                showFlowing();
                llTimeInfo.setVisibility(View.VISIBLE);
                llTimeFive.setVisibility(View.GONE);
                indicatorFive.setVisibility(View.INVISIBLE);
                indicatorInfo.setVisibility(View.VISIBLE);
                timesViewUtils.setCount();

                break;
            default:
                break;
        }
    }


    @OnClick({R.id.tv_wr, R.id.tv_macd, R.id.tv_kdj, R.id.tv_rsi, R.id.tv_py_value})
    public void kLineIndicatorOnClicked(View v) {
        // Each indicator button writes an index from 0 to 4 into the shared
        // Global.gKlineIndicator; other ids leave it unchanged.
        switch (v.getId()) {
            case R.id.tv_py_value:
                Global.gKlineIndicator = 0;
                break;

            case R.id.tv_macd:
                Global.gKlineIndicator = 1;
                break;

            case R.id.tv_kdj:
                Global.gKlineIndicator = 2;
                break;

            case R.id.tv_rsi:
                Global.gKlineIndicator = 3;
                break;

            case R.id.tv_wr:
                Global.gKlineIndicator = 4;
                break;

            default:
                break;
        }

        // postInvalidate schedules a redraw of the K-line view once the index has changed.
        kLineView.postInvalidate();

    }

    /**
     * Resets the header and the order book to placeholders; clearKLineView has an empty body.
     */
    private void clearAllView() {
        clearInfoView();
        clearKLineView();
        clearTimeView();
    }

    private void clearKLineView() {
    }

    // 清空现价、涨幅、涨跌、最高最低等行情信息
    private void clearInfoView() {

        // Titles change by type: futures show the settlement and open-interest titles, other
        // contracts show the close and amount titles.
        if (MarketUtils.isFuture(contractInfo)) {
            tvTitleMarketYesteday.setText(R.string.lab_market_h_info_future_yesteday);
            tvTitleVolumeTurnover.setText(R.string.title_contract_hold);
        } else {
            tvTitleMarketYesteday.setText(R.string.lab_market_h_info_yesteday);
            tvTitleVolumeTurnover.setText(R.string.title_contract_quota);
        }

        ivMarketUpDown.setImageDrawable(null);
        tvMarketNewPrice.setText(isNull(null));
        tvMarketZhangfu.setText(isNull(null));
        tvMarketZhangdie.setText(isNull(null));

        tvMarketMax.setText(isNull(null));
        tvMarketMin.setText(isNull(null));
        tvMarketToday.setText(isNull(null));
        tvMarketYesteday.setText(isNull(null));
        tvMarketVolume.setText(isNull(null));
        tvMarketTurnover.setText(isNull(null));


    }

    private void clearTimeView() {
        tvTimeSellPrice5.setText(isNull(null));
        tvTimeSellPrice4.setText(isNull(null));
        tvTimeSellPrice3.setText(isNull(null));
        tvTimeSellPrice2.setText(isNull(null));
        tvTimeSellPrice1.setText(isNull(null));

        tvTimeSellValue5.setText(isNull(null));
        tvTimeSellValue4.setText(isNull(null));
        tvTimeSellValue3.setText(isNull(null));
        tvTimeSellValue2.setText(isNull(null));
        tvTimeSellValue1.setText(isNull(null));

        tvTimeBuyPrice5.setText(isNull(null));
        tvTimeBuyPrice4.setText(isNull(null));
        tvTimeBuyPrice3.setText(isNull(null));
        tvTimeBuyPrice2.setText(isNull(null));
        tvTimeBuyPrice1.setText(isNull(null));

        tvTimeBuyValue5.setText(isNull(null));
        tvTimeBuyValue4.setText(isNull(null));
        tvTimeBuyValue3.setText(isNull(null));
        tvTimeBuyValue2.setText(isNull(null));
        tvTimeBuyValue1.setText(isNull(null));
    }

    /**
     * Turns null or empty into "--"; isNull(null) is how the clear methods write the placeholder.
     */
    private String isNull(String str) {
        return str == null || str.equals("") ? "--" : str;
    }

    /**
     * Uses CommonUtils.isCurrPriceEmpty, so values that helper treats as empty also show "--".
     */
    private String priceIsNull(String str) {
        return CommonUtils.isCurrPriceEmpty(str) ? "--" : str;
    }

    class MyHandler extends Handler { // 更新界面
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled, the code update uses for every MarketInfo it forwards.
            if (msg.what == 1) {
                MarketContract marketInfo = (MarketContract) msg.obj;
                if (marketInfo == null) {
                    return;
                }
                // Quotes for any other contract are dropped; main contracts are matched on their
                // resolved main code and others on contractNo.
                if (MarketUtils.isMainContract(contractInfo)) {
                    if (!marketInfo.getCode().equals(MarketUtils.getMainContractCode(contractInfo))) {
                        return;
                    }
                } else {
                    if (!marketInfo.getCode().equals(contractInfo.getContractNo())) {
                        return;
                    }
                }

                // isBind stops drawing after stopBind; the null check skips drawing when the views
                // are not bound.
                if (isBind && tvTimeSellValue1 != null) {
                    setViewData(marketInfo);
                }

                if (isBind && isShowFlowing) { // 显示成交流水

                    boolean have = PermissionUtils.havePermission(contractInfo);
                    if (!have) {
                        return;
                    }

                    synchronized (marketTransactionFormer) {

                        // The first quote after showFlowing only seeds the baseline and sets
                        // isNew; each later quote whose filledNum differs yields one record. For
                        // example, a baseline of "1200" and a new value of "1250" give a trade
                        // volume of "50".
                        if (isNew && marketTransactionFormer != null && !CommonUtils.isEmpty(marketTransactionFormer.filledNum)
                                && !marketTransactionFormer.filledNum.equals(marketInfo.filledNum)) {
                            TransactionDetailInfo transactionDetailInfo = new TransactionDetailInfo();
                            transactionDetailInfo.setOldClose(marketInfo.oldClose);
                            transactionDetailInfo.setPrice(marketInfo.currPrice);
                            transactionDetailInfo.setTradeDate(marketInfo.time);

                            // Both filled counts are parsed as long, so a non-numeric filledNum
                            // would throw NumberFormatException here.
                            long dqcj = Long.parseLong(marketInfo.filledNum);
                            long zqcj = Long.parseLong(marketTransactionFormer.filledNum);
                            transactionDetailInfo.setTradeVol((dqcj - zqcj) + "");
                            timesViewUtils.addTransaction(transactionDetailInfo);

                            // The new quote becomes the baseline so the next difference is
                            // measured from it; a quote with an unchanged filledNum also replaces
                            // the baseline through the else branch.
                            marketTransactionFormer = marketInfo;
                        } else {
                            marketTransactionFormer = marketInfo;
                            isNew = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * False until the first quote after showFlowing has been stored as the baseline.
     */
    private boolean isNew = false;

    @Override
    protected int layoutId() {
        return R.layout.activity_time_kline;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof MarketInfo) { // 行情刷新...
            if (handler != null) {
                Message msg = new Message();
                msg.obj = arg;
                msg.what = 1;
                handler.sendMessage(msg);
            } else if (arg instanceof LineTag) {
            }
        } else if (arg instanceof Integer) {
        }

        if (arg instanceof TraderTag) {
            TraderTag tag = (TraderTag) arg;
            if (tag.mType == 204) {
            }
        } else {
            return;
        }
    }

    /**
     * 显示成交流水
     */
    private void showFlowing() {
        // Opening the flow again while it is already open would clear the list, so a repeat call
        // returns at once.
        if (isShowFlowing) {
            return;
        }
        isShowFlowing = true;
        // Resetting isNew makes the next quote seed a fresh baseline instead of being compared
        // with one from an earlier session.
        isNew = false;
        timesViewUtils.setShowFlowing(isShowFlowing);
        // The list is cleared before sendTransactDetail so old records are not mixed with the ones
        // that call produces.
        timesViewUtils.clearTransaction();
        timesViewUtils.sendTransactDetail();
    }

    /**
     * 隐藏成交流水
     */
    private void hideFlowing() {
        // Only the flag and the helper's flag are reset; the baseline quote is kept, but
        // showFlowing resets isNew, so it is never compared with again.
        if (!isShowFlowing) {
            return;
        }
        isShowFlowing = false;
        timesViewUtils.setShowFlowing(isShowFlowing);
    }

    /**
     * Read by MyHandler to decide whether quotes become trade records; changed only by showFlowing
     * and hideFlowing.
     */
    boolean isShowFlowing = false;


}
