package com.drateren.newmtrader.http.entity;

import java.util.List;

/**
 * Body of GET_OPTION_A: the option contracts to download, by exchange and code.
 */
public class OptionAEntity {
    private List<Bean> list;

    public void setList(List<Bean> list) {
        this.list = list;
    }

    /**
     * One option contract.
     */
    public static class Bean {
        private String exchangeNo;
        private String code;

        public void setExchangeNo(String exchangeNo) {
            this.exchangeNo = exchangeNo;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
