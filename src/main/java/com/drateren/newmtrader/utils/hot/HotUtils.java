/*
 * Downloads the hot-contract list into a shared global list and offers per-market filtered views
 * of it. getHot fetches up to 1000 entries asynchronously, replaces Global.gHotContractInfoList on
 * success and posts a HotEvent so that subscribers re-read the list. Each get…Hot method filters
 * that shared list by market type through getInfoByType. That filter also drops futures entries
 * the local futures database does not contain.
 */
package com.drateren.newmtrader.utils.hot;

import com.drateren.newmtrader.appbase.BaseApp;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.HotContractInfo;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.event.HotEvent;
import com.drateren.newmtrader.http.BaseCallback;
import com.drateren.newmtrader.http.HttpAPI;
import com.drateren.newmtrader.http.RetrofitGenerator;
import com.drateren.newmtrader.http.jsonbean.GetHostock;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.market.MarketUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HotUtils {

    /**
     * The private constructor keeps the class static-only.
     */
    private HotUtils() {
    }

    public static void getHot(){
        GetHostock json = new GetHostock();
        json.setPageno("0");
        json.setSize("1000");
        RetrofitGenerator.generator(HttpAPI.class)
                .getHostock(json)
                .enqueue(new BaseCallback<List<HotContractInfo>>() {

                    @Override
                    public void onSuccess(List<HotContractInfo> infos) {
                        // Clearing before adding replaces the old entries rather than appending,
                        // so repeated calls do not duplicate contracts.
                        Global.gHotContractInfoList.clear();
                        Global.gHotContractInfoList.addAll(infos);


                        // Posted only after the list is refilled, so a subscriber calling a getter
                        // sees the new data.
                        EventBus.getDefault().post(new HotEvent());
                    }

                    @Override
                    public void onFail(String err) {

                    }
                });
    }

    /**
     * Created lazily on the first filter call and then shared by all later calls.
     */
    private static FuturesDao futuresDao;

    public static List<HotContractInfo> getFuturesHot() {
        return getInfoByType(Global.gHotContractInfoList, MarketTpye.FUTURE);
    }

    public static List<HotContractInfo> getHKStockHot() {
        return getInfoByType(Global.gHotContractInfoList, MarketTpye.HK);
    }

    public static List<HotContractInfo> getUSStockHot() {
        return getInfoByType(Global.gHotContractInfoList, MarketTpye.US);
    }

    public static List<HotContractInfo> getKRStockHot() {
        return getInfoByType(Global.gHotContractInfoList, MarketTpye.KR);
    }

    public static List<HotContractInfo> getSGStockHot() {
        return getInfoByType(Global.gHotContractInfoList, MarketTpye.SG);
    }

    public static List<HotContractInfo> getAUStockHot() {
        return getInfoByType(Global.gHotContractInfoList, MarketTpye.AU);
    }

    private static List<HotContractInfo> getInfoByType(List<HotContractInfo> gHotContractInfoList,
            MarketTpye type) {
        // Builds a fresh list on each call; the global list itself is not modified here.
        List<HotContractInfo> result = new ArrayList<>();
        if (futuresDao == null) {
            futuresDao = new FuturesDao(BaseApp.getInstance());
        }

        for (int i = 0; i < gHotContractInfoList.size(); i++) {
            HotContractInfo hotContractInfo = gHotContractInfoList.get(i);
            if (type == MarketUtils.getType(hotContractInfo)) {
                // For commodity type "00" the contract is kept only if FuturesDao finds the
                // exchange number joined with the stock number, e.g. exchange "A" and stock "B"
                // are checked as "AB". Every other commodity type passes unchanged.
                if (hotContractInfo.getCommodityType().equals("00")) {//期货
                    if (futuresDao.checkIsInFutures(
                            hotContractInfo.getExchangeNo() + hotContractInfo.getStockNo())) {
                        result.add(hotContractInfo);
                    }
                } else {
                    result.add(hotContractInfo);
                }
            }
        }

        return result;
    }


    public interface Call {

        void onSuccess(List<HotContractInfo> infos);

        void onFail(String err);
    }
}
