/*
 * Models one row of the futures-contract reply as ScFuturesBean, whose private fields take the
 * values of the same-named keys and are read through getters only. No setters exist, so a row
 * cannot be changed after it is built. Text fields stay null when their key is absent, while
 * numeric fields stay 0 or 0.0, so a missing number cannot be told from a real zero.
 */
package com.drateren.newmtrader.http.jsonbean;

/**
 * Reply of GET_FUTURESDATA (also GET_OPTION_ONE; GET_OPTION_A under key data): {"result": true, "scFutures": [ScFuturesBean, ...]}; the converter hands the app the list only.
 */
public class GetFuturesBean {
    /**
     * One row; field names are the JSON keys.
     */
    public static class ScFuturesBean {
        /**
         * exchangeNo and code form the same pair that OptionAEntity.Bean sends to request a
         * contract.
         */
        private String exchangeNo;
        private String code;
        private String commodityNo;
        private String commodityName;
        private String commodityType;
        private String contractNo;
        private String contractName;
        private String futuresType;
        private String currencyNo;
        private String currencyName;
        /**
         * Held as its own string next to exchangeNo; no getter merges the two.
         */
        private String exchangeNo2;
        private String firstNoticeDay;
        private String regDate;
        private String pyName;
        /**
         * Flags such as delFlag and isSfuture arrive as strings, not booleans, so they must be
         * compared as text.
         */
        private String delFlag;
        private String optionCommodityNo;
        /**
         * Holds the same kind of value that OptionEntity.getInstance takes as futuresCode when
         * asking for one underlying's options.
         */
        private String futuresCode;
        private String optionType;
        private String lastTradeDay;
        private String optionStyle;
        private String isSfuture;
        private String updateDate;
        /**
         * Doubles from here to strickPrice; each one defaults to 0.0 when the reply omits it.
         */
        private double productDot;
        private double upperTick;
        private double upperTick2;
        private double tickPrice;
        private double deposit;
        private double depositPercent;
        /**
         * Spelled strickPrice as the key is, so renaming it would stop it being filled.
         */
        private double strickPrice;
        /**
         * dotNum and lowerTick are ints while upperTick and upperTick2 are doubles, so a
         * fractional value for these two keys would not fit.
         */
        private int dotNum;
        private int lowerTick;

        public String getExchangeNo() {
            return exchangeNo;
        }

        public String getCode() {
            return code;
        }

        public String getCommodityNo() {
            return commodityNo;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public String getCommodityType() {
            return commodityType;
        }

        public String getContractNo() {
            return contractNo;
        }

        public String getContractName() {
            return contractName;
        }

        public String getFuturesType() {
            return futuresType;
        }

        public String getCurrencyNo() {
            return currencyNo;
        }

        public String getCurrencyName() {
            return currencyName;
        }

        public String getExchangeNo2() {
            return exchangeNo2;
        }

        public String getFirstNoticeDay() {
            return firstNoticeDay;
        }

        public String getRegDate() {
            return regDate;
        }

        public String getPyName() {
            return pyName;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public String getOptionCommodityNo() {
            return optionCommodityNo;
        }

        public String getFuturesCode() {
            return futuresCode;
        }

        public String getOptionType() {
            return optionType;
        }

        public String getLastTradeDay() {
            return lastTradeDay;
        }

        public String getOptionStyle() {
            return optionStyle;
        }

        public String getIsSfuture() {
            return isSfuture;
        }

        /**
         * Returned as the raw string, with no date parsing.
         */
        public String getUpdateDate() {
            return updateDate;
        }

        public double getProductDot() {
            return productDot;
        }

        public double getUpperTick() {
            return upperTick;
        }

        public double getUpperTick2() {
            return upperTick2;
        }

        public double getTickPrice() {
            return tickPrice;
        }

        public double getDeposit() {
            return deposit;
        }

        public double getDepositPercent() {
            return depositPercent;
        }

        /**
         * Returns 0.0 when the row has no strickPrice, such as a row that is not an option.
         */
        public double getStrickPrice() {
            return strickPrice;
        }

        public int getDotNum() {
            return dotNum;
        }

        /**
         * Returns 0 when the key is missing.
         */
        public int getLowerTick() {
            return lowerTick;
        }
    }
}
