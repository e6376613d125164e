/*
 * Keeps main-contract rows received as GetMainContractBean records in a local ORMLite table and
 * turns them back into full ContractInfo objects. The constructor gets the DAO from the shared
 * RawDataBaseHelper. add upserts a batch keyed by exchange number plus commodity number,
 * getMaxUpDate reads the newest updateDate, and deleteByDelflag and delete remove rows. The lookup
 * methods build the key exchange number plus contract number from a stored row and resolve it
 * through a new FuturesDao. getMainContractList clears and refills the static
 * Global.chosenContractList and returns that shared list itself, so callers see each later refill.
 */
package com.drateren.newmtrader.db.beandao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.db.RawDataBaseHelper;
import com.drateren.newmtrader.db.bean.MainContractBean;
import com.drateren.newmtrader.http.jsonbean.GetMainContractBean;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class MainContractDao {
    /**
     * Stays null when getDao fails in the constructor; getMaxUpDate is the one method that checks
     * for this and then returns null.
     */
    private Dao<MainContractBean, Integer> mainContractDaoOpen;
    private RawDataBaseHelper helper;
    private Context context;
    private FuturesDao futuresDao;

    public MainContractDao(Context context) {
        // Holds the application context rather than the caller's, so this object does not keep an
        // Activity alive; the same context is handed to each FuturesDao created below.
        this.context = context.getApplicationContext();
        helper = RawDataBaseHelper.getInstance(context.getApplicationContext());
        try {
            mainContractDaoOpen = helper.getDao(MainContractBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void add(final List<GetMainContractBean.ScMainContractBean> mainContractList) {
        // A null or empty list returns at once, without opening a batch.
        if (mainContractList == null || mainContractList.size() == 0) {
            return;
        }
        try {
            // callBatchTasks runs every upsert inside one ORMLite batch; an exception that escapes
            // call() is caught and printed by the outer catch, which ends the remaining rows.
            mainContractDaoOpen.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for (int i = 0; i < mainContractList.size(); i++) {
                        MainContractBean mainContractBean = MainContractBean.getInstence();
                        // The key joins exchange number and commodity number with no separator,
                        // for example "EX" and "AB" give "EXAB", so one row is kept per commodity
                        // and a newer main contract for it overwrites the older one.
                        mainContractBean.setPrimaryKey(mainContractList.get(i).getExchangeNo() + mainContractList.get(i).getCommodityNo());
                        mainContractBean.setBeginTime(mainContractList.get(i).getBeginTime());
                        mainContractBean.setCommodityNo(mainContractList.get(i).getCommodityNo());
                        mainContractBean.setContractNo(mainContractList.get(i).getContractNo());
                        mainContractBean.setCreateBy(mainContractList.get(i).getCreateBy());
                        mainContractBean.setCreateDate(mainContractList.get(i).getCreateDate());
                        mainContractBean.setDelFlag(mainContractList.get(i).getDelFlag());
                        mainContractBean.setEndTime(mainContractList.get(i).getEndTime());
                        mainContractBean.setUpdateBy(mainContractList.get(i).getUpdateBy());
                        mainContractBean.setUpdateDate(mainContractList.get(i).getUpdateDate());
                        // The exchange number also picks the commodity type below: the four codes
                        // listed give "01" and every other code gives "00", the value
                        // getMainContractList filters on; a null exchange number throws in the
                        // first equals call.
                        mainContractBean.setExchangeNo(mainContractList.get(i).getExchangeNo());

                        /**
                         * 分别添加各种商品类型的主力合约
                         */
                        if (mainContractList.get(i).getExchangeNo().equals("SHFE") ||
                                mainContractList.get(i).getExchangeNo().equals("DCE") ||
                                mainContractList.get(i).getExchangeNo().equals("CZCE") ||
                                mainContractList.get(i).getExchangeNo().equals("CFFEX")) {
                            /**
                             * 期货类型：  01
                             */
                            mainContractBean.setCommodityType("01");
                        } else {
                            /**
                             * 期货类型：  00
                             */
                            mainContractBean.setCommodityType("00");
                        }

                        // A row whose upsert fails is printed and skipped, so the rest of the
                        // batch still runs.
                        try {
                            mainContractDaoOpen.createOrUpdate(mainContractBean);
                        } catch (SQLException e) {
                            e.printStackTrace();
                            continue;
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
     * Sorts descending on updateDate and takes the first row; returns null when the DAO is
     * missing, the table is empty or the query fails.
     */
    public String getMaxUpDate() {
        if (mainContractDaoOpen == null) return null;
        try {
            MainContractBean mcb = mainContractDaoOpen.queryBuilder().orderBy("updateDate", false).queryForFirst();
            if (mcb == null) {
                return null;
            }
            String updateDate = mcb.getUpdateDate();
            return updateDate;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Loads every row whose delFlag is "1" and deletes them one at a time; the first failure stops
     * the loop and is only printed.
     */
    public void deleteByDelflag() {
        try {
            List<MainContractBean> list = mainContractDaoOpen.queryBuilder().where().eq("delFlag", "1").query();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    mainContractDaoOpen.delete(list.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both Global lists are cleared first, so after an empty result or a failure they stay empty;
     * futuresLocateList is not refilled here.
     */
    public List<ContractInfo> getMainContractList(String commodityType) {
        try {
            Global.chosenContractList.clear();
            Global.futuresLocateList.clear();
            // Rows come back ordered by primaryKey, and this order carries over into the returned
            // list; no matching row returns null rather than an empty list.
            List<MainContractBean> mainContractList = mainContractDaoOpen.queryBuilder().orderBy("primaryKey",true).where().eq("commodityType", commodityType).query();
            if (mainContractList == null || mainContractList.size() == 0) {
                return null;
            }
            futuresDao = new FuturesDao(context);
            for (int i = 0; i < mainContractList.size(); i++) {
                // The lookup key uses the contract number, not the commodity number in this row's
                // own key; contracts FuturesDao cannot find are left out.
                ContractInfo contractInfo = futuresDao.getContractInfoByPrimaryKey(mainContractList.get(i).getExchangeNo() + mainContractList.get(i).getContractNo());
                if (contractInfo != null) {
                    Global.chosenContractList.add(contractInfo);
                }
            }
            return Global.chosenContractList;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The argument is this table's key (exchange number plus commodity number); the contract
     * number is returned only when getContractInfoByPrimaryKey2 finds the matching contract,
     * otherwise null.
     */
    public String getContractNoByPrimaryKey(String primaryKey) {
        try {
            MainContractBean mainContractBean = mainContractDaoOpen.queryBuilder().where().eq("primaryKey",primaryKey).queryForFirst();
            if (mainContractBean == null) {
                return null;
            }
            ContractInfo contractInfo = new FuturesDao(context).getContractInfoByPrimaryKey2(mainContractBean.getExchangeNo() + mainContractBean.getContractNo());
            if (contractInfo == null) {
                return null;
            }
            return mainContractBean.getContractNo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public ContractInfo getContraceInfoByPrimaryKey(String primaryKey) {
        try {
            MainContractBean mainContractBean = mainContractDaoOpen.queryBuilder().where().eq("primaryKey",primaryKey).queryForFirst();
            if (mainContractBean == null) {
                return null;
            }
            // Resolves the row's exchange number plus contract number through FuturesDao; null
            // when the row or the contract is missing, or on any exception.
            return new FuturesDao(context).getContractInfoByPrimaryKey(mainContractBean.getExchangeNo() + mainContractBean.getContractNo());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void delete() {
        try {
            // Raw SQL empties the whole maincontract table in one statement.
            mainContractDaoOpen.executeRaw("delete from maincontract");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void releaseHelper() {
        // Releases the OpenHelperManager helper, closes this instance's helper and sets it to
        // null, so a second call does nothing.
        if (helper != null) {
            OpenHelperManager.releaseHelper();
            helper.close();
            helper = null;
        }
    }

}
