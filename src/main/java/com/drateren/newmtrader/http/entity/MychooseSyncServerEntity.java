/*
 * Describes one watch-list change for a member: loginId, the kind of change and the list of
 * OptionContract rows it applies to. Every field, in the outer class and in OptionContract, has a
 * setter and no getter.
 */
package com.drateren.newmtrader.http.entity;

import java.util.List;

/**
 * Body of MYCHOOSE_SYNC_SERVER. type: "add", "delete" or "update" (new sort order).
 */
public class MychooseSyncServerEntity {
    private String loginId;
    private String type;
    /**
     * Named as the outer field is, so the contracts travel under scOptionContract.
     */
    private List<OptionContract> scOptionContract;

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Only the reference is stored, so later changes a caller makes to the list show up here.
     */
    public void setScOptionContract(List<OptionContract> scOptionContract) {
        this.scOptionContract = scOptionContract;
    }

    /**
     * One watch-list contract. commodityType 00 futures / 10 stock, contractType F/O/S/T,
     * expiryDate yyyyMMdd (99990101 for stocks).
     */
    public static class OptionContract {
        private String exchangeNo;
        private String code;
        private String commodityType;
        private String contractType;
        private String expiryDate;
        /**
         * Kept as a string and under its underscore name as it stands, so a sort position goes out
         * as text.
         */
        private String sort_no;

        public void setExchangeNo(String exchangeNo) {
            this.exchangeNo = exchangeNo;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCommodityType(String commodityType) {
            this.commodityType = commodityType;
        }

        public void setContractType(String contractType) {
            this.contractType = contractType;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        public void setSort_no(String sort_no) {
            this.sort_no = sort_no;
        }
    }
}
