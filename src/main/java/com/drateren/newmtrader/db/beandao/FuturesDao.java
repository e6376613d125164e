/*
 * Keeps a local table of futures and option contracts up to date from server records, and reads
 * those rows back as ContractInfo objects, names, currencies and precision values through an
 * ORMLite DAO. Each row is keyed by exchangeNo followed directly by code. deleteOutDateFutures
 * uses the same key to remove matching entries from the chosen-contract and reminder tables before
 * it trims the futures table. Several list methods clear and refill Global.chosenContractList,
 * Global.futuresLocateList or the global exchange lists and return that shared list, so a later
 * call empties what an earlier caller holds. Most methods catch their exceptions, print the stack
 * trace and return null, false, -1 or nothing.
 */
package com.drateren.newmtrader.db.beandao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.db.RawDataBaseHelper;
import com.drateren.newmtrader.db.SqliteDBManager;
import com.drateren.newmtrader.db.bean.FuturesBean;
import com.drateren.newmtrader.http.jsonbean.GetFuturesBean;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DateUtils;
import com.drateren.newmtrader.utils.LogUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 期货表的增删改查操作
 */
public class FuturesDao {

    /**
     * Application context taken in the constructor; it is passed to the DAOs created lazily below
     * and used for string resources in getSFutureList.
     */
    private Context context;
    /**
     * ORMLite DAO for FuturesBean rows with an Integer id; it stays null if getDao fails in the
     * constructor, and every later call into it then throws.
     */
    private Dao<FuturesBean, Integer> futuresDaoOpen;
    private RawDataBaseHelper helper;
    /**
     * Result holder that getSearchGlobalFuturesList and getSFutureList each replace with a new
     * list, so a list returned earlier is not changed by a later call.
     */
    private List<ContractInfo> contractInfoList;
    /**
     * This field and the three DAO fields below are created on first use by the method that needs
     * them and then reused for the life of this object.
     */
    private SqliteDBManager manager;
    private MyChooseDao myChooseDao;
    private RemindContractDao remindContractDao;
    private SysDictDao sysDictDao;

    /**
     * Resolves the shared helper from the application context and asks it for the FuturesBean DAO;
     * a failure is only printed.
     */
    public FuturesDao(Context mContext) {
        this.context = mContext.getApplicationContext();
        helper = RawDataBaseHelper.getInstance(context);
        try {
            futuresDaoOpen = helper.getDao(FuturesBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果数据库原先不存在这条数据，则添加（插入）；否则更新
     *
     * @param futuresList
     */
    public void add(final List<GetFuturesBean.ScFuturesBean> futuresList) {
        // Upserts one row per server record; a null or empty list returns before any database
        // work.
        if ((null == futuresList) || (futuresList.size() == 0)) return;
        try {
            // callBatchTasks turns off auto-commit around the whole loop, so the upserts are
            // committed together instead of one statement at a time.
            futuresDaoOpen.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for (int i = 0; i < futuresList.size(); i++) {
                        // getInstence is called once per record, and all of that record's fields
                        // are set on the result and written before the next iteration.
                        FuturesBean instence = FuturesBean.getInstence();
                        // The primary key is fillIfEmpty(exchangeNo) followed by fillIfEmpty(code)
                        // with no separator; exchange "EX" and code "C1" give "EXC1", the form the
                        // key lookups and deleteOutDateFutures use.
                        instence.setPrimaryKey(CommonUtils.fillIfEmpty(futuresList.get(i).getExchangeNo()) + CommonUtils.fillIfEmpty(futuresList.get(i).getCode()));
                        instence.setCode(CommonUtils.fillIfEmpty(futuresList.get(i).getCode()));
                        instence.setCommodityName(CommonUtils.fillIfEmpty(futuresList.get(i).getCommodityName()));
                        instence.setCommodityNo(CommonUtils.fillIfEmpty(futuresList.get(i).getCommodityNo()));
                        instence.setCommodityType(CommonUtils.fillIfEmpty(futuresList.get(i).getCommodityType()));
                        instence.setContractName(CommonUtils.fillIfEmpty(futuresList.get(i).getContractName()));
                        instence.setContractNo(CommonUtils.fillIfEmpty(futuresList.get(i).getContractNo()));
                        instence.setCurrencyName(CommonUtils.fillIfEmpty(futuresList.get(i).getCurrencyName()));
                        instence.setCurrencyNo(CommonUtils.fillIfEmpty(futuresList.get(i).getCurrencyNo()));
                        // Fields set without fillIfEmpty, such as deposit, updateDate,
                        // lastTradeDay and isSfuture, are copied exactly as they arrive.
                        instence.setDeposit(futuresList.get(i).getDeposit());
                        instence.setDepositPercent(futuresList.get(i).getDepositPercent());
                        instence.setDotNum(futuresList.get(i).getDotNum());
                        instence.setExchangeNo(CommonUtils.fillIfEmpty(futuresList
                                .get(i).getExchangeNo()));
                        instence.setExchangeNo2(CommonUtils.fillIfEmpty(futuresList.get(i).getExchangeNo2()));
                        // expiryDate is filled from lastTradeDay. deleteOutDateFutures and
                        // getContractInfoByPrimaryKey2 compare this column with today's date
                        // string.
                        instence.setExpiryDate(CommonUtils.fillIfEmpty(futuresList.get(i).getLastTradeDay()));
                        instence.setFirstNoticeDay(CommonUtils.fillIfEmpty(futuresList.get(i).getFirstNoticeDay()));
                        instence.setFuturesType(CommonUtils.fillIfEmpty(futuresList.get(i).getFuturesType()));
                        instence.setLowerTick(futuresList.get(i).getLowerTick());
                        instence.setProductDot(futuresList.get(i).getProductDot());
                        instence.setPyName(CommonUtils.fillIfEmpty(futuresList.get(i).getPyName()));
                        instence.setRegDate(CommonUtils.fillIfEmpty(futuresList.get(i).getRegDate()));
                        instence.setUpdateDate(futuresList.get(i).getUpdateDate());
                        instence.setUpperTick(futuresList.get(i).getUpperTick());
                        instence.setDelFlag(CommonUtils.fillIfEmpty(futuresList.get(i).getDelFlag()));
                        instence.setStrickPrice(futuresList.get(i).getStrickPrice());
                        instence.setOptionCommodityNo(CommonUtils.fillIfEmpty(futuresList.get(i).getOptionCommodityNo()));
                        instence.setOptionType(CommonUtils.fillIfEmpty(futuresList.get(i).getOptionType()));
                        instence.setFuturesCode(CommonUtils.fillIfEmpty(futuresList.get(i).getFuturesCode()));
                        instence.setUpperTick2(futuresList.get(i).getUpperTick2());
                        instence.setTickPrice(futuresList.get(i).getTickPrice());
                        instence.setLastTradeDay(futuresList.get(i).getLastTradeDay());
                        instence.setOptionStyle(futuresList.get(i).getOptionStyle());
                        // isSfuture is stored unchanged, but the read methods below call
                        // getIsSfuture().equals("1"), so a null here makes those conversions
                        // throw.
                        instence.setIsSfuture(futuresList.get(i).getIsSfuture());
                        // 更新或者插入
                        try {
                            // createOrUpdate inserts when no row has this bean's id and updates it
                            // otherwise. A record that fails is printed and skipped, and the rest
                            // of the loop still runs.
                            futuresDaoOpen.createOrUpdate(instence);
                        } catch (SQLException sql) {
                            sql.printStackTrace();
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
     * 获取更新时间最新的那一条记录
     *
     * @return
     */
    public String getMaxUpDate() {
        // Sorts by updateDate descending and takes the first row, which gives the greatest stored
        // value under the column's ordering; an empty table or a failed query gives null.
        try {
            FuturesBean fu = futuresDaoOpen.queryBuilder().orderBy("updateDate", false).queryForFirst();
            if (null == fu) return null;
            return fu.getUpdateDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据交易所名称;获取合约列表
     *
     * @return
     */
    public List<ContractInfo> getFuturesListByExchangeNo(String exchangeNo) {
        List<FuturesBean> list;
        try {
            // Both shared lists are cleared before anything else, so a null exchangeNo, which
            // throws at the equals below, returns null and leaves them empty.
            Global.chosenContractList.clear();
            Global.futuresLocateList.clear();
            // Only CME and CBOE go through the bitcoin check. Every branch excludes futuresType
            // "S" and isSfuture "1" rows and sorts by code ascending.
            if (exchangeNo.equals("CME") || exchangeNo.equals("CBOE")) {
                //比特币的处理
                if (sysDictDao == null) sysDictDao = new SysDictDao(context);
                String isShowBitcoinFlag = sysDictDao.getIsShowBitcoinFlag();
                // Bitcoin rows are shown when the global flag is set or the dictionary flag exists
                // and is not "0". If the flag is null and gCanShowBitcoin is false, commodityNo
                // BTC and XBT are excluded.
                if (Global.gCanShowBitcoin || (isShowBitcoinFlag != null && !isShowBitcoinFlag.equals("0"))) {
                    list = futuresDaoOpen.queryBuilder().orderBy("code", true).where()
                            .eq("exchangeNo", exchangeNo).and().ne("futuresType", "S").and().ne("isSfuture", "1").query();//点差合约不显示

                } else {
                    list = futuresDaoOpen.queryBuilder().orderBy("code", true).where()
                            .eq("exchangeNo", exchangeNo).and().ne("futuresType", "S").and()
                            .ne("commodityNo", "BTC").and().ne("commodityNo", "XBT").and().ne("isSfuture", "1").query();
                }
            } else {
                list = futuresDaoOpen.queryBuilder().orderBy("code", true).where()
                        .eq("exchangeNo", exchangeNo).and().ne("futuresType", "S").and().ne("isSfuture", "1").query();
            }
            if (list == null) return null;
            LogUtils.i("tag", "全部满足条件的期货:" + list.size());
            for (int i = 0; i < list.size(); i++) {
                ContractInfo info = new ContractInfo();
                info.setExchangeNo(list.get(i).getExchangeNo());
                info.setContractNo(list.get(i).getCode());
                info.setContractName(list.get(i).getContractName());
                // Exchange_Contract joins exchange and contract with a comma, unlike the primary
                // key: "EX" and "C1" give "EX,C1".
                info.setExchange_Contract(info.getExchangeNo() + "," + info.getContractNo());
                info.setFDotNum(list.get(i).getDotNum());
                info.setFLowerTick(list.get(i).getLowerTick());
                info.setFUpperTick(list.get(i).getUpperTick());
                info.setFUpperTick2(list.get(i).getUpperTick2());
                info.setFTickPrice(list.get(i).getTickPrice());
                info.setExchangeNo2(list.get(i).getExchangeNo2());
                info.setCommodityType(list.get(i).getCommodityType());
                info.setCurrencyNo(list.get(i).getCurrencyNo());
                info.setContractType(list.get(i).getFuturesType());
                info.setCommodityNo(list.get(i).getCommodityNo());
                // A null isSfuture throws here. The catch then returns null, and rows converted
                // before it stay in the global lists.
                info.setSFutures(list.get(i).getIsSfuture().equals("1"));
                Global.chosenContractList.add(info);
                // Each commodity name is kept once, in the order it first appears among the
                // code-sorted rows.
                if (!Global.futuresLocateList.contains(list.get(i).getCommodityName())) {
                    Global.futuresLocateList.add(list.get(i).getCommodityName());
                }
            }
            // Returns the global list itself, not a copy; the next call to this method or
            // getSpreadFuturesList clears it in place.
            return Global.chosenContractList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取点差合约列表
     *
     * @return
     */
    public List<ContractInfo> getSpreadFuturesList() {
        List<FuturesBean> list;
        try {
            // Same shared-list handling as getFuturesListByExchangeNo, but it selects every
            // futuresType "S" row on all exchanges, sorted by code.
            Global.chosenContractList.clear();
            Global.futuresLocateList.clear();
            list = futuresDaoOpen.queryBuilder().orderBy("code", true).where().eq("futuresType", "S").query();
            if (list == null) return null;
            LogUtils.i("tag", "全部满足条件的期货:" + list.size());
            for (int i = 0; i < list.size(); i++) {
                ContractInfo info = new ContractInfo();
                info.setExchangeNo(list.get(i).getExchangeNo());
                info.setContractNo(list.get(i).getCode());
                info.setContractName(list.get(i).getContractName());
                info.setExchange_Contract(info.getExchangeNo() + "," + info.getContractNo());
                info.setFDotNum(list.get(i).getDotNum());
                info.setFLowerTick(list.get(i).getLowerTick());
                info.setFUpperTick(list.get(i).getUpperTick());
                info.setFUpperTick2(list.get(i).getUpperTick2());
                info.setFTickPrice(list.get(i).getTickPrice());
                info.setExchangeNo2(list.get(i).getExchangeNo2());
                info.setCommodityType(list.get(i).getCommodityType());
                info.setCurrencyNo(list.get(i).getCurrencyNo());
                info.setContractType(list.get(i).getFuturesType());
                info.setCommodityNo(list.get(i).getCommodityNo());
                info.setSFutures(list.get(i).getIsSfuture().equals("1"));
                Global.chosenContractList.add(info);
                if (!Global.futuresLocateList.contains(list.get(i).getCommodityName())) {
                    Global.futuresLocateList.add(list.get(i).getCommodityName());
                }
            }
            return Global.chosenContractList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除过期的期货品种
     */
    public void deleteOutDateFutures() {
        try {
            // expiryDate is compared as a string, so getCurrentDate1 must produce the same format
            // as the stored values for lt to order them by date.
            String currentDate = DateUtils.getCurrentDate1();
            // Matches rows whose expiryDate is strictly before today, so a contract expiring today
            // stays, plus any row with delFlag "1".
            List<FuturesBean> futuresBeanList = futuresDaoOpen.queryBuilder().where()
                    .lt("expiryDate", currentDate).or().eq("delFlag", "1").query();
            if (futuresBeanList != null && futuresBeanList.size() > 0) {
                // Dependent entries are removed first, with keys taken from the rows read above;
                // nothing at all is deleted when the query finds no row.
                if (myChooseDao == null) myChooseDao = new MyChooseDao(context);
                if (remindContractDao == null) remindContractDao = new RemindContractDao(context);
                for (int i = 0; i < futuresBeanList.size(); i++) {
                    // The key is rebuilt as exchangeNo + code with no separator, the same form add
                    // stores as primaryKey.
                    myChooseDao.deleteByPrimary(futuresBeanList.get(i).getExchangeNo()
                            + futuresBeanList.get(i).getCode());
                    remindContractDao.delete(futuresBeanList.get(i).getExchangeNo()
                            + futuresBeanList.get(i).getCode());

                }
                if (manager == null) manager = new SqliteDBManager(context);
                // The table name and today's date go to SqliteDBManager only after the dependent
                // rows have been removed.
                manager.deleteOutdataFromTable("futures", currentDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定的期货数据
     */
    public void deleteByDelflag(FuturesBean futuresBean) {
        try {
            // ORMLite deletes by the bean's id field, so the bean must carry the id of a stored
            // row; its delFlag is not checked.
            futuresDaoOpen.delete(futuresBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取数据库里面商品类型为00的期货交易所列表
     */
    public void getExchangeNoList() {
        try {
            // Loads distinct exchange numbers from rows with commodityType "00". Only the
            // exchangeNo column is selected, so the beans' other fields are not filled.
            List<FuturesBean> resultList = futuresDaoOpen.queryBuilder()
                    .selectColumns("exchangeNo").distinct().where().eq("commodityType", "00").query();
            if (resultList != null) {
                // The global list is cleared only after the query succeeds, so a failed query
                // leaves its old contents in place.
                Global.futuresExchangeNoList.clear();
                for (int i = 0; i < resultList.size(); i++) {
                    Global.futuresExchangeNoList.add(resultList.get(i).getExchangeNo());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取数据库里面的内盘期货交易所列表
     */
    public void getCFuturesExchangeNoList() {
        try {
            // Same as getExchangeNoList, but for commodityType "01", filling
            // Global.chinaFuturesExchangeNoList.
            List<FuturesBean> resultList = futuresDaoOpen.queryBuilder()
                    .selectColumns("exchangeNo").distinct().where().eq("commodityType", "01").query();
            if (resultList != null) {
                Global.chinaFuturesExchangeNoList.clear();
                for (int i = 0; i < resultList.size(); i++) {
                    Global.chinaFuturesExchangeNoList.add(resultList.get(i).getExchangeNo());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param commodityNo
     * @param exchangeNo
     * @return
     */
    public List<ContractInfo> getContractInfoListByCommodityNo(String commodityNo, String exchangeNo) {
        try {
            // Returns a fresh list of one commodity's contracts on one exchange, sorted by code.
            // It does not touch Global, and it keeps spread rows. No match gives null rather than
            // an empty list.
            List<FuturesBean> resultList = futuresDaoOpen.queryBuilder().orderBy("code", true).
                    where().eq("commodityNo", commodityNo).and().eq("exchangeNo", exchangeNo).query();
            if (resultList != null && resultList.size() > 0) {
                List<ContractInfo> infoList = new ArrayList<>();
                for (int i = 0; i < resultList.size(); i++) {
                    ContractInfo tmpInfo = new ContractInfo();
                    tmpInfo.setExchangeNo(resultList.get(i).getExchangeNo());
                    tmpInfo.setContractNo(resultList.get(i).getCode());
                    tmpInfo.setContractName(resultList.get(i).getContractName());
                    tmpInfo.setExchange_Contract(tmpInfo.getExchangeNo() + "," + tmpInfo.getContractNo());
                    tmpInfo.setFDotNum(resultList.get(i).getDotNum());
                    tmpInfo.setFLowerTick(resultList.get(i).getLowerTick());
                    tmpInfo.setFUpperTick(resultList.get(i).getUpperTick());
                    tmpInfo.setFUpperTick2(resultList.get(i).getUpperTick2());
                    tmpInfo.setFTickPrice(resultList.get(i).getTickPrice());
                    tmpInfo.setExchangeNo2(resultList.get(i).getExchangeNo2());
                    tmpInfo.setCommodityType(resultList.get(i).getCommodityType());
                    tmpInfo.setCurrencyNo(resultList.get(i).getCurrencyNo());
                    tmpInfo.setContractType(resultList.get(i).getFuturesType());
                    tmpInfo.setCommodityNo(resultList.get(i).getCommodityNo());
                    tmpInfo.setSFutures(resultList.get(i).getIsSfuture().equals("1"));
                    infoList.add(tmpInfo);
                }
                return infoList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据主键；获取商品名称
     */
    public String getCommodityNameByKey(String primaryKey) {
        // Key lookups here and below use queryForFirst, which returns the first matching row or
        // null; the key has the exchangeNo + code form built in add.
        try {
            FuturesBean fu = futuresDaoOpen.queryBuilder().where()
                    .eq("primaryKey", primaryKey).queryForFirst();
            if (fu == null) return null;
            return fu.getCommodityName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup as getCommodityNameByKey, but it returns the contract name; a missing key or a
     * failed query gives null.
     */
    public String getContractNameByKey(String primaryKey) {
        try {
            FuturesBean fu = futuresDaoOpen.queryBuilder().where()
                    .eq("primaryKey", primaryKey).queryForFirst();
            if (fu == null) return null;
            return fu.getContractName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取搜索全球行情的品种
     * @param searchStr
     * @return
     */
    public List<ContractInfo> getSearchGlobalFuturesList(String searchStr,
                                                         boolean isBold, String commodityType) {
        List<FuturesBean> resultList = new ArrayList<>();
        try {
            // isBold adds the futuresType "LX" exclusion to all three tiers; the else branch runs
            // the same tiers without it.
            if (isBold) {
                // The search runs in three tiers, each sorted by exchange and then code: prefix
                // match, then a match with at least one character on each side, then a suffix
                // match with at least one character before it. Later tiers only add rows not
                // already found, and ask for what is left of the 20 plus the rows already held.
                List<FuturesBean> resultList1 = futuresDaoOpen.queryBuilder().orderBy("exchangeNo", true)
                        .orderBy("code", true).limit(20l).where().like("contractName", searchStr + "%")
                        .or().like("code", searchStr + "%").or().like("pyName", searchStr + "%")
                        .and().eq("commodityType", commodityType).and().ne("futuresType","LX").query();
                if (resultList1 != null && !resultList1.isEmpty()) {
                    resultList.addAll(resultList1);
                }
                if (resultList.size() < 20) {
                    // Worked case: tier one finds 15 rows, so remainCount is 5 and the tier-two
                    // limit is 5 + 15 = 20. Rows it returns that are already held are dropped by
                    // addDistinct.
                    long remainCount = 20 - resultList.size();
                    // searchStr is placed into the LIKE patterns as given, so any % or _ in it
                    // acts as a wildcard. SQLite LIKE also ignores ASCII letter case.
                    List<FuturesBean> resultList2 = futuresDaoOpen.queryBuilder().orderBy("exchangeNo", true)
                            .orderBy("code", true).limit(remainCount + resultList.size())
                            .where().like("contractName", "_%" + searchStr + "%_").or()
                            .like("code", "_%" + searchStr + "%_").or().like("pyName", "_%" + searchStr + "%_")
                            .and().eq("commodityType", commodityType).and().ne("futuresType","LX").query();
                    if (resultList2 != null && !resultList2.isEmpty()) {
                        addDistinct(resultList, resultList2);
                    }
                    // When the merged list already has 20 or more rows, the suffix tier is not
                    // run.
                    if (resultList.size() < 20) {
                        long remainCount1 = 20 - resultList.size();
                        List<FuturesBean> resultList3 = futuresDaoOpen.queryBuilder()
                                .orderBy("exchangeNo", true).orderBy("code", true).limit(remainCount1 + resultList.size())
                                .where().like("contractName", "_%" + searchStr).or().like("code", "_%" + searchStr)
                                .or().like("pyName", "_%" + searchStr)
                                .and().eq("commodityType", commodityType).and().ne("futuresType","LX").query();
                        if (resultList3 != null && !resultList3.isEmpty()) {
                            addDistinct(resultList, resultList3);
                        }
                    }
                }
            } else {
                List<FuturesBean> resultList1 = futuresDaoOpen
                        .queryBuilder().orderBy("exchangeNo", true).orderBy("code", true)
                        .limit(20l).where().like("contractName", searchStr + "%")
                        .or().like("code", searchStr + "%").or().like("pyName", searchStr + "%")
                        .and().eq("commodityType", commodityType).query();
                if (resultList1 != null && !resultList1.isEmpty()) {
                    resultList.addAll(resultList1);
                }
                if (resultList.size() < 20) {
                    // Same worked case as the isBold branch: 15 rows from tier one give a limit of
                    // 20 here, and addDistinct keeps only new keys.
                    long remainCount = 20 - resultList.size();
                    List<FuturesBean> resultList2 = futuresDaoOpen.queryBuilder().orderBy("exchangeNo", true)
                            .orderBy("code", true).limit(remainCount + resultList.size())
                            .where().like("contractName", "_%" + searchStr + "%_").or()
                            .like("code", "_%" + searchStr + "%_").or().like("pyName", "_%" + searchStr + "%_")
                            .and().eq("commodityType", commodityType).query();
                    if (resultList2 != null && !resultList2.isEmpty()) {
                        addDistinct(resultList, resultList2);
                    }
                    if (resultList.size() < 20) {
                        long remainCount1 = 20 - resultList.size();
                        List<FuturesBean> resultList3 = futuresDaoOpen.queryBuilder()
                                .orderBy("exchangeNo", true).orderBy("code", true).limit(remainCount1 + resultList.size())
                                .where().like("contractName", "_%" + searchStr).or().like("code", "_%" + searchStr)
                                .or().like("pyName", "_%" + searchStr)
                                .and().eq("commodityType", commodityType).query();
                        if (resultList3 != null && !resultList3.isEmpty()) {
                            addDistinct(resultList, resultList3);
                        }
                    }
                }
            }
            // Later tiers may add more than is left of the 20, so the list is cut back to 20 here.
            if (resultList.size() > 20) {
                // subList gives a view of the first 20 rows, which only the loop below reads.
                resultList = resultList.subList(0, 20);
            }
            //拼接合约信息
            contractInfoList = new ArrayList<>();
            // Rows without a contract code or exchange number are skipped after the cut to 20, so
            // fewer than 20 items can come back even when more rows match.
            for (int i = 0; i < resultList.size(); i++) {
                ContractInfo tmpInfo = new ContractInfo();
                tmpInfo.setExchangeNo(resultList.get(i).getExchangeNo());
                tmpInfo.setContractNo(resultList.get(i).getCode());
                tmpInfo.setContractName(resultList.get(i).getContractName());
                tmpInfo.setExchangeNo2(resultList.get(i).getExchangeNo2());
                tmpInfo.setFUpperTick(resultList.get(i).getUpperTick());
                tmpInfo.setFUpperTick2(resultList.get(i).getUpperTick2());
                tmpInfo.setFTickPrice(resultList.get(i).getTickPrice());
                tmpInfo.setFLowerTick(resultList.get(i).getLowerTick());
                tmpInfo.setFDotNum(resultList.get(i).getDotNum());
                tmpInfo.setCommodityType(resultList.get(i).getCommodityType());
                tmpInfo.setCurrencyNo(resultList.get(i).getCurrencyNo());
                tmpInfo.setExchange_Contract(tmpInfo.getExchangeNo() + "," + tmpInfo.getContractNo());
                tmpInfo.setContractType(resultList.get(i).getFuturesType());
                tmpInfo.setCommodityNo(resultList.get(i).getCommodityNo());
                tmpInfo.setSFutures(resultList.get(i).getIsSfuture().equals("1"));
                if (CommonUtils.isEmpty(tmpInfo.getContractNo()) || CommonUtils.isEmpty(tmpInfo.getExchangeNo())) continue;
                contractInfoList.add(tmpInfo);
            }
            // Returns the new list, which is also stored in contractInfoList. Any exception,
            // including a null isSfuture, gives null instead.
            return contractInfoList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }






    /**
     * Appends each source bean whose exchangeNo + code is not yet in target, keeping target's
     * order with new beans at the end. Matches are added to target as the loop runs, so duplicates
     * within source are dropped too. Every pair is compared, which stays small for lists capped
     * near 20.
     */
    private static void addDistinct(List<FuturesBean> target, List<FuturesBean> source) {
        for (FuturesBean bean : source) {
            boolean found = false;
            for (FuturesBean existing : target) {
                if ((existing.getExchangeNo() + existing.getCode()).equals(bean.getExchangeNo() + bean.getCode())) {
                    found = true;
                    break;
                }
            }
            if (!found) target.add(bean);
        }
    }

    /**
     * 根据主键；获取ContractInfo；
     */
    public ContractInfo getContractInfoByPrimaryKey(String primaryKey) {
        // Builds one ContractInfo from a primary-key lookup with no date or type filter; a missing
        // key gives null.
        try {
            FuturesBean futuresBean = futuresDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (futuresBean == null) return null;
            ContractInfo contractInfo = new ContractInfo();
            contractInfo.setExchange_Contract(futuresBean.getExchangeNo() + "," + futuresBean.getCode());
            contractInfo.setCommodityType(futuresBean.getCommodityType());
            contractInfo.setContractName(futuresBean.getContractName());
            contractInfo.setContractNo(futuresBean.getCode());
            contractInfo.setCurrencyNo(futuresBean.getCurrencyNo());
            contractInfo.setExchangeNo(futuresBean.getExchangeNo());
            contractInfo.setExchangeNo2(futuresBean.getExchangeNo2());
            contractInfo.setFDotNum(futuresBean.getDotNum());
            contractInfo.setFLowerTick(futuresBean.getLowerTick());
            contractInfo.setFUpperTick(futuresBean.getUpperTick());
            contractInfo.setFUpperTick2(futuresBean.getUpperTick2());
            contractInfo.setFTickPrice(futuresBean.getTickPrice());
            contractInfo.setContractType(futuresBean.getFuturesType());
            contractInfo.setCommodityNo(futuresBean.getCommodityNo());
            contractInfo.setSFutures(futuresBean.getIsSfuture().equals("1"));
            return contractInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据主键；只查询到期日晚于当前日期的合约
     * @param primaryKey
     * @return
     */
    public ContractInfo getContractInfoByPrimaryKey2(String primaryKey) {
        try {
            // Like getContractInfoByPrimaryKey, but expiryDate must be strictly after today as a
            // string comparison. A contract expiring today is excluded here, even though
            // deleteOutDateFutures, which uses lt, keeps it.
            String currentDate = DateUtils.getCurrentDate1();
            FuturesBean futuresBean = futuresDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey)
                    .and().gt("expiryDate", currentDate).queryForFirst();
            if (futuresBean == null) return null;
            ContractInfo contractInfo = new ContractInfo();
            contractInfo.setExchange_Contract(futuresBean.getExchangeNo() + "," + futuresBean.getCode());
            contractInfo.setCommodityType(futuresBean.getCommodityType());
            contractInfo.setContractName(futuresBean.getContractName());
            contractInfo.setContractNo(futuresBean.getCode());
            contractInfo.setCurrencyNo(futuresBean.getCurrencyNo());
            contractInfo.setExchangeNo(futuresBean.getExchangeNo());
            contractInfo.setExchangeNo2(futuresBean.getExchangeNo2());
            contractInfo.setFDotNum(futuresBean.getDotNum());
            contractInfo.setFLowerTick(futuresBean.getLowerTick());
            contractInfo.setFUpperTick(futuresBean.getUpperTick());
            contractInfo.setFUpperTick2(futuresBean.getUpperTick2());
            contractInfo.setFTickPrice(futuresBean.getTickPrice());
            contractInfo.setContractType(futuresBean.getFuturesType());
            contractInfo.setCommodityNo(futuresBean.getCommodityNo());
            contractInfo.setSFutures(futuresBean.getIsSfuture().equals("1"));
            return contractInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 判断主键在期货表里面有没有数据；有：true；无：false;
     */
    public boolean checkIsInFutures(String primaryKey) {
        FuturesBean fu;
        try {
            // A failed query returns false, the same as a missing key, so callers cannot tell the
            // two apart.
            fu = futuresDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return (fu != null);
    }

    /**
     * 根据主键；获取dot列表,依次存入upperTick、productDot、lowerTick、dotNum
     */
    public List<String> getDotList(String primaryKey) {
        // Returns four strings in a fixed order read by index: upperTick, productDot, lowerTick,
        // dotNum. String.valueOf turns each value into text, for example dotNum 2 gives "2". A
        // missing key gives null.
        List<String> dotList = new ArrayList<>();
        try {
            FuturesBean fu = futuresDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (fu == null) return null;
            String upperTickStr = String.valueOf(fu.getUpperTick());
            String productDot = String.valueOf(fu.getProductDot());
            String lowerTickStr = String.valueOf(fu.getLowerTick());
            String dotNumStr = String.valueOf(fu.getDotNum());
            dotList.add(upperTickStr);
            dotList.add(productDot);
            dotList.add(lowerTickStr);
            dotList.add(dotNumStr);
            return dotList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据币种编码获取币种名称
     */
    public String getCurrNameByNo(String currencyNo) {
        try {
            // Returns the currency name of the first row with this currency number; any contract
            // priced in that currency serves.
            FuturesBean fu = futuresDaoOpen.queryBuilder().where()
                    .eq("currencyNo", currencyNo).queryForFirst();
            if (fu == null) return null;
            return fu.getCurrencyName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据交易所编码+合约编码；获取币种名称
     */
    public String getCurrencyNameByExCodeNo(String exchangeContractNo) {
        try {
            // The argument is matched against primaryKey, so it needs the exchangeNo + code form
            // without a separator, not the comma form in Exchange_Contract.
            FuturesBean fu = futuresDaoOpen.queryBuilder().where()
                    .eq("primaryKey", exchangeContractNo).queryForFirst();
            if (fu == null) return null;
            return fu.getCurrencyName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据主键；从期货表里面获取一条数据
     */
    public FuturesBean getFuturesByPrimaryKey(String primaryKey) {
        try {
            // Returns the loaded entity, or null when the key is missing or the query fails.
            FuturesBean fu = futuresDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            return fu;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据主键获取币种编码（商品类型为00）
     */
    public String getCurrencyNoByKey(String primaryKey) {
        try {
            // Unlike getCurrencyNoByPrimary, this matches only rows with commodityType "00", so
            // the key of any other type gives null.
            FuturesBean fu = futuresDaoOpen.queryBuilder().where()
                    .eq("primaryKey", primaryKey).and().eq("commodityType", "00").queryForFirst();
            if (fu == null) return null;
            return fu.getCurrencyNo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取合约类型
     *
     * @param primaryKey
     * @return
     */
    public String getFuturesType(String primaryKey) {
        try {
            // A null result means either a missing key or a failed query.
            FuturesBean fu = futuresDaoOpen.queryBuilder().where()
                    .eq("primaryKey", primaryKey).queryForFirst();
            if (fu == null) return null;
            return fu.getFuturesType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getFuturesCommodityNo(String primaryKey) {
        try {
            // Returns the commodity number of the row with this key, or null when the key is
            // missing or the query fails.
            FuturesBean fu = futuresDaoOpen.queryBuilder().where()
                    .eq("primaryKey", primaryKey).queryForFirst();
            if (fu == null) return null;
            return fu.getCommodityNo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据主键；获取币种编码
     */
    public String getCurrencyNoByPrimary(String primaryKey) {
        try {
            FuturesBean fu = futuresDaoOpen.queryBuilder().where()
                    .eq("primaryKey", primaryKey).queryForFirst();
            if (fu == null) return null;
            return fu.getCurrencyNo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据主键；获取到期日
     */
    public String getExpiryDateByKey(String primaryKey) {
        try {
            // Returns expiryDate as stored, which add fills from the record's lastTradeDay.
            FuturesBean fu = futuresDaoOpen.queryBuilder().where()
                    .eq("primaryKey", primaryKey).queryForFirst();
            if (fu == null) return null;
            return fu.getExpiryDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据主键；获取精度位数
     */
    public int getDotNumByKey(String primaryKey) {
        try {
            // -1 stands for a missing key or a failed query, so callers must check for it before
            // using the value as a digit count.
            FuturesBean fu = futuresDaoOpen.queryBuilder().where()
                    .eq("primaryKey", primaryKey).queryForFirst();
            if (fu == null) return -1;
            return fu.getDotNum();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * 删除数据
     */
    public void delete() {
        try {
            // Raw SQL removes every row of the futures table in one statement; the chosen-contract
            // and reminder tables are not touched here.
            futuresDaoOpen.executeRaw("delete from " + "futures");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭Dao打开的数据库
     */
    public void releaseHelper() {
        // OpenHelperManager.releaseHelper and helper.close run at most once per instance; helper
        // is then set to null, so a second call does nothing.
        if (helper != null) {
            OpenHelperManager.releaseHelper();
            helper.close();
            helper = null;
        }
    }

    /**
     * 获取点差合约的所有交易所
     *
     * @return
     */
    public List<String> getSFutureExList() {
        List<String> sFutureExList = new ArrayList<>();
        try {
            // Collects distinct exchange numbers of isSfuture "1" rows in ascending order. No
            // matching row gives null, while a SQLException returns the list built so far.
            List<FuturesBean> resultList = futuresDaoOpen.queryBuilder()
                    .selectColumns("exchangeNo").distinct().orderBy("exchangeNo", true).where().eq("isSfuture", "1") //是点差合约
                    .query();
            if (resultList == null || resultList.size() == 0) return null;
            for (int i = 0; i < resultList.size(); i++) {
                sFutureExList.add(resultList.get(i).getExchangeNo());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return sFutureExList;
    }


    /**
     * 获取点差合约所有商品的名称
     *
     * @param exchangeNo
     * @return
     */
    public List<String> getSFutureCommodityNameList(String exchangeNo) {

        List<String> stringList = new ArrayList<>();
        try {
            // Collects distinct commodity names of spread rows on one exchange, ordered by
            // commodityNo. No match gives null, while a SQLException gives the empty list.
            List<FuturesBean> resultList = futuresDaoOpen.queryBuilder()
                    .selectColumns("commodityName").distinct().orderBy("commodityNo", true)
                    .where().eq("exchangeNo", exchangeNo).and().eq("isSfuture", 1).query();
            if (resultList == null || resultList.size() == 0) return null;
            for (int i = 0; i < resultList.size(); i++) {
                stringList.add(resultList.get(i).getCommodityName());
            }
            return stringList;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return stringList;
    }


    /**
     * 获取点差合约列表
     *
     * @param locateItemName
     * @return
     */
    public List<ContractInfo> getSFutureList(String locateExName, String locateItemName) {
        List<FuturesBean> futuresBeanList;
        // Only futuresLocateList is cleared here, and nothing below refills it; chosenContractList
        // is left as it is.
        Global.futuresLocateList.clear();
        try {
            //如果没选项目下拉；直接全部交易所的期货查询
            if (CommonUtils.isEmpty(locateExName) && CommonUtils.isEmpty(locateItemName)) {
                // Both filters empty returns every spread contract. An exchange paired with the
                // "all" item string from resources filters by exchange only. Any other combination
                // filters by both exchange and commodity name. A set exchange with a null item
                // name throws at equals, and the catch returns null.
                futuresBeanList = futuresDaoOpen.queryBuilder().orderBy("code", true)
                        .where().eq("isSfuture", "1").query();
            } else if (!CommonUtils.isEmpty(locateExName) && locateItemName.equals(context.getString(R.string.tab1fragment_allcontractinfo))) {
                //只选择了交易所下拉
                futuresBeanList = futuresDaoOpen.queryBuilder().orderBy("code", true)
                        .where().eq("isSfuture", "1").and().eq("exchangeNo", locateExName).query();
            } else {
                //有交易所和品种查询
                futuresBeanList = futuresDaoOpen.queryBuilder().orderBy("code", true)
                        .where().eq("isSfuture", "1").and().eq("exchangeNo", locateExName).and().eq("commodityName", locateItemName).query();
            }
            if (futuresBeanList == null) return null;
            //拼接合约信息
            contractInfoList = new ArrayList<>();
            for (int i = 0; i < futuresBeanList.size(); i++) {
                ContractInfo tmpInfo = new ContractInfo();
                tmpInfo.setExchangeNo(futuresBeanList.get(i).getExchangeNo());
                tmpInfo.setContractNo(futuresBeanList.get(i).getCode());
                tmpInfo.setContractName(futuresBeanList.get(i).getContractName());
                tmpInfo.setExchangeNo2(futuresBeanList.get(i).getExchangeNo2());
                tmpInfo.setFUpperTick(futuresBeanList.get(i).getUpperTick());//上限：分子
                tmpInfo.setFUpperTick2(futuresBeanList.get(i).getUpperTick2());
                tmpInfo.setFTickPrice(futuresBeanList.get(i).getTickPrice());
                tmpInfo.setFLowerTick(futuresBeanList.get(i).getLowerTick());
                tmpInfo.setFDotNum(futuresBeanList.get(i).getDotNum());//小数点个数
                tmpInfo.setCommodityType(futuresBeanList.get(i).getCommodityType());//商品类型
                tmpInfo.setCurrencyNo(futuresBeanList.get(i).getCurrencyNo());//币种编码
                tmpInfo.setExchange_Contract(tmpInfo.getExchangeNo() + "," + tmpInfo.getContractNo());
                tmpInfo.setContractType(futuresBeanList.get(i).getFuturesType());//期货，期权合约
                tmpInfo.setCommodityNo(futuresBeanList.get(i).getCommodityNo());//商品编号
                tmpInfo.setSFutures(futuresBeanList.get(i).getIsSfuture().equals("1"));
                // Rows without a contract code or exchange number are left out of the returned
                // list.
                if (CommonUtils.isEmpty(tmpInfo.getContractNo()) || CommonUtils.isEmpty(tmpInfo.getExchangeNo())) continue;
                contractInfoList.add(tmpInfo);
            }
            return contractInfoList;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 根据code获取交易所代码
     *
     * @param code
     * @return
     */
    public String getExchangeNoByCode(String code, String commodityType) {
        try {
            // Returns the exchange of the first row with this code and commodity type; when
            // several exchanges list the same code, the database's row order decides which one is
            // returned.
            FuturesBean fu = futuresDaoOpen.queryBuilder().where().eq("code", code)
                    .and().eq("commodityType", commodityType).queryForFirst();
            if (fu == null) return null;
            return fu.getExchangeNo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取对应ctp品种代码的名称和期货代码，以"名称&代码"形式返回
     * @param ctpCode
     * @return
     */
    public String getCFContractNameByCTPCode(String exchangeNo,String ctpCode) {
        try {
            // A null or empty code returns null before any query.
            if(CommonUtils.isEmpty(ctpCode)) return null;
            FuturesBean fu;
            // Every branch limits the match to commodityType "01" and matches primaryKey with
            // LIKE, starting from exchangeNo. INE allows any text before the whole code, and other
            // exchanges require a '-' directly before it. In that last pattern the left operand is
            // a String, so '%' and '-' are appended as characters, giving for example "EX%-ab12".
            if ("CZCE".equals(exchangeNo)) {
                //郑商所：把代码拆成前段和末三位分别匹配
                String strb = ctpCode.substring(0, ctpCode.length() - 3);
                String stre = ctpCode.substring(ctpCode.length() - 3);
                LogUtils.e("sky----------strb = " + strb + " stre = " + stre);
                fu = futuresDaoOpen.queryBuilder().where().eq("commodityType", "01")
                        .and().like("primaryKey", exchangeNo+"%-" + strb+"%"+stre).queryForFirst();
            } else if("INE".equals(exchangeNo)){
                //能源中心：交易所编码后直接匹配代码
                fu = futuresDaoOpen.queryBuilder().where().eq("commodityType", "01")
                        .and().like("primaryKey", exchangeNo+"%"+ ctpCode).queryForFirst();
            }else {
                //其他交易所：匹配"-"后的代码
                fu = futuresDaoOpen.queryBuilder().where().eq("commodityType", "01")
                        .and().like("primaryKey", exchangeNo+'%' + '-' + ctpCode).queryForFirst();
            }
            if (fu == null) return null;
            // Joins contract name and code with '&': name "N" and code "C" give "N&C".
            return fu.getContractName()+"&"+fu.getCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
