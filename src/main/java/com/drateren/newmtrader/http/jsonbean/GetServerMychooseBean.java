package com.drateren.newmtrader.http.jsonbean;

/**
 * Reply of GET_SERVER_MYCHOOSE: {"result": true, "scOptionContract": [ScOptionContractBean, ...]}; the converter hands the app the list only.
 */
public class GetServerMychooseBean {
    /**
     * One row; field names are the JSON keys.
     */
    public static class ScOptionContractBean {
        private String exchangeNo;
        private String code;
        private String commodityType;
        private String expiryDate;

        public String getExchangeNo() {
            return exchangeNo;
        }

        public String getCode() {
            return code;
        }

        public String getCommodityType() {
            return commodityType;
        }

        public String getExpiryDate() {
            return expiryDate;
        }
    }
}
