package com.drateren.newmtrader.http.jsonbean;

import java.util.List;

/**
 * Reply of GET_SERVER_MYCHOOSE: {"result": true, "scOptionContract": [ScOptionContractBean, ...]}; the converter hands the app the list only.
 */
public class GetServerMychooseBean {
    private boolean result;
    private List<ScOptionContractBean> scOptionContract;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<ScOptionContractBean> getScOptionContract() {
        return scOptionContract;
    }

    public void setScOptionContract(List<ScOptionContractBean> scOptionContract) {
        this.scOptionContract = scOptionContract;
    }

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

        public void setExchangeNo(String exchangeNo) {
            this.exchangeNo = exchangeNo;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCommodityType() {
            return commodityType;
        }

        public void setCommodityType(String commodityType) {
            this.commodityType = commodityType;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }
    }
}
