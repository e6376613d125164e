/*
 * Holds the app's shared settings as static fields: server addresses and ports, connection-status
 * codes, storage-key prefixes, log paths, type codes, exchange codes, stock-code suffixes and two
 * lookup sets. Nothing here has behaviour, so callers read the fields directly. Because final
 * primitive and string fields are compile-time constants, Java inlines their values into the
 * classes that use them, so changing one needs those classes rebuilt as well.
 */
package com.drateren.newmtrader.appbase;

import java.util.Arrays;
import java.util.HashSet;

public class Constant {

    //行情列表显示条目数
    public static int MARKETLISTSHOWITEMSIZE = 20;

    public static final int retentionDays = 7;

    static final String CFCHARTSIP = "203.0.113.1";
    /**
     * Hosts and ports are kept as strings, so a caller must parse the port before opening a
     * socket; this port is not final and code in this package can replace it.
     */
    static String CFCHARTSPOTR = "18606";

    static final String CFMARKETIP = "203.0.113.2";
    static final String CFMARKETPOTR = "9011";

    /**
     * The trader fields here and the STOCKTRADER fields below are separate fields, so editing one
     * pair leaves the other unchanged even where the values match.
     */
    public static final String CFTRADERIP = "10.0.0.50";
    public static final String CFTRADERPOTR = "9801";

    public static final String STOCKTRADERIP = "203.0.113.4";
    public static final String STOCKTRADERPOTR = "6787";

    public static final String NEWS_IP = "192.168.1.184";
    public static final String NEWS_POTR = "9910";
    public static final String HkExchangeNo = "hk_exchange";
    public static final String UsExchangeNo = "us_exchange";
    public static final String KrExchangeNo = "krx_exchange";
    public static final String SgExchangeNo = "sg_exchange";
    public static final String AuExchangeNo = "au_exchange";

    static final String CHARTSIP = "203.0.113.1";
    static String CHARTSPOTR = "18606";

    static final String MARKETIP = "203.0.113.2";
    static final String MARKETPOTR = "9011";

    public static final String TRADERIP = "203.0.113.4";
    public static final String TRADERPOTR = "6787";

    static final String STOCKMARKETIP = "203.0.113.3";
    static final String STOCKMARKETPOTR = "9001";
    static final String STOCKCHARTSIP = "203.0.113.1";
    static String STOCKCHARTSPOTR = "18661";

    /**
     * These prefixes end in an underscore so a key can be appended, for example MARKET_FUTURE_ +
     * "abc" gives "market_future_abc".
     */
    public static final String MARKET_FUTURE_ = "market_future_"; //期货品种行情记录
    public static final String FUTURE_TRADE_ = "future_trade_";   //期货品种交易记录
    public static final String CHINA_FUTURE_TRADE_ = "china_future_trade_";
    public static final String STOCK_TRADE_ = "stock_trade_";
    public static final String TRADE_ = "trade_";
    /**
     * Each path starts with a slash and has no trailing slash, so a separator must be added before
     * a file name.
     */
    public static final String LOGFILEPATHSTRING = "/NewMtrader_jinshang/commonLog";
    public static final String LOGFILEPATHSTRING_ZIP = "/NewMtrader_jinshang/commonLogZip";
    public static final String TARDERLOGFILEPATHSTRING = "/NewMtrader/tarderLog";


    /**
     * Codes are grouped by connection: 0 to 2 market, 3 to 5 stock market, 10 to 12 charts and 13
     * to 15 stock charts, each group as success, disconnect, failure; all twelve values differ, so
     * they can serve as switch cases.
     */
    public static final int MARKETSOCKETSUCCESS = 0; //行情连接成功
    public static final int MARKETSOCKETDISCON = 1;  //行情连接断开
    public static final int SOCKETCONNECTIONFAIL = 2;  //连接失败
    public static final int STOCKMARKETSOCKETSUCCESS = 3; //股票行情链接成功
    public static final int STOCKMARKETSOCKETDISCON = 4; //股票行情链接断开
    public static final int STOCKSOCKETCONNECTIONFAIL = 5; //股票行情链接失败
    public static final int CHARTSSOCKETSUCCESS = 10; //图表行情链接成功
    public static final int CHARTSSOCKETDISCON = 11; //图表行情链接断开
    public static final int CHARTSCONNECTIONFAIL = 12; //图表行情链接失败
    public static final int STOCKCHARTSSOCKETSUCCESS = 13; //股票图表行情连接成功
    public static final int STOCKCHARTSSOCKETDISCON = 14; //股票图表行情链接断开
    public static final int STOCKCHARTSCONNECTIONFAIL = 15; //股票图表行情链接失败


    /**
     * "F" appears here and in FUTURESTYPE_FUTURE, and "S" means stock here but spread below, so
     * the caller must know which set a value comes from.
     */
    public final static String MYCHOOSETYPE_FUTURES = "F";
    public final static String MYCHOOSETYPE_CFUTURE = "CF";
    public final static String MYCHOOSETYPE_TURBINE = "T";
    public final static String MYCHOOSETYPE_OPTIONS = "O";
    public final static String MYCHOOSETYPE_STOCK = "S";


    //行情价格颜色
    public static final int MARKET_PRICE_WHITE = 0xFFFFFFFF;
    public static final int MARKET_PRICE_RED = 0xFFFF424A;
    public static final int MARKET_PRICE_GREEN = 0xFF00AA3B;
    public static final int MARKET_PRICE_BLACK = 0xFF294058;

    public final static String KLINE_CYCLE = "kline_cycle";
    public final static String KLINE_INDICATOR = "kline_indicator";

    /**
     * Codes are two-character strings such as "00" and "10", so compare them with equals rather
     * than as numbers.
     */
    public final static String CONTRACTTYPE_FUTURES = "00"; //期货合约
    public final static String CONTRACTTYPE_CFUTURES = "01"; //期货合约
    public final static String CONTRACTTYPE_STOCK = "10";  //正股合约


    public final static String FUTURESTYPE_FUTURE = "F"; //期货品种
    public final static String FUTURESTYPE_OPTION = "O";
    public final static String FUTURESTYPE_SPREAD = "S";
    public final static String FUTURESTYPE_LIANXU = "LX";


    public static final String CHINAFUTURE_CURRENCY_USD="NY-USD";
    public static final String CHINAFUTURE_CURRENCY_RMB="NY-RMB";

    public static final String CTP_TRADEIP = "ctp_tradeIp";
    public static final String CTP_APPID_AUTHCODE = "ctp_appid_authcode";

    public static final String FUTURES_ISMAIN="0000";

    public static final String THEME_SELECT_VALUE = "theme_select_value";

    public static final String IPTYPE_GLOBALFUTUES_CHART = "bar_future_server";
    public static final String IPVALUE_GLOBALFUTUES_CHART = "SH";
    public static final String IPTYPE_GLOBALFUTUES_MARKET = "global_futures_market_ip";
    /**
     * The three global futures market values are identical, so matching on them cannot tell the
     * regions apart.
     */
    public static final String IPVALUE_GLOBALFUTUES_MARKET = "COMMON";
    public static final String IPVALUE_GLOBALFUTUES_MARKET_SH = "COMMON";
    public static final String IPVALUE_GLOBALFUTUES_MARKET_SG = "COMMON";

    public static final String IPTYPE_GLOBALSTOCK_CHART = "bar_stock_server";
    public static final String IPVALUE_GLOBALSTOCK_CHART = "SH";
    public static final String IPTYPE_GLOBALSTOCK_MARKET = "global_stock_market_ip";
    public static final String IPVALUE_GLOBALSTOCK_MARKET = "COMMON";

    public static final String MULTI_LOGIN = "MULTI_LOGIN";

    /**
     * Suffixes include the leading dot, so "0000100.HK".endsWith(STOCK_ENDWITH_HK) is true but a
     * code merely ending in "HK" is not.
     */
    public static final String STOCK_ENDWITH_US = ".US";
    public static final String STOCK_ENDWITH_HK = ".HK";
    public static final String STOCK_ENDWITH_KR = ".KR";
    public static final String STOCK_ENDWITH_SG = ".SG";
    public static final String STOCK_ENDWITH_AU = ".AU";
    public static final String STOCK_SG_DLC = "sg_dlc";
    public static final String STOCK_EXPIRYTIME="99990101";
    /**
     * These codes already carry the ".HK" suffix, so they match the HK suffix check above.
     */
    public static final String STOCK_HENGSHENG_CODE="0000100.HK";
    public static final String STOCK_GUOQI_CODE="0001400.HK";
    public static final String STOCK_HONGCHOU_CODE="0001500.HK";


    public static final String IPTYPE_NOTICE_COMMON_IP = "notice_common_ip";
    public static final String IPVALUE_NOTICE_COMMON_IP = "COMMON";


    public static final String EXCHANGENO_US="NASD";
    public static final String EXCHANGENO_HK="HKEX";
    public static final String EXCHANGENO_KR="KRX";
    public static final String EXCHANGENO_SG="SGXQ";
    public static final String EXCHANGENO_AU="ASX";
    /**
     * CF_NY_INE and CF_DLDCE further down hold the same strings, so either field compares equal.
     */
    public static final String EXCHANGENO_NYINE="NY-INE";
    public static final String EXCHANGENO_DLDCE="DL-DCE";


    /**
     * From here on the fields are public and not final, so any caller can overwrite them, and they
     * are read at run time rather than inlined.
     */
    public static String BUILDCONFIG_TYPE_RELEASE = "release";

    public static String BITCOIN_EXCHANGENO1 = "CBOE";
    public static String BITCOIN_COMMODITYNO1 = "XBT";

    public static String BITCOIN_EXCHANGENO2 = "CME";
    public static String BITCOIN_COMMODITYNO2 = "BTC";

    public static String FLAVOR_ZHIDA = "zhida";
    public static String FLAVOR_JINSHANG = "jinshang";
    public static String FLAVOR_FUTURES = "futures";

    public static String FRAGMENT_FUTURE = "Future";
    public static String FRAGMENT_HK = "HKStock";
    public static String FRAGMENT_US = "USStock";
    public static String FRAGMENT_KR = "KRStock";
    public static String FRAGMENT_SG = "SGStock";
    public static String FRAGMENT_AU = "AUStock";

    public static String CF_INE = "INE";
    public static String CF_NY_INE = "NY-INE";
    public static String CF_DLDCE = "DL-DCE";
    public static String CF_DCE = "DCE";

    /**
     * The constructor is public, so instances can be created, although every member is static.
     */
    public Constant() {
    }

    /**
     * The raw sets are built by copying the list, and final fixes only the reference: any caller
     * can add or remove entries. Membership is an exact, case-sensitive string match.
     */
    public static final HashSet MARKET_ACCOUNT_LIST = new HashSet(Arrays.asList("000009","000021","000996","006138","006139","MN000011","S000511"));
    public static final HashSet MARKET_EXCHANGE_LIST = new HashSet(Arrays.asList("CME","CME_CBT","SGXQ","HKEX","LME","NYBOT"));
}
