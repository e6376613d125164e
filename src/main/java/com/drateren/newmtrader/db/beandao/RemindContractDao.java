/*
 * Stores alert contracts in an ORMLite table reached through DatabaseHelper. It can add or update
 * a record, find or delete one by its primaryKey column, clear the table, and list all records.
 * Every SQL error is logged and swallowed, so callers see null from get, false from delete and an
 * empty list from getAll.
 */
package com.drateren.newmtrader.db.beandao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.drateren.newmtrader.db.DatabaseHelper;
import com.drateren.newmtrader.db.bean.RemindContractBean;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RemindContractDao {

    private Context context;
    /**
     * Stays null if getHelper or getDao throws in the constructor.
     */
    private Dao<RemindContractBean, Integer> remindContractDaoOpen;
    private DatabaseHelper helper;

    public RemindContractDao(Context context) {
        this.context = context.getApplicationContext();
        try {
            helper = DatabaseHelper.getHelper(context.getApplicationContext());
            remindContractDaoOpen = helper.getDao(RemindContractBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 新增或更新预警合约
     *
     * @param bean 预警合约对象
     **/
    public void add(RemindContractBean bean) {
        // A null bean is ignored without touching the database.
        if (bean == null) return;
        try {
            // createOrUpdate inserts the bean, or updates it when a row with the same id already
            // exists.
            remindContractDaoOpen.createOrUpdate(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据主键查询预警合约对象
     *
     * @param remindId 需要查询的主键
     * @return 预警合约对象
     */
    public RemindContractBean get(String remindId) {
        RemindContractBean remindContract = null;
        try {
            // Matches on the "primaryKey" column, not on the DAO's Integer id. It returns the
            // first match, or null when there is none or on error.
            remindContract = remindContractDaoOpen.queryBuilder().where().eq("primaryKey", remindId).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return remindContract;
    }

    /**
     * 根据主键删除预警合约
     *
     * @param remindId 需要删除的主键
     */
    public boolean delete(String remindId) {
        boolean flag = false;
        try {
            DeleteBuilder<RemindContractBean, Integer> remindContractDeleteBuilder = remindContractDaoOpen.deleteBuilder();
            remindContractDeleteBuilder.where().eq("primaryKey", remindId);
            remindContractDeleteBuilder.delete();
            // Set to true whenever the delete statement runs without an exception, even if no row
            // matched.
            flag = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除所有预警合约
     */
    public void deleteAll() {
        try {
            // Raw SQL, so "remindcontract" has to match the table that RemindContractBean maps to.
            remindContractDaoOpen.executeRaw("delete from remindcontract");
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取所有预警合约
     *
     * @return 预警合约列表
     */
    public List<RemindContractBean> getAll() {
        // This empty list is what gets returned if queryForAll throws.
        List<RemindContractBean> remindContractlist = new ArrayList<RemindContractBean>();
        try {
            remindContractlist = remindContractDaoOpen.queryForAll();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return remindContractlist;
    }

}
