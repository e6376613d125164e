/*
 * Builds a FuturesDao from the given Context at construction and forwards three cascading lookups
 * to it: exchanges, commodity names within an exchange, and contracts for an exchange and
 * commodity.
 */
package com.drateren.newmtrader.mvp.mvpmodel;

import android.content.Context;

import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.db.beandao.FuturesDao;

import java.util.List;

public class SFutureModel {

    private Context context;
    private FuturesDao futuresDao;

    public SFutureModel(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        futuresDao = new FuturesDao(context);
    }

    public List<String> getSFutureExnoList() {
        // If the DAO is unset, the method returns null without querying, and callers must handle
        // that null.
        if (futuresDao == null) {
            return null;
        }
        return futuresDao.getSFutureExList();
    }

    public List<String> getSFutureCommodityNameList(String exno) {
        if (futuresDao == null) {
            return null;
        }
        return futuresDao.getSFutureCommodityNameList(exno);
    }

    public List<ContractInfo> getSFutureList(String exno, String commodityName) {
        if (futuresDao == null) {
            return null;
        }
        return futuresDao.getSFutureList(exno, commodityName);
    }
}
