/*
 * Holds one profit/loss order together with its linked conditional order as public string fields,
 * and converts it to and from a single "@"-delimited line. MyToString writes 38 values in a fixed
 * positional order, and MyReadString reads them back by the same positions, so the two methods
 * must change together. When reading, the first 31 positions are required; positions 31 to 37 are
 * optional, so shorter lines still parse. Every field starts as an empty string, and each parse
 * logs the resulting state.
 */
package com.drateren.beans;

import android.util.Log;

import java.io.Serializable;

public class ConditionResponseInfo implements NetParent, Serializable {

    public String yingsunNo = "";//盈损单号
    public String userId = "";//客户号
    public String status = "";//盈损单状态
    public String localNo = "";//本地单号
    public String exchangeNo = "";//交所名
    public String contractNo = "";//合约名
    public String buySale = "";//买卖标志
    public String stopLossPrice = "";//止损触发价
    public String stopProfitPrice = "";//止盈触发价
    public String triggerType = "";//触发方式
    public String stopLossDot = "";//止损点数
    public String stopProfitDot = "";//止盈点数
    public String orderQuantity = "";//盈损单委托数量
    public String frontId = "";//前置
    public String accountNo = "";//账号
    public String isPermanent = "";//是否永久
    public String orderType = "";//委托类型
    public String stopLossOrderPrice = "";//止损委托价
    public String stopProfitOrderPrice = "";//止赢委托价
    /**
     * Although declared here, traceFlag sits at position 31 of the line, after tjOrderValidate;
     * openPrice and tracePriceDiff follow it at 32 and 33.
     */
    public String traceFlag = "";//是否是追踪止损单
    public String openPrice = "";//订单开仓价
    public String tracePriceDiff = "";//追踪调整点数
    //盈损单对应的条件单信息
    public String closeFlag = "";//对应条件单的平仓标志
    public String tjSequence = "";//条件单序列号
    public String tjLocalNo = "";//条件单本地单号
    public String tjStatus = "";//条件单状态
    public String tjTriggerMethod = "";//条件单触发方式
    public String tjTriggerCompare = "";//条件单触发顺序
    public String tjTriggerPrice = "";//条件单触发价
    public String tjOrderDirect = "";//条件单买卖方向
    public String tjOrderType = "";//条件单委托单类型
    public String tjOrderPrice = "";//条件单委托价
    public String tjOrderQuentity = "";//条件单委托量
    public String tjOrderValidate = "";//条件单有效期类型
    public String tjTriggerCondition = "";//条件单触发类型
    public String tjTriggerTime = "";//条件单触发时间
    public String tjAcceptTime = "";//条件单激活时间
    public String tjRealTriggerTime = "";//条件单真实的触发时间

    /**
     * MyToString never writes this field and MyReadString never reads it; only toString shows it.
     */
    public String contractName = ""; //合约名称，不参与序列化

    @Override
    public String MyToString() {
        // Positions 0-18 hold the profit/loss order fields, 19-30 hold closeFlag through
        // tjOrderValidate, 31-33 hold the trace fields, and 34-37 hold the conditional-order
        // trigger and time fields. Values are not escaped, so a value containing "@" would shift
        // every later position when the line is read back.
        return yingsunNo + "@" + userId + "@" + status + "@" + localNo
                + "@" + exchangeNo + "@" + contractNo + "@" + buySale
                + "@" + stopLossPrice + "@" + stopProfitPrice + "@" + triggerType
                + "@" + stopLossDot + "@" + stopProfitDot + "@" + orderQuantity
                + "@" + frontId + "@" + accountNo + "@" + isPermanent
                + "@" + orderType + "@" + stopLossOrderPrice + "@" + stopProfitOrderPrice
                + "@" + closeFlag + "@" + tjSequence + "@" + tjLocalNo
                + "@" + tjStatus + "@" + tjTriggerMethod + "@" + tjTriggerCompare
                + "@" + tjTriggerPrice + "@" + tjOrderDirect
                + "@" + tjOrderType + "@" + tjOrderPrice + "@" + tjOrderQuentity
                + "@" + tjOrderValidate
                + "@" + traceFlag + "@" + openPrice + "@" + tracePriceDiff
                + "@" + tjTriggerCondition + "@" + tjTriggerTime + "@" + tjAcceptTime
                + "@" + tjRealTriggerTime;
    }

    @Override
    public String MyPropToString() {
        // This type supplies no field-name header; callers get null here, not a string.
        return null;
    }

    @Override
    public void MyReadString(String s) {

        // String.split with one argument drops trailing empty strings, so a line whose last values
        // are empty yields fewer than 38 parts. Reading needs at least 31 parts after that
        // trimming; with fewer, the indexing below throws ArrayIndexOutOfBoundsException.
        String[] splitStrs = s.split("@");

        // Positions 0 to 30 are read without a length check, each into the field written at the
        // same position by MyToString.
        yingsunNo = splitStrs[0];//盈损单号
        userId = splitStrs[1];//客户号
        status = splitStrs[2];//盈损单状态
        localNo = splitStrs[3];//本地单号
        exchangeNo = splitStrs[4];//交所
        contractNo = splitStrs[5];//合约名
        buySale = splitStrs[6];//买卖标志
        stopLossPrice = splitStrs[7];//止损触发价
        stopProfitPrice = splitStrs[8];//止盈触发价
        triggerType = splitStrs[9];//触发方式
        stopLossDot = splitStrs[10];//止损点数
        stopProfitDot = splitStrs[11];//止盈点数
        orderQuantity = splitStrs[12];//盈损单委托数量
        frontId = splitStrs[13];//前置
        accountNo = splitStrs[14];//账号
        isPermanent = splitStrs[15];//是否永久
        orderType = splitStrs[16];//委托类型
        stopLossOrderPrice = splitStrs[17];//止损委托价
        stopProfitOrderPrice = splitStrs[18];//止赢委托价
        // closeFlag comes straight after stopProfitOrderPrice on the line, so from here on the
        // declaration order and the line order differ.
        closeFlag = splitStrs[19];//对应条件单的平仓标志
        tjSequence = splitStrs[20];//条件单序列号
        tjLocalNo = splitStrs[21];//条件单本地单号
        tjStatus = splitStrs[22];//条件单状态
        tjTriggerMethod = splitStrs[23];//条件单触发方式
        tjTriggerCompare = splitStrs[24];//条件单触发顺序
        tjTriggerPrice = splitStrs[25];//条件单触发价
        tjOrderDirect = splitStrs[26];//条件单买卖方向
        tjOrderType = splitStrs[27];//条件单委托单类型
        tjOrderPrice = splitStrs[28];//条件单委托价
        tjOrderQuentity = splitStrs[29];//条件单委托量
        tjOrderValidate = splitStrs[30];//条件单有效期类型
        // Each later position is taken only if the split produced it. A missing position leaves
        // the field's current value, which is "" on a new object. For example, a 34-part line sets
        // traceFlag, openPrice and tracePriceDiff but leaves tjTriggerCondition through
        // tjRealTriggerTime untouched.
        if (splitStrs.length > 31) {
            traceFlag = splitStrs[31];
        }
        if (splitStrs.length > 32) {
            openPrice = splitStrs[32];
        }
        if (splitStrs.length > 33) {
            tracePriceDiff = splitStrs[33];
        }
        if (splitStrs.length > 34) {
            tjTriggerCondition = splitStrs[34];
        }
        if (splitStrs.length > 35) {
            tjTriggerTime = splitStrs[35];
        }
        if (splitStrs.length > 36) {
            tjAcceptTime = splitStrs[36];
        }
        if (splitStrs.length > 37) {
            tjRealTriggerTime = splitStrs[37];
        }

        // After every parse, the full toString is logged under the tag "conditionResponseInfo".
        // That output includes contractName, which parsing never sets.
        Log.i("conditionResponseInfo", toString());

    }

    @Override
    public String toString() {
        // Lists every field by name in line order, with contractName added at the end.
        return "ConditionResponseInfo{" +
                "yingsunNo='" + yingsunNo + '\'' +
                ", userId='" + userId + '\'' +
                ", status='" + status + '\'' +
                ", localNo='" + localNo + '\'' +
                ", exchangeNo='" + exchangeNo + '\'' +
                ", contractNo='" + contractNo + '\'' +
                ", buySale='" + buySale + '\'' +
                ", stopLossPrice='" + stopLossPrice + '\'' +
                ", stopProfitPrice='" + stopProfitPrice + '\'' +
                ", triggerType='" + triggerType + '\'' +
                ", stopLossDot='" + stopLossDot + '\'' +
                ", stopProfitDot='" + stopProfitDot + '\'' +
                ", orderQuantity='" + orderQuantity + '\'' +
                ", frontId='" + frontId + '\'' +
                ", accountNo='" + accountNo + '\'' +
                ", isPermanent='" + isPermanent + '\'' +
                ", orderType='" + orderType + '\'' +
                ", stopLossOrderPrice='" + stopLossOrderPrice + '\'' +
                ", stopProfitOrderPrice='" + stopProfitOrderPrice + '\'' +
                ", closeFlag='" + closeFlag + '\'' +
                ", tjSequence='" + tjSequence + '\'' +
                ", tjLocalNo='" + tjLocalNo + '\'' +
                ", tjStatus='" + tjStatus + '\'' +
                ", tjTriggerMethod='" + tjTriggerMethod + '\'' +
                ", tjTriggerCompare='" + tjTriggerCompare + '\'' +
                ", tjTriggerPrice='" + tjTriggerPrice + '\'' +
                ", tjOrderDirect='" + tjOrderDirect + '\'' +
                ", tjOrderType='" + tjOrderType + '\'' +
                ", tjOrderPrice='" + tjOrderPrice + '\'' +
                ", tjOrderQuentity='" + tjOrderQuentity + '\'' +
                ", tjOrderValidate='" + tjOrderValidate + '\'' +
                ", traceFlag='" + traceFlag + '\'' +
                ", openPrice='" + openPrice + '\'' +
                ", tracePriceDiff='" + tracePriceDiff + '\'' +
                ", tjTriggerCondition='" + tjTriggerCondition + '\'' +
                ", tjTriggerTime='" + tjTriggerTime + '\'' +
                ", tjAcceptTime='" + tjAcceptTime + '\'' +
                ", tjRealTriggerTime='" + tjRealTriggerTime + '\'' +
                ", contractName='" + contractName + '\'' +
                '}';
    }
}
