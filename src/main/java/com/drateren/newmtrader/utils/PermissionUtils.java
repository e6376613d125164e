/*
 * Decides whether an exchange may be opened, based on its exchange code and on login and market
 * flags held in Global. The string overload does the work. The ContractInfo overloads prefer the
 * secondary exchange code when present, then pass either the contract's own futures flag or the
 * caller's. Futures exchanges follow per-exchange flags, stock exchanges need a stock login plus
 * the matching market flag, and codes not listed are allowed.
 */
package com.drateren.newmtrader.utils;

import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.utils.market.MarketUtils;

public class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * 根据交易所代码判断是否有权限
     * 期货按交易所开通情况判断，股票市场需要股票账户登录并开通对应市场
     */
    public static boolean havePermission(String exchangeNo, boolean isFuture) {
        // An empty code is refused outright. Otherwise, when Global.isLogin is false, the six
        // exchanges named below are refused before any per-exchange flag is consulted.
        if (CommonUtils.isEmpty(exchangeNo))
            return false;

        //1、未登录情况下，CME、CME_CBT、ICE、Liffe、NYBOT、eCBOT这些行情不能打开
        if ((!Global.isLogin)) {
            if (exchangeNo.equals("CME") ||
                    exchangeNo.equals("CME_CBT") ||
                    exchangeNo.equals("ICE") ||
                    exchangeNo.equals("Liffe") ||
                    exchangeNo.equals("NYBOT") ||
                    exchangeNo.equals("eCBOT")) {
                return false;
            }
        }

        //2、按交易所判断权限
        switch (exchangeNo) {
            case "CME":
                return Global.isCMEMarket;
            case "CME_COMEX":
                return Global.isCMECOMEXMarket;
            case "CME_NYMEX":
                return Global.isCMENYMEXMarket;
            case "CME_CBT":
                return Global.isCMECBTMarket;
            case "ICE":
                return Global.isICEECMarket;
            case "Liffe":
                return Global.isICEEFMarket;
            case "NYBOT":
                return Global.isICEUSMarket;
            case "eCBOT":
                return Global.isICEUSMarket;
            case "XEurex":
                return Global.isEurexMarket;

            // For these five stock exchanges, a futures contract is allowed without further
            // checks, except on HKEX, which uses its own futures flag. A stock contract needs both
            // the stock login and the market flag: for example, HKEX with isFuture false,
            // isStockLogin true and isStockHKMarket false gives false.
            case "NASD":
                return isFuture || haveUSStockPermission();
            case "HKEX":
                return isFuture ? Global.isHKEXMarket : haveHKStockPermission();

            case "KRX":
                return isFuture || haveKRStockPermission();
            case "SGXQ":
                return isFuture || haveSGStockPermission();
            case "ASX":
                return isFuture || haveAUStockPermission();
        }

        // Any exchange code not listed in the switch is allowed.
        return true;
    }

    /**
     * 是否为需要严格判断权限的市场
     */
    public static boolean isStrictPermission(String exchangeNo) {
        // A null code counts as strict. Otherwise only the five stock exchanges do.
        if (exchangeNo == null) {
            return true;
        }
        return exchangeNo.equals("HKEX") || exchangeNo.equals("NASD") || exchangeNo.equals("KRX")
                || exchangeNo.equals("SGXQ") || exchangeNo.equals("ASX");
    }

    public static boolean havePermission(ContractInfo contractInfo) {
        if (contractInfo == null)
            return false;

        String exchangeNo = contractInfo.getExchangeNo();
        // When the secondary exchange code is non-empty, it replaces the primary one for the
        // check.
        if (!CommonUtils.isEmpty(contractInfo.getExchangeNo2()))
            exchangeNo = contractInfo.getExchangeNo2();
        return havePermission(exchangeNo, MarketUtils.isFuture(contractInfo));
    }

    public static boolean havePermission(ContractInfo contractInfo, boolean isFuture) {
        if (contractInfo == null)
            return false;

        String exchangeNo = contractInfo.getExchangeNo();
        if (!CommonUtils.isEmpty(contractInfo.getExchangeNo2()))
            exchangeNo = contractInfo.getExchangeNo2();
        return havePermission(exchangeNo, isFuture);
    }

    // 判断美股权限
    public static boolean haveUSStockPermission() {
        return Global.isStockLogin && Global.isStockUSMarket;
    }

    // 判断港股权限
    public static boolean haveHKStockPermission() {
        return Global.isStockLogin && Global.isStockHKMarket;
    }

    // 判断韩股权限
    public static boolean haveKRStockPermission() {
        return Global.isStockLogin && Global.isStockKRXMarket;
    }

    // 判断新加坡股权限
    public static boolean haveSGStockPermission() {
        return Global.isStockLogin && Global.isStockSGXQMarket;
    }

    // 判断澳股权限
    public static boolean haveAUStockPermission() {
        return Global.isStockLogin && Global.isStockASXMarket;
    }

}
