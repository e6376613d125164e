/*
 * Holds the rows of the system-dictionary reply. Each row is a flat set of strings read straight
 * from JSON, and the nested row type exposes them through getters only.
 */
package com.drateren.newmtrader.http.jsonbean;

/**
 * Reply of GET_SYSDICTDATA: {"result": true, "sysDict": [SysDictBean, ...]}; the converter hands the app the list only.
 */
public class GetSysDictBean {
    /**
     * One row; field names are the JSON keys.
     */
    public static class SysDictBean {
        /**
         * All ten fields are strings, including sort and parentId, so no value is checked or
         * converted here.
         */
        private String id;
        private String type;
        private String value;
        private String label;
        private String description;
        /**
         * sort is text, so ordering rows by it compares characters: "10" comes before "9" unless
         * the value is parsed as a number first.
         */
        private String sort;
        private String parentId;
        private String remarks;
        private String delFlag;
        private String updateDate;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }

        public String getDescription() {
            return description;
        }

        public String getSort() {
            return sort;
        }

        public String getParentId() {
            return parentId;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public String getUpdateDate() {
            return updateDate;
        }
    }
}
