/*
 * Holds the app's process-wide shared state as public, non-final static fields. This includes
 * server endpoints for market, chart, trade and news connections, price display colours, caches of
 * contract and market data, per-market lists of contract codes to request, and login and
 * permission flags for three account families. It also keeps chart cycle and indicator choices,
 * connection status flags, sound and vibration preferences, and fragment name lists. Any class can
 * read or overwrite any field through the class name, and nothing here locks access. Two static
 * initializers fill the fragment name lists once, when the class loads.
 */
package com.drateren.newmtrader.appbase;

import com.drateren.beans.HoldResponseInfoStock;
import com.drateren.beans.LoginHistoryIpInfo;
import com.drateren.beans.MarketConst;
import com.drateren.beans.MarketInfo;
import com.drateren.beans.OrderStatusInfo;
import com.drateren.beans.TransactionDetailInfo;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.ExcComUpperTick;
import com.drateren.newmtrader.beans.HotContractInfo;
import com.drateren.newmtrader.db.bean.RemindContractBean;
import com.drateren.newmtrader.fragment.market.markets.MarketFuturesFragment;
import com.drateren.newmtrader.fragment.market.markets.MarketHKStockFragment;
import com.drateren.newmtrader.fragment.market.markets.MarketKRSockFragment;
import com.drateren.newmtrader.fragment.market.markets.MarketUSSockFragment;
import com.drateren.newmtrader.fragment.market.mychoose.MyChooseAllFragment;
import com.drateren.newmtrader.fragment.market.mychoose.MyChooseFuturesFragment;
import com.drateren.newmtrader.fragment.market.mychoose.MyChooseHKStockFragment;
import com.drateren.newmtrader.fragment.market.mychoose.MyChooseKRStockFragment;
import com.drateren.newmtrader.fragment.market.mychoose.MyChooseUSStockFragment;
import com.drateren.newmtrader.http.jsonbean.PersonalInformation;
import com.drateren.newmtrader.socketserver.chart.CommodityTradeTimeInfo;
import com.drateren.newmtrader.socketserver.chart.DstInfo;
import com.drateren.newmtrader.socketserver.chart.future.interfuture.MarketKLine;
import com.drateren.newmtrader.socketserver.chart.future.interfuture.MarketMinute;
import com.drateren.newmtrader.socketserver.chart.stock.interstock.StockMarketKLine;
import com.drateren.newmtrader.socketserver.chart.stock.interstock.StockMarketMinute;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfHoldResponceInfo;
import com.drateren.newmtrader.tag.LineTag;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Global has no methods and no instance members, so it is never meant to hold per-object state.
 * Each field keeps its initializer value until some other code reassigns it, and keeps that value
 * for the rest of the process.
 */
public class Global {
    public static String updatetUrl = "";//升级地址
    /**
     * 商品行情ip和端口
     */
    public static String gMarketIp = "203.0.113.1";
    /**
     * Ports are stored as strings alongside string hosts, so code that opens a connection must
     * convert them to numbers itself.
     */
    public static String gMarketPort = "9011";
    public static String gMarketAddress = "上海:";

    /**
     * The China futures market endpoint starts with the same host and port as the commodity market
     * endpoint above. The two pairs are separate fields, so changing one pair at runtime leaves
     * the other unchanged.
     */
    public static String CFMarketIp = "203.0.113.1";//中国期货商品行情
    public static String CFMarketPort = "9011";

    /**
     * 商品黑马和图表的Ip和端口
     */
    public static String gChartsIp = "203.0.113.2";
    /**
     * Unlike the market and trade ports, chart ports take their defaults from Constant, so those
     * defaults are changed there rather than here.
     */
    public static String gChartsPort = Constant.CHARTSPOTR;

    public static String gChartsAddress = "上海:";

    public static String CFChartsIp = "203.0.113.2";
    public static String CFChartsPort = Constant.CFCHARTSPOTR;

    /**
     * 交易ip和端口
     */
    public static String gTraderIp = "203.0.113.3";
    /**
     * The futures trade host and port start equal to the stock trade pair further down, but the
     * two pairs can be set apart independently.
     */
    public static String gTraderPort = "6787";
    public static String gTraderAddress = "";

    public static String CFTraderIp = "10.0.0.50";
    public static String CFTraderPort = "9801";
    public static String CFTraderAddress = "";

    /**
     * 股票行情ip和端口
     */
    public static String gStockMarketIp = "203.0.113.4";
    public static String gStockMarketPort = "9001";
    public static String gStockMarketAddress = "上海:";

    /**
     * 股票图表的Ip和端口
     */

    public static String gStockChartsIp = "203.0.113.2";
    public static String gStockChartsPort = Constant.STOCKCHARTSPOTR;


    public static String gStockChartsAddress = "上海:";


    /**
     * 股票交易ip和端口
     */
    public static String gStockTraderIp = "203.0.113.3";
    public static String gStockTraderPort = "6787";
    public static String gStockTraderAddress = "";

    /**
     * 资讯ip和端口
     */
    public static String gNewsIp = "192.168.1.184";
    public static String gNewsPotr = "9910";

    /**
     * Colours are packed as 0xAARRGGBB ints with alpha 0xff, so all three are fully opaque. For
     * example, the red value splits into R=0xff, G=0x42, B=0x4a.
     */
    public static int gMarketPriceRed = 0xffff424a;
    public static int gMarketPriceGreen = 0xff00aa3b;
    public static int gMarketPriceBlack = 0xff294058;

    /**
     * The maps and lists in this class are plain HashMap and ArrayList, which are not
     * synchronized. Threads that share them need their own locking.
     */
    public static HashMap<String, MarketInfo> contractMarketMap = new HashMap<>();
    public static Map<String, RemindContractBean> remindMap = new HashMap<>();
    /**
     * The interval is in milliseconds. Changing this field affects timers only if they read it
     * after the change.
     */
    public static int MARKETTIMEINTERVAL = 500;//定时器时间间隔默认500毫秒
    public static List<ContractInfo> gContractInfoList = new ArrayList<>();

    /**
     * This index starts at 0 and nothing here ties it to the size of gContractInfoList. Readers
     * must bound it themselves, including when the list is empty.
     */
    public static int gContractInfoIndex = 0;

    public static boolean gIsInBackGround = false;//是否在后台
    /**
     * The request lists are split by source (market list, reminders, scrolling watch list,
     * holdings, trader quotes) and by account family (global futures, China futures with the CF
     * prefix, stocks with the Stock prefix). ArrayList accepts duplicate codes, so adding the same
     * contract twice keeps both entries.
     */
    public static ArrayList<String> reqMarketContractList = new ArrayList<>();
    public static ArrayList<String> reqMarketRemindList = new ArrayList<>();
    public static ArrayList<String> reqMarketMyScollList = new ArrayList<>();
    public static ArrayList<String> reqholdContractList = new ArrayList<>();
    public static ArrayList<String> reqholdContractList_cf = new ArrayList<>();
    public static ArrayList<String> reqTraderMarketDataList = new ArrayList<>();
    /**
     * Unlike the list-based request sets, this request slot holds one contract code and starts as
     * an empty string.
     */
    public static String reqO2FContract = "";

    public static ArrayList<String> reqCFMarketContractList = new ArrayList<>();
    public static ArrayList<String> reqCFMarketRemindList = new ArrayList<>();
    public static ArrayList<String> reqCFMarketMyScollList = new ArrayList<>();
    public static ArrayList<String> reqCFholdContractList = new ArrayList<>();
    public static ArrayList<String> reqCFTraderMarketDataList = new ArrayList<>();

    public static ArrayList<String> reqStockMarketContractList = new ArrayList<>();
    public static ArrayList<String> reqStockMarketRemindList = new ArrayList<>();
    public static ArrayList<String> reqStockMarketMyScollList = new ArrayList<>();
    public static ArrayList<String> reqStockholdContractList = new ArrayList<>();
    public static ArrayList<String> reqStockTraderMarketDataList = new ArrayList<>();

    /**
     * This flag is a boxed Boolean, so if it is ever set to null, reading it into a plain boolean
     * throws a NullPointerException.
     */
    public static Boolean isNeedOptionDialog = true;//选项弹窗
    public static boolean gIsNetBad = false;//网络是否断开连接过
    public static boolean gIsNetDisconnect = false;

    /**
     * 合约列表
     */
    public static Map<String, List<ExcComUpperTick>> excListMap = new HashMap<>();

    /**
     * 货币符号
     */
    public static HashMap<String, String> upperTickCodeMap = new HashMap<>();
    /**
     * 按金比率：保证金/市值
     */
    public static HashMap<String, String> mortgagePercentMap = new HashMap<>();
    /**
     * 货币序号
     */
    public static HashMap<String, String> currencyNoMap = new HashMap<>();

    /**
     * 商品热点进入详情页的时候需要所有的合约信息，用于查找其他相关联的合约，目前只用到ex和commodityNo
     */
    public static List<HotContractInfo> gHotContractInfoList = new ArrayList<>();

    public static HashMap<String, String> oldCloseMap = new HashMap<>();
    /**
     * The reload flag starts false, so the cached map above is used as it is until some code sets
     * the flag.
     */
    public static boolean gIsNeedReloadOldClose = false;
    /**
     * 期货 外汇交易所代码列表
     */
    public static List<String> futuresExchangeNoList = new ArrayList<>();

    /**
     * 期货 中国交易所代码列表
     */
    public static List<String> chinaFuturesExchangeNoList = new ArrayList<>();

    public static boolean isGlobalFuturesExchangeExpand = true;//全球期货偏好设置交易所展开

    public static boolean isCFuturesExchangeExpand = true;//中国期货偏好设置交易所展开

    public static boolean isGlobalFuturesPlateExpand = true;//全球期货

    public static boolean isHKStockPlateExpand = true;//港股板块

    public static boolean isUSStockPlateExpand = true;//美股板块

    public static boolean isKRStockPlateExpand = true;//韩股板块

    public static boolean isSGStockPlateExpand = true;//新股板块

    public static boolean isAUStockPlateExpand = true;//澳股板块

    public static List<ContractInfo> chosenContractList = new ArrayList<>();//删除自选和预警合约列表

    public static List<String> futuresLocateList = new ArrayList<>();

    public static boolean CanMarketOrderHKEXFlag = true;//香港能否下市价单，用于刷新下单界面

    public static boolean gNeedOrderComfirm = true;//下单是否需要二次确认

    /**
     * Keys and values are both plain strings. A lookup for an unknown series returns null, not an
     * empty code.
     */
    public static HashMap<String, String> gSeries2MainCodeMap = new HashMap<>();


    /**
     * With no initializer, VERSION_NAME starts as null and VERSION_CODE starts as 0 until
     * something assigns them.
     */
    public static String VERSION_NAME;
    public static int VERSION_CODE;

    //获取当前时间 判断是否为北京时间
    public static boolean isBeiJingTime;

    public static boolean canShowShanghaiEnergy;

    /**
     * tradeDay stays null until a date is chosen, so readers must handle null before calling
     * Calendar methods on it.
     */
    public static Calendar tradeDay = null;//用于选择交易历史查询日期

    /**
     * The default chart cycles come from MarketConst constants, so both fields start out holding
     * the same values that MarketConst defines.
     */
    public static String gKlineCycle = MarketConst.DAY;

    public static String gTimeCycle = MarketConst.TIME;

    /**
     * The main indicator slot starts at 1 and the second slot starts at 0.
     */
    public static int gKlineIndicator = 1;
    public static int gKlineSecondIndicator = 0;

    public static int gRedKlineShowStyle = 0;

    public static int chartTimeInterval = 1000;//定时刷新时间默认1000毫秒

    public static boolean isInTimeFragment = true;//是否在分时FRAGMENT
    public static boolean isInKlineFragment = true;//是否在K线FRAGMENT
    /**
     * Both received flags start false while both in-fragment flags start true, so the chart starts
     * out as shown but with no data yet.
     */
    public static boolean hasReceiveTimeBase = false;//是否接受到分时的数据
    public static boolean hasReceiveKlineBase = false;//是否接受到K线的数据

    public static ArrayList<CommodityTradeTimeInfo> lstTradeTimeInfo = new ArrayList<>();
    public static ArrayList<DstInfo> lstDstInfo = new ArrayList<>();
    /**
     * The chart objects for futures here, and for stocks further down, are null until data is
     * stored. Any reader must check for null first.
     */
    public static MarketMinute gMarketMinute = null;//图表行情
    public static MarketKLine gMarketKLine = null;//k线图

    public static ArrayList<CommodityTradeTimeInfo> stockLstTradeTimeInfo = new ArrayList<>();
    public static ArrayList<DstInfo> stockLstDstInfo = new ArrayList<>();

    /**
     * 存上一次请求分时时保存的起点价格
     */
    public static ArrayList<Double> stockPriceFromList = new ArrayList<>();

    /**
     * timeMinus is a long starting at 0, so until it is set it leaves any time it is applied to
     * unchanged.
     */
    public static long timeMinus = 0;
    public static boolean isOtherLogin = false;// 是否在其他地方登陆
    public static boolean isLoginInActivity = false;// 记录当前是否在Login
    public static boolean isStockLoginInActivity;
    public static boolean isTradeCheckWindowShow = false;// 记录交易登录窗口是否显示

    public static StockMarketMinute gStockMarketMinute = null;//图表行情
    public static StockMarketKLine gStockMarketKLine = null;//k线图

    public static HashMap<String, Integer> tickLengthhashMap = new HashMap<>();

    public static HashMap<String, String> contractCHSNameMap = new HashMap<>();
    public static HashMap<String, String> currencyCHSNameMap = new HashMap<>();
    public static HashMap<String, String> currencyCHSNameByExCodeMap = new HashMap<>();

    public static HashMap<String, Double> currencyRateMap = new HashMap<>();
    public static HashMap<String, Double> stockCurrencyRateMap = new HashMap<>();

    public static long localSystemNo = -1;
    public static int profitTimeInterval = 1000;//定时刷新时间默认1000毫秒
    /**
     * There is one order contract slot per account family: unsuffixed for global futures, _stock,
     * and _cf. Each starts null and is set separately.
     */
    public static ContractInfo gContractInfoForOrder = null;
    public static ContractInfo gContractInfoForOrder_stock = null;
    public static ContractInfo gContractInfoForOrder_cf = null;

    public static boolean isMoniAccount = false;//是否是模拟账号
    public static boolean isLogin = false;//是否登陆
    public static boolean isNeedTradeTip = true;//是否需要开启交易时段提醒
    /**
     * Account and password fields for all three families start as empty strings until login code
     * fills them.
     */
    public static String userAccount = "";//外盘账号
    public static String userPassWd = "";//外盘密码

    public static boolean isCMEMarket = false;
    public static boolean isCMECOMEXMarket = false;
    public static boolean isCMENYMEXMarket = false;
    public static boolean isCMECBTMarket = false;
    //外盘权限
    public static boolean isICEUSMarket = false;
    public static boolean isICEECMarket = false;
    public static boolean isICEEFMarket = false;
    public static boolean isHKEXMarket = false;
    public static boolean isEurexMarket = false;
    public static boolean isNeedNotifyHKEXMarket = false;
    public static boolean isNeedNotifyEurexMarket = false;
    public static boolean isHKEXIsOverMaxTerminal = false;//香港交易所是否超过最大限制终端数
    public static String HKEXOverMoney = "";//香港交易所补缴金额
    public static boolean ispasswdOverdue = false;//密码是否过期被屏蔽
    public static String LastLoginInfo = "";
    public static ArrayList<LoginHistoryIpInfo> LoginSameIpList = new ArrayList<>();


    public static boolean gChiCangInitIsOK = false;
    public static boolean gZiJinInitIsOK = false;
    public static boolean gTraderNeedReqMarket = true;
    public static ArrayList<OrderStatusInfo> gChiCangList = new ArrayList<>();

    public static ArrayList<CfHoldResponceInfo.RequestDataBean> gCfChiCangList = new ArrayList<>();
    public static boolean gYingSunHasSet = false;
    /**
     * The default 0 picks the first code in the list beside it. This class does not check values
     * outside that list.
     */
    public static int gWhereSetYingSun = 0; //0下单，1预警，2持仓，3套利，4调价，5图表，6自选，7市价单//非点价单的设置止盈损弹窗
    public static boolean isChinaFuturesLogin = false;//是否正在登录中国期货
    public static boolean isCFNeedTradeTip = true;//中国期货是否需要开启交易时段提醒

    public static boolean gCFChiCangInitIsOK = false;
    public static boolean gCFZiJinInitIsOK = false;

    public static String cfUserAccount = "";//中国期货账号
    public static String cfUserPassWd = "";//中国期货密码

    /**
     * Unlike the other endpoints, which keep host and port in separate fields, this one keeps both
     * in a single "host:port" string.
     */
    public static String cfTradeIp = "203.0.113.5:21305";//交易请求地址

    public static String cfBorkerId = "4200";//代理号

    /**
     * With no initializer, this field is null until assigned.
     */
    public static String pingBastTradeIPBrokerId;

    public static String cfAppId = "YOUR_CF_APP_ID";//应用ID
    public static String cfAuthCode = "YOUR_CF_AUTH_CODE";//授权码

    public static boolean isMoniAccount_stock = false;
    public static boolean isStockLogin = false;//是否登陆
    public static boolean isStockNeedTradeTip = true;//是否需要开启交易时段提醒
    public static String stockUserAccount = "";//股票账号
    public static String stockUserPassWd = "";//股票密码

    public static boolean isStockHKMarket = false;
    public static boolean isNeedNotifyStockHKEXMarket = false;
    public static boolean isStockUSMarket = false;
    public static boolean isStockKRXMarket = false;
    public static boolean isStockSGXQMarket = false;
    public static boolean isStockASXMarket = false;
    public static boolean isNeedNotifyStockSGXQMarket = false;
    public static boolean isStockpasswdOverdue = false;
    /**
     * stockAccountType starts empty, which matches none of the account kinds, until login fills
     * it.
     */
    public static String stockAccountType = "";//账号是否支持美股，港股
    public static String stockLastLoginInfo = "";
    public static ArrayList<LoginHistoryIpInfo> stockLoginSameIpList = new ArrayList<>();


    public static boolean gStockChiCangInitIsOK = false;
    public static boolean gStockZiJinInitIsOK = false;
    public static boolean gStockTraderNeedReqMarket = true;
    public static ArrayList<HoldResponseInfoStock> gStockChiCangList = new ArrayList<>();

    public static boolean isScreenBright = true;


    //报单 成交 撤单 预警设置的震动,声音 控制
    public static boolean EntrustSound = false;
    /**
     * In each pair, sound starts off and vibration starts on, for order entry, fills, cancels and
     * alerts alike.
     */
    public static boolean EntrustVibrator = true;

    public static boolean DealSound = false;
    public static boolean DealVibrator = true;

    public static boolean CancleSound = false;
    public static boolean CancleVibrator = true;

    public static boolean isYujingSound = false;
    public static boolean isYujingVibrator = true;


    public static boolean isShowMingXi = false;//是否在明细和资讯Fragment中显示关闭或者刷新按钮
    public static boolean isShowMingXi_Stock = false;//是否在来电提醒中显示关闭或者刷新按钮

    public static boolean WriteLog = false; //是否记录日志
    /**
     * Three log paths share one top directory, while the trader log path uses a different one. The
     * dated log path has the same default as the common log path.
     */
    public static String LOGFILEPATH = "/NewMtrader_example/commonLog";
    public static String TARDERLOGFILEPATH = "/NewMtrader/tarderLog";
    public static String LOGFILEPATH_ZIP = "/NewMtrader_example/commonLogZip";
    public static String LOGFILEPATHDATE = "/NewMtrader_example/commonLog";

    public static int searchSortFlag = 0;//0--名称排序，1--名称倒序排序，2-编号排序（默认），3-编号倒序排序


    public static int gThemeSelectValue = 1;//0--白蓝，1--黑蓝，2-金橙,3-默认

    public static boolean APP_ISLOGIN = false;
    public static boolean gHasConnectMC = false;

    public static String gCommonTraderNum = "1"; //当天货币对的交易员

    public static boolean notice_openAccount = true; //是否显示开户

    public static boolean gCanShowBitcoin = false;//是否显示比特币

    public static boolean isShowGlobalFutures = true;//是否知道显示全球期货的标识


    public static int gShowFragmentIndex = 0;
    public static int gLastShowFragmentIndex = 0;

    /**
     * This LineTag is built once when the class loads and shared by all callers. Assigning a new
     * one drops the earlier object's state for every reader.
     */
    public static LineTag gKBaseLineTag = new LineTag(100); ///存储请求k线的结构数据
    /**
     * The pair starts as "more K-lines available, none being fetched".
     */
    public static boolean gHaveMoreKLine = true;
    public static boolean gGettingMoreKLine = false;

    public static boolean isShowCode = false;// 自选是否显示代码
    public static boolean isShowRose = true; // 自选是否显示涨幅

    public static boolean isShowFilledNum = true;//资金是否显示成交金额

    public static boolean isShowNotification = true;//是否显示通知

    public static boolean isShowLoginDialog = false;//是否登录在其他设备可见
    public static String notificationAccount = "";

    /**
     * The list is initialized on this line before the static block below runs, because Java runs
     * static initializers in the order they appear in the text. Moving the block above this
     * declaration would be an illegal forward reference.
     */
    public static List<String> gMyChooseFragmentList = new ArrayList<>();//自选板块出现的fragment
    static {
        gMyChooseFragmentList.add(MyChooseAllFragment.class.getSimpleName());
        gMyChooseFragmentList.add(MyChooseFuturesFragment.class.getSimpleName());
        gMyChooseFragmentList.add(MyChooseHKStockFragment.class.getSimpleName());
        gMyChooseFragmentList.add(MyChooseUSStockFragment.class.getSimpleName());
        gMyChooseFragmentList.add(MyChooseKRStockFragment.class.getSimpleName());
    }


    public static List<String> gMarketFragmentList = new ArrayList<>();//行情板块出现的fragment


    /**
     * This map is left empty here. Its order values must be filled elsewhere before any lookup, or
     * get returns null.
     */
    public static Map<String, Integer> fragmentSortMap = new HashMap<>();//fragment 顺序  MyChoose，MarketData 通用

    static {
        gMarketFragmentList.add(MarketFuturesFragment.class.getSimpleName());
        gMarketFragmentList.add(MarketHKStockFragment.class.getSimpleName());
        gMarketFragmentList.add(MarketUSSockFragment.class.getSimpleName());
        gMarketFragmentList.add(MarketKRSockFragment.class.getSimpleName());
    }

    public static int backhand_selected = 0;


    //闪电下单
    public static boolean isFastOrderMode = false;


    /**
     * Every connection flag in this group starts true, so each connection counts as up until some
     * code clears its flag.
     */
    public static boolean isMarketDataConnect = true;//外盘行情是否连接

    public static boolean isChartsDataConnect = true;//外盘图表是否连接

    public static boolean isStockMarketDataConnect = true;//股票行情是否连接

    public static boolean isStockChartsDataConnect = true;//股票图表是否连接

    public static boolean isChinaFuturesTradeDataConnect = true;//中国期货交易是否连接

    public static boolean isTradeDataConnect = true;//外盘交易是否连接

    public static boolean isStockTradeDataConnect = true;//股票交易是否连接

    public static List<TransactionDetailInfo> transactionList = new ArrayList<>();//点价单成交列表


    /**
     * OUT_FUTURES is named like a constant but is a mutable int starting at 0, so any code can
     * change it.
     */
    public static int OUT_FUTURES = 0; //外盘交易是否退出  点价单下的时候判断,退出了设置点价单价格为""

    /**
     * subClientType is kept as a string, so comparisons must use string values such as "0" rather
     * than ints.
     */
    public static String subClientType = "0";//点价单，期货为"0",股票为"1",中国期货为"2";

    public static boolean gIsRecordMarketinfo = true;//是否记录行情日志

    /**
     * accountInfo has no initializer and stays null until personal information is stored.
     */
    public static PersonalInformation accountInfo;//个人信息

    public static int pointOrderSubPrice = 5;
}
