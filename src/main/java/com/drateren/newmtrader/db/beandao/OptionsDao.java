/*
 * Stores option contracts in a local ORMLite table and reads them back, either as ContractInfo
 * objects or as single fields looked up by primaryKey, which addAll builds as exchange number plus
 * contract code with no separator. addAll replaces every row of one underlying futures code with a
 * freshly downloaded list inside a batch, and getOptionByMonth lists the live contracts of one
 * underlying, filtered by option type. Today's date from DateUtils.getCurrentDate1 is the expiry
 * cut-off both for isDeleted and for the purge in deleteOutDateFutures, which also drops the same
 * keys from MyChooseDao and RemindContractDao. Most methods print and swallow SQL errors, then
 * return null, -1 or an empty or partial list.
 */
package com.drateren.newmtrader.db.beandao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.db.DatabaseHelper;
import com.drateren.newmtrader.db.SqliteDBManager;
import com.drateren.newmtrader.db.bean.OptionsBean;
import com.drateren.newmtrader.http.jsonbean.GetFuturesBean;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DateUtils;
import com.drateren.newmtrader.utils.LogUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class OptionsDao {

    /**
     * Shared database helper from DatabaseHelper.getHelper; it is only used here to obtain the
     * OptionsBean DAO.
     */
    private DatabaseHelper helper;
    /**
     * DAO over OptionsBean rows that every method below queries or modifies; it is set once in the
     * constructor.
     */
    private Dao<OptionsBean, Integer> optionsDaoOpen;
    /**
     * Holds the result of the most recent getSearchGlobalFuturesList call, replaced by a new list
     * on each search that gets past the query.
     */
    private ArrayList<ContractInfo> contractInfoList;
    /**
     * Created lazily on first use inside deleteOutDateFutures, like remindContractDao and manager,
     * so the constructor never builds them.
     */
    private MyChooseDao myChooseDao;
    private RemindContractDao remindContractDao;
    private SqliteDBManager manager;

    /**
     * Application context, passed on to the helper DAOs and SqliteDBManager that
     * deleteOutDateFutures creates lazily.
     */
    private Context context;

    public OptionsDao(Context context) {
        // Only the application context is kept, so the caller's own Context object is not held by
        // this instance.
        this.context = context.getApplicationContext();
        try {
            helper = DatabaseHelper.getHelper(context.getApplicationContext());
            // If getDao throws, the exception is printed and optionsDaoOpen stays unset.
            optionsDaoOpen = helper.getDao(OptionsBean.class);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    //批量添加期权合约
    public void addAll(final List<GetFuturesBean.ScFuturesBean> futuresList) {

        // A null or empty list returns at once and leaves the table untouched. Only the
        // futuresCode of the first element is cleared, so the list is expected to hold options of
        // a single underlying.
        if (futuresList != null && futuresList.size() != 0) {
            // Deleting first means contracts absent from the new download do not survive; rows
            // that are present get recreated by the loop below.
            clearOptionByCode(futuresList.get(0).getFuturesCode());
        }
        else {
            return;
        }

        try {
            // callBatchTasks runs every createOrUpdate in one ORMLite batch, which is much faster
            // than separate commits for a long option chain.
            optionsDaoOpen.callBatchTasks( new Callable<Object>() {
                @Override
                public Object call() throws Exception {

                    OptionsBean entity;

                    for (int i = 0; i < futuresList.size(); i++) {
                        entity = OptionsBean.getInstence();

                        // The key is exchangeNo followed by code, with fillIfEmpty applied to each
                        // part; the same concatenation is used for lookups here and in
                        // deleteOutDateFutures.
                        entity.setPrimaryKey(CommonUtils.fillIfEmpty(futuresList.get(i).getExchangeNo()) + CommonUtils.fillIfEmpty(futuresList.get(i).getCode()));
                        entity.setCode(CommonUtils.fillIfEmpty(futuresList.get(i).getCode()));
                        entity.setCommodityName(CommonUtils.fillIfEmpty(futuresList.get(i).getCommodityName()));
                        entity.setCommodityNo(CommonUtils.fillIfEmpty(futuresList.get(i).getCommodityNo()));
                        entity.setCommodityType(CommonUtils.fillIfEmpty(futuresList.get(i).getCommodityType()));
                        entity.setContractName(CommonUtils.fillIfEmpty(futuresList.get(i).getContractName()));
                        entity.setContractNo(CommonUtils.fillIfEmpty(futuresList.get(i).getContractNo()));
                        entity.setCurrencyName(CommonUtils.fillIfEmpty(futuresList.get(i).getCurrencyName()));
                        entity.setCurrencyNo(CommonUtils.fillIfEmpty(futuresList.get(i).getCurrencyNo()));
                        entity.setDeposit(futuresList.get(i).getDeposit());
                        entity.setDepositPercent(futuresList.get(i).getDepositPercent());
                        entity.setDotNum(futuresList.get(i).getDotNum());
                        entity.setExchangeNo(CommonUtils.fillIfEmpty(futuresList.get(i).getExchangeNo()));
                        entity.setExchangeNo2(CommonUtils.fillIfEmpty(futuresList.get(i).getExchangeNo2()));
                        // expiryDate is filled from lastTradeDay; isDeleted and the purge query
                        // compare this value against today's date.
                        entity.setExpiryDate(CommonUtils.fillIfEmpty(futuresList.get(i).getLastTradeDay()));
                        entity.setFirstNoticeDay(CommonUtils.fillIfEmpty(futuresList.get(i).getFirstNoticeDay()));
                        entity.setFuturesType(CommonUtils.fillIfEmpty(futuresList.get(i).getFuturesType()));
                        entity.setLowerTick(futuresList.get(i).getLowerTick());
                        entity.setProductDot(futuresList.get(i).getProductDot());
                        entity.setPyName(CommonUtils.fillIfEmpty(futuresList.get(i).getPyName()));
                        entity.setRegDate(CommonUtils.fillIfEmpty(futuresList.get(i).getRegDate()));
                        // The update date arrives as a millisecond string and is stored as a long
                        // via DateUtils.parseMsecStringToLong.
                        entity.setUpdateDate(DateUtils.parseMsecStringToLong(futuresList.get(i).getUpdateDate()));
                        entity.setUpperTick(futuresList.get(i).getUpperTick());
                        entity.setDelFlag(CommonUtils.fillIfEmpty(futuresList.get(i).getDelFlag()));
                        entity.setStrickPrice(futuresList.get(i).getStrickPrice());
                        entity.setOptionCommodityNo(CommonUtils.fillIfEmpty(futuresList.get(i).getOptionCommodityNo()));

                        entity.setOptionType(CommonUtils.fillIfEmpty(futuresList.get(i).getOptionType()));
                        entity.setFuturesCode(CommonUtils.fillIfEmpty(futuresList.get(i).getFuturesCode()));
                        entity.setUpperTick2(futuresList.get(i).getUpperTick2());
                        entity.setTickPrice(futuresList.get(i).getTickPrice());
                        entity.setLastTradeDay(futuresList.get(i).getLastTradeDay());
                        entity.setOptionStyle(futuresList.get(i).getOptionStyle());

                        // An SQLException on one row is caught inside the loop, so the remaining
                        // contracts are still written.
                        try {
                            optionsDaoOpen.createOrUpdate(entity);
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

    //根据期权标的code清空期权合约表
    public void clearOptionByCode(String futuresCode) {
        // Removes every row whose futuresCode column equals the argument; a code with no rows
        // deletes nothing.
        try {
            DeleteBuilder<OptionsBean, Integer> deleteBuilder = optionsDaoOpen.deleteBuilder();
            Where<OptionsBean, Integer> where = deleteBuilder.where();
            where.eq("futuresCode", futuresCode);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //根据primaryKey 获取期权合约实体
    public ContractInfo getContractInfoByPrimaryKey(String primaryKey) {
        // Returns the contract even if it has expired or is flagged deleted, because isDeleted is
        // not consulted here; it returns null when no row matches or the query fails.
        try {
            OptionsBean bean = optionsDaoOpen
                    .queryBuilder()
                    .where()
                    .eq("primaryKey", primaryKey)
                    .queryForFirst();

            if (bean == null) {
                return null;
            }

            ContractInfo info = new ContractInfo();
            // Exchange_Contract joins exchange and code with a comma, unlike primaryKey, which
            // concatenates them with no separator.
            info.setExchange_Contract(bean.getExchangeNo() + "," + bean.getCode());
            info.setCommodityType(bean.getCommodityType());
            info.setContractName(bean.getContractName());
            info.setContractNo(bean.getCode());
            info.setCurrencyNo(bean.getCurrencyNo());
            info.setExchangeNo(bean.getExchangeNo());
            info.setExchangeNo2(bean.getExchangeNo2());
            info.setFDotNum(bean.getDotNum());
            info.setFLowerTick(bean.getLowerTick());
            info.setFUpperTick(bean.getUpperTick());
            // The numeric strike price is turned into text by string concatenation.
            info.setStrickPrice(bean.getStrickPrice() + "");
            info.setContractType(bean.getFuturesType());
            info.setFTickPrice(bean.getTickPrice());
            info.setFUpperTick2(bean.getUpperTick2());
            return info;
        } catch (SQLException e) {
            e.printStackTrace();
            return null;

        }
    }

    //判断该合约是否已过期或已标记删除
    private boolean isDeleted(OptionsBean bean) {
        // Both today's date and expiryDate go through Integer.parseInt, so each must be a plain
        // digit string or a NumberFormatException is thrown. The comparison is strict: a contract
        // that expires on the current day still counts as live.
        int currentDate = Integer.parseInt(DateUtils.getCurrentDate1());

        if (bean != null && !CommonUtils.isEmpty(bean.getExpiryDate())
                && currentDate > Integer.parseInt(bean.getExpiryDate())) {
            return true;
        }

        // Besides expiry, a delFlag of exactly "1" also marks the row as deleted.
        return bean.getDelFlag() != null
                && bean.getDelFlag().equals("1");
    }

    /**
     * description：获取某期权标的对应的期权合约列表
     */
    public List<ContractInfo> getOptionByMonth(String futuresCode, boolean isRightType) {

        LogUtils.d("getOptionByMonth", System.currentTimeMillis());

        List<ContractInfo> returnList = new ArrayList<>();

        try {
            // Sorting by length(code) before code puts numeric strikes in numeric order: codes
            // P95, P1000 and P100 come out as P95, P100, P1000, where a plain text sort would give
            // P100, P1000, P95.
            List<OptionsBean> list = optionsDaoOpen.queryBuilder().orderByRaw("length(code), code").where().eq("futuresCode", futuresCode).query();


            for (int i = 0; i < list.size(); i++) {
                OptionsBean optionsBean = list.get(i);

                // Expired or delFlag rows stay in the table but are left out of the result.
                if (isDeleted(optionsBean)) {
                    continue;
                }

                ContractInfo info = new ContractInfo();
                info.setExchange_Contract(optionsBean.getExchangeNo() + "," + optionsBean.getCode());
                info.setCommodityType(optionsBean.getCommodityType());
                info.setContractName(optionsBean.getContractName());
                info.setContractNo(optionsBean.getCode());
                info.setCurrencyNo(optionsBean.getCurrencyNo());
                info.setExchangeNo(optionsBean.getExchangeNo());
                info.setExchangeNo2(optionsBean.getExchangeNo2());
                info.setFDotNum(optionsBean.getDotNum());
                info.setFLowerTick(optionsBean.getLowerTick());
                info.setFUpperTick(optionsBean.getUpperTick());
                info.setStrickPrice(optionsBean.getStrickPrice() + "");
                info.setContractType(optionsBean.getFuturesType());
                info.setFTickPrice(optionsBean.getTickPrice());
                info.setFUpperTick2(optionsBean.getUpperTick2());

                // With isRightType true only rows whose optionType is "R" are returned, otherwise
                // only "F"; any other value is dropped in both cases.
                if (isRightType) {
                    if (optionsBean.getOptionType().equals("R")) {
                        returnList.add(info);
                    }
                } else {
                    if (optionsBean.getOptionType().equals("F")) {
                        returnList.add(info);
                    }
                }
            }

            // The shared Global.futuresLocateList is emptied after every successful query,
            // whatever the filter produced.
            Global.futuresLocateList.clear();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        LogUtils.d("getOptionByMonth", System.currentTimeMillis());

        // On an SQLException the contracts collected so far are returned, and the global list is
        // not cleared.
        return returnList;
    }

    //删除已过期合约
    public void deleteOutDateFutures() {
        try {
            // The same date string serves as the cut-off for the row query and for the table purge
            // below.
            String date = DateUtils.getCurrentDate1();
            // Selects rows whose non-empty expiryDate is earlier than today or whose delFlag is "1",
            // using the same date string that isDeleted compares against.
            List<OptionsBean> list = optionsDaoOpen.queryBuilder().where().lt("expiryDate", date).and().ne("expiryDate", "").or().eq("delFlag", "1").query();

            // Nothing is removed from the other DAOs or the table when no row is expired or
            // flagged.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (myChooseDao == null) {
                        myChooseDao = new MyChooseDao(context);
                    }

                    // The key is built as exchangeNo plus code, matching the primaryKey format
                    // written by addAll, so entries in MyChooseDao and RemindContractDao for the
                    // same contract are removed.
                    myChooseDao.deleteByPrimary(list.get(i).getExchangeNo() + list.get(i).getCode());

                    if (remindContractDao == null) {
                        remindContractDao = new RemindContractDao(context);
                    }

                    remindContractDao.delete(list.get(i).getExchangeNo() + list.get(i).getCode());
                }

                if (manager == null) {
                    manager = new SqliteDBManager(context);
                }

                // The options rows themselves are removed through SqliteDBManager, which receives
                // the table name and today's date rather than the list just queried.
                manager.deleteOutdataFromTable("options", date);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //删除已删除的合约
    public void deleteByDelflag(OptionsBean bean) {
        try {
            // ORMLite's delete(T) matches the row by the bean's id field, so the bean must carry
            // the id of an existing row.
            optionsDaoOpen.delete(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //根据primaryKey查询币种代码
    public String getCurrencyNoByPrimary(String primaryKey) {
        try {
            // Same lookup as getCurrencyNoByKey, but only SQLException is caught here.
            OptionsBean optionsBean = optionsDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (optionsBean == null) {
                return null;
            } else {
                return optionsBean.getCurrencyNo();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return null;

        }
    }

    //getOptionsCommodityNo
    public String getOptionsCommodityNo(String primaryKey) {
        try {
            // Returns commodityNo, or null when no row matches or the query fails.
            OptionsBean optionsBean = optionsDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (optionsBean == null) {
                return null;
            } else {
                return optionsBean.getCommodityNo();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return null;

        }
    }

    //根据primaryKey查询币种代码
    public String getCurrencyNoByKey(String primaryKey) {
        try {
            // Catches any Exception, not just SQLException, and returns null for it as well.
            OptionsBean optionsBean = optionsDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (optionsBean == null) {
                return null;
            } else {
                return optionsBean.getCurrencyNo();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }

    //根据primaryKey查询小数位
    public int getDotNumByKey(String primaryKey) {
        try {
            // Besides the key, the row must have commodityType "00"; otherwise -1 is returned, the
            // same value used for query errors.
            OptionsBean optionsBean = optionsDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).and().eq("commodityType", "00").queryForFirst();
            if (optionsBean == null) {
                return -1;
            } else {
                int dotNum = optionsBean.getDotNum();
                double tickPrice = optionsBean.getTickPrice();
                double upperTick2 = optionsBean.getUpperTick2();

                //获取小数位数
                if (tickPrice > 0 && upperTick2 > 0) {
                    String correctTick = ArithDecimal.formatDotZero(upperTick2);

                    // This counts the characters after the decimal point: "0.05" has length 4 with
                    // its point at index 1, giving 4 - 1 - 1 = 2.
                    dotNum = correctTick.length() - correctTick.indexOf(".") - 1;

                }

                return dotNum;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;

        }
    }

    //根据primaryKey查询合约名称
    public String getContractNameByKey(String primaryKey) {
        try {
            OptionsBean optionsBean = optionsDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (optionsBean == null) {
                return null;
            } else {
                return optionsBean.getContractName();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return null;

        }
    }

    //根据primaryKey查询品种类型
    public String getFuturesType(String primaryKey) {
        try {
            OptionsBean optionsBean = optionsDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (optionsBean == null) {
                return null;
            } else {
                return optionsBean.getFuturesType();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return null;

        }
    }

    //根据currencyNo查询币种名称
    public String getCurrNameByNo(String currencyNo) {
        try {
            // The first row with this currencyNo is used, since any contract in that currency
            // carries the currency name.
            OptionsBean optionsBean = optionsDaoOpen.queryBuilder().where().eq("currencyNo", currencyNo).queryForFirst();
            if (optionsBean == null) {
                return null;
            } else {
                return optionsBean.getCurrencyName();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return null;

        }
    }

    //根据PrimaryKey查询币种名称
    public String getCurrencyNameByExCodeNo(String primaryKey) {
        try {
            OptionsBean optionsBean = optionsDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            if (optionsBean == null) {
                return null;
            } else {
                return optionsBean.getCurrencyName();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return null;

        }
    }

    //根据PrimaryKey获取dotList
    public List<String> getDotList(String primaryKey) {
        // The returned list always holds four entries in a fixed order: upperTick, productDot,
        // lowerTick, dotNum, each converted with String.valueOf.
        List<String> dotList = new ArrayList<String>();

        try {
            OptionsBean optionsBean = optionsDaoOpen
                    .queryBuilder()
                    .where()
                    .eq("primaryKey", primaryKey)
                    .queryForFirst();
            if (optionsBean == null) {
                // A missing row gives null rather than an empty list, so callers must null-check
                // before indexing.
                return null;
            } else {
                String upperTick = String.valueOf(optionsBean.getUpperTick());//报价单位
                String productDot = String.valueOf(optionsBean.getProductDot());//合约单位
                String lowerTick = String.valueOf(optionsBean.getLowerTick());//委托量最小变动单位
                String dotNum = String.valueOf(optionsBean.getDotNum());//小数位

                dotList.add(upperTick);
                dotList.add(productDot);
                dotList.add(lowerTick);
                dotList.add(dotNum);

                return dotList;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //getOptionsStyle
    public String getOptionsStyle(String primaryKey) {
        try {
            OptionsBean optionsBean = optionsDaoOpen
                    .queryBuilder()
                    .where()
                    .eq("primaryKey", primaryKey)
                    .queryForFirst();

            if (optionsBean == null) {
                return null;
            } else {
                return optionsBean.getOptionStyle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //根据关键字搜索期权列表
    public List<ContractInfo> getSearchGlobalFuturesList(String key, boolean isSHSC) {
        try {
            List<OptionsBean> list;
            // The key is wrapped in % for contractName and code, so it may appear anywhere in
            // them, but pyName must start with the key. At most 20 rows are returned, ordered by
            // exchange and then code, and both branches require commodityType "00".
            if (isSHSC)
                list = optionsDaoOpen.queryBuilder().orderBy("exchangeNo", true).orderBy("code", true).limit(20L).where().like("contractName", "%" + key + "%").or().like("code", "%" + key + "%").or().like("pyName", key + "%").and().eq("commodityType", "00").and().ne("futuresType", "LX").query();
            else
                list = optionsDaoOpen.queryBuilder().orderBy("exchangeNo", true).orderBy("code", true).limit(20L).where().like("contractName", "%" + key + "%").or().like("code", "%" + key + "%").or().like("pyName", key + "%").and().eq("commodityType", "00").query();
            if (list == null) {
                return null;
            } else {
                // The field is replaced by a new list, so a list returned earlier is not changed
                // by later searches.
                contractInfoList = new ArrayList<ContractInfo>();
                for (int i = 0; i < list.size(); i++) {
                    ContractInfo contractInfo = new ContractInfo();
                    contractInfo.setExchangeNo(list.get(i).getExchangeNo());
                    contractInfo.setContractNo(list.get(i).getCode());
                    contractInfo.setContractName(list.get(i).getContractName());
                    contractInfo.setExchangeNo2(list.get(i).getExchangeNo2());
                    contractInfo.setFUpperTick(list.get(i).getUpperTick());
                    contractInfo.setFLowerTick(list.get(i).getLowerTick());
                    contractInfo.setFDotNum(list.get(i).getDotNum());
                    contractInfo.setCommodityType(list.get(i).getCommodityType());
                    contractInfo.setCurrencyNo(list.get(i).getCurrencyNo());
                    contractInfo.setExchange_Contract(contractInfo.getExchangeNo() + ","
                            + contractInfo.getContractNo());
                    contractInfo.setContractType(list.get(i).getFuturesType());
                    contractInfo.setCommodityNo(list.get(i).getCommodityNo());
                    contractInfo.setStrickPrice(list.get(i).getStrickPrice() + "");

                    // Rows with an empty code or exchange are skipped, because Exchange_Contract
                    // and the key would be incomplete.
                    if (!CommonUtils.isEmpty(contractInfo.getContractNo())
                            && !CommonUtils.isEmpty(contractInfo.getExchangeNo())) {
                        contractInfoList.add(contractInfo);
                    }
                }

                return contractInfoList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    //根据合约主键获取交割日期
    public String getExpiryDateByKey(String primaryKey) {
        // Returns the stored expiryDate string as is; addAll fills it from lastTradeDay, and it is
        // null when no row matches or the query fails.
        try {
            OptionsBean optionsBean = optionsDaoOpen
                    .queryBuilder()
                    .where()
                    .eq("primaryKey", primaryKey)
                    .queryForFirst();
            if (optionsBean == null) {
                return null;
            } else {
                return optionsBean.getExpiryDate();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
}
