/*
 * Mutable event that carries a login type and three flags, one each for futures, China futures and
 * stock login, all filled through setters after construction.
 */
package com.drateren.newmtrader.event;

public class CheckTradeLoginEvent {
    /**
     * loginType reads -1 until setLoginType is called; the three flags default to false.
     */
    private int loginType = -1;
    private boolean isFuturesLogin;
    private boolean isChinaFuturesLogin;
    private boolean isStockLogin;

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public boolean isFuturesLogin() {
        return isFuturesLogin;
    }

    public void setFuturesLogin(boolean futuresLogin) {
        isFuturesLogin = futuresLogin;
    }

    public boolean isChinaFuturesLogin() {
        return isChinaFuturesLogin;
    }

    public void setChinaFuturesLogin(boolean chinaFuturesLogin) {
        isChinaFuturesLogin = chinaFuturesLogin;
    }

    public boolean isStockLogin() {
        return isStockLogin;
    }

    public void setStockLogin(boolean stockLogin) {
        isStockLogin = stockLogin;
    }
}
