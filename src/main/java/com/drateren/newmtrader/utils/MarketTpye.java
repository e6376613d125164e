/*
 * Lists the market kinds and maps each one to one of three general trading kinds: FUTURE, STOCK or
 * CFUTURE. The mapping is done either directly from a market kind or from a contract, whose kind
 * is first resolved by MarketUtils.getType.
 */
package com.drateren.newmtrader.utils;

import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.utils.market.MarketUtils;

public enum MarketTpye {
    DEFAUTE, ALL, OPTION, FUTURE, CFUTURE, HK, US, KR, SG, AU;

    public enum GeneralType {
        FUTURE, STOCK, CFUTURE;
    }

    public static GeneralType generalType(ContractInfo contractInfo) {
        MarketTpye tpye = MarketUtils.getType(contractInfo);
        return generalType(tpye);
    }

    /**
     * ALL, OPTION and FUTURE map to FUTURE; HK, US, KR, SG and AU map to STOCK; CFUTURE maps to
     * CFUTURE; DEFAUTE falls to the default, FUTURE. A null argument throws NullPointerException
     * at the switch.
     */
    public static GeneralType generalType(MarketTpye tpye) {
        GeneralType generalType;
        switch (tpye) {
            case ALL:
                generalType = GeneralType.FUTURE;
                break;
            case OPTION:
                generalType = GeneralType.FUTURE;
                break;
            case FUTURE:
                generalType = GeneralType.FUTURE;
                break;
            case HK:
                generalType = GeneralType.STOCK;
                break;
            case US:
                generalType = GeneralType.STOCK;
                break;
            case KR:
                generalType = GeneralType.STOCK;
                break;
            case SG:
                generalType = GeneralType.STOCK;
                break;
            case AU:
                generalType = GeneralType.STOCK;
                break;
            case CFUTURE:
                generalType = GeneralType.CFUTURE;
                break;
            default:
                generalType = GeneralType.FUTURE;
                break;
        }
        return generalType;
    }
}
