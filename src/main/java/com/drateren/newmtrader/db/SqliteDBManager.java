/*
 * Searches one of three local tables, futures, stock or stock_turbine, picked by the code "F", "S"
 * or "T", and turns up to 20 matching rows into ContractInfo objects; it also purges expired or
 * flagged rows from a named table. Both public methods hold the lock on the helper from
 * SqliteDBOpenHelper.getInstance for their whole run. Each opens the database and closes it again
 * in finally, so nothing stays open between calls. The cursor and database live in instance fields
 * shared by both methods, which is why every access to them happens inside that lock.
 */
package com.drateren.newmtrader.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drateren.newmtrader.beans.ContractInfo;

import java.util.ArrayList;

public class SqliteDBManager {
    /**
     * Shared helper that serves as the source of database handles and as the monitor both methods
     * lock on, so calls holding the same helper run one at a time.
     */
    private SqliteDBOpenHelper openHelper;
    private String result;
    /**
     * Kept in fields, so cursor and database are shared across calls and threads; they are only
     * touched inside synchronized (openHelper).
     */
    private Cursor cursor;
    private SQLiteDatabase database;

    public SqliteDBManager(Context context) {
        openHelper = SqliteDBOpenHelper.getInstance(context);
    }

    /**
     * 获取搜索结果
     *
     * @param key
     * @return
     */
    public ArrayList<ContractInfo> getSearchContractInfos(String dbName, String exchangeNo, String key) {
        // Without this lock, a second thread could close database in its finally block while this
        // one is still reading from the cursor.
        synchronized (openHelper) {
            try {
                ArrayList<ContractInfo> arrayList = new ArrayList<>();
                database = openHelper.getReadableDatabase();
                String sql = "";
                String[] args = null;
                // The same dbName test picks both the SQL here and the column mapping below, so a
                // new table code needs a branch in both places; any other code leaves sql empty
                // and args null.
                if ("F".equals(dbName)) {
                    // Only rows with commodityType '00' are returned, ordered by exchangeNo then
                    // code, and at most 20 of them.
                    sql = "select " +
                            "exchangeNo, " +
                            "code, " +
                            "contractName, " +
                            "currencyNo, " +
                            "commodityType, " +
                            "futuresType, " +
                            "dotNum, " +
                            "lowerTick, " +
                            "upperTick, " +
                            "exchangeNo2, " +
                            "tickPrice, " +
                            "upperTick2, " +
                            "commodityNo, " +
                            "strickPrice " +
                            "from futures where " + "(contractName like ?" + " or code like ?" + " or pyName like ?)" + " and commodityType = '00' " + "order by exchangeNo, code limit 20";
                    // Name and code match anywhere, the pinyin column only at the start: key "ab"
                    // gives "%ab%", "%ab%" and "ab%". A % or _ in key is not escaped and acts as a
                    // LIKE wildcard, and a null key becomes the text "null".
                    args = new String[]{"%" + key + "%", "%" + key + "%", key + "%"};
                } else if ("S".equals(dbName)) {
                    sql = "select " +
                            "exchangeNo, " +
                            "stockNo, " +
                            "stockName, " +
                            "currencyNo, " +
                            "commodityType, " +
                            "stockType," +
                            " upperTickCode" +
                            " from stock where " + "(stockName like ?" + " or stockNo like ?" + " or pyName like ?)" + " and exchangeNo = ? order by stockNo limit 20";
                    // The fourth argument binds exchangeNo = ?; String.valueOf on a null
                    // exchangeNo yields the text "null", which only matches rows whose exchangeNo
                    // is literally that.
                    args = new String[]{"%" + key + "%", "%" + key + "%", key + "%", String.valueOf(exchangeNo)};
                } else if ("T".equals(dbName)) {
                    // Selects the stock columns plus eight more and, unlike the "S" branch,
                    // applies no exchange filter, so the exchangeNo argument is ignored here.
                    sql = "select " +
                            "exchangeNo, " +
                            "stockNo, " +
                            "stockName, " +
                            "currencyNo, " +
                            "commodityType," +
                            " stockType, " +
                            "upperTickCode, " +
                            "stockCommodityNo, " +
                            "publisher, " +
                            "conversionRatio, " +
                            "strickPrice, " +
                            "callPrice, " +
                            "callPutFlag, " +
                            "maturityDate, " +
                            "lastTradingDate " +
                            "from stock_turbine where " + "(stockName like ?" + " or stockNo like ?" + " or pyName like ?)" + " order by stockNo limit 20";
                    args = new String[]{"%" + key + "%", "%" + key + "%", key + "%"};
                }

                // Arguments bind to the ? marks in order, so each args array must stay in step
                // with the placeholders in its SQL string.
                cursor = database.rawQuery(sql, args);
                while (cursor.moveToNext()) {
                    ContractInfo contractInfo = new ContractInfo();

                    // Columns are looked up by name, so their order in the select doesn't matter,
                    // but every name read here must appear in the matching select list.
                    if ("F".equals(dbName)) {
                        contractInfo.setExchangeNo(cursor.getString(cursor.getColumnIndex("exchangeNo")));
                        contractInfo.setContractNo(cursor.getString(cursor.getColumnIndex("code")));
                        // Newlines are removed from names. A NULL contractName stays null.
                        String contractName = cursor.getString(cursor.getColumnIndex("contractName"));
                        contractInfo.setContractName(contractName == null ? null : contractName.replace("\n", ""));
                        // The combined key is exchangeNo and code joined by a comma: exchange "EX"
                        // and code "AB1" give "EX,AB1"; a null part prints as "null".
                        contractInfo.setExchange_Contract(cursor.getString(cursor.getColumnIndex("exchangeNo")) + "," + cursor.getString(cursor.getColumnIndex("code")));
                        contractInfo.setCurrencyNo(cursor.getString(cursor.getColumnIndex("currencyNo")));
                        contractInfo.setCommodityType(cursor.getString(cursor.getColumnIndex("commodityType")));
                        contractInfo.setContractType(cursor.getString(cursor.getColumnIndex("futuresType")));
                        // dotNum is read as an int, while the tick and price columns are read as
                        // doubles.
                        contractInfo.setFDotNum(cursor.getInt(cursor.getColumnIndex("dotNum")));
                        contractInfo.setFLowerTick(cursor.getDouble(cursor.getColumnIndex("lowerTick")));
                        contractInfo.setFUpperTick(cursor.getDouble(cursor.getColumnIndex("upperTick")));
                        contractInfo.setExchangeNo2(cursor.getString(cursor.getColumnIndex("exchangeNo2")));
                        contractInfo.setFTickPrice(cursor.getDouble(cursor.getColumnIndex("tickPrice")));
                        contractInfo.setFUpperTick2(cursor.getDouble(cursor.getColumnIndex("upperTick2")));
                        contractInfo.setCommodityNo(cursor.getString(cursor.getColumnIndex("commodityNo")));
                        contractInfo.setStrickPrice(cursor.getString(cursor.getColumnIndex("strickPrice")));
                    } else {
                        // The "S" and "T" queries both select these columns, so they share this
                        // mapping; contractNo comes from stockNo instead of code.
                        contractInfo.setExchangeNo(cursor.getString(cursor.getColumnIndex("exchangeNo")));
                        contractInfo.setContractNo(cursor.getString(cursor.getColumnIndex("stockNo")));
                        String stockName = cursor.getString(cursor.getColumnIndex("stockName"));
                        contractInfo.setContractName(stockName == null ? null : stockName.replace("\n", ""));
                        contractInfo.setExchange_Contract(cursor.getString(cursor.getColumnIndex("exchangeNo")) + "," + cursor.getString(cursor.getColumnIndex("stockNo")));

                        contractInfo.setCurrencyNo(cursor.getString(cursor.getColumnIndex("currencyNo")));
                        contractInfo.setCommodityType(cursor.getString(cursor.getColumnIndex("commodityType")));
                        contractInfo.setContractType(cursor.getString(cursor.getColumnIndex("stockType")));
                        contractInfo.setUpperTickCode(cursor.getString(cursor.getColumnIndex("upperTickCode")));

                        // Only the "T" query selects these columns; reading them for "S" would
                        // look up columns that cursor does not have.
                        if ("T".equals(dbName)) {
                            contractInfo.setStockCommodityNo(cursor.getString(cursor.getColumnIndex("stockCommodityNo")));
                            contractInfo.setTurbinePublisher(cursor.getString(cursor.getColumnIndex("publisher")));
                            contractInfo.setConversionRatio(cursor.getDouble(cursor.getColumnIndex("conversionRatio")));
                            contractInfo.setStockStrickPrice(cursor.getDouble(cursor.getColumnIndex("strickPrice")));
                            contractInfo.setCallPrice(cursor.getDouble(cursor.getColumnIndex("callPrice")));
                            contractInfo.setCallPutFlag(cursor.getString(cursor.getColumnIndex("callPutFlag")));
                            contractInfo.setMaturityDate(cursor.getString(cursor.getColumnIndex("maturityDate")));
                            contractInfo.setLastTradingDate(cursor.getString(cursor.getColumnIndex("lastTradingDate")));
                        }
                    }

                    arrayList.add(contractInfo);
                }
                // At most 20 items because of the LIMIT; an empty list means nothing matched.
                return arrayList;
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a bad query, returns null rather than an empty list, so
                // callers must handle both.
                return null;
            } finally {
                // finally runs after the list is built, so it is complete before the cursor and
                // database close; the next call reopens the database.
                if (cursor != null) cursor.close();
                if (database != null) database.close();
            }
        }
    }

    /**
     * Deletes rows past a cutoff or carrying delFlag '1', with rules chosen by tableName; names
     * other than stock_turbine, futures, options and stock delete nothing, and a null tableName
     * fails inside the try and is only printed.
     */
    public void deleteOutdataFromTable(String tableName, String outdateDate) {
        synchronized (openHelper) {
            try {
                database = openHelper.getReadableDatabase();
                // Dates are compared as text, so outdateDate must share the stored column's
                // fixed-width, most-significant-first form for < to order them correctly;
                // stock_turbine cuts on lastTradingDate, futures and options on expiryDate.
                if (tableName.equals("stock_turbine")) {
                    // String.valueOf turns a null outdateDate into the text "null".
                    database.execSQL("delete from " + tableName + " where lastTradingDate < ? or delFlag = '1'", new Object[]{String.valueOf(outdateDate)});
                } else if (tableName.equals("futures") || tableName.equals("options")) {
                    // An options row with an empty expiryDate is not expired (OptionsDao.isDeleted).
                    database.execSQL("delete from " + tableName + " where (expiryDate < ?" + (tableName.equals("options") ? " and expiryDate <> ''" : "") + ") or delFlag = '1'", new Object[]{String.valueOf(outdateDate)});
                } else if (tableName.equals("stock")) {
                    // stock rows have no date cutoff; only delFlag '1' removes them.
                    database.execSQL("delete from " + tableName + " where delFlag = '1'");
                }
            } catch (Exception e) {
                // Errors are printed and swallowed, so the caller cannot tell whether the delete
                // ran.
                e.printStackTrace();
            } finally {
                // No cursor is used here, so only the database needs closing.
                if (null != database) database.close();
            }
        }
    }

}
