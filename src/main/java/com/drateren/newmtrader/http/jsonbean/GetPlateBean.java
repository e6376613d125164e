/*
 * Holds the rows of the plate-data reply. The outer class has no fields of its own, so only the
 * nested row type carries data, and it has getters but no setters, so its values come only from
 * deserialization.
 */
package com.drateren.newmtrader.http.jsonbean;

/**
 * Reply of GET_PLATEDATA: {"result": true, "scPlate": [ScPlateBean, ...]}; the converter hands the app the list only.
 */
public class GetPlateBean {
    /**
     * One row; field names are the JSON keys.
     */
    public static class ScPlateBean {
        /**
         * plateGroupId and plateGroupName name the group a plate sits in, and plateId and
         * plateName the plate itself. Renaming any field changes the JSON key it is read from, and
         * the field then stays null.
         */
        private String plateGroupId;
        private String plateGroupName;
        private String plateId;
        private String plateName;
        private String exchangeNo;
        private String commodityNo;
        private String commodityType;
        private String delFlag;
        private String updateDate;
        /**
         * Both sort keys are ints, so a row whose reply lacks the key reads 0 and sorts ahead of
         * rows numbered from 1.
         */
        private int groupSortId;
        private int sortId;

        public String getPlateGroupId() {
            return plateGroupId;
        }

        public String getPlateGroupName() {
            return plateGroupName;
        }

        public String getPlateId() {
            return plateId;
        }

        public String getPlateName() {
            return plateName;
        }

        public String getExchangeNo() {
            return exchangeNo;
        }

        public String getCommodityNo() {
            return commodityNo;
        }

        public String getCommodityType() {
            return commodityType;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public int getGroupSortId() {
            return groupSortId;
        }

        public int getSortId() {
            return sortId;
        }
    }
}
