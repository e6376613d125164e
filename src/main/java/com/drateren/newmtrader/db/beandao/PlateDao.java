/*
 * Keeps plate records from the server in a local ORMLite table and reads them back as plate names
 * and contract lists. Rows come in through add, can be dropped through deleteByDelflag, and
 * getMaxUpDate returns the largest stored updateDate. Queries pick futures rows by a commodityType
 * starting with "0" and stock rows by one starting with "1". getFuturesPlateList and
 * getStockPlateList first clear the shared Global.chosenContractList and Global.futuresLocateList,
 * then fill them and return Global.chosenContractList itself, so a later call replaces what an
 * earlier caller received. The helper DAOs are created on first use.
 */
package com.drateren.newmtrader.db.beandao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.db.RawDataBaseHelper;
import com.drateren.newmtrader.db.bean.PlateBean;
import com.drateren.newmtrader.http.jsonbean.GetPlateBean;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.ToastUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PlateDao {
    private Context context;
    /**
     * Stays null if getDao throws in the constructor; only getMaxUpDate checks for null before
     * using it.
     */
    private Dao<PlateBean, Integer> plateDaoOpen;
    private RawDataBaseHelper helper;

    /**
     * Holds the page of rows most recently read by getStockPlateList.
     */
    private List<PlateBean> plateBeanList;

    /**
     * futuresDao, stockDao and sysDictDao are each created on first use by the method that needs
     * them, and then reused.
     */
    private FuturesDao futuresDao;
    private StockDao stockDao;
    private SysDictDao sysDictDao;
    private MainContractDao mainContractDao;

    public PlateDao(Context context) {
        // Only the application context is kept, so this object holds no reference to the caller's
        // own context.
        this.context = context.getApplicationContext();
        helper = RawDataBaseHelper.getInstance(context.getApplicationContext());
        try {
            plateDaoOpen = helper.getDao(PlateBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 添加
     *
     * @param plateList 板块列表
     */
    public void add(final List<GetPlateBean.ScPlateBean> plateList) {
        try {
            // callBatchTasks runs the whole loop as one ORMLite batch, so the rows are written
            // together rather than committed one at a time.
            plateDaoOpen.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for (int i = 0; i < plateList.size(); i++) {
                        PlateBean instence = PlateBean.getInstence();
                        // The key joins group id, plate id, exchange number and commodity number
                        // in that order. For example, "G1" + "P2" + "SHFE" + "CU" gives
                        // "G1P2SHFECU".
                        instence.setPrimaryKey(CommonUtils.fillIfEmpty(plateList.get(i).getPlateGroupId() + plateList.get(i).getPlateId() +
                                plateList.get(i).getExchangeNo()+plateList.get(i).getCommodityNo()));
                        instence.setExchangeNo(CommonUtils.fillIfEmpty(plateList.get(i).getExchangeNo()));
                        instence.setCommodityNo(CommonUtils.fillIfEmpty(plateList.get(i).getCommodityNo()));
                        instence.setCommodityType(CommonUtils.fillIfEmpty(plateList.get(i).getCommodityType()));
                        instence.setGroupSortId(plateList.get(i).getGroupSortId());
                        instence.setPlateGroupId(CommonUtils.fillIfEmpty(plateList.get(i).getPlateGroupId()));
                        instence.setPlateGroupName(CommonUtils.fillIfEmpty(plateList.get(i).getPlateGroupName()));
                        instence.setPlateId(CommonUtils.fillIfEmpty(plateList.get(i).getPlateId()));
                        instence.setPlateName(CommonUtils.fillIfEmpty(plateList.get(i).getPlateName()));
                        instence.setSortId(plateList.get(i).getSortId());
                        instence.setUpdateDate(plateList.get(i).getUpdateDate());
                        instence.setDelFlag(CommonUtils.fillIfEmpty(plateList.get(i).getDelFlag()));
                        // A failed row is logged and the loop goes on, so one bad record does not
                        // stop the rest of the batch.
                        try {
                            plateDaoOpen.createOrUpdate(instence);
                        } catch (java.sql.SQLException e) {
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
     * Returns null when the DAO is missing, the table is empty or the query fails.
     */
    public String getMaxUpDate() {
        if (plateDaoOpen == null)
            return null;
        try {
            // Sorts by updateDate in descending order and takes the first row, so the row with the
            // largest value wins. The comparison follows the column's stored type.
            PlateBean plateBean = plateDaoOpen.queryBuilder().orderBy("updateDate", false).queryForFirst();
            if (plateBean == null) {
                return null;
            }
            return plateBean.getUpdateDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Deletes, one at a time, every row whose delFlag is "1". Nothing happens when no row is
     * flagged.
     */
    public void deleteByDelflag() {
        List<PlateBean> query;
        try {
            query =  plateDaoOpen.queryBuilder().where().eq("delFlag", "1").query();
            if (query != null && query.size() > 0) {
                for (int i = 0; i < query.size(); i++) {
                    plateDaoOpen.delete(query.get(i));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有期货板块名
     *
     * @return 板块名列表
     */
    public List<String> getFuturesPlateName() {
        List<String> plateNames;
        try {
            // Selects distinct plate names from futures rows, in ascending sortId order.
            List<PlateBean> query = plateDaoOpen.queryBuilder().selectColumns("plateName").distinct().orderBy("sortId", true).where().
                    like("commodityType", "0%").query();
            if (query != null && query.size() > 0) {
                plateNames = new ArrayList<>();
                for (int i = 0; i < query.size(); i++) {
                    plateNames.add(query.get(i).getPlateName());
                }
                // Returns null, not an empty list, when nothing matches or the query fails.
                return plateNames;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取沪A沪B深A深B板块
     * @param exchangeArray 沪A沪B深A深B
     * @return 板块列表
     */
    public List<String> getStockPlateNameList(String exchangeArray){
        if (null == sysDictDao){
            sysDictDao = new SysDictDao(context);
        }
        // Turns the exchange type key into a list of exchange numbers. If the lookup returns null,
        // this method returns null.
        List<String> exchangeNameListByType = sysDictDao.getExchangeNameListByType(exchangeArray);

        List<String> plateNames = null;
        if (exchangeNameListByType != null) {
            List<PlateBean> query = null;
            try {
                // Keeps stock rows whose exchangeNo is in the looked-up list. Unlike the futures
                // version, a query with no matches gives an empty list, not null.
                query = plateDaoOpen.queryBuilder().distinct().orderBy("sortId", true).selectColumns("plateName")
                        .where().in("exchangeNo",exchangeNameListByType.toArray(new Object[exchangeNameListByType.size()]))
                        .and().like("commodityType", "1%").query();
                if (query != null) {
                    plateNames = new ArrayList<>();
                    for (int i = 0 ; i < query.size() ; i++){
                        plateNames.add(query.get(i).getPlateName());
                    }
                    return plateNames;
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 根据板块名获取板块期货合约列表
     *
     * @param plateName 板块名称
     * @return 板块期货合约列表
     */
    public List<ContractInfo> getFuturesPlateList(String plateName) {
        try {
            // Reads the futures rows of this plate, in ascending commodityNo order.
            List<PlateBean> query = plateDaoOpen.queryBuilder().orderBy("commodityNo", true).where().eq("plateName", plateName).and().like("commodityType", "0%").query();
            if (query != null && query.size() != 0) {
                // The shared global lists are cleared only when the plate has rows. An empty plate
                // leaves them as they were, shows a toast and returns null.
                Global.chosenContractList.clear();
                Global.futuresLocateList.clear();
                if (futuresDao == null) {
                    futuresDao = new FuturesDao(context);
                }
                for (int i = 0; i < query.size(); i++) {
                    String commodityNo = query.get(i).getCommodityNo();//获取每组商品号和交易所号
                    String exchangeNo = query.get(i).getExchangeNo();
                    // Adds every contract of each commodity and exchange pair to the shared list.
                    List<ContractInfo> contractInfoListByCommodityNo = futuresDao.getContractInfoListByCommodityNo(commodityNo, exchangeNo);
                    if (contractInfoListByCommodityNo != null && contractInfoListByCommodityNo.size() > 0) {
                        Global.chosenContractList.addAll(contractInfoListByCommodityNo);
                        // The first contract's exchange number plus contract number is the key
                        // used to look up the commodity name. Each name is added to
                        // futuresLocateList only once.
                        String key = contractInfoListByCommodityNo.get(0).getExchangeNo() + contractInfoListByCommodityNo.get(0).getContractNo();
                        String commodityNameByKey = futuresDao.getCommodityNameByKey(key);
                        if (!Global.futuresLocateList.contains(commodityNameByKey)) {
                            Global.futuresLocateList.add(commodityNameByKey);
                        }
                    }
                }
                return Global.chosenContractList;
            } else {
                ToastUtil.showShort(context.getString(R.string.platedao_havanofutures));
            }


        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据板块名从合约列表中筛选出板块内的合约
     *
     * @param plateName    板块名称
     * @param contractList 所有合约信息
     * @return 主力合约列表
     */
    public List<ContractInfo> getMainContractInfoByPlateName(String plateName, List<ContractInfo> contractList) {
        try {
            List<ContractInfo> result = new ArrayList<>();
            // Each plate row is matched to at most one contract: the first in contractList with
            // the same commodity and exchange. For example, rows (SHFE, CU) and (SHFE, AL) against
            // [CU2401, CU2402, AL2401] give [CU2401, AL2401]. contractList must not be null.
            List<PlateBean> query = plateDaoOpen.queryBuilder().orderBy("commodityNo", true).where().eq("plateName", plateName).and().like("commodityType", "0%").query();
            if (query != null && query.size() != 0) {
                for (int i = 0; i < query.size(); i++) {
                    String commodityNo = query.get(i).getCommodityNo();//获取每组商品号和交易所号
                    String exchangeNo = query.get(i).getExchangeNo();

                    for (int j = 0; j < contractList.size(); j++) {
                        ContractInfo contractInfo = contractList.get(j);
                        if (contractInfo != null && contractInfo.getCommodityNo().equals(commodityNo) && contractInfo.getExchangeNo().equals(exchangeNo)) {
                            result.add(contractInfo);
                            break;
                        }
                    }
                }
                // Returns an empty list when the plate has rows but none of them match, and null
                // when the plate has no futures rows.
                return result;
            } else {
              return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    return  null;
    }

    /**
     * 根据板块名获取板块股票合约列表
     *
     * @param plateName    板块名称
     * @param exchangeName 交易所列表
     * @param offset 偏移量
     * @param number 一次读取数目
     * @return 板块股票合约列表
     */
    public List<ContractInfo> getStockPlateList(String plateName, Object[] exchangeName,long offset,long number) {
        try {
            // Groups by commodityNo to get one row per commodity, then reads one page. For
            // example, offset 20 and number 20 return at most rows 21 to 40 of the sortId order.
            plateBeanList = plateDaoOpen.queryBuilder().orderBy("sortId", true).offset(offset).limit(number).groupBy("commodityNo").where().eq("plateName", plateName)
                    .and().in("exchangeNo", exchangeName).and()
                    .like("commodityType", "1%").query();
            if (plateBeanList != null && plateBeanList.size() != 0) {
                Global.chosenContractList.clear();
                // futuresLocateList is cleared here but not filled.
                Global.futuresLocateList.clear();
                if (stockDao == null) {
                    stockDao = new StockDao(context);
                }
                for (int i = 0; i < plateBeanList.size(); i++) {
                    // Looks up the stock by exchange number plus commodity number. Stocks that are
                    // not found are skipped, so the result can be shorter than the page.
                    ContractInfo contractInfoByStockNo = stockDao.getContractInfoByStockNo(plateBeanList.get(i).getExchangeNo() + plateBeanList.get(i).getCommodityNo());
                    if (contractInfoByStockNo != null) {
                        Global.chosenContractList.add(contractInfoByStockNo);
                    }
                }
                return Global.chosenContractList;
            } else {
                ToastUtil.showShort(context.getString(R.string.platedao_havenostock));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 删除所有板块
     */
    public void delete() {
        try {
            // Raw SQL skips the ORM, so the table name "plate" has to match the table that
            // PlateBean maps to.
            plateDaoOpen.executeRaw("delete from plate");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放数据库
     */
    public void releaseHelper() {
        // Setting helper to null makes any later call do nothing.
        if (helper != null) {
            OpenHelperManager.releaseHelper();
            helper.close();
            helper = null;
        }
    }
}
