/*
 * Holds the endpoint strings that HttpAPI's Retrofit annotations read. Annotation values must be
 * compile-time constants, so these fields have to stay static final String literals. The first
 * three are absolute addresses that Retrofit uses as given; the rest are relative paths resolved
 * against the base URL chosen in RetrofitGenerator.
 */
package com.drateren.newmtrader.http;

public class BaseUrl {

    /**
     * Because these three are absolute, they bypass the configured base URL and its saved
     * override.
     */
    public static final String GET_DJIMESSAGE = "http://hq.sinajs.cn/list=int_dji"; //道琼斯
    public static final String GET_NASMESSAGE = "http://hq.sinajs.cn/list=int_nasdaq";//纳斯达克
    public static final String GET_SP500MESSAGE = "http://hq.sinajs.cn/list=int_sp500";//标普
    /**
     * Within HttpAPI, every path ending in "_ckt" is sent with a token header, and no other path
     * is.
     */
    public static final String MYCHOOSE_SYNC_SERVER = "operate/getScOptionContract/getSaveOrDeleteOption_ckt"; //自选同步到服务器
    public static final String UPLOAD_USERICON = "operate/scuser/uploadImg_ckt";          //上传用户头像
    /**
     * Paths have no leading slash, so they append to the base URL's path instead of replacing it.
     */
    public static final String SERVICECURRTIME = "operate/servicetime/getServiceTime";//获取服务器时间

    public static final String APP_LOGIN = "operate/scuser/checklogin";                  //app登录
    public static final String APP_REGISTER = "operate/scuser/register";                  //注册
    public static final String APP_GET_AUTHCODE = "operate/scuser/sendsms";              //获取验证码
    public static final String APP_FORGET_PW = "operate/scuser/fgtpwd";                      //忘记密码
    public static final String APP_MODITY_PW = "operate/scuser/resetpwd_ckt";                  //修改密码
    public static final String APP_QUIT_LOGIN = "operate/scuser/logout_ckt";                //退出登录
    public static final String GET_SERVER_MYCHOOSE = "operate/getScOptionContract/getScOptionContract_ckt";       //从服务器获取自选

    public static final String GET_PLATEDATA = "operate/scplate/getPlateInfo";                      //板块
    public static final String GET_SYSDICTDATA = "operate/sysdict/getSysDict";                       //字典表
    public static final String GET_UPPERTICKDATA = "operate/scuppertick/getUpperTickInfo";            //合约跳动点表
    public static final String GET_HOTSTOCK = "operate/screcommend/getInfo";                         //热门股
    public static final String GET_TRADEPLATEDATA = "operate/sctradeplate/getScTradePlate";          //交易ip
    public static final String GET_FUTURESDATA = "operate/scfutures/getScFutures";                  //期货商品
    public static final String GET_MAINCONTRACT = "operate/scmaincontract/getScMainContract";        //主力合约
    public static final String GET_STOCKDATA = "operate/scstock/getScStock";                       //股票信息

    public static final String GET_OPTION_ALL = "operate/scfutures/getOptionCommodity";
    public static final String GET_OPTION_ONE = "operate/scfutures/getOptionCommodityOne";
    public static final String GET_OPTION_A = "operate/scfutures/option/a";

    /**
     * HttpAPI posts upLog to UP_LOG with a token header, and sends the multipart uploadingLog to
     * UP_LOG_B with only a mobile header.
     */
    public static final String UP_LOG = "operate/sendmail_ckt";
    public static final String UP_LOG_A = "operate/sendmail/a_ckt";
    public static final String UP_LOG_B = "operate/sendmail/nocheck";
    private static final String OPERATE = "operate/";
}
