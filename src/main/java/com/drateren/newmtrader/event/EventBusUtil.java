/*
 * Groups event payload classes as nested static classes that hold values from construction or
 * setters and return them through getters. NetworkMonitorEvent is the only class here whose
 * construction changes anything outside itself: it writes connection flags on Global. TradeLogin,
 * TradeQuitLogin and ClickOrderPageEvent carry int type codes. Most other classes wrap a
 * ContractInfo, a hold record, a NetInfo with a message, or booleans. SelectBastNetTradeIP and
 * SetCloudOrderInfo are the only mutable ones, filled by setters after a no-argument construction.
 */
package com.drateren.newmtrader.event;

import com.drateren.beans.NetInfo;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfHoldResponceInfo;

public class EventBusUtil {
    /**
     * 登录相关
     */
    public static class TradeLogin {
        /**
         * tradeType is set only in the constructor and has no setter, so it cannot change after
         * the event is built.
         */
        private int tradeType;

        public TradeLogin(int tradeType) {
            this.tradeType = tradeType;
        }

        public int getTradeType() {
            return tradeType;
        }
    }

    /**
     * Mirrors TradeLogin, with the same single fixed tradeType.
     */
    public static class TradeQuitLogin {
        private int tradeType;

        public TradeQuitLogin(int tradeType) {
            this.tradeType = tradeType;
        }

        public int getTradeType() {
            return tradeType;
        }
    }

    /**
     * Built with no arguments; BrokerId stays null until setBrokerId is called.
     */
    public static class SelectBastNetTradeIP{
        private String BrokerId;

        public SelectBastNetTradeIP() {
        }

        public void setBrokerId(String brokerId) {
            this.BrokerId = brokerId;
        }

        public String getBrokerId() {
            return BrokerId;
        }
    }

    /**
     * description : 云止损云止盈
     */
    public static class SetCloudOrderInfo {
        /**
         * contractInfo is null and cloudOrderType is 0 until the setters are called.
         */
        private ContractInfo contractInfo;
        private int cloudOrderType;

        public ContractInfo getContractInfo() {
            return contractInfo;
        }

        public void setContractInfo(ContractInfo contractInfo) {
            this.contractInfo = contractInfo;
        }

        public int getCloudOrderType() {
            return cloudOrderType;
        }

        public void setCloudOrderType(int cloudOrderType) {
            this.cloudOrderType = cloudOrderType;
        }

    }


    /**
     * Bundles a click type with the contract it applies to; both are fixed at construction.
     */
    public static class ClickOrderPageEvent {
        private int clickType;
        private ContractInfo contractInfo;

        public ClickOrderPageEvent(int clickType, ContractInfo contractInfo) {
            this.clickType = clickType;
            this.contractInfo = contractInfo;
        }

        public int getClickType() {
            return clickType;
        }

        public ContractInfo getContractInfo() {
            return contractInfo;
        }
    }

    public static class NetworkMonitorEvent {
        /**
         * Stays 0 for codes 1 to 14, because only the default branch assigns it.
         */
        private int networkState = 0;
        /*
          1=行情数据接收正常
          2=行情数据接收异常
          3=K线数据接收正常
          4=K线数据接收异常
          5=股票行情数据接收正常
          6=股票行情数据接收异常
          7=股票K线数据接收正常
          8=股票K线数据接收异常
          9=交易通道接收正常
          10=交易通道接收异常
          11=中国期货交易通道接收正常
          12=中国期货交易通道接收异常
          13=股票交易通道接收正常
          14=股票交易通道接收异常
          其他值保存在networkState中
         */

        public int getNetworkState() {
            return networkState;
        }

        /**
         * Constructing the event updates a Global flag at once, before any receiver sees it.
         * Example: new NetworkMonitorEvent(10) sets Global.isTradeDataConnect to false, and
         * getNetworkState() returns 0. new NetworkMonitorEvent(20) leaves every flag alone and
         * getNetworkState() returns 20.
         */
        public NetworkMonitorEvent(int networkState) {
            // Codes come in pairs per channel: an odd code sets the flag to true and the even code
            // after it sets the same flag to false.
            switch (networkState) {
                case 1:
                    Global.isMarketDataConnect = true;
                    break;
                case 2:
                    Global.isMarketDataConnect = false;
                    break;
                case 3:
                    Global.isChartsDataConnect = true;
                    break;
                case 4:
                    Global.isChartsDataConnect = false;
                    break;
                case 5:
                    Global.isStockMarketDataConnect = true;
                    break;
                case 6:
                    Global.isStockMarketDataConnect = false;
                    break;
                case 7:
                    Global.isStockChartsDataConnect = true;
                    break;
                case 8:
                    Global.isStockChartsDataConnect = false;
                    break;
                case 9:
                    Global.isTradeDataConnect = true;
                    break;
                case 10:
                    Global.isTradeDataConnect = false;
                    break;
                case 11:
                    Global.isChinaFuturesTradeDataConnect = true;
                    break;
                case 12:
                    Global.isChinaFuturesTradeDataConnect = false;
                    break;
                case 13:
                    Global.isStockTradeDataConnect = true;
                    break;
                case 14:
                    Global.isStockTradeDataConnect = false;
                    break;
                default:
                    // Any code outside 1 to 14, including 0 and negative values, is kept for
                    // receivers to read and touches no Global flag.
                    this.networkState = networkState;
                    break;
            }
        }
    }

    public static class UpdateOrderPageShowInfo {
        private ContractInfo contractInfo;

        public UpdateOrderPageShowInfo(ContractInfo contractInfo) {
            this.contractInfo = contractInfo;
        }

        public ContractInfo getContractInfo() {
            return contractInfo;
        }
    }

    /**
     * description : 是否可以显示中国期货
     */
    public static class CanShowChinaFuture {
        /**
         * The field has package access, so classes in this package can read it directly as well as
         * through isCanShow.
         */
        boolean canShow;

        public CanShowChinaFuture(boolean canShow) {
            this.canShow = canShow;
        }

        public boolean isCanShow() {
            return canShow;
        }
    }

    /**
     * description : 预埋单触价弹窗
     */
    public static class ConditionFilledEvent {
        /**
         * Pairs the network info with the message text; both are fixed at construction.
         */
        private NetInfo netInfo;
        private String filledMsg;

        public ConditionFilledEvent(NetInfo netInfo, String filledMsg) {
            this.netInfo = netInfo;
            this.filledMsg = filledMsg;
        }

        public NetInfo getNetInfo() {
            return netInfo;
        }

        public String getFilledMsg() {
            return filledMsg;
        }
    }

    /**
     * description : 查询单操作点击
     */
    public static class ClickOrderQueryEvent {
        private int clickPage;

        public ClickOrderQueryEvent(int clickPage) {
            this.clickPage = clickPage;
        }

        public int getClickPage() {
            return clickPage;
        }
    }

    /**
     * description ：分时K线中的合约信息
     */
    public static class GetInfoInTimeKline {
        private ContractInfo contractInfo;

        public GetInfoInTimeKline(ContractInfo contractInfo) {
            this.contractInfo = contractInfo;
        }

        public ContractInfo getContractInfo() {
            return contractInfo;
        }
    }

    /**
     * description ：判断弹窗是否在显示
     */
    public static class CheckOrderWindowsShow {
        /**
         * A window type paired with whether that window is showing. The getter for the flag is
         * named getisWindowsShow.
         */
        private int type;
        private boolean isWindowsShow;

        public CheckOrderWindowsShow(int type, boolean isWindowsShow) {
            this.type = type;
            this.isWindowsShow = isWindowsShow;
        }

        public int getType() {
            return type;
        }

        public boolean getisWindowsShow() {
            return isWindowsShow;
        }
    }

    /**
     * description : 发送合约信息给快速下单窗口
     */
    public static class SendInfoToFastOrderWindow {
        private ContractInfo contractInfo;

        public SendInfoToFastOrderWindow(ContractInfo contractInfo) {
            this.contractInfo = contractInfo;
        }

        public ContractInfo getContractInfo() {
            return contractInfo;
        }
    }

    /**
     * description : 選中要實時看的庫存信息
     */
    public static class UpdateCFSelectedHoldBeanMsg {
        /**
         * Holds the hold record passed at construction and returns that same reference.
         */
        private CfHoldResponceInfo.RequestDataBean bean;

        public UpdateCFSelectedHoldBeanMsg(CfHoldResponceInfo.RequestDataBean bean) {
            this.bean = bean;
        }

        public CfHoldResponceInfo.RequestDataBean getBean() {
            return bean;
        }
    }

    public static class UnLoginEven{
        /**
         * Fixed at construction and read through getAccountUnLogin.
         */
        private boolean isAccountUnLogin;

        public UnLoginEven(boolean isAccountUnLogin) {
            this.isAccountUnLogin = isAccountUnLogin;
        }

        public boolean getAccountUnLogin(){
            return isAccountUnLogin;
        }
    }

    /**
     * Method_Name :      触价平仓信息更新
     */
    public static class OrderMsgUpdate{
        /**
         * infoType, clickType and updatedData are all fixed at construction, with no setters.
         */
        private int infoType;
        private int clickType;
        private String updatedData;

        public OrderMsgUpdate(int infoType, int clickType, String updatedData) {
            this.infoType = infoType;
            this.clickType = clickType;
            this.updatedData = updatedData;
        }

        public int getInfoType() {
            return infoType;
        }

        public int getClickType() {
            return clickType;
        }

        public String getUpdatedData() {
            return updatedData;
        }
    }
}
