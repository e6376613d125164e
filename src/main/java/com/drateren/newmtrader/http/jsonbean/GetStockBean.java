/*
 * Holds the rows of the stock and warrant reply. Only the nested row type carries data, and it has
 * getters and no setters. Rows of either kind share one shape, so a key that a reply leaves out
 * keeps the Java default: null for strings, 0 or 0.0 for numbers.
 */
package com.drateren.newmtrader.http.jsonbean;

/**
 * Reply of GET_STOCKDATA (stocks and, with dataType "1", warrants): {"result": true, "scStock": [ScStockBean, ...]}; the converter hands the app the list only.
 */
public class GetStockBean {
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
        /**
         * The same JSON key name as ScUpperTickBean's upperTickCode field, held here as text.
         */
        private String upperTickCode;
        /**
         * mortgagePercent arrives as a string while sellMax and sellRate are doubles, so a caller
         * has to parse it before doing any arithmetic with it.
         */
        private String mortgagePercent;
        private String pyName;
        /**
         * regDate and the other date fields stay as unparsed text, and no format is enforced here.
         */
        private String regDate;
        private String settleType;
        private String canSell;
        private String delFlag;
        /**
         * callPutFlag, maturityDate, lastTradingDate and publisher, with the double fields below,
         * are null or 0.0 on any row whose JSON lacks them.
         */
        private String callPutFlag;
        private String maturityDate;
        private String lastTradingDate;
        private String publisher;
        private String updateDate;
        /**
         * lotSize is 0 when the key is absent.
         */
        private int lotSize;
        private double sellMax;
        private double sellRate;
        private double callPrice;
        private double conversionRatio;
        /**
         * The field is read from the JSON key strickPrice exactly as spelled, so correcting the
         * spelling of the field alone would leave it at 0.0.
         */
        private double strickPrice;

        public String getExchangeNo() {
            return exchangeNo;
        }

        public String getStockNo() {
            return stockNo;
        }

        public String getStockName() {
            return stockName;
        }

        public String getStockType() {
            return stockType;
        }

        public String getStockCommodityNo() {
            return stockCommodityNo;
        }

        public String getCommodityType() {
            return commodityType;
        }

        public String getCurrencyNo() {
            return currencyNo;
        }

        public String getCurrencyName() {
            return currencyName;
        }

        public String getUpperTickCode() {
            return upperTickCode;
        }

        public String getMortgagePercent() {
            return mortgagePercent;
        }

        public String getPyName() {
            return pyName;
        }

        public String getRegDate() {
            return regDate;
        }

        public String getSettleType() {
            return settleType;
        }

        public String getCanSell() {
            return canSell;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public String getCallPutFlag() {
            return callPutFlag;
        }

        public String getMaturityDate() {
            return maturityDate;
        }

        public String getLastTradingDate() {
            return lastTradingDate;
        }

        public String getPublisher() {
            return publisher;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public int getLotSize() {
            return lotSize;
        }

        public double getSellMax() {
            return sellMax;
        }

        public double getSellRate() {
            return sellRate;
        }

        public double getCallPrice() {
            return callPrice;
        }

        public double getConversionRatio() {
            return conversionRatio;
        }

        public double getStrickPrice() {
            return strickPrice;
        }
    }
}
