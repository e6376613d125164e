package com.drateren.newmtrader.http.jsonbean;

import java.util.List;

/**
 * Reply of GET_PLATEDATA: {"result": true, "scPlate": [ScPlateBean, ...]}; the converter hands the app the list only.
 */
public class GetPlateBean {
    private boolean result;
    private List<ScPlateBean> scPlate;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<ScPlateBean> getScPlate() {
        return scPlate;
    }

    public void setScPlate(List<ScPlateBean> scPlate) {
        this.scPlate = scPlate;
    }

    /**
     * One row; field names are the JSON keys.
     */
    public static class ScPlateBean {
        private String plateGroupId;
        private String plateGroupName;
        private String plateId;
        private String plateName;
        private String exchangeNo;
        private String commodityNo;
        private String commodityType;
        private String delFlag;
        private String updateDate;
        private int groupSortId;
        private int sortId;

        public String getPlateGroupId() {
            return plateGroupId;
        }

        public void setPlateGroupId(String plateGroupId) {
            this.plateGroupId = plateGroupId;
        }

        public String getPlateGroupName() {
            return plateGroupName;
        }

        public void setPlateGroupName(String plateGroupName) {
            this.plateGroupName = plateGroupName;
        }

        public String getPlateId() {
            return plateId;
        }

        public void setPlateId(String plateId) {
            this.plateId = plateId;
        }

        public String getPlateName() {
            return plateName;
        }

        public void setPlateName(String plateName) {
            this.plateName = plateName;
        }

        public String getExchangeNo() {
            return exchangeNo;
        }

        public void setExchangeNo(String exchangeNo) {
            this.exchangeNo = exchangeNo;
        }

        public String getCommodityNo() {
            return commodityNo;
        }

        public void setCommodityNo(String commodityNo) {
            this.commodityNo = commodityNo;
        }

        public String getCommodityType() {
            return commodityType;
        }

        public void setCommodityType(String commodityType) {
            this.commodityType = commodityType;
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

        public int getGroupSortId() {
            return groupSortId;
        }

        public void setGroupSortId(int groupSortId) {
            this.groupSortId = groupSortId;
        }

        public int getSortId() {
            return sortId;
        }

        public void setSortId(int sortId) {
            this.sortId = sortId;
        }
    }
}
