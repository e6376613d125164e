/*
 * Stores trade account records through ORMLite in the database opened by DatabaseHelper.getHelper,
 * and looks them up by commodity type, account type and account name. add inserts or updates a
 * single bean, and deleteAccount removes a bean by its primaryKey column. Query methods print
 * exceptions and return null instead of throwing. The fields tradeAccountBeanList and
 * tradeAccountBean hold the result of the most recent lookup, so each call overwrites what the
 * previous call left there.
 */
package com.drateren.newmtrader.db.beandao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.drateren.newmtrader.db.DatabaseHelper;
import com.drateren.newmtrader.db.bean.TradeAccountBean;

import java.sql.SQLException;
import java.util.List;

public class TradeAccountDao {

    /**
     * Stays null if getDao throws in the constructor.
     */
    private Dao<TradeAccountBean, Integer> tradeAccountDaoOpen;//数据库表格
    private DatabaseHelper helper;
    /**
     * Holds the list from the last getAccountListByType call, which is also the list handed back
     * to the caller.
     */
    private List<TradeAccountBean> tradeAccountBeanList;
    private TradeAccountBean tradeAccountBean;

    private Context context;

    public TradeAccountDao(Context context) {
        // Keeps the application context so this object does not keep an Activity reachable.
        this.context = context.getApplicationContext();
        try {
            helper = DatabaseHelper.getHelper(context.getApplicationContext());
            tradeAccountDaoOpen = helper.getDao(TradeAccountBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加或者更新bean
     */
    public void add(final TradeAccountBean tradeAccountBean) {
        // A null bean is ignored rather than passed to createOrUpdate.
        if (tradeAccountBean == null) return;
        try {
            tradeAccountDaoOpen.createOrUpdate(tradeAccountBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有的交易账号
     *
     * @param commodityType 标的
     * @param accountType   账号类型
     */
    public List<TradeAccountBean> getAccountListByType(String commodityType, String accountType) {
        try {
            // Newest first by updateDate, with both commodityType and accountType required to
            // match. ORMLite returns an empty list when nothing matches.
            tradeAccountBeanList = tradeAccountDaoOpen.queryBuilder().orderBy("updateDate", false).where()
                    .eq("commodityType", commodityType)
                    .and()
                    .eq("accountType", accountType)
                    .query();
            if (tradeAccountBeanList == null) return null;
            return tradeAccountBeanList;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 根据交易账号获取其数据
     *
     * @param commodityType 标的
     * @param accountName   交易账号
     */
    public TradeAccountBean getBeanByAccountNo(String accountName, String commodityType) {
        try {
            // On a query error the shared field is reset to null, so a stale earlier result is
            // never returned.
            tradeAccountBean = tradeAccountDaoOpen.queryBuilder().where()
                    .eq("accountName", accountName)
                    .and()
                    .eq("commodityType", commodityType)
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            tradeAccountBean = null;
        }
        return tradeAccountBean;
    }

    /**
     * 根据交易账号获取其数据
     *
     * @param commodityType 标的
     * @param accountName   交易账号
     */
    public TradeAccountBean getBeanByAccountNo2(String accountName, String accountType, String commodityType) {
        try {
            // Like getBeanByAccountNo, but accountType must also match.
            tradeAccountBean = tradeAccountDaoOpen.queryBuilder().where()
                    .eq("accountName", accountName)
                    .and()
                    .eq("accountType", accountType)
                    .and()
                    .eq("commodityType", commodityType)
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            tradeAccountBean = null;
        }
        return tradeAccountBean;
    }

    /**
     * 删除账号数据
     *
     * @param tradeAccountBean 账号数据
     */
    public boolean deleteAccount(TradeAccountBean tradeAccountBean) {
        // A null bean counts as nothing to delete and reports success.
        if (tradeAccountBean == null) return true;
        try {
            DeleteBuilder<TradeAccountBean, Integer> deleteBuilder = tradeAccountDaoOpen.deleteBuilder();
            // Deletes by the primaryKey column only. The call still returns true when no row
            // matched.
            deleteBuilder.where().eq("primaryKey", tradeAccountBean.getPrimaryKey());
            deleteBuilder.delete();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
