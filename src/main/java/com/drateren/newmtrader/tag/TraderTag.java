/*
 * Declares integer codes for trading events and socket states in three parallel blocks: 200 to
 * 233, 300 to 339 and 500 to 532. Codes 300 to 333 repeat the meanings of 200 to 233 shifted by
 * 100, and 334 to 339 add fee and condition-order codes. Codes 500 to 528 repeat 200 to 228
 * shifted by 300, and 529 to 532 add settlement confirm, settlement query, query success and
 * order-entry completion. The constructor stores one code in mType. The non-static public fields
 * beside some codes hold error text, message text or a status object for that event, and they
 * start out null.
 */
package com.drateren.newmtrader.tag;

import com.drateren.beans.YingSunSetStatusInfo;

/**
 * None of these values overlap DialogTag's 0 to 17 or LineTag's 100 to 107, and the three blocks
 * here are disjoint, so each int code has one meaning across these tag classes.
 */
public class TraderTag extends Tag {
    /**
     * 失败信息
     */
    public static final int TRADER_TYPE_ERROR = 200;
    /**
     * Error text for code 200. Like every non-static field in this class, it belongs to one tag
     * object and is null until something assigns it.
     */
    public String TRADER_TYPE_ERROR_MSG;

    /**
     * 登陆
     */
    public static final int TRADER_TYPE_LOGIN = 201;

    /**
     * 登陆失败
     */
    public static final int TRADER_TYPE_LOGIN_ERROR = 202;

    /**
     * 订单
     */
    public static final int TRADER_TYPE_ORDER = 203;

    /**
     * 登出
     */
    public static final int TRADER_TYPE_LOGINRID_OUT = 204;

    /**
     * 持仓
     */
    public static final int TRADER_TYPE_HOLD = 205;

    /**
     * 委托广播
     */
    public static final int TRADER_TYPE_FILLEDCAST = 206;

    /**
     * 账户
     */
    public static final int TRADER_TYPE_ACCOUNT = 207;

    /**
     * 取消单
     */
    public static final int TRADER_TYPE_CANCLE = 208;

    /**
     * 报改单
     */
    public static final int TRADER_TYPE_MODIFY = 209;
    /**
     *  当日订单查询
     */
    public static final int TRADER_TYPE_ORDERSEARCH = 210;

    /**
     * 成交单查询
     */
    public static final int TRADER_TYPE_FILLEDSEARCH = 211;

    /**
     * 订单状态返回
     */
    public static final int TRADER_TYPE_ORDERSTATUS = 212;

    /**
     * 排队查询
     */
    public static final int TRADER_TYPE_QUEUESEARCH = 213;

    /**
     * 操作码获取
     */
    public static final int TRADER_TYPE_SYSTEMNOGET = 214;

    /**
     * 持仓状况
     */
    public static final int TRADER_TYPE_HOLDSTATUS = 215;

    /**
     * 返回账户详情
     */
    public static final int TRADER_TYPE_ACCOUNTLAST = 216;

    /**
     * 登出 本地登出请求
     */
    public static final int TRADER_TYPE_LOGIN_OUT = 217;

    /**
     * 止损单查询
     */
    public static final int TRADER_TYPE_YINGSUN_LOAD = 218;

    /**
     * 设置止损/止盈单
     */
    public static final int TRADER_TYPE_YINGSUN_SET = 219;

    /**
     * 设置止损/止盈单  删除
     */
    public static final int TRADER_TYPE_YINGSUN_DEL = 220;

    /**
     * 止损单状态更改
     */
    public static final int TRADER_TYPE_YINGSUN_STATUS_CHANGE = 221;
    /**
     * Holds a status object for code 221 instead of text, so a status-change tag carries
     * structured data.
     */
    public YingSunSetStatusInfo TRADER_TYPE_YINGSUN_STATUS;

    /**
     * 延迟回调-修改密码
     */
    public static final int TRADER_TYPE_MODIFY_PWD = 222;

    /**
     * 回调-返回上次登陆信息
     */
    public static final int TRADER_TYPE_LOGON_IP_LAST = 223;

    /**
     * 回调-返回该通道登陆唯一标识
     */
    public static final int TRADER_TYPE_LOGON_IP_SAME = 224;

    /**
     * socket成功返回
     */
    public static final int TRADER_SOCKET_SUCCESS = 225;

    /**
     * socket断开
     */
    public static final int TRADER_SOCKET_DISCON = 226;

    /**
     * socket 连接失败
     */
    public static final int TRADER_SOCKET_CONNECTIONFAIL = 227;

    /**
     * socket 更新饼图
     */
    public static final int TRADER_SOCKET_UPDATE_PIECHART = 228;

    /**
     * socket 请求账户安全 问题列表
     */
    public static final int TRADER_SOCKET_VERIFY_QUESTIONLIST = 229;

    /**
     * socket 请求验证码
     */
    public static final int TRADER_SOCKET_REQVERIFYCODE = 230;
    /**
     * Failure text for the verification-code request, code 230.
     */
    public String TRADER_SOCKET_REQVERIFYCODE_ERROR_MSG;

    /**
     * socket 请求账户安全验证
     */
    public static final int TRADER_SOCKET_SAFEVERIFY = 231;
    /**
     * Failure text for the account safety-verification request, code 231.
     */
    public String TRADER_SOCKET_SAFEVERIFY_ERROR_MSG;

    /**
     * socket 请求账户安全验证后设置安全问答
     */
    public static final int TRADER_SOCKET_SETVERIFYQA = 232;
    /**
     * Failure text for setting the security question and answer after verification, code 232.
     */
    public String TRADER_SOCKET_SETVERIFYQA_ERROR_MSG;

    /**
     * 请求账户安全问题
     */
    public static final int TRADER_SOCKET_ONLY_GET_QUESTION = 233;
    /**
     * Failure text for the question-only request, code 233. The socket codes 225 to 229 above have
     * no text field of their own.
     */
    public String TRADER_SOCKET_ONLY_GET_QUESTION_ERROR_MSG;

    /**
     * socket成功返回
     */
    public static final int CF_TRADER_SOCKET_SUCCESS = 525;

    /**
     * socket断开
     */
    public static final int CF_TRADER_SOCKET_DISCON = 526;

    /**
     * socket 连接失败
     */
    public static final int CF_TRADER_SOCKET_CONNECTIONFAIL = 527;

    /**
     * socket 更新饼图
     */
    public static final int CF_TRADER_SOCKET_UPDATE_PIECHART = 528;

    /**
     * 结算确认
     */
    public static final int CF_TRADER_TYPE_SETTLEINFOCONFIRM = 529;

    /**
     * 查询结算数据
     */
    public static final int CF_TRADER_TYPE_SETTLEINFOQUERY = 530;
    /**
     * Settlement content paired with the query code 530. The neighbouring settlement codes 529 and
     * 531 have no field.
     */
    public String CF_TRADER_TYPE_SETTLEINFO_CONTENT;

    /**
     * 查询结算成功
     */
    public static final int CF_TRADER_TYPE_SETTLEINFOSUCCESS = 531;

    /**
     * 委托完成
     */
    public static final int CF_TRADER_INPUTORDERINFO = 532;

    /**
     * 失败信息
     */
    public static final int CF_TRADER_TYPE_ERROR = 500;
    /**
     * Error text for code 500; it plays the same role that TRADER_TYPE_ERROR_MSG plays for 200,
     * three hundred codes lower.
     */
    public String CF_TRADER_TYPE_ERROR_MSG;

    /**
     * 登陆
     */
    public static final int CF_TRADER_TYPE_LOGIN = 501;

    /**
     * 登陆失败
     */
    public static final int CF_TRADER_TYPE_LOGIN_ERROR = 502;

    /**
     * 订单
     */
    public static final int CF_TRADER_TYPE_ORDER = 503;

    /**
     * 登出
     */
    public static final int CF_TRADER_TYPE_LOGINRID_OUT = 504;

    /**
     * 持仓
     */
    public static final int CF_TRADER_TYPE_HOLD = 505;

    /**
     * 委托广播
     */
    public static final int CF_TRADER_TYPE_FILLEDCAST = 506;

    /**
     * 账户
     */
    public static final int CF_TRADER_TYPE_ACCOUNT = 507;

    /**
     * 取消单
     */
    public static final int CF_TRADER_TYPE_CANCLE = 508;

    /**
     * 报改单
     */
    public static final int CF_TRADER_TYPE_MODIFY = 509;

    /**
     *  当日订单查询
     */
    public static final int CF_TRADER_TYPE_ORDERSEARCH = 510;

    /**
     * 成交单查询
     */
    public static final int CF_TRADER_TYPE_FILLEDSEARCH = 511;

    /**
     * 订单状态返回
     */
    public static final int CF_TRADER_TYPE_ORDERSTATUS = 512;

    /**
     * 排队查询
     */
    public static final int CF_TRADER_TYPE_QUEUESEARCH = 513;

    /**
     * 操作码获取
     */
    public static final int CF_TRADER_TYPE_SYSTEMNOGET = 514;

    /**
     * 持仓状况
     */
    public static final int CF_TRADER_TYPE_HOLDSTATUS = 515;

    /**
     * 返回账户详情
     */
    public static final int CF_TRADER_TYPE_ACCOUNTLAST = 516;

    /**
     * 登出 本地登出请求
     */
    public static final int CF_TRADER_TYPE_LOGIN_OUT = 517;

    /**
     * 止损单查询
     */
    public static final int CF_TRADER_TYPE_YINGSUN_LOAD = 518;

    /**
     * 设置止损/止盈单
     */
    public static final int CF_TRADER_TYPE_YINGSUN_SET = 519;

    /**
     * 设置止损/止盈单  删除
     */
    public static final int CF_TRADER_TYPE_YINGSUN_DEL = 520;

    /**
     * 止损单状态更改
     */
    public static final int CF_TRADER_TYPE_YINGSUN_STATUS_CHANGE = 521;
    /**
     * Status object for code 521, matching the 221 field in the 200 block.
     */
    public YingSunSetStatusInfo CF_TRADER_TYPE_YINGSUN_STATUS;

    /**
     * 延迟回调-修改密码
     */
    public static final int CF_TRADER_TYPE_MODIFY_PWD = 522;

    /**
     * 回调-返回上次登陆信息
     */
    public static final int CF_TRADER_TYPE_LOGON_IP_LAST = 523;

    /**
     * 回调-返回该通道登陆唯一标识
     */
    public static final int CF_TRADER_TYPE_LOGON_IP_SAME = 524;

    /**
     * stock trader socket 更新饼图
     */
    public static final int STOCK_TRADER_SOCKET_UPDATE_PIECHART = 328;

    /**
     * 失败信息
     */
    public static final int STOCK_TRADER_TYPE_ERROR = 300;
    /**
     * Error text for code 300. The piechart code 328 is declared just above this block, out of
     * numeric order. Java constants are compared by value, so their order in the file has no
     * effect.
     */
    public String STOCK_TRADER_TYPE_ERROR_MSG;

    /**
     * 登陆
     */
    public static final int STOCK_TRADER_TYPE_LOGIN = 301;

    /**
     * 登陆失败
     */
    public static final int STOCK_TRADER_TYPE_LOGIN_ERROR = 302;

    /**
     * 订单
     */
    public static final int STOCK_TRADER_TYPE_ORDER = 303;

    /**
     * 登出
     */
    public static final int STOCK_TRADER_TYPE_LOGINRID_OUT = 304;

    /**
     * 持仓
     */
    public static final int STOCK_TRADER_TYPE_HOLD = 305;

    /**
     * 委托广播
     */
    public static final int STOCK_TRADER_TYPE_FILLEDCAST = 306;

    /**
     * 账户
     */
    public static final int STOCK_TRADER_TYPE_ACCOUNT = 307;

    /**
     * 取消单
     */
    public static final int STOCK_TRADER_TYPE_CANCLE = 308;

    /**
     * 报改单
     */
    public static final int STOCK_TRADER_TYPE_MODIFY = 309;

    /**
     *  当日订单查询
     */
    public static final int STOCK_TRADER_TYPE_ORDERSEARCH = 310;

    /**
     * 成交单查询
     */
    public static final int STOCK_TRADER_TYPE_FILLEDSEARCH = 311;

    /**
     * 订单状态返回
     */
    public static final int STOCK_TRADER_TYPE_ORDERSTATUS = 312;

    /**
     * 排队查询
     */
    public static final int STOCK_TRADER_TYPE_QUEUESEARCH = 313;

    /**
     * 操作码获取
     */
    public static final int STOCK_TRADER_TYPE_SYSTEMNOGET = 314;

    /**
     * 持仓状况
     */
    public static final int STOCK_TRADER_TYPE_HOLDSTATUS = 315;

    /**
     * 返回账户详情
     */
    public static final int STOCK_TRADER_TYPE_ACCOUNTLAST = 316;

    /**
     * 登出 本地登出请求
     */
    public static final int STOCK_TRADER_TYPE_LOGIN_OUT = 317;

    /**
     * 止损单查询
     */
    public static final int STOCK_TRADER_TYPE_YINGSUN_LOAD = 318;

    /**
     * 设置止损/止盈单
     */
    public static final int STOCK_TRADER_TYPE_YINGSUN_SET = 319;

    /**
     * 设置止损/止盈单  删除
     */
    public static final int STOCK_TRADER_TYPE_YINGSUN_DEL = 320;

    /**
     * 止损单状态更改
     */
    public static final int STOCK_TRADER_TYPE_YINGSUN_STATUS_CHANGE = 321;
    /**
     * Status object for code 321, matching the 221 and 521 fields in the other blocks.
     */
    public YingSunSetStatusInfo STOCK_TRADER_TYPE_YINGSUN_STATUS;

    /**
     * 延迟回调-修改密码
     */
    public static final int STOCK_TRADER_TYPE_MODIFY_PWD = 322;

    /**
     * 回调-返回上次登陆信息
     */
    public static final int STOCK_TRADER_TYPE_LOGON_IP_LAST = 323;

    /**
     * 回调-返回该通道登陆唯一标识
     */
    public static final int STOCK_TRADER_TYPE_LOGON_IP_SAME = 324;

    /**
     * socket成功返回
     */
    public static final int STOCK_TRADER_SOCKET_SUCCESS = 325;

    /**
     * socket断开
     */
    public static final int STOCK_TRADER_SOCKET_DISCON = 326;

    /**
     * socket 连接失败
     */
    public static final int STOCK_TRADER_SOCKET_CONNECTIONFAIL = 327;

    /**
     * socket 请求账户安全 问题列表
     */
    public static final int STOCK_TRADER_SOCKET_VERIFY_QUESTIONLIST = 329;

    /**
     * socket 请求验证码
     */
    public static final int STOCK_TRADER_SOCKET_REQVERIFYCODE = 330;
    /**
     * Failure text for code 330, the stock-block counterpart of the 230 field.
     */
    public String STOCK_TRADER_SOCKET_REQVERIFYCODE_ERROR_MSG;

    /**
     * socket 请求账户安全验证
     */
    public static final int STOCK_TRADER_SOCKET_SAFEVERIFY = 331;
    /**
     * Failure text for code 331, the counterpart of 231.
     */
    public String STOCK_TRADER_SOCKET_SAFEVERIFY_ERROR_MSG;

    /**
     * socket 请求账户安全验证后设置安全问答
     */
    public static final int STOCK_TRADER_SOCKET_SETVERIFYQA = 332;
    /**
     * Failure text for code 332, the counterpart of 232.
     */
    public String STOCK_TRADER_SOCKET_SETVERIFYQA_ERROR_MSG;

    /**
     * 请求账户安全问题
     */
    public static final int STOCK_TRADER_SOCKET_ONLY_GET_QUESTION = 333;
    /**
     * Failure text for code 333. This is the last code that mirrors the 200 block; 334 to 339 have
     * no counterparts there.
     */
    public String STOCK_TRADER_SOCKET_ONLY_GET_QUESTION_ERROR_MSG;

    /**
     * 请求账户手续费信息
     */
    public static final int HKEX_MULTI_LOGIN_OVER_FEE_SUCCESS = 334;

    /**
     * 请求账户手续费信息
     */
    public static final int HKEX_MULTI_LOGIN_OVER_FEE_FAIL = 335;

    /**
     * 条件单列表查询
     */
    public static final int CONDITION_ORDER_GET_LIST_SUCCESS = 336;

    /**
     * 条件单列表查询
     */
    public static final int CONDITION_ORDER_GET_LIST_FAIL = 337;
    /**
     * Failure text for code 337. The success code 336 has no text field.
     */
    public String CONDITION_ORDER_GET_LIST_FAIL_MSG;

    /**
     * 条件单设置
     */
    public static final int CONDITION_ORDER_SET = 338;
    /**
     * Message text for code 338. Setting a condition order has a single code, not the success and
     * failure pair that the list query uses.
     */
    public String CONDITION_ORDER_SET_MSG;

    /**
     * 条件单删除
     */
    public static final int CONDITION_ORDER_DEL = 339;
    /**
     * Message text for code 339, the condition-order delete.
     */
    public String CONDITION_ORDER_DEL_MSG;

    /**
     * Stores the code unchanged, with no range check. Which instance field, if any, holds data for
     * the tag depends on that code and on whatever code assigns the field.
     */
    public TraderTag(int type) {
        super(type);
    }


}
