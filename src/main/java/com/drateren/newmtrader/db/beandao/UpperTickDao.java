/*
 * Keeps price-band tick rows in a local SQLite table through ORMLite and answers lookups on them
 * by upperTickCode and price. add upserts rows that come from the server, getMaxUpDate reads the
 * newest updateDate, and deleteByDelflag and delete remove rows. The two price lookups load every
 * row for one upperTickCode, parse each priceFrom to a double and sort the values ascending. They
 * then pick the band whose start is the greatest priceFrom not above the price, clamping to the
 * first or last band. The DAO comes from the shared RawDataBaseHelper, and releaseHelper ends this
 * object's use of it.
 */
package com.drateren.newmtrader.db.beandao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ExcComUpperTick;
import com.drateren.newmtrader.db.RawDataBaseHelper;
import com.drateren.newmtrader.db.bean.UpperTickBean;
import com.drateren.newmtrader.http.jsonbean.GetUpperTickBean;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class UpperTickDao {

    private Dao<UpperTickBean, Integer> upperTickDaoOpen;
    private RawDataBaseHelper helper;
    /**
     * Scratch list reused by getExcListByupperTickCode on every call; the other methods build
     * their own local list with the same name.
     */
    private List<Double> priceFromList;
    private Context context;

    public UpperTickDao(Context context) {
        // The application context is kept and passed on, so the DAO and helper do not hold a
        // reference to a short-lived Activity.
        this.context = context.getApplicationContext();
        helper = RawDataBaseHelper.getInstance(context.getApplicationContext());
        try {
            // If getDao fails, the exception is only printed and upperTickDaoOpen stays null.
            upperTickDaoOpen = helper.getDao(UpperTickBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void add(final List<GetUpperTickBean.ScUpperTickBean> upperTickList) {
        try {
            // callBatchTasks runs every upsert of the list inside one ORMLite batch task.
            upperTickDaoOpen.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for (int i = 0; i < upperTickList.size(); i++) {
                        UpperTickBean upperTickBean = UpperTickBean.getInstence();
                        // The key is upperTickCode followed by the priceFrom text, e.g. code "A"
                        // and priceFrom "10" give "A10". The same code and band start therefore
                        // always map to one key, and the per-key getters rebuild it the same way.
                        upperTickBean.setPrimaryKey(CommonUtils.fillIfEmpty(upperTickList.get(i).getUpperTickCode() + upperTickList.get(i).getPriceFrom()));
                        upperTickBean.setUpdateDate(CommonUtils.fillIfEmpty(upperTickList.get(i).getUpdateDate()));
                        upperTickBean.setDotNum(upperTickList.get(i).getDotNum());
                        upperTickBean.setLowerTick(upperTickList.get(i).getLowerTick());
                        upperTickBean.setPriceFrom(CommonUtils.fillIfEmpty(upperTickList.get(i).getPriceFrom()));
                        upperTickBean.setProductDot(upperTickList.get(i).getProductDot());
                        upperTickBean.setUpperTick(upperTickList.get(i).getUpperTick());
                        upperTickBean.setUpperTickCode(CommonUtils.fillIfEmpty(upperTickList.get(i).getUpperTickCode()));
                        upperTickBean.setDelFlag(CommonUtils.fillIfEmpty(upperTickList.get(i).getDelFlag()));
                        // Each row's SQLException is caught here, so one failing row does not stop
                        // the remaining rows of the batch.
                        try {
                            upperTickDaoOpen.createOrUpdate(upperTickBean);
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

    public String getMaxUpDate() {
        try {
            // Ordering updateDate descending and taking the first row gives the largest stored
            // value; the result is null when the table is empty or the query fails.
            UpperTickBean upperTickBean = upperTickDaoOpen.queryBuilder().orderBy("updateDate", false).queryForFirst();
            if (upperTickBean == null) {
                return null;
            }
            return upperTickBean.getUpdateDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void deleteByDelflag() {
        try {
            // Only rows whose delFlag equals "1" are removed, one delete per row. An exception
            // ends the loop, and rows already deleted stay deleted.
            List<UpperTickBean> upperTickBeanList = upperTickDaoOpen.queryBuilder().where().eq("delFlag", "1").query();
            if (upperTickBeanList != null && upperTickBeanList.size() > 0) {
                for (int i = 0; i < upperTickBeanList.size(); i++) {
                    upperTickDaoOpen.delete(upperTickBeanList.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method_Name :      根据接口获取的UpperTickCode查询显示的dotNum
     */
    public int getDotNumByUpperTickCode(String UpperTickCode, String priceFrom) {
        // A null code or empty priceFrom returns 4 without a query. The parse on the next line
        // sits outside the try, so a non-numeric priceFrom throws NumberFormatException to the
        // caller.
        if (!CommonUtils.isEmpty(priceFrom) && UpperTickCode != null) {
            double price = Double.parseDouble(priceFrom);
            try {
                List<UpperTickBean> upperTickBeanList = upperTickDaoOpen.queryBuilder().where().eq("upperTickCode", UpperTickCode).query();
                // A price of 0 returns 4 even when rows exist for the code.
                if (price == 0) {
                    return 4;
                }
                if (upperTickBeanList == null || upperTickBeanList.size() == 0) {
                    return 4;
                }
                // With a single row, its dotNum is used for any price.
                if (upperTickBeanList.size() == 1) {
                    return upperTickBeanList.get(0).getDotNum();
                }
                List<Double> priceFromList = new ArrayList<>();
                for (int i = 0; i < upperTickBeanList.size(); i++) {
                    priceFromList.add(Double.parseDouble(upperTickBeanList.get(i).getPriceFrom()));
                }
                // After sorting, index 0 holds the lowest band start and the last index holds the
                // highest.
                Collections.sort(priceFromList);
                // A price below the lowest start takes the lowest band's dotNum. A price at or
                // above the highest start takes the highest band's dotNum.
                if (price < priceFromList.get(0)) {
                    for (int m = 0; m < upperTickBeanList.size(); m++) {
                        if (Double.parseDouble(upperTickBeanList.get(m).getPriceFrom()) == priceFromList.get(0)) {
                            return upperTickBeanList.get(m).getDotNum();
                        }
                    }
                } else if (price >= priceFromList.get(priceFromList.size() - 1)) {
                    for (int m = 0; m < upperTickBeanList.size(); m++) {
                        if (Double.parseDouble(upperTickBeanList.get(m).getPriceFrom()) == priceFromList.get(priceFromList.size() - 1)) {
                            return upperTickBeanList.get(m).getDotNum();
                        }
                    }
                } else {
                    // Example: starts 0, 10, 100 and price 50. At p=0 the test 0<=50<10 fails; at
                    // p=1 the test 10<=50<100 holds, so the row whose priceFrom parses to 10
                    // supplies the dotNum. A price here is below the last start, so a match comes
                    // before p reaches the last index and p+1 stays in range.
                    for (int p = 0; p < priceFromList.size(); p++) {
                        if (price >= priceFromList.get(p) && price < priceFromList.get(p + 1)) {
                            for (int k = 0; k < upperTickBeanList.size(); k++) {
                                // The sorted list holds only doubles, so the chosen start is
                                // mapped back to its row by comparing parsed values.
                                if (Double.parseDouble(upperTickBeanList.get(k).getPriceFrom()) == priceFromList.get(p)) {
                                    return upperTickBeanList.get(k).getDotNum();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when the query throws; the result is again 4.
            return 4;
        }
        return 4;
    }

    /**
     * Method_Name :      根据合约代码和价格查询所在价格区间的起始价
     */
    public String getPriceFromByUpperTickCode(String UpperTickCode, double price) {
        try {
            List<UpperTickBean> upperTickBeanList = upperTickDaoOpen.queryBuilder().where().eq("upperTickCode", UpperTickCode).query();
            List<Double> priceFromList = new ArrayList<>();
            // No rows for the code gives "0".
            if (upperTickBeanList.size() == 0 || upperTickBeanList == null) {
                return "0";
            }
            // A single row returns its stored priceFrom text as is, while the other branches
            // format the sorted double with ArithDecimal.formatDotZero.
            if (upperTickBeanList.size() == 1) {
                return upperTickBeanList.get(0).getPriceFrom();
            }
            for (int i = 0; i < upperTickBeanList.size(); i++) {
                priceFromList.add(Double.parseDouble(upperTickBeanList.get(i).getPriceFrom()));
            }
            Collections.sort(priceFromList);
            if (price < priceFromList.get(0)) {
                return "" + ArithDecimal.formatDotZero(priceFromList.get(0));
            } else if (price >= priceFromList.get(priceFromList.size() - 1)) {
                return "" + ArithDecimal.formatDotZero(priceFromList.get(priceFromList.size() - 1));
            } else {
                // Example: starts 0, 10, 100 and price 50. k=0 passes neither test; k=1 passes
                // 10<50<100, so "10" is returned after formatting. An exact match with a start
                // returns that start.
                for (int k = 0; k < priceFromList.size(); k++) {
                    if (price == priceFromList.get(k)) {
                        return "" + ArithDecimal.formatDotZero(priceFromList.get(k));
                    } else if (price > priceFromList.get(k) && price < priceFromList.get(k + 1)) {
                        return "" + ArithDecimal.formatDotZero(priceFromList.get(k));
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Reached on SQLException. Only SQLException is caught here, so a NumberFormatException
        // from parsing reaches the caller.
        return "0";
    }

    /**
     * Method_Name :      根据合约代码和价格区间 升序排列
     */
    public List<ExcComUpperTick> getExcListByupperTickCode(String UpperTickCode) {
        List<UpperTickBean> upperTickBeanList = null;
        try {
            upperTickBeanList = upperTickDaoOpen.queryBuilder().where().eq("upperTickCode", UpperTickCode).query();
            if (upperTickBeanList == null || upperTickBeanList.size() == 0) {
                return null;
            }
            // The field list is created on the first call and cleared on later calls, so it holds
            // only the latest code's starts.
            if (priceFromList == null) {
                priceFromList = new ArrayList<>();
            } else {
                priceFromList.clear();
            }
            for (int i = 0; i < upperTickBeanList.size(); i++) {
                priceFromList.add(Double.parseDouble(upperTickBeanList.get(i).getPriceFrom()));
            }
            Collections.sort(priceFromList);
            List<ExcComUpperTick> excComUpperTickList = new ArrayList<>();
            for (int i = 0; i < priceFromList.size(); i++) {
                ExcComUpperTick excComUpperTick = new ExcComUpperTick();
                // The start is reformatted from the double, and the key is rebuilt as code plus
                // this text. The per-key getters find a row only when this text equals the stored
                // priceFrom; otherwise they return 0.
                String priceFrom = ArithDecimal.subZeroAndDot(String.valueOf(priceFromList.get(i)));
                excComUpperTick.setFPriceFrom(priceFrom);
                excComUpperTick.setFUpperTickCode(UpperTickCode);
                // Each list entry costs four more queries, one per getter.
                excComUpperTick.setFDotNum(getDotNumByPrimaryKey(UpperTickCode + priceFrom));
                excComUpperTick.setFLowerTick(getLowerTickByPrimaryKey(UpperTickCode + priceFrom));
                excComUpperTick.setFProductDot(getProductDotByPrimaryKey(UpperTickCode + priceFrom));
                excComUpperTick.setFUpperTick(getUpperTickByPrimaryKey(UpperTickCode + priceFrom));
                excComUpperTickList.add(excComUpperTick);
            }
            return excComUpperTickList;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void getStockProceFromListByUpperTickCode(String UpperTickCode) {
        try {
            List<UpperTickBean> upperTickBeanList = upperTickDaoOpen.queryBuilder().where().eq("upperTickCode", UpperTickCode).query();
            // The list is cleared only after the query succeeds, so an SQLException leaves the
            // global list with its old contents.
            Global.stockPriceFromList.clear();
            if (upperTickBeanList != null && upperTickBeanList.size() > 0) {
                for (int i = 0; i < upperTickBeanList.size(); i++) {
                    Global.stockPriceFromList.add(Double.parseDouble(upperTickBeanList.get(i).getPriceFrom()));
                }
                Collections.sort(Global.stockPriceFromList);
            } else {
                // With no rows, the global list holds a single 0.0 instead of being empty.
                Global.stockPriceFromList.add(0.0d);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Method_Name :      根据主键查询dotNum
     */
    public int getDotNumByPrimaryKey(String primaryKey) {
        try {
            // 0 is returned both when no row has this key and when the query fails, so it cannot
            // be told apart from a stored 0. The lowerTick, upperTick and productDot getters below
            // follow the same pattern.
            UpperTickBean upperTickBean = upperTickDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (upperTickBean == null) {
                return 0;
            }
            return upperTickBean.getDotNum();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Method_Name :      根据主键查询lowerTick
     */
    public int getLowerTickByPrimaryKey(String primaryKey) {
        try {
            UpperTickBean upperTickBean = upperTickDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (upperTickBean == null) {
                return 0;
            }
            return upperTickBean.getLowerTick();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Method_Name :      根据主键查询upperTick
     */
    public double getUpperTickByPrimaryKey(String primaryKey) {
        try {
            UpperTickBean upperTickBean = upperTickDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (upperTickBean == null) {
                return 0;
            }
            return upperTickBean.getUpperTick();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Method_Name :      根据主键查询productDot
     */
    public double getProductDotByPrimaryKey(String primaryKey) {
        try {
            UpperTickBean upperTickBean = upperTickDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (upperTickBean == null) {
                return 0;
            }
            return upperTickBean.getProductDot();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Method_Name :      删除所有
     */
    public void delete() {
        try {
            // Removes every row with one raw SQL statement on the uppertick table instead of
            // ORMLite deletes per row.
            upperTickDaoOpen.executeRaw("delete from uppertick");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放数据库链接
     */
    public void releaseHelper() {
        // helper is set to null after release, so a second call does nothing.
        if (helper != null) {
            OpenHelperManager.releaseHelper();
            helper.close();
            helper = null;
        }
    }

}
