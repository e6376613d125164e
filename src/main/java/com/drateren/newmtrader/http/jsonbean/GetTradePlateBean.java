/*
 * Holds the rows of the trade-plate reply. Each row carries the connection endpoints for trading
 * and market data along with display and audit fields. All of them are strings read from JSON and
 * exposed through getters only.
 */
package com.drateren.newmtrader.http.jsonbean;

/**
 * Reply of GET_TRADEPLATEDATA: {"result": true, "scTradePlate": [ScTradePlateBean, ...]}; the converter hands the app the list only.
 */
public class GetTradePlateBean {
    /**
     * One row; field names are the JSON keys.
     */
    public static class ScTradePlateBean {
        private String id;
        /**
         * brokerId and brokerName identify the broker that a row's endpoints belong to.
         */
        private String brokerId;
        private String brokerName;
        private String commodityType;
        private String tradeIp;
        /**
         * Ports arrive as text, so a caller that needs a number must parse them, for example
         * "9000" through Integer.parseInt, which throws on a null or non-numeric value.
         */
        private String tradePort;
        private String marketIp;
        /**
         * marketIp and marketPort are a separate endpoint from tradeIp and tradePort.
         */
        private String marketPort;
        private String plateFormId;
        /**
         * isShow and sort are strings, not a boolean and an int, so comparisons here are textual.
         */
        private String isShow;
        private String sort;
        /**
         * createBy, createDate, updateBy and updateDate are kept exactly as sent, and dates are
         * not parsed.
         */
        private String createBy;
        private String createDate;
        private String updateBy;
        private String updateDate;
        private String delFlag;

        public String getId() {
            return id;
        }

        public String getBrokerId() {
            return brokerId;
        }

        public String getBrokerName() {
            return brokerName;
        }

        public String getCommodityType() {
            return commodityType;
        }

        public String getTradeIp() {
            return tradeIp;
        }

        public String getTradePort() {
            return tradePort;
        }

        public String getMarketIp() {
            return marketIp;
        }

        public String getMarketPort() {
            return marketPort;
        }

        /**
         * The getter name follows the field plateFormId as spelled.
         */
        public String getPlateFormId() {
            return plateFormId;
        }

        public String getIsShow() {
            return isShow;
        }

        public String getSort() {
            return sort;
        }

        public String getCreateBy() {
            return createBy;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public String getDelFlag() {
            return delFlag;
        }
    }
}
