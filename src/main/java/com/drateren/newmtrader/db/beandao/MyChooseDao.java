/*
 * Keeps a user-ordered list of chosen contracts as MyChooseBean rows in the DatabaseHelper
 * database, each keyed by exchange number plus contract number and carrying a sortNo that sets its
 * display position. The add methods derive a contract-type code from the commodity type and append
 * new rows after the current highest sortNo, which getMaxSortNo supplies. The read methods filter
 * by commodity type and, for type "10", by a contract-number suffix, then resolve each row into a
 * ContractInfo through FuturesDao, OptionsDao, TurbineDao or StockDao, chosen by the row's type
 * codes. resortBySortNo first renumbers every row to 0..n-1, then shifts the rows between the old
 * and new positions and finally writes the moved row's new sortNo.
 */
package com.drateren.newmtrader.db.beandao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.db.DatabaseHelper;
import com.drateren.newmtrader.db.bean.MyChooseBean;
import com.drateren.newmtrader.utils.LogUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class MyChooseDao {
    private Dao<MyChooseBean,Integer> myChooseDaoOpen;
    private DatabaseHelper helper;
    /**
     * Counter shared by the add methods: it is reset from getMaxSortNo and pre-incremented for
     * each new row, so the first row in an empty table gets 0.
     */
    private int maxSortNo;
    private Context context;
    private FuturesDao futuresDao;
    private StockDao stockDao;
    private TurbineDao turbineDao;
    private OptionsDao optionsDao;
    /**
     * Reused by getMyChooseContractInfoList for each row and reset to null at the start of every
     * pass, so a row that matches no lookup is not given the previous row's contract.
     */
    private ContractInfo contractInfo;

    public MyChooseDao(Context context){
        this.context = context.getApplicationContext();
        try {
            helper = DatabaseHelper.getHelper(context.getApplicationContext());
            myChooseDaoOpen = helper.getDao(MyChooseBean.class);

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
    public boolean add(ContractInfo contractInfo){
        // A null contract adds nothing and returns false; true means the upsert ran without an
        // SQLException.
        if(contractInfo == null){
            return false;
        }
        // With a current maximum of 4 the new row gets sortNo 5; on an empty table getMaxSortNo
        // gives -1 and the row gets 0.
        maxSortNo = getMaxSortNo();
        try {
            MyChooseBean myChooseBean = MyChooseBean.getInstance();
            myChooseBean.setExchangeNo(contractInfo.getExchangeNo());
            myChooseBean.setPrimaryKey(contractInfo.getExchangeNo() + contractInfo.getContractNo());
            myChooseBean.setContractName(contractInfo.getContractName());
            myChooseBean.setContractNo(contractInfo.getContractNo());
            myChooseBean.setCommodityType(contractInfo.getCommodityType());
            // updateDate holds the epoch milliseconds at the time of adding.
            myChooseBean.setUpdateDate(System.currentTimeMillis());
            // Contract-type mapping: commodity "00" gives "O" when the contract type is "O" and
            // "F" otherwise, "10" gives "T" for contract type "1" and "S" otherwise, "01" gives
            // "CF", and any other value gives an empty string; getMyChooseContractInfoList later
            // reads these codes to pick the lookup DAO.
            if (contractInfo.getCommodityType().equals("00")) {
                //  若未区分期权和期货 按期货类型处理
                if(contractInfo.getContractType().equals("O")){
                    myChooseBean.setContractType("O");           // 期权
                }else {
                    myChooseBean.setContractType("F");
                }
            } else if (contractInfo.getCommodityType().equals("10")) {
                if(contractInfo.getContractType().equals("1")){
                    myChooseBean.setContractType("T");
                }else {
                    myChooseBean.setContractType("S");
                }
            }else if(contractInfo.getCommodityType().equals("01")){
                myChooseBean.setContractType("CF");
            }else{
                myChooseBean.setContractType("");
            }
            myChooseBean.setSortNo(++maxSortNo);
            myChooseDaoOpen.createOrUpdate(myChooseBean);
            LogUtils.i("sortno:"+maxSortNo);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Upserts the bean exactly as given, without touching sortNo; the resort methods use it to
     * save each renumbered row.
     */
    public void add(final MyChooseBean myChooseBean){
        try {
            myChooseDaoOpen.createOrUpdate(myChooseBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(final List<ContractInfo> list) {
        // A null or empty list returns before the maximum sortNo is read.
        if (list == null || list.size() == 0) {
            return;
        }
        // The maximum is read once before the batch and raised for each row, so with a maximum of
        // 2 three contracts get 3, 4 and 5; a row whose upsert fails has still used up its number,
        // which leaves a gap.
        maxSortNo = getMaxSortNo();
        try {
            // All upserts run inside one ORMLite batch; the type mapping is the same as in the
            // single add above.
            myChooseDaoOpen.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for (int i = 0; i < list.size(); i++) {
                        MyChooseBean myChooseBean = MyChooseBean.getInstance();
                        myChooseBean.setExchangeNo(list.get(i).getExchangeNo());
                        myChooseBean.setPrimaryKey(list.get(i).getExchangeNo() + list.get(i).getContractNo());
                        myChooseBean.setContractName(list.get(i).getContractName());
                        myChooseBean.setContractNo(list.get(i).getContractNo());
                        myChooseBean.setCommodityType(list.get(i).getCommodityType());
                        myChooseBean.setUpdateDate(System.currentTimeMillis());
                        myChooseBean.setSortNo(++maxSortNo);
                        if (list.get(i).getCommodityType().equals("00")) {
                            //  若未区分期权和期货 按期货类型处理
                            if(list.get(i).getContractType().equals("O")){
                                myChooseBean.setContractType("O");           // 期权
                            }else {
                                myChooseBean.setContractType("F");
                            }
                        } else if (list.get(i).getCommodityType().equals("10")) {
                            if(list.get(i).getContractType().equals("1")){
                                myChooseBean.setContractType("T");
                            }else {
                                myChooseBean.setContractType("S");
                            }
                        }else if(list.get(i).getCommodityType().equals("01")){
                            myChooseBean.setContractType("CF");
                        }else{
                            myChooseBean.setContractType("");
                        }
                        try {
                            myChooseDaoOpen.createOrUpdate(myChooseBean);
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
     * True when any row has this primaryKey; a query failure also gives false.
     */
    public boolean isHave(String primaryKey){
        try {
            MyChooseBean myChooseContractBean = null;
            LogUtils.i(primaryKey);
            myChooseContractBean = myChooseDaoOpen.queryBuilder().where().eq("primaryKey", primaryKey).queryForFirst();
            return myChooseContractBean != null;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Without a commodity type every row is returned, unsorted. For "00" and "01" only rows of
     * that type. For "10" a null filter returns all type-10 rows, and otherwise only the filter's
     * suffix counts, so "X.HK" matches contract numbers ending in ".HK". A filter with another
     * suffix, or any other commodity type, leaves the list null.
     */
    public List<MyChooseBean> getMyChooseList(String commodityType, String filter) {
        try {
            List<MyChooseBean> mcList = null;
            if (commodityType == null) {
                mcList = myChooseDaoOpen.queryForAll();
            } else {
                if (commodityType.equals("00") || commodityType.equals("01")) {
                    mcList = myChooseDaoOpen.queryBuilder().where().eq("commodityType", commodityType).query();
                } else if (commodityType.equals("10")) {
                    if (filter == null) {
                        mcList = myChooseDaoOpen.queryBuilder().where().eq("commodityType", commodityType).query();
                    } else {
                        if (filter.endsWith(".HK")) {
                            mcList = myChooseDaoOpen.queryBuilder().where().eq("commodityType", commodityType).and().like("contractNo","%.HK").query();
                        } else if (filter.endsWith(".US")) {
                            mcList = myChooseDaoOpen.queryBuilder().where().eq("commodityType", commodityType).and().like("contractNo","%.US").query();
                        }else if(filter.endsWith(".KR")){
                            mcList = myChooseDaoOpen.queryBuilder().where().eq("commodityType", commodityType).and().like("contractNo","%.KR").query();
                        }else if(filter.endsWith(".SG")){
                            mcList = myChooseDaoOpen.queryBuilder().where().eq("commodityType", commodityType).and().like("contractNo","%.SG").query();
                        }
                    }
                }
            }
            return mcList;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<ContractInfo> getMyChooseContractInfoList(String commodityType, String filter) {
        try {
            List<ContractInfo> contractInfos = new ArrayList<>();
            List<MyChooseBean> mcList = null;
            if (commodityType == null) {
                // The selection rules are the same as in getMyChooseList, but every query is
                // ordered by sortNo ascending, so the result follows the user's order.
                mcList = myChooseDaoOpen.queryBuilder().orderBy("sortNo", true).query();
            } else {
                if (commodityType.equals("00") || commodityType.equals("01")) {
                    mcList = myChooseDaoOpen.queryBuilder().orderBy("sortNo", true).where().eq("commodityType", commodityType).query();
                } else if (commodityType.equals("10")) {
                    if (filter == null) {
                        mcList = myChooseDaoOpen.queryBuilder().orderBy("sortNo", true).where().eq("commodityType", commodityType).query();
                    } else {
                        if (filter.endsWith(".HK")) {
                            mcList = myChooseDaoOpen.queryBuilder().orderBy("sortNo", true).where().eq("commodityType", commodityType).and().like("contractNo","%.HK").query();
                        } else if (filter.endsWith(".US")) {
                            mcList = myChooseDaoOpen.queryBuilder().orderBy("sortNo", true).where().eq("commodityType", commodityType).and().like("contractNo","%.US").query();
                        }else if(filter.endsWith(".KR")){
                            mcList = myChooseDaoOpen.queryBuilder().orderBy("sortNo", true).where().eq("commodityType", commodityType).and().like("contractNo","%.KR").query();
                        }else if(filter.endsWith(".SG")){
                            mcList = myChooseDaoOpen.queryBuilder().orderBy("sortNo", true).where().eq("commodityType", commodityType).and().like("contractNo","%.SG").query();
                        }
                    }
                }
            }
            // Null here means the commodity type or filter matched no branch above; a valid query
            // with no rows goes on and returns an empty list.
            if (mcList == null) {
                return null;
            }
            for (int i = 0; i < mcList.size(); i++) {
                contractInfo = null;
                MyChooseBean myChooseBean = mcList.get(i);
                // Type "00" resolves contract types "F", "LX" and "S" through FuturesDao and "O"
                // through OptionsDao, and any other code resolves to nothing; type "10" uses
                // TurbineDao for "T" and StockDao for all else; type "01" uses FuturesDao. A new
                // DAO is built for each row.
                if (myChooseBean.getCommodityType().equals("00")) {
                    if (myChooseBean.getContractType().equals("F") || myChooseBean.getContractType().equals("LX") || myChooseBean.getContractType().equals("S")) {
                        contractInfo = new FuturesDao(context).getContractInfoByPrimaryKey(myChooseBean.getExchangeNo() + myChooseBean.getContractNo());
                    } else if (myChooseBean.getContractType().equals("O")) {
                        contractInfo = new OptionsDao(context).getContractInfoByPrimaryKey(myChooseBean.getExchangeNo() + myChooseBean.getContractNo());
                    }
                } else if (myChooseBean.getCommodityType().equals("10")) {
                    if (myChooseBean.getContractType().equals("T")) {
                        contractInfo = new TurbineDao(context).getStockBeanByPrimaryKey(myChooseBean.getExchangeNo() + myChooseBean.getContractNo());
                    } else {
                        contractInfo = new StockDao(context).getStockBeanByPrimaryKey(myChooseBean.getExchangeNo() + myChooseBean.getContractNo());
                    }
                } else if (myChooseBean.getCommodityType().equals("01")) {
                    contractInfo = new FuturesDao(context).getContractInfoByPrimaryKey(myChooseBean.getExchangeNo() + myChooseBean.getContractNo());
                }
                // Rows whose contract cannot be found are dropped, so the result can be shorter
                // than the stored list.
                if (contractInfo != null) {
                    contractInfos.add(contractInfo);
                }
            }
            return contractInfos;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *
     * @param oldSortNo 如果大于 表示从某位置  上移 到 某位置，否则表示从某位置 下移到 某位置。
     */
    public void resortBySortNo(String primaryKey,int oldSortNo,int newSortNo,String contractType) {
        // Each row is written by its own upsert outside any batch, so a failure partway leaves the
        // order half-changed; oldSortNo must be the moved row's position after the renumbering
        // below.
        try {
            // 校正数据
            List<MyChooseBean> myChooseBean_sort1 = myChooseDaoOpen.queryBuilder().orderBy("sortNo",true).query();
            if (myChooseBean_sort1!=null&&myChooseBean_sort1.size()>0){
                for (int i = 0;i<myChooseBean_sort1.size();i++){
                    MyChooseBean myChooseBean = myChooseBean_sort1.get(i);
                    myChooseBean.setSortNo(i);
                    LogUtils.e("排序：  "+myChooseBean.getContractNo()+":"+myChooseBean.getSortNo());
                    add(myChooseBean);
                }
            }
            if(oldSortNo > newSortNo) {
                // Moving up, for example from 3 to 1 with rows A0 B1 C2 D3: rows with 1 <= sortNo
                // < 3 (B and C) become 2 and 3, and the moved row D, excluded by the strict bound,
                // is then set to 1, giving A0 D1 B2 C3.
                List<MyChooseBean> myChooseBean_sort = myChooseDaoOpen.queryBuilder().where().ge("sortNo", newSortNo).and().lt("sortNo", oldSortNo).query();
                if (myChooseBean_sort!=null&&myChooseBean_sort.size()>0){
                    for (int i=0;i<myChooseBean_sort.size();i++){
                        MyChooseBean myChooseBean = myChooseBean_sort.get(i);
                        myChooseBean.setSortNo(myChooseBean.getSortNo()+1);
                        LogUtils.i("排序：  "+myChooseBean.getContractNo()+":"+myChooseBean.getSortNo());
                        add(myChooseBean);
                    }
                }
            }else if(oldSortNo < newSortNo){
                // Moving down, for example from 0 to 2: rows with 0 < sortNo <= 2 (B and C) drop
                // to 0 and 1, then A is set to 2; when old and new are equal only the renumbering
                // and the final write happen.
                List<MyChooseBean> myChooseBean_sort = myChooseDaoOpen.queryBuilder().where().gt("sortNo", oldSortNo).and().le("sortNo", newSortNo).query();
                if (myChooseBean_sort!=null&&myChooseBean_sort.size()>0){
                    for (int i=0;i<myChooseBean_sort.size();i++){
                        MyChooseBean myChooseBean = myChooseBean_sort.get(i);
                        myChooseBean.setSortNo(myChooseBean.getSortNo()-1);
                        LogUtils.i("排序：  "+myChooseBean.getContractNo()+":"+myChooseBean.getSortNo());
                        add(myChooseBean);
                    }
                }
            }
            // The moved row is found by primaryKey rather than by sortNo, because after the shift
            // another row may already hold its old number.
            setFragBeanSortNo(primaryKey,newSortNo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void resortBySortNo(String primaryKey,int oldSortNo,int newSortNo) {
        // The contract-type argument is passed as null; the four-argument version does not read
        // it.
        resortBySortNo(primaryKey,oldSortNo,newSortNo,null);
    }

    //修改制定myChooseBean 的sortNo
    public void setFragBeanSortNo(String primaryKey,int sortNo){
        // Sets sortNo on the first row with this primaryKey without moving any other row; no match
        // changes nothing.
        try {
            MyChooseBean myChooseBean = myChooseDaoOpen.queryBuilder().where().eq("primaryKey",primaryKey).queryForFirst();
            if (myChooseBean != null){
                myChooseBean.setSortNo(sortNo);
                LogUtils.i("移动后sortNo:"+myChooseBean.getSortNo());
                add(myChooseBean);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int getMaxSortNo() {      //  查找最大的sortNo
        try {
            // Sorts descending on sortNo and takes the first row; -1 for an empty table or a
            // failed query, so the next added row gets 0.
            MyChooseBean myChooseBean = myChooseDaoOpen.queryBuilder().orderBy("sortNo",false).queryForFirst();

            if(myChooseBean==null){
                LogUtils.i("myChooseBean为空。。。");
                return -1;
            }
            LogUtils.i("最大的sortno:"+myChooseBean.getSortNo());
            return myChooseBean.getSortNo();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void deleteAll(){
        try {
            // Walks every row and deletes them one at a time; an SQLException stops the loop and
            // leaves the remaining rows.
            Iterator<MyChooseBean> mcbIterator = myChooseDaoOpen.queryBuilder().iterator();
            while(mcbIterator.hasNext()){
                myChooseDaoOpen.delete(mcbIterator.next());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every row with this primaryKey; true also when no row matched, and false only on an
     * SQLException.
     */
    public boolean deleteByPrimary(String primaryKey){
        try {
            DeleteBuilder<MyChooseBean,Integer> builder = myChooseDaoOpen.deleteBuilder();
            builder.where().eq("primaryKey",primaryKey);
            builder.delete();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The stored primaryKey is used directly as the lookup key; returns null when no row has this
     * type or the query fails, and an empty list for a type other than "00", "10" or "01".
     */
    public List<ContractInfo> getListBycommodityType(String commodityType){
        try {
            List<MyChooseBean> myChooseBeans = myChooseDaoOpen.queryBuilder().where().eq("commodityType",commodityType).query();
            List<ContractInfo> contractInfos = new ArrayList<>();
            if (myChooseBeans!=null&&myChooseBeans.size()>0){
                ContractInfo contractInfo;
                if (commodityType.equals("00")){     // 期货
                    // FuturesDao and StockDao are built once and kept in fields, so later calls on
                    // this object reuse them.
                    if(futuresDao == null){
                        futuresDao = new FuturesDao(context);
                    }
                    for (int i = 0;i<myChooseBeans.size();i++){
                        contractInfo = futuresDao.getContractInfoByPrimaryKey(myChooseBeans.get(i).getPrimaryKey());
                        if (contractInfo != null) {
                            contractInfos.add(contractInfo);
                        }
                    }
                }else if (commodityType.equals("10")){
                    if(stockDao == null){
                        stockDao = new StockDao(context);
                    }
                    for (int i = 0;i<myChooseBeans.size();i++){
                        // All type-10 rows go through StockDao here, including those whose
                        // contract type is "T".
                        contractInfo = stockDao.getStockBeanByPrimaryKey(myChooseBeans.get(i).getPrimaryKey());
                        if (contractInfo != null) {
                            contractInfos.add(contractInfo);
                        }
                    }
                }else if(commodityType.equals("01")){
                    if(futuresDao == null){
                        futuresDao = new FuturesDao(context);
                    }
                    for (int i = 0;i<myChooseBeans.size();i++){
                        contractInfo = futuresDao.getContractInfoByPrimaryKey(myChooseBeans.get(i).getPrimaryKey());
                        if (contractInfo != null) {
                            contractInfos.add(contractInfo);
                        }
                    }
                }

                return contractInfos;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
