/*
 * Stores and queries the rows of the turbine table through an ORMLite DAO obtained from the shared
 * RawDataBaseHelper. Stock records from a GetStockBean response enter through add, which upserts
 * each one under a key made of exchange number plus stock number. Read methods find rows by that
 * key, by stockCommodityNo, by currency, by exchange or by free text, and most of them copy each
 * found row into a ContractInfo. Cleanup methods delete flagged or expired rows and first remove
 * the same keys from MyChooseDao and RemindContractDao. The three helper DAOs used for cleanup are
 * created on first use and then kept in fields.
 */
package com.drateren.newmtrader.db.beandao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.db.RawDataBaseHelper;
import com.drateren.newmtrader.db.SqliteDBManager;
import com.drateren.newmtrader.db.bean.TurbineBean;
import com.drateren.newmtrader.http.jsonbean.GetStockBean;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DateUtils;
import com.drateren.newmtrader.utils.LogUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TurbineDao {
    /**
     * Shared helper from RawDataBaseHelper.getInstance; it is the only source of turbineDaoOpen
     * and is not used again after the constructor.
     */
    private RawDataBaseHelper helper;
    /**
     * ORMLite DAO for TurbineBean rows with an Integer id type; every query, upsert and delete in
     * this class goes through it.
     */
    private Dao<TurbineBean, Integer> turbineDaoOpen;
    /**
     * Application context rather than the caller's context, so the lazily built DAOs below never
     * hold a reference to a short-lived screen.
     */
    private Context context;
    /**
     * Created lazily by the two delete methods and reused; removes a deleted turbine's key from
     * the MyChooseDao store.
     */
    private MyChooseDao myChooseDao;
    /**
     * Created lazily alongside myChooseDao; removes the same exchange-plus-stock key from the
     * RemindContractDao store.
     */
    private RemindContractDao remindContractDao;
    /**
     * Created only in deleteOutDateTurbine, when at least one row qualifies, and cached for later
     * calls.
     */
    private SqliteDBManager manager;

    public TurbineDao(Context context) {
        // The application context is taken once and reused for every lazily created DAO in this
        // class.
        this.context = context.getApplicationContext();
        // The helper is fetched as a singleton, so every TurbineDao instance shares one database
        // helper.
        this.helper = RawDataBaseHelper.getInstance(context.getApplicationContext());

        try {
            // getDao binds TurbineBean to its table; all later methods depend on this field being
            // set here.
            turbineDaoOpen = helper.getDao(TurbineBean.class);
        } catch (Exception e) {
            // A failure here is only printed, and the constructor still completes.
            e.printStackTrace();
        }
    }

    /**
     * 批量插入
     */
    public void add(final List<GetStockBean.ScStockBean> stockList) {
        // Upserts every stock in stockList into the turbine table, mapping each
        // GetStockBean.ScStockBean field onto a TurbineBean. String fields pass through
        // CommonUtils.fillIfEmpty; numeric fields and lastTradingDate are copied as they are. A
        // row that fails to save is printed and skipped, so one bad record does not stop the rest
        // of the batch.
        try {
            // callBatchTasks lets ORMLite run all the createOrUpdate calls in the callable as one
            // batch instead of committing each row on its own.
            turbineDaoOpen.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for (int i = 0; i < stockList.size(); i++) {
                        //插入或更新
                        TurbineBean instence = TurbineBean.getInstence();
                        // The key is the exchange number followed directly by the stock number
                        // with no separator, e.g. "HK" and "12345" give "HK12345". The getters
                        // that take a primaryKey expect this same form, and the delete methods
                        // rebuild it to clear MyChooseDao and RemindContractDao. By Java string
                        // rules a null part is concatenated as the text null before fillIfEmpty
                        // sees it.
                        instence.setPrimaryKey(CommonUtils.fillIfEmpty(stockList.get(i).getExchangeNo() + stockList.get(i).getStockNo()));
                        instence.setUpdateDate(CommonUtils.fillIfEmpty(stockList.get(i).getUpdateDate()));
                        instence.setRegDate(CommonUtils.fillIfEmpty(stockList.get(i).getRegDate()));
                        instence.setPyName(CommonUtils.fillIfEmpty(stockList.get(i).getPyName()));
                        instence.setCommodityType(CommonUtils.fillIfEmpty(stockList.get(i).getCommodityType()));
                        instence.setCurrencyName(CommonUtils.fillIfEmpty(stockList.get(i).getCurrencyName()));
                        instence.setCurrencyNo(CommonUtils.fillIfEmpty(stockList.get(i).getCurrencyNo()));
                        instence.setExchangeNo(CommonUtils.fillIfEmpty(stockList.get(i).getExchangeNo()));
                        // lotSize is copied without fillIfEmpty because it is not a string;
                        // getLotSizeByKey later returns this value.
                        instence.setLotSize(stockList.get(i).getLotSize());
                        instence.setMortgagePercent(CommonUtils.fillIfEmpty(stockList.get(i).getMortgagePercent()));
                        instence.setStockName(CommonUtils.fillIfEmpty(stockList.get(i).getStockName()));
                        instence.setStockNo(CommonUtils.fillIfEmpty(stockList.get(i).getStockNo()));
                        instence.setStockType(CommonUtils.fillIfEmpty(stockList.get(i).getStockType()));
                        instence.setUpperTickCode(CommonUtils.fillIfEmpty(stockList.get(i).getUpperTickCode()));
                        instence.setDelFlag(CommonUtils.fillIfEmpty(stockList.get(i).getDelFlag()));
                        instence.setSettleType(CommonUtils.fillIfEmpty(stockList.get(i).getSettleType()));
                        instence.setCanSell(CommonUtils.fillIfEmpty(stockList.get(i).getCanSell()));
                        instence.setSellMax(stockList.get(i).getSellMax());
                        instence.setSellRate(stockList.get(i).getSellRate());
                        instence.setStockCommodityNo(CommonUtils.fillIfEmpty(stockList.get(i).getStockCommodityNo()));
                        // callPrice is stored as it is; getListByStockCommodityNo splits rows on
                        // whether this value equals 0.0, so a change here changes which type
                        // bucket a row falls into.
                        instence.setCallPrice(stockList.get(i).getCallPrice());
                        instence.setCallPutFlag(CommonUtils.fillIfEmpty(stockList.get(i).getCallPutFlag()));
                        instence.setConversionRatio(stockList.get(i).getConversionRatio());
                        instence.setMaturityDate(CommonUtils.fillIfEmpty(stockList.get(i).getMaturityDate()));
                        instence.setStrickPrice(stockList.get(i).getStrickPrice());
                        // lastTradingDate is stored unchanged; deleteOutDateTurbine compares it as
                        // a value against the current date string, so it must keep the format that
                        // DateUtils.getCurrentDate2 produces.
                        instence.setLastTradingDate(stockList.get(i).getLastTradingDate());
                        // This column is the value getPublisherList returns and the
                        // filterPublisher argument of getListByStockCommodityNo is matched
                        // against.
                        instence.setPublisher(CommonUtils.fillIfEmpty(stockList.get(i).getPublisher()));
                        try {
                            // createOrUpdate inserts the bean when no row has its id and updates
                            // the row otherwise, so sending the same stock again replaces its
                            // earlier values.
                            turbineDaoOpen.createOrUpdate(instence);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                    // The callable's result is ignored; returning null only satisfies
                    // Callable<Object>.
                    return null;
                }
            });
        } catch (Exception e) {
            // If the batch as a whole throws, the error is printed and add returns normally, so
            // the caller cannot tell from the return whether rows were saved.
            e.printStackTrace();
        }
    }

    /**
     * 获取最大更新时间
     *
     * @return
     */
    public String getMaxUpDate() {
        // Returns the largest updateDate stored, or null when the table is empty or the query
        // fails.
        TurbineBean turbineBean;
        try {
            // Sorting updateDate descending and taking the first row gives the maximum; the column
            // is a string, so the order is by text value and only matches time order if all dates
            // share one fixed-width format.
            turbineBean = turbineDaoOpen.queryBuilder().orderBy("updateDate", false).queryForFirst();
            // An empty table yields no first row, and null is returned.
            if (turbineBean == null) {
                return null;
            }
            return turbineBean.getUpdateDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据正股代码显示对应的窝轮
     * type:0,全部，1.认购，2.认沽，3.界外认购，4界外认沽
     *
     * @param limit
     * @param offset
     * @return
     */
    public List<ContractInfo> getListByStockCommodityNo(String stockCommodityNo, long offset, long limit, int type, String filterPublisher, String turbinePublishDate, String maturityDate) {
        // Builds one paged query from four choices: whether stockCommodityNo is null, the type
        // code 0 to 4, whether filterPublisher is null, and whether turbinePublishDate is empty.
        // Every branch sorts by stockNo ascending and applies offset and limit, so pages are
        // stable between calls with the same filters. Found rows are converted to ContractInfo
        // objects at the end.
        List<TurbineBean> list = null;
        //认购：CallPutFlag=C   认沽：CallPutFlag=P    界内认购：CallPutFlag=C，CallPrice == 0    界外认购：CallPutFlag=C, CallPrice != 0  界内认沽：CallPutFlag=P ，CallPrice == 0   界外认沽：CallPutFlag=P , CallPrice != 0
        try {
            // A null stockCommodityNo searches every turbine; a non-null one, in the else branch,
            // adds an equality test on stockCommodityNo to each of the same queries.
            if (stockCommodityNo == null) {
                // Type 0 applies no callPutFlag or callPrice test and returns all rows that pass
                // the other filters.
                if (type == 0) {//全部
                    // Only null disables the publisher filter; any other value, including an empty
                    // string, is matched with equality.
                    if (filterPublisher == null) {
                        // The maturity window is applied only when turbinePublishDate is
                        // non-empty; the maturityDate argument is then used as the upper bound as
                        // given.
                        if (CommonUtils.isEmpty(turbinePublishDate)) {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .query();
                        } else {
                            // The window is half-open: maturityDate >= turbinePublishDate and
                            // maturityDate < maturityDate argument. With bounds A and B, a row
                            // maturing exactly on A is kept and one maturing exactly on B is
                            // dropped. Both are string comparisons, so the bounds must use the
                            // same format as the stored column.
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .ge("maturityDate", turbinePublishDate)
                                    .and()
                                    .lt("maturityDate", maturityDate)
                                    .query();
                        }

                    } else {
                        if (CommonUtils.isEmpty(turbinePublishDate)) {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("publisher", filterPublisher)
                                    .query();
                        } else {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("publisher", filterPublisher)
                                    .and()
                                    .ge("maturityDate", turbinePublishDate)
                                    .and()
                                    .lt("maturityDate", maturityDate)
                                    .query();
                        }
                        // Logs the row count for the publisher-filtered type 0 path only.
                        LogUtils.i("list条数。。。。。111。。。。", list.size() + "  publisher:" + filterPublisher);
                    }
                } else if (type == 1) {//认购
                    // Type 1 keeps rows whose callPutFlag is "C" and whose callPrice is exactly
                    // 0.0; type 3 below uses the same flag but the opposite callPrice test, so the
                    // two never overlap.
                    if (filterPublisher == null) {
                        if (CommonUtils.isEmpty(turbinePublishDate)) {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("callPutFlag", "C")
                                    .and()
                                    .eq("callPrice", 0.0)
                                    .query();
                        } else {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("callPutFlag", "C")
                                    .and()
                                    .eq("callPrice", 0.0)
                                    .and()
                                    .ge("maturityDate", turbinePublishDate)
                                    .and()
                                    .lt("maturityDate", maturityDate)
                                    .query();
                        }

                    } else {
                        if (CommonUtils.isEmpty(turbinePublishDate)) {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("publisher", filterPublisher)
                                    .and()
                                    .eq("callPutFlag", "C")
                                    .and()
                                    .eq("callPrice", 0.0)
                                    .query();
                        } else {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("publisher", filterPublisher)
                                    .and()
                                    .eq("callPutFlag", "C")
                                    .and()
                                    .eq("callPrice", 0.0)
                                    .and()
                                    .ge("maturityDate", turbinePublishDate)
                                    .and()
                                    .lt("maturityDate", maturityDate)
                                    .query();
                        }

                    }
                } else if (type == 2) {//认沽

                    // Type 2 mirrors type 1 with callPutFlag "P" and callPrice 0.0.
                    if (filterPublisher == null) {
                        if (CommonUtils.isEmpty(turbinePublishDate)) {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("callPutFlag", "P")
                                    .and()
                                    .eq("callPrice", 0.0)
                                    .query();
                        } else {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("callPutFlag", "P")
                                    .and()
                                    .eq("callPrice", 0.0)
                                    .and()
                                    .ge("maturityDate", turbinePublishDate)
                                    .and()
                                    .lt("maturityDate", maturityDate)
                                    .query();
                        }

                    } else {
                        if (CommonUtils.isEmpty(turbinePublishDate)) {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("publisher", filterPublisher)
                                    .and()
                                    .eq("callPutFlag", "P")
                                    .and()
                                    .eq("callPrice", 0.0)
                                    .query();
                        } else {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("publisher", filterPublisher)
                                    .and()
                                    .eq("callPutFlag", "P")
                                    .and()
                                    .eq("callPrice", 0.0)
                                    .and()
                                    .ge("maturityDate", turbinePublishDate)
                                    .and()
                                    .lt("maturityDate", maturityDate)
                                    .query();
                        }

                    }


                } else if (type == 3) {//界外认购

                    // Type 3 keeps callPutFlag "C" rows whose callPrice is not 0.0, which is the
                    // complement of type 1 within the "C" rows.
                    if (filterPublisher == null) {
                        if (CommonUtils.isEmpty(turbinePublishDate)) {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("callPutFlag", "C")
                                    .and()
                                    .ne("callPrice", 0.0)
                                    .query();
                        } else {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("callPutFlag", "C")
                                    .and()
                                    .ne("callPrice", 0.0)
                                    .and()
                                    .ge("maturityDate", turbinePublishDate)
                                    .and()
                                    .lt("maturityDate", maturityDate)
                                    .query();
                        }

                    } else {
                        if (CommonUtils.isEmpty(turbinePublishDate)) {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("publisher", filterPublisher)
                                    .and()
                                    .eq("callPutFlag", "C")
                                    .and()
                                    .ne("callPrice", 0.0)
                                    .query();
                        } else {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("publisher", filterPublisher)
                                    .and()
                                    .eq("callPutFlag", "C")
                                    .and()
                                    .ne("callPrice", 0.0)
                                    .and()
                                    .ge("maturityDate", turbinePublishDate)
                                    .and()
                                    .lt("maturityDate", maturityDate)
                                    .query();
                        }

                    }

                } else if (type == 4) {//界外认沽
                    // Type 4 keeps callPutFlag "P" rows whose callPrice is not 0.0, which is the
                    // complement of type 2 within the "P" rows.
                    if (filterPublisher == null) {
                        if (CommonUtils.isEmpty(turbinePublishDate)) {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("callPutFlag", "P")
                                    .and()
                                    .ne("callPrice", 0.0)
                                    .query();
                        } else {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("callPutFlag", "P")
                                    .and()
                                    .ne("callPrice", 0.0)
                                    .and()
                                    .ge("maturityDate", turbinePublishDate)
                                    .and()
                                    .lt("maturityDate", maturityDate)
                                    .query();
                        }

                    } else {
                        if (CommonUtils.isEmpty(turbinePublishDate)) {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("publisher", filterPublisher)
                                    .and()
                                    .eq("callPutFlag", "P")
                                    .and()
                                    .ne("callPrice", 0.0)
                                    .query();
                        } else {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("publisher", filterPublisher)
                                    .and()
                                    .eq("callPutFlag", "P")
                                    .and()
                                    .ne("callPrice", 0.0)
                                    .and()
                                    .ge("maturityDate", turbinePublishDate)
                                    .and()
                                    .lt("maturityDate", maturityDate)
                                    .query();
                        }

                    }

                }

            } else {
                // The stockCommodityNo branch repeats the same twenty type, publisher and date
                // combinations, each with stockCommodityNo equality as its first condition.
                if (type == 0) {//全部
                    if (filterPublisher == null) {
                        if (CommonUtils.isEmpty(turbinePublishDate)) {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("stockCommodityNo", stockCommodityNo)
                                    .query();
                        } else {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("stockCommodityNo", stockCommodityNo)
                                    .and()
                                    .ge("maturityDate", turbinePublishDate)
                                    .and()
                                    .lt("maturityDate", maturityDate)

                                    .query();
                        }
                    } else {
                        if (CommonUtils.isEmpty(turbinePublishDate)) {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("stockCommodityNo", stockCommodityNo)
                                    .and()
                                    .eq("publisher", filterPublisher)
                                    .query();
                        } else {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("stockCommodityNo", stockCommodityNo)
                                    .and()
                                    .eq("publisher", filterPublisher)
                                    .and()
                                    .ge("maturityDate", turbinePublishDate)
                                    .and()
                                    .lt("maturityDate", maturityDate)
                                    .query();
                        }

                    }
                } else if (type == 1) {//认购
                    if (filterPublisher == null) {
                        if (CommonUtils.isEmpty(turbinePublishDate)) {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("stockCommodityNo", stockCommodityNo)
                                    .and()
                                    .eq("callPutFlag", "C")
                                    .and()
                                    .eq("callPrice", 0.0)
                                    .query();
                        } else {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("stockCommodityNo", stockCommodityNo)
                                    .and()
                                    .eq("callPutFlag", "C")
                                    .and()
                                    .eq("callPrice", 0.0)
                                    .and()
                                    .ge("maturityDate", turbinePublishDate)
                                    .and()
                                    .lt("maturityDate", maturityDate)
                                    .query();
                        }

                    } else {
                        if (CommonUtils.isEmpty(turbinePublishDate)) {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("stockCommodityNo", stockCommodityNo)
                                    .and()
                                    .eq("publisher", filterPublisher)
                                    .and()
                                    .eq("callPutFlag", "C")
                                    .and()
                                    .eq("callPrice", 0.0)
                                    .query();
                        } else {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("stockCommodityNo", stockCommodityNo)
                                    .and()
                                    .eq("publisher", filterPublisher)
                                    .and()
                                    .eq("callPutFlag", "C")
                                    .and()
                                    .eq("callPrice", 0.0)
                                    .and()
                                    .ge("maturityDate", turbinePublishDate)
                                    .and()
                                    .lt("maturityDate", maturityDate)
                                    .query();
                        }

                    }
                } else if (type == 2) {//认沽

                    if (filterPublisher == null) {
                        if (CommonUtils.isEmpty(turbinePublishDate)) {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("stockCommodityNo", stockCommodityNo)
                                    .and()
                                    .eq("callPutFlag", "P")
                                    .and()
                                    .eq("callPrice", 0.0)
                                    .query();
                        } else {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("stockCommodityNo", stockCommodityNo)
                                    .and()
                                    .eq("callPutFlag", "P")
                                    .and()
                                    .eq("callPrice", 0.0)
                                    .and()
                                    .ge("maturityDate", turbinePublishDate)
                                    .and()
                                    .lt("maturityDate", maturityDate)
                                    .query();
                        }

                    } else {
                        if (CommonUtils.isEmpty(turbinePublishDate)) {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("stockCommodityNo", stockCommodityNo)
                                    .and()
                                    .eq("publisher", filterPublisher)
                                    .and()
                                    .eq("callPutFlag", "P")
                                    .and()
                                    .eq("callPrice", 0.0)
                                    .query();
                        } else {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("stockCommodityNo", stockCommodityNo)
                                    .and()
                                    .eq("publisher", filterPublisher)
                                    .and()
                                    .eq("callPutFlag", "P")
                                    .and()
                                    .eq("callPrice", 0.0)
                                    .and()
                                    .ge("maturityDate", turbinePublishDate)
                                    .and()
                                    .lt("maturityDate", maturityDate)
                                    .query();
                        }

                    }

                } else if (type == 3) {//界外认购

                    if (filterPublisher == null) {
                        if (CommonUtils.isEmpty(turbinePublishDate)) {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("stockCommodityNo", stockCommodityNo)
                                    .and()
                                    .eq("callPutFlag", "C")
                                    .and()
                                    .ne("callPrice", 0.0)
                                    .query();
                        } else {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("stockCommodityNo", stockCommodityNo)
                                    .and()
                                    .eq("callPutFlag", "C")
                                    .and()
                                    .ne("callPrice", 0.0)
                                    .and()
                                    .ge("maturityDate", turbinePublishDate)
                                    .and()
                                    .lt("maturityDate", maturityDate)
                                    .query();
                        }

                    } else {
                        if (CommonUtils.isEmpty(turbinePublishDate)) {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("stockCommodityNo", stockCommodityNo)
                                    .and()
                                    .eq("publisher", filterPublisher)
                                    .and()
                                    .eq("callPutFlag", "C")
                                    .and()
                                    .ne("callPrice", 0.0)
                                    .query();
                        } else {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("stockCommodityNo", stockCommodityNo)
                                    .and()
                                    .eq("publisher", filterPublisher)
                                    .and()
                                    .eq("callPutFlag", "C")
                                    .and()
                                    .ne("callPrice", 0.0)
                                    .and()
                                    .ge("maturityDate", turbinePublishDate)
                                    .and()
                                    .lt("maturityDate", maturityDate)
                                    .query();
                        }

                    }

                } else if (type == 4) {//界外认沽
                    if (filterPublisher == null) {
                        if (CommonUtils.isEmpty(turbinePublishDate)) {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("stockCommodityNo", stockCommodityNo)
                                    .and()
                                    .eq("callPutFlag", "P")
                                    .and()
                                    .ne("callPrice", 0.0)
                                    .query();
                        } else {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("stockCommodityNo", stockCommodityNo)
                                    .and()
                                    .eq("callPutFlag", "P")
                                    .and()
                                    .ne("callPrice", 0.0)
                                    .and()
                                    .ge("maturityDate", turbinePublishDate)
                                    .and()
                                    .lt("maturityDate", maturityDate)
                                    .query();
                        }

                    } else {
                        if (CommonUtils.isEmpty(turbinePublishDate)) {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("stockCommodityNo", stockCommodityNo)
                                    .and()
                                    .eq("publisher", filterPublisher)
                                    .and()
                                    .eq("callPutFlag", "P")
                                    .and()
                                    .ne("callPrice", 0.0)
                                    .query();
                        } else {
                            list = turbineDaoOpen.queryBuilder()
                                    .orderBy("stockNo", true)
                                    .offset(offset)
                                    .limit(limit)
                                    .where()
                                    .eq("stockCommodityNo", stockCommodityNo)
                                    .and()
                                    .eq("publisher", filterPublisher)
                                    .and()
                                    .eq("callPutFlag", "P")
                                    .and()
                                    .ne("callPrice", 0.0)
                                    .and()
                                    .ge("maturityDate", turbinePublishDate)
                                    .and()
                                    .lt("maturityDate", maturityDate)
                                    .query();
                        }
                    }

                }
            }
            // Logs how many rows the chosen query returned before any rows are dropped during
            // conversion.
            LogUtils.i("TurbineDao查询出来的list条数。。。。。。。。。。", list.size());
        } catch (SQLException e) {
            // A query failure is printed, list stays null, and the method then returns null below.
            e.printStackTrace();
        }
        // Copies each row's identity, pricing and date fields into a ContractInfo; updateDate,
        // regDate, pyName, lotSize and the sell fields are not carried over.
        List<ContractInfo> contractInfoList = new ArrayList<>();
        // A null or empty result returns null rather than an empty list, so callers must check for
        // null.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ContractInfo contractInfo = new ContractInfo();
                contractInfo.setCommodityType(list.get(i).getCommodityType());
                contractInfo.setExchangeNo(list.get(i).getExchangeNo());
                contractInfo.setContractNo(list.get(i).getStockNo());
                contractInfo.setContractName(list.get(i).getStockName());
                contractInfo.setCurrencyNo(list.get(i).getCurrencyNo());
                // exchange_Contract joins exchange and contract number with a comma, e.g. "HK" and
                // "12345" give "HK,12345", which differs from the comma-free primary key.
                contractInfo.setExchange_Contract(contractInfo.getExchangeNo() + "," + contractInfo.getContractNo());
                contractInfo.setContractType(list.get(i).getStockType());
                contractInfo.setUpperTickCode(list.get(i).getUpperTickCode());
                contractInfo.setStockCommodityNo(list.get(i).getStockCommodityNo());
                contractInfo.setTurbinePublisher(list.get(i).getPublisher());
                contractInfo.setConversionRatio(list.get(i).getConversionRatio());
                contractInfo.setMaturityDate(list.get(i).getMaturityDate());
                contractInfo.setCallPrice(list.get(i).getCallPrice());//行使价
                contractInfo.setStockStrickPrice(list.get(i).getStrickPrice());//正股行使价
                contractInfo.setCallPutFlag(list.get(i).getCallPutFlag());
                contractInfo.setLastTradingDate(list.get(i).getLastTradingDate());
                // Rows missing a stock number or an exchange number are dropped, so a page can
                // hold fewer items than limit and can even be empty while still being non-null.
                if (!CommonUtils.isEmpty(contractInfo.getContractNo()) && !CommonUtils.isEmpty(contractInfo.getExchangeNo())) {
                    contractInfoList.add(contractInfo);
                }
            }
        } else {
            return null;
        }
        return contractInfoList;
    }

    /**
     * 根据stockCommodityNo获取发行商list
     *
     * @param stockCommodityNo
     * @return
     */
    public List<String> getPublisherList(String stockCommodityNo) {
        // Returns the distinct non-empty publishers, either for one stockCommodityNo or, when it
        // is null, across all turbines. The result is never null: no rows or a query failure both
        // give an empty list.
        List<String> stringList = new ArrayList<>();
        List<TurbineBean> turbineBeanList = null;
        try {
            if (stockCommodityNo == null) {
                // selectColumns with distinct makes the database collapse duplicate publishers,
                // and the returned beans carry only the publisher column, so no other getter is
                // read from them.
                turbineBeanList = turbineDaoOpen.queryBuilder().selectColumns("publisher").distinct().query();
            } else {
                turbineBeanList = turbineDaoOpen.queryBuilder().selectColumns("publisher").distinct().where().eq("stockCommodityNo", stockCommodityNo).query();
            }
            if (turbineBeanList != null && turbineBeanList.size() > 0) {
                for (int i = 0; i < turbineBeanList.size(); i++) {
                    // Empty publishers can still come back from distinct as one row, and this
                    // check keeps them out of the list.
                    if (!CommonUtils.isEmpty(turbineBeanList.get(i).getPublisher())) {
                        stringList.add(turbineBeanList.get(i).getPublisher());
                    }
                }
                // Returns the same list object that the fallback return below would return, only
                // earlier.
                return stringList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return stringList;
    }

    /**
     * 根据主键，获取到每手股数
     *
     * @param primaryKey
     * @return
     */
    public int getLotSizeByKey(String primaryKey) {
        // Looks up one row by the exchange-plus-stock primary key built in add and returns its lot
        // size.
        TurbineBean turbineBean;
        try {
            // queryForFirst stops at the first match; primaryKey is expected to be unique, so at
            // most one row is relevant.
            turbineBean = turbineDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (turbineBean != null) {
                return turbineBean.getLotSize();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // An unknown key or a failed query both give 0, so callers cannot tell a missing row from
        // a stored lot size of zero.
        return 0;
    }


    /**
     * 根据主键查询Upper_tick_code
     *
     * @return
     */
    public String getUpperTickCodeByPrimaryKey(String primaryKey) {
        // Returns upperTickCode for the given exchange-plus-stock key, or null when no row
        // matches; unlike getUpperTickCodeByKey it catches every Exception, not only SQLException.
        TurbineBean turbineBean;
        try {
            turbineBean = turbineDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (turbineBean != null) {
                return turbineBean.getUpperTickCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据主键，获取到交易所+合约号
     *
     * @param primaryKey
     * @return
     */
    public ContractInfo getContractInfoByStockNo(String primaryKey) {
        // Despite the parameter being a primaryKey, this builds a full ContractInfo from the
        // matching row with the same fields as the list conversion; it returns null when nothing
        // matches or any exception occurs.
        TurbineBean turbineBean;
        try {
            turbineBean = turbineDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (turbineBean != null) {
                ContractInfo contractInfo = new ContractInfo();
                contractInfo.setExchangeNo(turbineBean.getExchangeNo());
                contractInfo.setContractNo(turbineBean.getStockNo());
                contractInfo.setContractName(turbineBean.getStockName());
                contractInfo.setCommodityType(turbineBean.getCommodityType());
                contractInfo.setCurrencyNo(turbineBean.getCurrencyNo());
                // exchange_Contract is built from the values already set on contractInfo just
                // above, so those two setters must run first.
                contractInfo.setExchange_Contract(contractInfo.getExchangeNo() + "," + contractInfo.getContractNo());
                contractInfo.setContractType(turbineBean.getStockType());
                contractInfo.setUpperTickCode(turbineBean.getUpperTickCode());
                contractInfo.setStockCommodityNo(turbineBean.getStockCommodityNo());
                contractInfo.setTurbinePublisher(turbineBean.getPublisher());
                contractInfo.setConversionRatio(turbineBean.getConversionRatio());
                contractInfo.setMaturityDate(turbineBean.getMaturityDate());
                contractInfo.setCallPrice(turbineBean.getCallPrice());//行使价
                contractInfo.setStockStrickPrice(turbineBean.getStrickPrice());//正股行使价
                contractInfo.setCallPutFlag(turbineBean.getCallPutFlag());
                contractInfo.setLastTradingDate(turbineBean.getLastTradingDate());
                return contractInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据主键，获取到货币代码
     *
     * @param primaryKey
     * @return
     */
    public String getCurrencyNoByKey(String primaryKey) {
        // Returns the currency number for the exchange-plus-stock key, or null if the row is
        // missing or the query throws.
        TurbineBean turbineBean;
        try {
            turbineBean = turbineDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (turbineBean != null) {
                return turbineBean.getCurrencyNo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 根据主键主键，获取到合约名称
     *
     * @param primaryKey
     * @return
     */
    public String getStockNameByPrimaryKey(String primaryKey) {
        // Returns the stock name for the exchange-plus-stock key; only SQLException is caught
        // here, so other exceptions reach the caller.
        TurbineBean turbineBean;
        try {
            turbineBean = turbineDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (turbineBean != null) {
                return turbineBean.getStockName();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据货币代码，获取到货币名称
     *
     * @param currencyNo
     * @return
     */
    public String getCurrencyNameByCurrencyNo(String currencyNo) {
        // Takes the currency name from whichever row the database returns first among those with
        // this currencyNo; no ordering is applied.
        TurbineBean turbineBean;
        try {
            turbineBean = turbineDaoOpen.queryBuilder().where().eq("currencyNo", currencyNo).queryForFirst();
            if (turbineBean != null) {
                return turbineBean.getCurrencyName();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据交易所代码，获取货币名称
     *
     * @param exchangeNo
     * @return
     */
    public String getCurrencyNameByExNo(String exchangeNo) {
        // Like getCurrencyNameByCurrencyNo but matches on exchangeNo, returning the currency name
        // of the first turbine found on that exchange, or null when there is none.
        TurbineBean turbineBean;
        try {
            turbineBean = turbineDaoOpen.queryBuilder().where().eq("exchangeNo", exchangeNo).queryForFirst();
            if (turbineBean != null) {
                return turbineBean.getCurrencyName();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取UpperTickCode
     *
     * @param primaryKey
     * @return
     */
    public String getUpperTickCodeByKey(String primaryKey) {
        // Same lookup as getUpperTickCodeByPrimaryKey, but only SQLException is caught, so other
        // runtime failures propagate.
        TurbineBean turbineBean;
        try {
            turbineBean = turbineDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (turbineBean != null) {
                return turbineBean.getUpperTickCode();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取MortgagePercent
     *
     * @param primaryKey
     * @return
     */
    public String getMortgagePercentByKey(String primaryKey) {
        // Returns mortgagePercent for the exchange-plus-stock key; add stored it through
        // fillIfEmpty, so a found row supplies whatever that method put in place of an empty
        // value.
        TurbineBean turbineBean;
        try {
            turbineBean = turbineDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (turbineBean != null) {
                return turbineBean.getMortgagePercent();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据主键查找ContractInfo
     *
     * @return
     */
    public ContractInfo getStockBeanByPrimaryKey(String primaryKey) {
        // Builds a ContractInfo for the exchange-plus-stock key with the same field set as
        // getContractInfoByStockNo; here exchange_Contract is built directly from the bean, so
        // setter order does not matter.
        TurbineBean turbineBean;
        try {
            turbineBean = turbineDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            // A missing row returns null at once instead of an empty ContractInfo.
            if (turbineBean == null) {
                return null;
            }
            ContractInfo contractInfo = new ContractInfo();
            contractInfo.setExchange_Contract(turbineBean.getExchangeNo() + "," + turbineBean.getStockNo());
            contractInfo.setCommodityType(turbineBean.getCommodityType());
            contractInfo.setContractName(turbineBean.getStockName());
            contractInfo.setContractNo(turbineBean.getStockNo());
            contractInfo.setCurrencyNo(turbineBean.getCurrencyNo());
            contractInfo.setExchangeNo(turbineBean.getExchangeNo());
            contractInfo.setContractType(turbineBean.getStockType());
            contractInfo.setUpperTickCode(turbineBean.getUpperTickCode());
            contractInfo.setStockCommodityNo(turbineBean.getStockCommodityNo());
            contractInfo.setTurbinePublisher(turbineBean.getPublisher());
            contractInfo.setConversionRatio(turbineBean.getConversionRatio());
            contractInfo.setMaturityDate(turbineBean.getMaturityDate());
            contractInfo.setCallPrice(turbineBean.getCallPrice());//行使价
            contractInfo.setStockStrickPrice(turbineBean.getStrickPrice());//正股行使价
            contractInfo.setCallPutFlag(turbineBean.getCallPutFlag());
            contractInfo.setLastTradingDate(turbineBean.getLastTradingDate());
            return contractInfo;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 模糊查询合约
     *
     * @param text
     * @return
     */
    public List<ContractInfo> getInfoListBySearch(String text) {
        // Searches up to 20 turbines whose name or stock number contains text, or whose pyName
        // starts with it. Results are sorted by exchange and then stock number, and converted to
        // ContractInfo. Rows missing exchange or stock number are dropped; any failure returns
        // null.
        List<ContractInfo> contractInfoList = new ArrayList<>();
        List<TurbineBean> turbineBeanList = null;
        try {
            // The three LIKE tests are joined with OR; stockName and stockNo are matched anywhere,
            // while pyName is matched only as a prefix, e.g. text "ab" matches pyName "abc" but
            // not "cab". Percent and underscore characters inside text act as SQL wildcards, and a
            // null text becomes the pattern %null%.
            turbineBeanList = turbineDaoOpen.queryBuilder()
                    .orderBy("exchangeNo", true)
                    .orderBy("stockNo", true)
                    .limit(20L)
                    .where()
                    .like("stockName", "%" + text + "%")
                    .or()
                    .like("stockNo", "%" + text + "%")
                    .or()
                    .like("pyName", text + "%")
                    .query();
            // ORMLite query returns a list on success; a null list would only mean no results were
            // produced, and null is returned.
            if (turbineBeanList == null) {
                return null;
            }
            for (int i = 0; i < turbineBeanList.size(); i++) {
                if (turbineBeanList.get(i) != null) {
                    ContractInfo contractInfo = new ContractInfo();
                    contractInfo.setCommodityType(turbineBeanList.get(i).getCommodityType());
                    contractInfo.setExchangeNo(turbineBeanList.get(i).getExchangeNo());
                    contractInfo.setContractNo(turbineBeanList.get(i).getStockNo());
                    contractInfo.setContractName(turbineBeanList.get(i).getStockName());
                    contractInfo.setCurrencyNo(turbineBeanList.get(i).getCurrencyNo());
                    contractInfo.setExchange_Contract(contractInfo.getExchangeNo() + "," + contractInfo.getContractNo());
                    contractInfo.setContractType(turbineBeanList.get(i).getStockType());
                    contractInfo.setUpperTickCode(turbineBeanList.get(i).getUpperTickCode());
                    contractInfo.setStockCommodityNo(turbineBeanList.get(i).getStockCommodityNo());
                    contractInfo.setTurbinePublisher(turbineBeanList.get(i).getPublisher());
                    contractInfo.setConversionRatio(turbineBeanList.get(i).getConversionRatio());
                    contractInfo.setMaturityDate(turbineBeanList.get(i).getMaturityDate());
                    contractInfo.setCallPrice(turbineBeanList.get(i).getCallPrice());//行使价
                    contractInfo.setStockStrickPrice(turbineBeanList.get(i).getStrickPrice());//正股行使价
                    contractInfo.setCallPutFlag(turbineBeanList.get(i).getCallPutFlag());
                    contractInfo.setLastTradingDate(turbineBeanList.get(i).getLastTradingDate());
                    if (!CommonUtils.isEmpty(contractInfo.getContractNo()) && !CommonUtils.isEmpty(contractInfo.getExchangeNo())) {
                        contractInfoList.add(contractInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the other getters, an error here returns null rather than falling through to
            // the partly filled list.
            return null;
        }

        return contractInfoList;
    }


    /**
     * Finds turbines whose lastTradingDate is before today or whose delFlag is "1", removes their
     * keys from MyChooseDao and RemindContractDao, and then hands the table name and today's date
     * to SqliteDBManager.deleteOutdataFromTable. Nothing is done when no row qualifies.
     */
    public void deleteOutDateTurbine() {
        try {
            // Today's date comes from DateUtils.getCurrentDate2; the string comparison below is
            // only correct if it uses the same format as the stored lastTradingDate.
            String currentDate = DateUtils.getCurrentDate2();
            LogUtils.i("合约请求，deleteOutDateTurbine" + System.currentTimeMillis());
            // lt on a string column compares text, so rows expire only when both sides share one
            // fixed-width date format; OR also pulls in rows flagged with delFlag "1" whatever
            // their date.
            List<TurbineBean> turbineBeanList = turbineDaoOpen.queryBuilder().where().lt("lastTradingDate", currentDate).or().eq("delFlag", "1").query();
            LogUtils.i("合约请求，deleteOutDateTurbine............" + turbineBeanList.size());
            // The helper DAOs and manager are created only when there is something to delete, so a
            // call with no expired rows opens none of them.
            if (turbineBeanList != null && turbineBeanList.size() > 0) {
                if (myChooseDao == null) {
                    myChooseDao = new MyChooseDao(context);
                }
                if (remindContractDao == null) {
                    remindContractDao = new RemindContractDao(context);
                }
                for (int i = 0; i < turbineBeanList.size(); i++) {
                    // Dependent entries are removed first, using the comma-free
                    // exchange-plus-stock key that add used as the primary key, while the turbine
                    // rows can still be read.
                    myChooseDao.deleteByPrimary(turbineBeanList.get(i).getExchangeNo() + turbineBeanList.get(i).getStockNo());
                    remindContractDao.delete(turbineBeanList.get(i).getExchangeNo() + turbineBeanList.get(i).getStockNo());
                }
                if (manager == null) {
                    manager = new SqliteDBManager(context);
                }
                // The turbine rows themselves are removed through SqliteDBManager with the table
                // name "stock_turbine" and the same currentDate, not through turbineDaoOpen.
                manager.deleteOutdataFromTable("stock_turbine", currentDate);
            }
            LogUtils.i("合约请求，deleteOutDateTurbine............" + System.currentTimeMillis());

        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            // Any other exception is printed too, so this method does not throw to its caller.
            e.printStackTrace();
        }
    }

    /**
     * 根据delflag进行删除
     * 需要同时把我的自选，创建提醒的里面的合约删除
     */
    public void deleteByDelflag() {
        // Removes every turbine with delFlag "1", along with its MyChooseDao and RemindContractDao
        // entries; unlike deleteOutDateTurbine it ignores lastTradingDate and deletes through the
        // ORMLite DAO.
        List<TurbineBean> turbineBeanList;
        try {
            turbineBeanList = turbineDaoOpen.queryBuilder().where().eq("delFlag", "1").query();
            if (turbineBeanList != null && turbineBeanList.size() > 0) {
                if (myChooseDao == null) {
                    myChooseDao = new MyChooseDao(context);
                }
                if (remindContractDao == null) {
                    remindContractDao = new RemindContractDao(context);
                }
                for (int i = 0; i < turbineBeanList.size(); i++) {
                    myChooseDao.deleteByPrimary(turbineBeanList.get(i).getExchangeNo() + turbineBeanList.get(i).getStockNo());
                    remindContractDao.delete(turbineBeanList.get(i).getExchangeNo() + turbineBeanList.get(i).getStockNo());
                    // Each row is deleted right after its dependents, with no surrounding
                    // transaction; if a SQLException stops the loop, rows already handled stay
                    // deleted and the rest remain.
                    turbineDaoOpen.delete(turbineBeanList.get(i));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param primaryKey 窝轮主键
     * @return
     */
    public String getLastTradingDateByKey(String primaryKey) {
        // Returns the lastTradingDate of the row with this exchange-plus-stock key after passing
        // it through DateUtils.changeStringPattern, or null when no row matches or the query
        // fails.
        try {
            TurbineBean bean = turbineDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (bean!=null){
                return DateUtils.changeStringPattern(bean.getLastTradingDate());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断正股代码，有没有对应的窝轮
     *
     * @param stockCommodityNo
     * @return
     */
    public boolean judgeStockHasTurbine(String stockCommodityNo) {
        // Reports whether at least one turbine has this stockCommodityNo; queryForFirst avoids
        // loading every match, and a query failure is reported as false.
        try {
            TurbineBean turbineBean = turbineDaoOpen.queryBuilder().where().eq("stockCommodityNo", stockCommodityNo).queryForFirst();
            if (turbineBean != null) {
                return true;
            } else {
                return false;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取交易所下stockType为1的合约
     *
     * @return
     */
    public List<ContractInfo> getDLCList(
            String exchangeNo, long offset, long limit) {
        // Returns one page, ordered by stockNo, of turbines on the given exchange whose stockType
        // equals 1, converted to ContractInfo with only identity and tick fields set.
        List<TurbineBean> list = null;
        try {
            // in with a single exchangeNo argument behaves like equality; stockType was stored as
            // a string by add, and here it is compared with the integer 1.
            list = turbineDaoOpen.queryBuilder()
                    .orderBy("stockNo", true)
                    .offset(offset)
                    .limit(limit)
                    .where()
                    .in("exchangeNo", exchangeNo)
                    .and()
                    .eq("stockType", 1)
                    .query();

            // No rows returns null rather than an empty list, matching getListByStockCommodityNo.
            if (list == null || list.size() == 0) {
                return null;
            }

            List<ContractInfo> contractInfoList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // Null entries are skipped without stopping the loop.
                if (null == list.get(i)) {
                    continue;
                }
                ContractInfo contractInfo = new ContractInfo();
                contractInfo.setCommodityType(list.get(i).getCommodityType());
                contractInfo.setExchangeNo(list.get(i).getExchangeNo());
                contractInfo.setContractNo(list.get(i).getStockNo());
                contractInfo.setContractName(list.get(i).getStockName());
                contractInfo.setCurrencyNo(list.get(i).getCurrencyNo());
                contractInfo.setExchange_Contract(contractInfo.getExchangeNo() + "," + contractInfo.getContractNo());
                contractInfo.setContractType(list.get(i).getStockType());
                contractInfo.setUpperTickCode(list.get(i).getUpperTickCode());
                contractInfo.setStockCommodityNo(list.get(i).getStockCommodityNo());

                // Rows missing a contract or exchange number are skipped, so the page can come
                // back shorter than limit and even empty but non-null.
                if (CommonUtils.isEmpty(contractInfo.getContractNo()) || CommonUtils.isEmpty(contractInfo.getExchangeNo())) {
                    continue;
                } else {
                    contractInfoList.add(contractInfo);
                }

            }
            return contractInfoList;


        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Reached only after a SQLException, so a query failure also returns null.
        return null;
    }


}
