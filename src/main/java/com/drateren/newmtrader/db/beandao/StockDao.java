/*
 * Reads and writes stock rows through an ORMLite Dao over the stock table. Each row is keyed by a
 * string made of the exchange number followed by the stock number. Rows come in from server lists
 * through add. Most readers look up one row by that key and return a single field, or copy the row
 * into a ContractInfo. The list queries copy each row the same way and drop entries with no
 * contract or exchange number. Tick-band details come from UpperTickDao, and removing flagged rows
 * also clears matching MyChooseDao and RemindContractDao entries. Most methods catch their own
 * exceptions, print the stack trace and return null or a fixed default instead of throwing.
 */
package com.drateren.newmtrader.db.beandao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.ExcComUpperTick;
import com.drateren.newmtrader.db.RawDataBaseHelper;
import com.drateren.newmtrader.db.SqliteDBManager;
import com.drateren.newmtrader.db.bean.StockBean;
import com.drateren.newmtrader.http.jsonbean.GetStockBean;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.LogUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class StockDao {

    /**
     * Stays null if helper.getDao fails in the constructor. Every query method then throws a
     * NullPointerException, which most of them catch and report as a missing row.
     */
    private Dao<StockBean, Integer> stockDaoOpen;
    /**
     * Set to null by releaseHelper, so calling releaseHelper twice only releases once.
     */
    private RawDataBaseHelper helper;
    /**
     * Created lazily by deleteByDelflag and used only for its table cleanup.
     */
    private SqliteDBManager manager;
    /**
     * Also created again on demand by the tick methods in case it is still null when they run.
     */
    private UpperTickDao upperTickDao;
    private Context context;

    public StockDao(Context context) {
        // The application context is kept rather than the caller's context, so the lazily created
        // DAOs later on are not tied to an activity's lifetime.
        this.context = context.getApplicationContext();
        helper = RawDataBaseHelper.getInstance(context.getApplicationContext());
        if (upperTickDao == null) {
            upperTickDao = new UpperTickDao(context);
        }
        try {
            // Failure is only printed; the object is still constructed, with stockDaoOpen left
            // null.
            stockDaoOpen = helper.getDao(StockBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts every server entry as one ORMLite batch task. If stockList is null, the resulting
     * exception is thrown inside call and caught by the outer catch, so nothing is written.
     */
    public void add(final List<GetStockBean.ScStockBean> stockList) {
        try {
            stockDaoOpen.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // getInstence is called on every iteration, and each bean's fields are filled
                    // in before createOrUpdate persists it.
                    StockBean stockBean = null;
                    for (int i = 0; i < stockList.size(); i++) {
                        stockBean = StockBean.getInstence();
                        // The key is exchangeNo and stockNo joined with no separator. For example,
                        // exchange "X" and stock "123" give "X123". Every primaryKey lookup below,
                        // and the keys passed to MyChooseDao and RemindContractDao, rely on this
                        // same form.
                        stockBean.setPrimaryKey(
                                CommonUtils.fillIfEmpty(stockList.get(i).getExchangeNo() +
                                        stockList.get(i).getStockNo()));
                        stockBean.setUpdateDate(
                                CommonUtils.fillIfEmpty(stockList.get(i).getUpdateDate()));
                        stockBean.setRegDate(
                                CommonUtils.fillIfEmpty(stockList.get(i).getRegDate()));
                        stockBean.setPyName(
                                CommonUtils.fillIfEmpty(stockList.get(i).getPyName()));
                        stockBean.setCommodityType(
                                CommonUtils.fillIfEmpty(stockList.get(i).getCommodityType()));
                        stockBean.setCurrencyName(
                                CommonUtils.fillIfEmpty(stockList.get(i).getCurrencyName()));
                        stockBean.setCurrencyNo(
                                CommonUtils.fillIfEmpty(stockList.get(i).getCurrencyNo()));
                        stockBean.setExchangeNo(
                                CommonUtils.fillIfEmpty(stockList.get(i).getExchangeNo()));
                        // lotSize, sellMax and sellRate are copied as they are, without going
                        // through fillIfEmpty like the text fields around them.
                        stockBean.setLotSize(stockList.get(i).getLotSize());
                        stockBean.setMortgagePercent(
                                CommonUtils.fillIfEmpty(stockList.get(i).getMortgagePercent()));
                        stockBean.setStockName(
                                CommonUtils.fillIfEmpty(stockList.get(i).getStockName()));
                        stockBean.setStockNo(
                                CommonUtils.fillIfEmpty(stockList.get(i).getStockNo()));
                        stockBean.setStockType(
                                CommonUtils.fillIfEmpty(stockList.get(i).getStockType()));
                        stockBean.setUpperTickCode(
                                CommonUtils.fillIfEmpty(stockList.get(i).getUpperTickCode()));
                        stockBean.setDelFlag(
                                CommonUtils.fillIfEmpty(stockList.get(i).getDelFlag()));
                        stockBean.setSettleType(CommonUtils.fillIfEmpty(stockList.get(i).getSettleType()));
                        stockBean.setCanSell(CommonUtils.fillIfEmpty(stockList.get(i).getCanSell()));
                        stockBean.setSellMax(stockList.get(i).getSellMax());
                        stockBean.setSellRate(stockList.get(i).getSellRate());
                        stockBean.setStockCommodityNo(CommonUtils.fillIfEmpty(stockList.get(i).getStockCommodityNo()));

                        // The per-row catch lets one failing row be skipped while the rest of the
                        // batch keeps going.
                        try {
                            stockDaoOpen.createOrUpdate(stockBean);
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
     * Returns the updateDate of the first row when rows are sorted by updateDate in descending
     * order. The result is null when the table is empty or the query fails.
     */
    public String getMaxUpDate() {
        StockBean stockBean = null;
        String updateDate = null;
        try {
            stockBean = stockDaoOpen.queryBuilder().orderBy("updateDate", false).queryForFirst();
            if (stockBean == null) {
                return updateDate;
            }
            updateDate = stockBean.getUpdateDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updateDate;
    }

    /**
     * Returns every row of one exchange in ascending stockNo order. An empty exchange gives an
     * empty list, while a failed query gives null.
     */
    public List<StockBean> getStockList(String exchangeNo) {
        try {
            List<StockBean> list = stockDaoOpen.queryBuilder().orderBy("stockNo", true).where().eq("exchangeNo", exchangeNo).query();
            // Only logs the row count. It throws if query returns null, and that exception is
            // caught below.
            LogUtils.i("tag", "全部股票" + list.size());

            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Created on first use in deleteByDelflag.
     */
    private MyChooseDao myChooseDao;

    private RemindContractDao remindContractDao;

    /**
     * 删除delflag=1的数据
     */
    public void deleteByDelflag() {
        try {
            // The flagged rows are read first so that their keys are known before the dependent
            // entries are removed and the table cleanup runs.
            List<StockBean> list = stockDaoOpen.queryBuilder().where().eq("delFlag", "1").query();
            // Returning here when nothing is flagged means the helper DAOs are not created and the
            // table cleanup is not run.
            if (list == null || list.size() <= 0) {
                return;
            }

            if (myChooseDao == null) {
                myChooseDao = new MyChooseDao(context);
            }

            if (remindContractDao == null) {
                remindContractDao = new RemindContractDao(context);
            }

            //删除自选和提醒中对应的股票
            for (int i = 0; i < list.size(); i++) {
                // Both deletions use the same exchangeNo+stockNo key that add stores as
                // primaryKey.
                myChooseDao.deleteByPrimary(list.get(i).getExchangeNo() + list.get(i).getStockNo());
                remindContractDao.delete(list.get(i).getExchangeNo() + list.get(i).getStockNo());
            }

            //清理股票表中的过期数据
            if (manager == null) {
                manager = new SqliteDBManager(context);
            }

            // The cleanup of the stock table itself is delegated to SqliteDBManager, passing null
            // as its second argument.
            manager.deleteOutdataFromTable("stock", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据主键获取ContractInfo
     * @param primaryKey
     * @return
     */
    public ContractInfo getContractInfoByStockNo(String primaryKey) {
        // Looks up the row by its primaryKey column, not by stockNo alone. The result holds the
        // same fields as getStockBeanByPrimaryKey.
        try {
            StockBean stockBean = stockDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (stockBean != null) {
                ContractInfo info = new ContractInfo();
                info.setExchangeNo(stockBean.getExchangeNo());
                info.setContractNo(stockBean.getStockNo());
                info.setContractName(stockBean.getStockName());
                info.setCommodityType(stockBean.getCommodityType());
                info.setCurrencyNo(stockBean.getCurrencyNo());
                // The combined field uses a comma where the primary key has none. For example, "X"
                // and "123" give "X,123".
                info.setExchange_Contract(info.getExchangeNo() + "," + info.getContractNo());
                info.setContractType(stockBean.getStockType());
                info.setUpperTickCode(stockBean.getUpperTickCode());
                info.setStockCommodityNo(stockBean.getStockCommodityNo());
                return info;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据主键获取ContractInfo
     *
     * @param primaryKey 交易所加品种号
     * @return ContractInfo
     */
    public ContractInfo getStockBeanByPrimaryKey(String primaryKey) {
        // Builds the ContractInfo directly from the bean's getters. Returns null when no row has
        // that key.
        try {
            StockBean stockBean = stockDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (stockBean == null) {
                return null;
            }
            ContractInfo info = new ContractInfo();
            info.setExchange_Contract(stockBean.getExchangeNo() + "," + stockBean.getStockNo());
            info.setCommodityType(stockBean.getCommodityType());
            info.setContractName(stockBean.getStockName());
            info.setContractNo(stockBean.getStockNo());
            info.setCurrencyNo(stockBean.getCurrencyNo());
            info.setExchangeNo(stockBean.getExchangeNo());
            info.setContractType(stockBean.getStockType());
            info.setUpperTickCode(stockBean.getUpperTickCode());
            info.setStockCommodityNo(stockBean.getStockCommodityNo());
            return info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取品种名字
     *
     * @param primaryKey
     * @return
     */
    public String getStockNameByPrimaryKey(String primaryKey) {
        try {
            StockBean stockBean = stockDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (stockBean != null) {
                return stockBean.getStockName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取上手序列
     *
     * @param primaryKey 交易所加品种号
     * @return upperTickCode
     * 上手序列
     */
    public String getUpperTickCodeByPrimaryKey(String primaryKey) {
        // Returns null both when the key is missing and when the query fails.
        try {
            StockBean stockBean = stockDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (stockBean != null) {
                return stockBean.getUpperTickCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * If the key is not found, a null tick code is handed on to UpperTickDao together with the
     * price string. What that returns for a null code depends on UpperTickDao.
     */
    public int getDotNumByKeyAndCurrPrice(String key, String currentPrice) {
        if (upperTickDao == null) {
            upperTickDao = new UpperTickDao(context);
        }
        return upperTickDao.getDotNumByUpperTickCode(getUpperTickCodeByPrimaryKey(key), currentPrice);
    }

    /**
     * The query has no ordering, so when several stocks share a currencyNo, the database decides
     * which row supplies the name.
     */
    public String getCurrencyNameByCurrencyNo(String currencyNo) {
        StockBean stockBean = null;
        String currencyName = null;
        try {
            stockBean = stockDaoOpen.queryBuilder().where().eq("currencyNo", currencyNo).queryForFirst();
            if (stockBean == null) {
                return currencyName;
            }
            currencyName = stockBean.getCurrencyName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currencyName;
    }

    /**
     * Takes the currency name of any one stock on the given exchange. It is null if the exchange
     * has no rows.
     */
    public String getCurrencyNameByExNo(String exNo) {
        StockBean stockBean = null;
        String currencyName = null;
        try {
            stockBean = stockDaoOpen.queryBuilder().where().eq("exchangeNo", exNo).queryForFirst();
            if (stockBean == null) {
                return currencyName;
            }
            currencyName = stockBean.getCurrencyName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currencyName;
    }

    /**
     * 根据品种号获取ExcComUpperTick
     *
     * @param primaryKey 品种号
     * @param price      最新价
     * @return ExcComUpperTick
     */
    public ExcComUpperTick getExcComUpperTickByStockNo(String primaryKey, double price) {
        // Builds tick information in two steps. First UpperTickDao finds the priceFrom of the band
        // that matches the price. Then that band's row is read under the key made of the tick code
        // followed by priceFrom. For example, code "A" with priceFrom "0" reads key "A0".
        try {
            StockBean stockBean = stockDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (stockBean != null) {
                ExcComUpperTick excComUpperTick = new ExcComUpperTick();
                String upperTickCode = stockBean.getUpperTickCode();
                if (upperTickDao == null) {
                    upperTickDao = new UpperTickDao(context);
                }
                String priceFrom;
                priceFrom = upperTickDao.getPriceFromByUpperTickCode(upperTickCode, price);
                excComUpperTick.setFPriceFrom(priceFrom);
                // The emptiness check uses the value as read back from the bean after it was set.
                priceFrom = excComUpperTick.getFPriceFrom();
                // With no band found for this price, null is returned instead of a half-filled
                // object.
                if (CommonUtils.isEmpty(priceFrom)) {
                    return null;
                }
                excComUpperTick.setFDotNum(upperTickDao.getDotNumByPrimaryKey(upperTickCode + priceFrom));
                excComUpperTick.setFLowerTick(upperTickDao.getLowerTickByPrimaryKey(upperTickCode + priceFrom));
                excComUpperTick.setFUpperTick(upperTickDao.getUpperTickByPrimaryKey(upperTickCode + priceFrom));
                excComUpperTick.setFProductDot(upperTickDao.getProductDotByPrimaryKey(upperTickCode + priceFrom));

                excComUpperTick.setFUpperTickCode(upperTickCode);
                return excComUpperTick;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取股票或者ETF的上手序列
     *
     * @param primaryKey 交易所加品种号
     * @return
     */
    public String getUpperTickCodeByKey(String primaryKey) {
        try {
            StockBean stockBean = stockDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (stockBean != null) {
                return stockBean.getUpperTickCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据交易所代码与品种号获取手数
     *
     * @param primaryKey 交易所与品种号
     * @return 手数
     */
    public int getLotSizeByKey(String primaryKey) {
        try {
            StockBean stockBean = stockDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (stockBean != null) {
                return stockBean.getLotSize();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 100 is returned both when the key is missing and when the query fails, so callers cannot
        // tell that case from a real lot size of 100.
        return 100;
    }

    /**
     * 根据交易所与品种号获取保证金比例
     *
     * @param primaryKey 交易所与品种号
     * @return 保证金比例
     */
    public String getMortgagePercentByKey(String primaryKey) {
        try {
            StockBean stockBean = stockDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (stockBean != null) {
                return stockBean.getMortgagePercent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null for a missing key, unlike getLotSizeByKey, which has a numeric default.
        return null;
    }

    /**
     * 获取币种代码
     *
     * @param primaryKey 交易所加品种号
     * @return 币种
     */
    public String getCurrencyNoByKey(String primaryKey) {
        try {
            StockBean stockBean = stockDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (stockBean != null) {
                return stockBean.getCurrencyNo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 股票根据关键词搜索
     *
     * @param keywords     查询关键词
     * @param exchangeNo   交易所代码
     * @param commodityNoD 品种类型
     * @return 股票信息列表
     */
    public List<ContractInfo> getInfoListBySearch(String keywords, String exchangeNo, String commodityNoD) {
        try {
            List<StockBean> list = null;
            // With no filters, results are sorted by exchange first and then by stock number. The
            // filtered branches sort by stockNo only.
            if (exchangeNo == null && commodityNoD == null) {
                list = stockDaoOpen.queryBuilder().orderBy("exchangeNo", true)
                        .orderBy("stockNo", true)
                        .limit(20l).where()
                        .like("stockName", "%" + keywords + "%").or()
                        .like("stockNo", "%" + keywords + "%").or()
                        .like("pyName", keywords + "%")
                        .query();
            } else if (exchangeNo != null && commodityNoD != null) {
                // The three keyword conditions and the equality filters are chained with or() and
                // and() in the order written, and ORMLite combines them as they are chained.
                list = stockDaoOpen.queryBuilder().orderBy("stockNo", true)
                        .limit(20l).where()
                        .like("stockName", "%" + keywords + "%").or()
                        .like("stockNo", "%" + keywords + "%").or()
                        .like("pyName", keywords + "%").and()
                        .eq("exchangeNo", exchangeNo).and()
                        .eq("stockType", commodityNoD).query();
            } else if (exchangeNo != null) {
                list = stockDaoOpen.queryBuilder().orderBy("stockNo", true)
                        .limit(20l).where()
                        .like("stockName", "%" + keywords + "%").or()
                        .like("stockNo", "%" + keywords + "%").or()
                        .like("pyName", keywords + "%").and()
                        .eq("exchangeNo", exchangeNo)
                        .query();
            } else if (commodityNoD != null) {
                list = stockDaoOpen.queryBuilder().orderBy("stockNo", true)
                        .limit(20l).where()
                        .like("stockName", "%" + keywords + "%").or()
                        .like("stockNo", "%" + keywords + "%").or()
                        .like("pyName", keywords + "%").and()
                        .eq("stockType", commodityNoD)
                        .query();
            }
            if (list == null) {
                return null;
            }
            // The limit of 20 is applied in SQL before this loop filters rows out, so the result
            // can hold fewer than 20 entries even when more rows match.
            List<ContractInfo> contractInfoList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == null) {
                    continue;
                }
                ContractInfo info = new ContractInfo();
                info.setCommodityType(list.get(i).getCommodityType());
                info.setExchangeNo(list.get(i).getExchangeNo());
                info.setContractNo(list.get(i).getStockNo());
                info.setContractName(list.get(i).getStockName());
                info.setCurrencyNo(list.get(i).getCurrencyNo());
                info.setExchange_Contract(info.getExchangeNo() + "," + info.getContractNo());
                info.setContractType(list.get(i).getStockType());

                info.setUpperTickCode(list.get(i).getUpperTickCode());
                info.setStockCommodityNo(list.get(i).getStockCommodityNo());
                // Entries without a contract number or exchange number are dropped after they are
                // built.
                if (CommonUtils.isEmpty(info.getContractNo()) || CommonUtils.isEmpty(info.getExchangeNo())) {
                    continue;
                }
                contractInfoList.add(info);
            }
            return contractInfoList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns an empty string, not null, when the row is missing, canSell is null or the query
     * fails.
     */
    public String getCanSellByKey(String primaryKey) {
        try {
            StockBean stockBean = stockDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (stockBean != null && stockBean.getCanSell() != null) {
                return stockBean.getCanSell();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getStockCommodityNoByKey(String primaryKey) {
        try {
            StockBean stockBean = stockDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (stockBean != null) {
                return stockBean.getStockCommodityNo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Raw SQL removes every row from the stock table, whatever its flags.
     */
    public void delete() {
        try {
            stockDaoOpen.executeRaw("delete from stock");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the OpenHelperManager reference and closes the helper. stockDaoOpen is not cleared,
     * so later queries still go through it.
     */
    public void releaseHelper() {
        if (helper != null) {
            OpenHelperManager.releaseHelper();
            helper.close();
            helper = null;
        }

    }

    /**
     * 根据交易所获取股票品种
     *
     * @param exchangeNo 交易所号
     * @param offset
     * @param limit
     * @return
     */
    public List<ContractInfo> getStockByExchangeNo(String exchangeNo, long offset, long limit) {
        try {
            List<StockBean> list = stockDaoOpen.queryBuilder().orderBy("stockNo", true)
                    .offset(offset)
                    .limit(limit)
                    .where()
                    .in("exchangeNo", exchangeNo)
                    .and()
                    .ne("stockType", 8)
                    .query();
            // An empty page gives null rather than an empty list, so callers paging forward stop
            // on null.
            if (list == null || list.size() == 0) return null;
            List<ContractInfo> contractInfoList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == null) continue;
                ContractInfo info = new ContractInfo();
                info.setCommodityType(list.get(i).getCommodityType());
                info.setExchangeNo(list.get(i).getExchangeNo());
                info.setContractNo(list.get(i).getStockNo());
                info.setContractName(list.get(i).getStockName());
                info.setCurrencyNo(list.get(i).getCurrencyNo());
                info.setExchange_Contract(info.getExchangeNo() + "," + info.getContractNo());
                info.setContractType(list.get(i).getStockType());
                info.setUpperTickCode(list.get(i).getUpperTickCode());
                info.setStockCommodityNo(list.get(i).getStockCommodityNo());
                // Rows are dropped after paging, so a page can be shorter than limit even when
                // more rows follow.
                if (CommonUtils.isEmpty(info.getContractNo()) || CommonUtils.isEmpty(info.getExchangeNo())) {
                    continue;
                }
                contractInfoList.add(info);
            }
            return contractInfoList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 0 covers a missing key, a failed query and a stored rate of 0 alike.
     */
    public double getSellRate(String primaryKey) {
        try {
            StockBean stockBean = stockDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (stockBean == null) {
                return 0;
            }
            return stockBean.getSellRate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Pages like getStockByExchangeNo but keeps only rows whose stockType is 1. It catches only
     * SQLException, so other exceptions, such as the NullPointerException from a null
     * stockDaoOpen, reach the caller.
     */
    public List<ContractInfo> getDLCList(String exchangeNo, long offset, long limit) {
        try {
            List<StockBean> list = stockDaoOpen.queryBuilder().orderBy("stockNo", true)
                    .offset(offset)
                    .limit(limit)
                    .where()
                    .in("exchangeNo", exchangeNo)
                    .and()
                    .eq("stockType", 1)
                    .query();
            // No matching rows gives null, the same as the end of paging in getStockByExchangeNo.
            if (list == null || list.size() == 0) {
                return null;
            }
            List<ContractInfo> contractInfoList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == null) continue;
                ContractInfo info = new ContractInfo();
                info.setCommodityType(list.get(i).getCommodityType());
                info.setExchangeNo(list.get(i).getExchangeNo());
                info.setContractNo(list.get(i).getStockNo());
                info.setContractName(list.get(i).getStockName());
                info.setCurrencyNo(list.get(i).getCurrencyNo());
                info.setExchange_Contract(info.getExchangeNo() + "," + info.getContractNo());
                info.setContractType(list.get(i).getStockType());
                info.setUpperTickCode(list.get(i).getUpperTickCode());
                info.setStockCommodityNo(list.get(i).getStockCommodityNo());
                if (CommonUtils.isEmpty(info.getContractNo()) || CommonUtils.isEmpty(info.getExchangeNo())) {
                    continue;
                }
                contractInfoList.add(info);
            }
            return contractInfoList;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
