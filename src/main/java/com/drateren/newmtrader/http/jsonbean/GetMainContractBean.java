/*
 * Models one row of the main-contract reply as ScMainContractBean: a contractNo tied to an
 * exchange and commodity, a beginTime to endTime span, and create and update audit fields. All ten
 * fields are strings read through getters only, so none can be changed once built.
 */
package com.drateren.newmtrader.http.jsonbean;

/**
 * Reply of GET_MAINCONTRACT: {"result": true, "scMainContract": [ScMainContractBean, ...]}; the converter hands the app the list only.
 */
public class GetMainContractBean {
    /**
     * One row; field names are the JSON keys.
     */
    public static class ScMainContractBean {
        private String exchangeNo;
        private String commodityNo;
        private String contractNo;
        /**
         * beginTime and endTime are plain strings, so comparing them as times needs parsing first.
         */
        private String beginTime;
        private String endTime;
        private String createBy;
        private String createDate;
        private String updateBy;
        private String updateDate;
        /**
         * A text flag like the one in GetFuturesBean, so it must be checked by string value.
         */
        private String delFlag;

        public String getExchangeNo() {
            return exchangeNo;
        }

        public String getCommodityNo() {
            return commodityNo;
        }

        public String getContractNo() {
            return contractNo;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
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
