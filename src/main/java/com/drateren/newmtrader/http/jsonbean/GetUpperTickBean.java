package com.drateren.newmtrader.http.jsonbean;

/**
 * Reply of GET_UPPERTICKDATA: {"result": true, "scUpperTick": [ScUpperTickBean, ...]}; the converter hands the app the list only.
 */
public class GetUpperTickBean {
    /**
     * One row; field names are the JSON keys.
     */
    public static class ScUpperTickBean {
        private String upperTickCode;
        private String priceFrom;
        private String delFlag;
        private String updateDate;
        private int dotNum;
        private int lowerTick;
        private double productDot;
        private double upperTick;

        public String getUpperTickCode() {
            return upperTickCode;
        }

        public String getPriceFrom() {
            return priceFrom;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public int getDotNum() {
            return dotNum;
        }

        public int getLowerTick() {
            return lowerTick;
        }

        public double getProductDot() {
            return productDot;
        }

        public double getUpperTick() {
            return upperTick;
        }
    }
}
