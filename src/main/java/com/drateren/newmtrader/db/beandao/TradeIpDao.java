/*
 * Caches trade platform rows from the server response into the tradeip table through
 * RawDataBaseHelper, and serves lookups by commodity type, broker and id. add copies each
 * downloaded item into a TradeIpBean and writes them all in one batch. deleteByDelflag drops rows
 * flagged "1", and getMaxUpDate reports the newest updateDate. Every method catches its
 * exceptions, prints them and returns null, an empty list or nothing. The fields tradeIpBeanList
 * and tradeIpBean keep the result of the latest query that assigns them.
 */
package com.drateren.newmtrader.db.beandao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.drateren.newmtrader.db.RawDataBaseHelper;
import com.drateren.newmtrader.db.bean.TradeIpBean;
import com.drateren.newmtrader.http.jsonbean.GetTradePlateBean;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TradeIpDao {
    /**
     * Holds the result of the last getCFutureTradeIPList call, which is the same list returned to
     * the caller.
     */
    private List<TradeIpBean> tradeIpBeanList;
    private Dao<TradeIpBean, Integer> tradeIpDaoOpen;
    private RawDataBaseHelper helper;

    private Context context;
    /**
     * Shared result slot for getBeanById and getTradeIpBean. Each call overwrites it.
     */
    private TradeIpBean tradeIpBean;

    public TradeIpDao(Context context) {
        this.context = context.getApplicationContext();
        // Keeps the application context so an Activity is not kept reachable.
        helper = RawDataBaseHelper.getInstance(context.getApplicationContext());
        try {
            // On failure tradeIpDaoOpen stays null and later calls fall into their catch blocks.
            tradeIpDaoOpen = helper.getDao(TradeIpBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 数据库缓存
     */
    public void add(final List<GetTradePlateBean.ScTradePlateBean> tradeIpList) {
        // Null or empty input returns before any batch is opened.
        if (tradeIpList == null || tradeIpList.size() == 0) return;
        try {
            // Runs all createOrUpdate calls as one ORMLite batch.
            tradeIpDaoOpen.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {

                    for (int i = 0; i < tradeIpList.size(); i++) {
                        // Each downloaded item is copied field by field into a bean from
                        // getInstence.
                        TradeIpBean tradeIpBean = TradeIpBean.getInstence();

                        tradeIpBean.setBrokerId(tradeIpList.get(i).getBrokerId());
                        tradeIpBean.setBrokerName(tradeIpList.get(i).getBrokerName());
                        tradeIpBean.setCommodityType(tradeIpList.get(i).getCommodityType());
                        tradeIpBean.setCreateBy(tradeIpList.get(i).getCreateBy());
                        tradeIpBean.setCreateDate(tradeIpList.get(i).getCreateDate());
                        tradeIpBean.setDelFlag(tradeIpList.get(i).getDelFlag());
                        tradeIpBean.setId(tradeIpList.get(i).getId());
                        tradeIpBean.setMarketIp(tradeIpList.get(i).getMarketIp());
                        tradeIpBean.setMarketPort(tradeIpList.get(i).getMarketPort());
                        tradeIpBean.setTradeIp(tradeIpList.get(i).getTradeIp());
                        tradeIpBean.setTradePort(tradeIpList.get(i).getTradePort());
                        tradeIpBean.setPlateFormId(tradeIpList.get(i).getPlateFormId());
                        tradeIpBean.setSort(tradeIpList.get(i).getSort());
                        tradeIpBean.setUpdateBy(tradeIpList.get(i).getUpdateBy());
                        tradeIpBean.setIsShow(tradeIpList.get(i).getIsShow());
                        tradeIpBean.setUpdateDate(tradeIpList.get(i).getUpdateDate());
                        // A failing row is printed and skipped, and the remaining rows are still
                        // written.
                        try {
                            tradeIpDaoOpen.createOrUpdate(tradeIpBean);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到数据库中updateDate最大值
     */
    @SuppressWarnings("unchecked")
    public String getMaxUpDate() {
        try {
            // Sorts by updateDate descending and takes the first row. An empty table or a failure
            // gives null.
            TradeIpBean todayEconomyCacheBean = tradeIpDaoOpen.queryBuilder().orderBy("updateDate", false).queryForFirst();
            if (todayEconomyCacheBean == null) return null;
            return todayEconomyCacheBean.getUpdateDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除delFlag=1的产品，列表显示页面，直接删除产品
     */
    public void deleteByDelflag() {
        try {
            // Only rows whose delFlag is the string "1" are selected, and each is deleted by its
            // ORMLite id.
            List<TradeIpBean> list = tradeIpDaoOpen.queryBuilder().where()
                    .eq("delFlag", "1").query();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    tradeIpDaoOpen.delete(list.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据标的获取交易IP
     *
     * @param commodityType 标的
     * @return 交易IP列表
     */
    public List<TradeIpBean> getTradeIpBeanList(String commodityType) {
        try {
            // Ascending by sort. The result is null only when the query fails; no match gives an
            // empty list.
            return tradeIpDaoOpen.queryBuilder().orderBy("sort", true).where().eq("commodityType", commodityType).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据brokerId获取标的为00的行情IP
     *
     * @param brokerId 经纪商id
     * @return 行情IP
     */
    public String getTradeIP(String brokerId) {
        try {
            // Matches commodityType "00" together with the broker id, and returns the row's
            // marketIp field.
            TradeIpBean tradeIpBean = tradeIpDaoOpen.queryBuilder().where()
                    .eq("commodityType", "00")
                    .and()
                    .eq("brokerId", brokerId)
                    .queryForFirst();
            if (tradeIpBean != null) {
                return tradeIpBean.getMarketIp();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据id获取bean
     *
     * @return bean
     */
    public TradeIpBean getBeanById(String id) {
        try {
            // The id is compared as the String given. A query error resets the shared field to
            // null.
            tradeIpBean = tradeIpDaoOpen.queryBuilder().where()
                    .eq("id", id)
                    .queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
            tradeIpBean = null;
        }
        return tradeIpBean;
    }

    /**
     * 删除数据库中的数据
     */
    public void delete() {
        try {
            // Raw SQL that clears every row of the tradeip table without going through object
            // mapping.
            tradeIpDaoOpen.executeRaw("delete from tradeip");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the OpenHelperManager reference and closes the helper, then nulls the field so
     * repeat calls do nothing.
     */
    public void releaseHelper() {
        if (helper != null) {
            OpenHelperManager.releaseHelper();
            helper.close();
            helper = null;
        }
    }

    /**
     * 获取期货交易前置
     *
     * @return List
     */
    public List<TradeIpBean> getCFutureTradeIPList(boolean isSimuAccount) {
        // Starts from an empty list, so a failed query returns an empty list instead of null.
        tradeIpBeanList = new ArrayList<>();
        try {
            if (isSimuAccount) {
                // In SQL LIKE, '_' matches any one character, so "%_MONI" matches any brokerId
                // ending in MONI that has at least one character before it. Both "AB_MONI" and
                // "ABCMONI" pass.
                tradeIpBeanList = tradeIpDaoOpen.queryBuilder().where()
                        .eq("commodityType", "01")
                        .and()
                        .like("brokerId", "%" + "_MONI")
                        .query();
            } else {
                // The real-account branch applies no brokerId filter, so it returns every
                // commodityType "01" row, including MONI brokers.
                tradeIpBeanList = tradeIpDaoOpen.queryBuilder().where()
                        .eq("commodityType", "01").query();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tradeIpBeanList;
    }

    /**
     * Returns the first row matching both brokerName and brokerId. A query error resets the shared
     * field to null.
     */
    public TradeIpBean getTradeIpBean(String brokerName, String brokerId) {
        try {
            tradeIpBean = tradeIpDaoOpen.queryBuilder().where()
                    .eq("brokerName", brokerName)
                    .and()
                    .eq("brokerId", brokerId)
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            tradeIpBean = null;
        }
        return tradeIpBean;
    }
}
