package com.drateren.newmtrader.http.jsonbean;

import java.util.List;

/**
 * Reply of GET_UPPERTICKDATA: {"result": true, "scUpperTick": [ScUpperTickBean, ...]}; the converter hands the app the list only.
 */
public class GetUpperTickBean {
    private boolean result;
    private List<ScUpperTickBean> scUpperTick;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<ScUpperTickBean> getScUpperTick() {
        return scUpperTick;
    }

    public void setScUpperTick(List<ScUpperTickBean> scUpperTick) {
        this.scUpperTick = scUpperTick;
    }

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

        public void setUpperTickCode(String upperTickCode) {
            this.upperTickCode = upperTickCode;
        }

        public String getPriceFrom() {
            return priceFrom;
        }

        public void setPriceFrom(String priceFrom) {
            this.priceFrom = priceFrom;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public int getDotNum() {
            return dotNum;
        }

        public void setDotNum(int dotNum) {
            this.dotNum = dotNum;
        }

        public int getLowerTick() {
            return lowerTick;
        }

        public void setLowerTick(int lowerTick) {
            this.lowerTick = lowerTick;
        }

        public double getProductDot() {
            return productDot;
        }

        public void setProductDot(double productDot) {
            this.productDot = productDot;
        }

        public double getUpperTick() {
            return upperTick;
        }

        public void setUpperTick(double upperTick) {
            this.upperTick = upperTick;
        }
    }
}
