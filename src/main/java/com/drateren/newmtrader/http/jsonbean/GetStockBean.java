package com.drateren.newmtrader.http.jsonbean;

import java.util.List;

/**
 * Reply of GET_STOCKDATA (stocks and, with dataType "1", warrants): {"result": true, "scStock": [ScStockBean, ...]}; the converter hands the app the list only.
 */
public class GetStockBean {
    private boolean result;
    private List<ScStockBean> scStock;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<ScStockBean> getScStock() {
        return scStock;
    }

    public void setScStock(List<ScStockBean> scStock) {
        this.scStock = scStock;
    }

    /**
     * One row; field names are the JSON keys.
     */
    public static class ScStockBean {
        private String exchangeNo;
        private String stockNo;
        private String stockName;
        private String stockType;
        private String stockCommodityNo;
        private String commodityType;
        private String currencyNo;
        private String currencyName;
        private String upperTickCode;
        private String mortgagePercent;
        private String pyName;
        private String regDate;
        private String settleType;
        private String canSell;
        private String delFlag;
        private String callPutFlag;
        private String maturityDate;
        private String lastTradingDate;
        private String publisher;
        private String updateDate;
        private int lotSize;
        private double sellMax;
        private double sellRate;
        private double callPrice;
        private double conversionRatio;
        private double strickPrice;

        public String getExchangeNo() {
            return exchangeNo;
        }

        public void setExchangeNo(String exchangeNo) {
            this.exchangeNo = exchangeNo;
        }

        public String getStockNo() {
            return stockNo;
        }

        public void setStockNo(String stockNo) {
            this.stockNo = stockNo;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getStockType() {
            return stockType;
        }

        public void setStockType(String stockType) {
            this.stockType = stockType;
        }

        public String getStockCommodityNo() {
            return stockCommodityNo;
        }

        public void setStockCommodityNo(String stockCommodityNo) {
            this.stockCommodityNo = stockCommodityNo;
        }

        public String getCommodityType() {
            return commodityType;
        }

        public void setCommodityType(String commodityType) {
            this.commodityType = commodityType;
        }

        public String getCurrencyNo() {
            return currencyNo;
        }

        public void setCurrencyNo(String currencyNo) {
            this.currencyNo = currencyNo;
        }

        public String getCurrencyName() {
            return currencyName;
        }

        public void setCurrencyName(String currencyName) {
            this.currencyName = currencyName;
        }

        public String getUpperTickCode() {
            return upperTickCode;
        }

        public void setUpperTickCode(String upperTickCode) {
            this.upperTickCode = upperTickCode;
        }

        public String getMortgagePercent() {
            return mortgagePercent;
        }

        public void setMortgagePercent(String mortgagePercent) {
            this.mortgagePercent = mortgagePercent;
        }

        public String getPyName() {
            return pyName;
        }

        public void setPyName(String pyName) {
            this.pyName = pyName;
        }

        public String getRegDate() {
            return regDate;
        }

        public void setRegDate(String regDate) {
            this.regDate = regDate;
        }

        public String getSettleType() {
            return settleType;
        }

        public void setSettleType(String settleType) {
            this.settleType = settleType;
        }

        public String getCanSell() {
            return canSell;
        }

        public void setCanSell(String canSell) {
            this.canSell = canSell;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public String getCallPutFlag() {
            return callPutFlag;
        }

        public void setCallPutFlag(String callPutFlag) {
            this.callPutFlag = callPutFlag;
        }

        public String getMaturityDate() {
            return maturityDate;
        }

        public void setMaturityDate(String maturityDate) {
            this.maturityDate = maturityDate;
        }

        public String getLastTradingDate() {
            return lastTradingDate;
        }

        public void setLastTradingDate(String lastTradingDate) {
            this.lastTradingDate = lastTradingDate;
        }

        public String getPublisher() {
            return publisher;
        }

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public int getLotSize() {
            return lotSize;
        }

        public void setLotSize(int lotSize) {
            this.lotSize = lotSize;
        }

        public double getSellMax() {
            return sellMax;
        }

        public void setSellMax(double sellMax) {
            this.sellMax = sellMax;
        }

        public double getSellRate() {
            return sellRate;
        }

        public void setSellRate(double sellRate) {
            this.sellRate = sellRate;
        }

        public double getCallPrice() {
            return callPrice;
        }

        public void setCallPrice(double callPrice) {
            this.callPrice = callPrice;
        }

        public double getConversionRatio() {
            return conversionRatio;
        }

        public void setConversionRatio(double conversionRatio) {
            this.conversionRatio = conversionRatio;
        }

        public double getStrickPrice() {
            return strickPrice;
        }

        public void setStrickPrice(double strickPrice) {
            this.strickPrice = strickPrice;
        }
    }
}
