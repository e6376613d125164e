/*
 * Holds the numeric result codes a server can return, as five-digit strings, and turns any of them
 * into a localized message taken from the app's string resources. The leading digit groups the
 * codes: 0 for common results, 1 for login, 2 for orders, 3 for server-side checks, 4 for the
 * GUITAI, INOUT and TransferMoney codes, and 6 for pending-order changes. The fields are public,
 * static and not final, and the one method compares its input against their current values. If
 * code elsewhere reassigns a field, the method matches the new value instead of the literal shown
 * here.
 */
package com.drateren.beans;

import android.content.Context;

/**
 * 错误码-前端二
 *
 */
public class ErrorCode4Front2 {
	
	//通用
	/**
	 * 成功
	 */
	public static String SUCCESS="00000";
	/**
	 * 用户不存在
	 */
	public static String ERR_COMMON_0001="00001";
	
	/**
	 * 权限不足
	 */
	public static String ERR_COMMON_0002="00002";

	
	//登录10000
	/**
	 * 登录提示:行情服务器用户数超限；请稍后尝试连接
	 */
	public static String ERR_LOGIN_0001="10001";
	/**
	 * 登录提示:交易前置服务器用户数超限；请稍后尝试连接
	 */
	public static String ERR_LOGIN_0002="10002";
	/**
	 * 登录提示:交易后台服务器用户数超限；请稍后尝试连接
	 */
	public static String ERR_LOGIN_0003="10003";
	
	
	/**
	 * 登录提示:用户名错误或密码错误	/用户不存在
	 */
	public static String ERR_LOGIN_0004="10004";
	/**
	 * 登录提示:交易帐号信息丢失，请联系管理员,与Trader系统网络异常
	 */
	public static String ERR_LOGIN_0005="10005";
	
	/**
	 * 登录提示:用户不存在！交易帐号信息丢失，请联系管理员,与风控系统网络异常
	 */
	public static String ERR_LOGIN_0006="10006";
	/**
	 *登录提示:用户不存在！交易帐号信息丢失，请联系管理员,与888网络异常
	 */
	public static String ERR_LOGIN_0007="10007";
	/**
	 *登录提示:账户被禁用！
	 */
	public static String ERR_LOGIN_0008="10008";
	/**
	 *登录提示:连接未就绪
	 */
	public static String ERR_LOGIN_0009="10009";
	/**
	 *登录提示:注册IP不能为空
	 */
	public static String ERR_LOGIN_0010="10010";
	
	//下单20000
	/**
	 * 商品配置异常;平仓和建仓隔夜参数类型配置异常
	 */
	public static String ERR_ORDER_0000="20000";
	
	/**
	 * 未就绪
	 */
	public static String ERR_ORDER_0001="20001";
	
	
	
	/**
	 * 行情未连接，请重新登录
	 */
	public static String ERR_ORDER_0002="20002";
	
	/**
	 * 数量非法(份数+批次数)
	 */
	public static String ERR_ORDER_0003="20003";
	
	/**
	 * 合约代码错误(MK代码)
	 */
	public static String ERR_ORDER_0004="20004";
	
	/**
	 *份数或批次不合法
	 */
	public static String ERR_ORDER_0005="20005";
	/**
	 *账户余额低于0
	 */
	public static String ERR_ORDER_0006="20006";
	/**
	 *商品未设置手续费
	 */
	public static String ERR_ORDER_0007="20007";
	/**
	 *交易被禁用
	 */
	public static String ERR_ORDER_0008="20008";
	/**
	 *平仓价格异常
	 */
	public static String ERR_ORDER_0009="20009";
	/**
	 *非会员不能下单
	 */
	public static String ERR_ORDER_0010="20010";
	/**
	 *不能大于最大持仓次数
	 */
	public static String ERR_ORDER_0011="20011";
	/**
	 *递延申请方向错误
	 */
	public static String ERR_ORDER_0012="20012";
	/**
	 *此合约是禁用的，不允许交易，如有疑问请联系客服
	 */
	public static String ERR_ORDER_0013="20013";
	/**
	 *可用资金额，小于0
	 */
	public static String ERR_ORDER_0014="20014";
	/**
	 *平仓时，专业投资者不能平自己的持仓
	 */
	public static String ERR_ORDER_0015="20015";
	/**
	 *此合约为国际合约，周五23:00分钟后到周日23:00不能下单
	 */
	public static String ERR_ORDER_0016="20016";
	/**
	 *此合约为国内合约，周五15:00分钟后到周日不能下单
	 */
	public static String ERR_ORDER_0017="20017";
	/**
	 *您的资金已不足够进行全部平仓
	 */
	public static String ERR_ORDER_0018="20018";
	/**
	 *交易所休市中,禁止操作
	 */
	public static String ERR_ORDER_0019="20019";
	/**
	 *您的资金已不足够进行全部平仓
	 */
	public static String ERR_ORDER_0020="20020";
	/**
	 *部分成交后不能操作
	 */
	public static String ERR_ORDER_0021="20021";
	/**
	 *设置8位小数止损止盈点差出现错误,无法设置该数值
	 */
	public static String ERR_ORDER_0022="20022";
	/**
	 *请输入0到29之间的点数
	 */
	public static String ERR_ORDER_0023="20023";
	/**
	 *点差数据在0-99之间
	 */
	public static String ERR_ORDER_0024="20024";
	/**
	 *输入点差与标准点差相关联,输入指定的点差值
	 */
	public static String ERR_ORDER_0025="20025";
	/**
	 *挂单数量非法(份数+批次数)不能超过最小变动价位的次数
	 */
	public static String ERR_ORDER_0026="20026";
	/**
	 *挂单借必须在最新价的3%到10%之间
	 */
	public static String ERR_ORDER_0027="20027";
	/**
	 *下单正负点差数量非法,当前合约不允许下正负点差
	 */
	public static String ERR_ORDER_0028="20028";
	/**
	 *挂单借必须在最新价的3点正负差之间
	 */
	public static String ERR_ORDER_0029="20029";
	/**
	 *成交后触发单不能放弃对冲单的价格
	 */
	public static String ERR_ORDER_0030="20030";
	/**
	 *和买涨挂单的价格在1:03之间
	 */
	public static String ERR_ORDER_0031="20031";
	/**
	 *在不等于这个数字
	 */
	public static String ERR_ORDER_0032="20032";
	/**
	 *操盘请优先使用总账户
	 */
	public static String ERR_ORDER_0033="20033";
	/**
	 *此合约为国际合约，周五23:00分钟后到周日23:00不能下单
	 */
	public static String ERR_ORDER_0034="20034";
	/**
	 *清仓点%s达到100%,将被强制平仓，无法开仓
	 */
	public static String ERR_ORDER_0035="20035";
	/**
	 *时间无效，请从新选择时间
	 */
	public static String ERR_ORDER_0036="20036";
	/**
	 *当前合约交易时间段内禁止开平仓
	 */
	public static String ERR_ORDER_0037="20037";
	/**
	 * 此合约为外盘合约，当前时间23:40至8:10不能下单
	 */
	public static String ERR_ORDER_0038="20038";
	/**
	 * 账户已超出有效期,如需续费,请联系相关业务员
	 */
	public static String ERR_ORDER_0039="20039";
	/**
	 * 行情服务器中限价单触发大于0的值，不能成交
	 */
	public static String ERR_ORDER_0040="20040";
	/**
	 * 行情服务器中限价单触发小于0的值，不能成交
	 */
	public static String ERR_ORDER_0041="20041";
	/**
	 * 交易所休市，停盘中
	 */
	public static String ERR_ORDER_0042="20042";
	/**
	 * 此合约为国内合约，当前交易时间段不能下单
	 */
	public static String ERR_ORDER_0043="20043";
	/**
	 * 此合约为国内合约，周五15:15分钟后到周日不能下单
	 */
	public static String ERR_ORDER_0044="20044";
	/**
	 * 当前时间段,此品种不可下单,请核实交易时间
	 */
	public static String ERR_ORDER_0045="20045";
	/**
	 * 每份合约交易费用不能为0,造成无法持仓
	 */
	public static String ERR_ORDER_0046="20046";
	
	//服务端30000
	
	
	/**
	 * 无此商品
	 */
	public static String ERR_SERVER_0000="30000";
	
	/**
	 * 非本中心商品
	 */
	public static String ERR_SERVER_0001="30001";
	
	/**
	 * 资金账户信息失败
	 */
	public static String ERR_SERVER_0002="30002";
	
	/**
	 * 实收金额不能<持仓提盈
	 */
	public static String ERR_SERVER_0003="30003";
	
	/**
	 * 可用资金(资金账户未结算权益-占用资金-递延费-追加保证金)不足请重新输入
	 */
	public static String ERR_SERVER_0004="30004";
	
	/**
	 * 递延申请数量错误
	 */
	public static String ERR_SERVER_0005="30005";
	
	/**
	 * 此商品非自贸品种
	 */
	public static String ERR_SERVER_0006="30006";
	
	/**
	 * 您只能开多仓
	 */
	public static String ERR_SERVER_0007="30007";
	
	/**
	 * 非正常商品，禁止交易
	 */
	public static String ERR_SERVER_0008="30008";
	
	/**
	 * 数量非法(份数+批次数)(数量非法–手数不能为零)
	 */
	public static String ERR_SERVER_0009="30009";
	
	/**
	 * 非正常商品，禁止交易
	 */
	public static String ERR_SERVER_0010="30010";
	
	/**
	 * 点差单止损单止盈价格设置错误
	 */
	public static String ERR_SERVER_0011="30011";
	
	/**
	 * 数量非法,手数大于合约价格最大限制
	 */
	public static String ERR_SERVER_0012="30012";
	
	/**
	 * 账户余额+递延金额-追加保证金-全部占用金额小于本次建仓金额
	 */
	public static String ERR_SERVER_0013="30013";
	
	/**
	 * 递延卡开仓时间有待确定
	 */
	public static String ERR_SERVER_0014="30014";
	
	/**
	 * 平仓失败：可用于平仓的合约不足
	 */
	public static String ERR_SERVER_0015="30015";
	
	/**
	 * 非正常商品，禁止交易
	 */
	public static String ERR_SERVER_0016="30016";
	
	/**
	 * 份数非法(份数）
	 */
	public static String ERR_SERVER_0017="30017";
	
	/**
	 * 份数非法，手数应为整手
	 */
	public static String ERR_SERVER_0018="30018";
	
	/**
	 * 港股止盈触发价格错误，低于最新价
	 */
	public static String ERR_SERVER_0019="30019";
	
	/**
	 * 平仓失败，至少平仓一份
	 */
	public static String ERR_SERVER_0020="30020";
	
	/**
	 * 行情断开
	 */
	public static String ERR_SERVER_0021="30021";
	
	/**
	 * 结算行情获取失败
	 */
	public static String ERR_SERVER_0022="30022";
	
	/**
	 * 生成递延单号失败
	 */
	public static String ERR_SERVER_0023="30023";
	
	/**
	 * 递延详细记录生成失败
	 */
	public static String ERR_SERVER_0024="30024";
	
	/**
	 * 平仓成功，请等待最新数据返回
	 */
	public static String ERR_SERVER_0025="30025";
	
	
	
	//40000
	
	//归台部分
	/**
	 * 沪深账户资金已到账
	 */
	public static String ERR_GUITAI_0001="40001";
	
	/**
	 * 港股账户资金已到账
	 */
	public static String ERR_GUITAI_0002="40002";
	
	//出入金部分
	
	/**
	 * 协商金额小于可用资金数量
	 */
	public static String ERR_INOUT_0003="40003";
	
	/**
	 * 手机号码错误，请更新手机号码
	 */
	public static String ERR_TransferMoney_0004="40004";
	
	
	//待撤改单60000
	
	/**
	 * 上一个委托单操作未知！
	 */
	public static String ERR_PENDINGMODIFY_6001="60001";
	
	/**
	 * 此委托单不能修改！
	 */
	public static String ERR_PENDINGMODIFY_6002="60002";
	
	
	
	/**
	 * Maps a result code to the message text for the given Context by walking an if-else chain of
	 * exact, case-sensitive String.equals tests, up to 92 of them. The first match wins, and its
	 * branch loads one R.string entry through context.getString. All field values are distinct, so
	 * the order of the branches only matters if a field is reassigned to collide with another. Any
	 * code not listed, including one with extra spaces or fewer digits, is returned unchanged.
	 * Callers therefore get back either a message or the raw code, both as plain Strings. A null
	 * resultCode throws NullPointerException on the first equals call.
	 */
	public static String getErrorMsgByCode4Front2(Context context,String resultCode){
		// The local variable holds the incoming code until a branch replaces it with a message, so
		// the unmatched case needs no extra step. Context is used only inside a matching branch,
		// so an unlisted code returns without touching context, even when context is null.
		String retResultCode = resultCode;
		
		// Success ("00000") is also turned into a resource string, so a caller that compares the
		// return value against SUCCESS after this call will not find a match. Resource names
		// usually repeat the code's digits, but not always, so check each branch before adding or
		// renaming entries. ERR_LOGIN_0005, 0006 and 0007 ("10005" to "10007") load
		// errorcode_10011, 10012 and 10013, and ERR_ORDER_0037 ("20037") loads errorcode_20050.
		// For example, "10005" fails the three common tests and ERR_LOGIN_0001 to 0004, then
		// matches ERR_LOGIN_0005 and returns the text of errorcode_10011. A new code needs both a
		// field and its own branch here, or it falls through unchanged.
		if(retResultCode.equals(SUCCESS)){ 			retResultCode=context.getString(R.string.errorcode_00000); }
		else if(retResultCode.equals(ERR_COMMON_0001)){ 			retResultCode=context.getString(R.string.errorcode_00001); }
		else if(retResultCode.equals(ERR_COMMON_0002)){ 			retResultCode=context.getString(R.string.errorcode_00002); }
		
		else if(retResultCode.equals(ERR_LOGIN_0001)){ 			retResultCode=context.getString(R.string.errorcode_10001); }
		else if(retResultCode.equals(ERR_LOGIN_0002)){ 			retResultCode=context.getString(R.string.errorcode_10002); }
		else if(retResultCode.equals(ERR_LOGIN_0003)){ 			retResultCode=context.getString(R.string.errorcode_10003); }
		else if(retResultCode.equals(ERR_LOGIN_0004)){ 			retResultCode=context.getString(R.string.errorcode_10004); }
		else if(retResultCode.equals(ERR_LOGIN_0005)){ 			retResultCode=context.getString(R.string.errorcode_10011); }
		else if(retResultCode.equals(ERR_LOGIN_0006)){ 			retResultCode=context.getString(R.string.errorcode_10012); }
		else if(retResultCode.equals(ERR_LOGIN_0007)){ 			retResultCode=context.getString(R.string.errorcode_10013); }
		else if(retResultCode.equals(ERR_LOGIN_0008)){ 			retResultCode=context.getString(R.string.errorcode_10008); }
		else if(retResultCode.equals(ERR_LOGIN_0009)){ 			retResultCode=context.getString(R.string.errorcode_10009); }
		else if(retResultCode.equals(ERR_LOGIN_0010)){ 			retResultCode=context.getString(R.string.errorcode_10010); }


		else if(retResultCode.equals(ERR_ORDER_0000)){ 			retResultCode=context.getString(R.string.errorcode_20000); }
		else if(retResultCode.equals(ERR_ORDER_0001)){ 			retResultCode=context.getString(R.string.errorcode_20001); }
		else if(retResultCode.equals(ERR_ORDER_0002)){ 			retResultCode=context.getString(R.string.errorcode_20002); }
		else if(retResultCode.equals(ERR_ORDER_0003)){ 			retResultCode=context.getString(R.string.errorcode_20003); }
		else if(retResultCode.equals(ERR_ORDER_0004)){ 			retResultCode=context.getString(R.string.errorcode_20004); }
		else if(retResultCode.equals(ERR_ORDER_0005)){ 			retResultCode=context.getString(R.string.errorcode_20005); }
		else if(retResultCode.equals(ERR_ORDER_0006)){ 			retResultCode=context.getString(R.string.errorcode_20006); }
		else if(retResultCode.equals(ERR_ORDER_0007)){ 			retResultCode=context.getString(R.string.errorcode_20007); }
		else if(retResultCode.equals(ERR_ORDER_0008)){ 			retResultCode=context.getString(R.string.errorcode_20008); }
		else if(retResultCode.equals(ERR_ORDER_0009)){ 			retResultCode=context.getString(R.string.errorcode_20009); }
		else if(retResultCode.equals(ERR_ORDER_0010)){ 			retResultCode=context.getString(R.string.errorcode_20010); }
		else if(retResultCode.equals(ERR_ORDER_0011)){ 			retResultCode=context.getString(R.string.errorcode_20011); }
		else if(retResultCode.equals(ERR_ORDER_0012)){ 			retResultCode=context.getString(R.string.errorcode_20012); }
		else if(retResultCode.equals(ERR_ORDER_0013)){ 			retResultCode=context.getString(R.string.errorcode_20013); }
		else if(retResultCode.equals(ERR_ORDER_0014)){ 			retResultCode=context.getString(R.string.errorcode_20014); }
		else if(retResultCode.equals(ERR_ORDER_0015)){ 			retResultCode=context.getString(R.string.errorcode_20015); }
		else if(retResultCode.equals(ERR_ORDER_0016)){ 			retResultCode=context.getString(R.string.errorcode_20016); }
		else if(retResultCode.equals(ERR_ORDER_0017)){ 			retResultCode=context.getString(R.string.errorcode_20017); }
		else if(retResultCode.equals(ERR_ORDER_0018)){ 			retResultCode=context.getString(R.string.errorcode_20018); }
		else if(retResultCode.equals(ERR_ORDER_0019)){ 			retResultCode=context.getString(R.string.errorcode_20019); }
		else if(retResultCode.equals(ERR_ORDER_0020)){ 			retResultCode=context.getString(R.string.errorcode_20020); }
		else if(retResultCode.equals(ERR_ORDER_0021)){ 			retResultCode=context.getString(R.string.errorcode_20021); }
		else if(retResultCode.equals(ERR_ORDER_0022)){ 			retResultCode=context.getString(R.string.errorcode_20022); }
		else if(retResultCode.equals(ERR_ORDER_0023)){ 			retResultCode=context.getString(R.string.errorcode_20023); }
		else if(retResultCode.equals(ERR_ORDER_0024)){ 			retResultCode=context.getString(R.string.errorcode_20024); }
		else if(retResultCode.equals(ERR_ORDER_0025)){ 			retResultCode=context.getString(R.string.errorcode_20025); }
		else if(retResultCode.equals(ERR_ORDER_0026)){ 			retResultCode=context.getString(R.string.errorcode_20026); }
		else if(retResultCode.equals(ERR_ORDER_0027)){ 			retResultCode=context.getString(R.string.errorcode_20027); }
		else if(retResultCode.equals(ERR_ORDER_0028)){ 			retResultCode=context.getString(R.string.errorcode_20028); }
		else if(retResultCode.equals(ERR_ORDER_0029)){ 			retResultCode=context.getString(R.string.errorcode_20029); }
		else if(retResultCode.equals(ERR_ORDER_0030)){ 			retResultCode=context.getString(R.string.errorcode_20030); }
		else if(retResultCode.equals(ERR_ORDER_0031)){ 			retResultCode=context.getString(R.string.errorcode_20031); }
		else if(retResultCode.equals(ERR_ORDER_0032)){ 			retResultCode=context.getString(R.string.errorcode_20032); }
		else if(retResultCode.equals(ERR_ORDER_0033)){ 			retResultCode=context.getString(R.string.errorcode_20033); }
		else if(retResultCode.equals(ERR_ORDER_0034)){ 			retResultCode=context.getString(R.string.errorcode_20034); }
		else if(retResultCode.equals(ERR_ORDER_0035)){ 			retResultCode=context.getString(R.string.errorcode_20035); }
		else if(retResultCode.equals(ERR_ORDER_0036)){ 			retResultCode=context.getString(R.string.errorcode_20036); }
		else if(retResultCode.equals(ERR_ORDER_0037)){ 			retResultCode=context.getString(R.string.errorcode_20050); }
		else if(retResultCode.equals(ERR_ORDER_0038)){ 			retResultCode=context.getString(R.string.errorcode_20038); }
		else if(retResultCode.equals(ERR_ORDER_0039)){ 			retResultCode=context.getString(R.string.errorcode_20039); }
		else if(retResultCode.equals(ERR_ORDER_0040)){ 			retResultCode=context.getString(R.string.errorcode_20040); }
		else if(retResultCode.equals(ERR_ORDER_0041)){ 			retResultCode=context.getString(R.string.errorcode_20041); }
		else if(retResultCode.equals(ERR_ORDER_0042)){ 			retResultCode=context.getString(R.string.errorcode_20042); }
		else if(retResultCode.equals(ERR_ORDER_0043)){ 			retResultCode=context.getString(R.string.errorcode_20043); }
		else if(retResultCode.equals(ERR_ORDER_0044)){ 			retResultCode=context.getString(R.string.errorcode_20044); }
		else if(retResultCode.equals(ERR_ORDER_0045)){ 			retResultCode=context.getString(R.string.errorcode_20045); }
		else if(retResultCode.equals(ERR_ORDER_0046)){ 			retResultCode=context.getString(R.string.errorcode_20046); }
		
		else if(retResultCode.equals(ERR_SERVER_0000)){ 			retResultCode=context.getString(R.string.errorcode_30000); }
		else if(retResultCode.equals(ERR_SERVER_0001)){ 			retResultCode=context.getString(R.string.errorcode_30001); }
		else if(retResultCode.equals(ERR_SERVER_0002)){ 			retResultCode=context.getString(R.string.errorcode_30002); }
		else if(retResultCode.equals(ERR_SERVER_0003)){ 			retResultCode=context.getString(R.string.errorcode_30003); }
		else if(retResultCode.equals(ERR_SERVER_0004)){ 			retResultCode=context.getString(R.string.errorcode_30004); }
		else if(retResultCode.equals(ERR_SERVER_0005)){ 			retResultCode=context.getString(R.string.errorcode_30005); }
		else if(retResultCode.equals(ERR_SERVER_0006)){ 			retResultCode=context.getString(R.string.errorcode_30006); }
		else if(retResultCode.equals(ERR_SERVER_0007)){ 			retResultCode=context.getString(R.string.errorcode_30007); }
		else if(retResultCode.equals(ERR_SERVER_0008)){ 			retResultCode=context.getString(R.string.errorcode_30008); }
		else if(retResultCode.equals(ERR_SERVER_0009)){ 			retResultCode=context.getString(R.string.errorcode_30009); }
		else if(retResultCode.equals(ERR_SERVER_0010)){ 			retResultCode=context.getString(R.string.errorcode_30010); }
		else if(retResultCode.equals(ERR_SERVER_0011)){ 			retResultCode=context.getString(R.string.errorcode_30011); }
		else if(retResultCode.equals(ERR_SERVER_0012)){ 			retResultCode=context.getString(R.string.errorcode_30012); }
		else if(retResultCode.equals(ERR_SERVER_0013)){ 			retResultCode=context.getString(R.string.errorcode_30013); }
		else if(retResultCode.equals(ERR_SERVER_0014)){ 			retResultCode=context.getString(R.string.errorcode_30014); }
		else if(retResultCode.equals(ERR_SERVER_0015)){ 			retResultCode=context.getString(R.string.errorcode_30015); }
		else if(retResultCode.equals(ERR_SERVER_0016)){ 			retResultCode=context.getString(R.string.errorcode_30016); }
		else if(retResultCode.equals(ERR_SERVER_0017)){ 			retResultCode=context.getString(R.string.errorcode_30017); }
		else if(retResultCode.equals(ERR_SERVER_0018)){ 			retResultCode=context.getString(R.string.errorcode_30018); }
		else if(retResultCode.equals(ERR_SERVER_0019)){ 			retResultCode=context.getString(R.string.errorcode_30019); }
		else if(retResultCode.equals(ERR_SERVER_0020)){ 			retResultCode=context.getString(R.string.errorcode_30020); }
		else if(retResultCode.equals(ERR_SERVER_0021)){ 			retResultCode=context.getString(R.string.errorcode_30021); }
		else if(retResultCode.equals(ERR_SERVER_0022)){ 			retResultCode=context.getString(R.string.errorcode_30022); }
		else if(retResultCode.equals(ERR_SERVER_0023)){ 			retResultCode=context.getString(R.string.errorcode_30023); }
		else if(retResultCode.equals(ERR_SERVER_0024)){ 			retResultCode=context.getString(R.string.errorcode_30024); }
		else if(retResultCode.equals(ERR_SERVER_0025)){ 			retResultCode=context.getString(R.string.errorcode_30025); }
		
		//guitai
		else if(retResultCode.equals(ERR_GUITAI_0001)){ 			retResultCode=context.getString(R.string.errorcode_40001); }
		else if(retResultCode.equals(ERR_GUITAI_0002)){ 			retResultCode=context.getString(R.string.errorcode_40002); }
		
		//inout
		else if(retResultCode.equals(ERR_INOUT_0003)){ 			retResultCode=context.getString(R.string.errorcode_40003); }
		//TransferMoney
		else if(retResultCode.equals(ERR_TransferMoney_0004)){ 			retResultCode=context.getString(R.string.errorcode_40004); }
		
		//待撤改单60000
		else if(retResultCode.equals(ERR_PENDINGMODIFY_6001)){ 			retResultCode=context.getString(R.string.errorcode_60001); }
		else if(retResultCode.equals(ERR_PENDINGMODIFY_6002)){ 			retResultCode=context.getString(R.string.errorcode_60002); }
		
		
		
		// Returns the localized message when a branch matched, or the original resultCode
		// otherwise. For example, "99999" matches nothing and comes back as "99999", while "60002"
		// comes back as the text of errorcode_60002.
		return retResultCode;
		
	}
}
