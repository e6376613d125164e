/*
 * Keeps a local table of option contracts and answers the lookups an option picker needs: exchange
 * codes, then commodity names within one exchange, then the contract months for one name. addAll
 * replaces the whole table with a downloaded list, and the read methods skip rows whose delete
 * flag isDell reports. Names and exchange codes are deduplicated and sorted with a Chinese-locale
 * Collator, treating null as an empty string. Failures are caught and printed; the read methods
 * then return an empty list, a partial list, or null.
 */
package com.drateren.newmtrader.db.beandao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.drateren.newmtrader.db.DatabaseHelper;
import com.drateren.newmtrader.db.bean.OptionCommodityBean;
import com.drateren.newmtrader.http.jsonbean.GetOptionCommodityBean;

import java.sql.SQLException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public class OptionCommodityDao {
    private Context context;
    private DatabaseHelper helper;
    private Dao<OptionCommodityBean,Integer> optionCommodityDao;

    /**
     * Both the stored context and the helper use the application context, so this DAO does not
     * hold on to an Activity.
     */
    public OptionCommodityDao(Context context) {
        this.context = context.getApplicationContext();
        try {
            helper = DatabaseHelper.getHelper(context.getApplicationContext());
            optionCommodityDao = helper.getDao(OptionCommodityBean.class);
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * 存储期权合约数据
     * @param commodityBeanList 批量存储合约数据
     */
    public void addAll(final List<GetOptionCommodityBean> commodityBeanList){
        // An empty or null list returns before deleteAll, so a failed or empty download keeps the
        // old contracts.
        if(commodityBeanList==null||commodityBeanList.size()==0){
            return;
        }
        deleteAll();//存储数据之前先删除所有数据
        try {
            // callBatchTasks runs all the inserts as one batch. Each row's SQLException is caught
            // inside the loop, so one bad row does not stop the rest from being saved.
            optionCommodityDao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for(int i = 0;i<commodityBeanList.size();i++){
                        GetOptionCommodityBean bean = commodityBeanList.get(i);
                        OptionCommodityBean instence = OptionCommodityBean.getInstence();
                        instence.setCode(bean.getCode());
                        instence.setCommodityName(bean.getCommodityName());
                        instence.setExchangeNo(bean.getExchangeNo());
                        instence.setFuturesCode(bean.getFuturesCode());
                        instence.setOptionCommodityNo(bean.getOptionCommodityNo());
                        instence.setUpdateTime(bean.getUpdateTime());
                        try {
                            optionCommodityDao.createOrUpdate(instence);
                        }catch (SQLException e){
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
     * 获取所有期权合约数据
     * @return 返回获取的数据，没有数据就返回空的数组
     */
    public List<OptionCommodityBean> getAllOptionCommodity()
    {
        // Starts as an empty list, so the caller gets an empty list rather than null when the
        // query fails.
        List<OptionCommodityBean> all = new ArrayList<>();
        try {
           all = optionCommodityDao.queryForAll();
        }catch (SQLException e){
            e.printStackTrace();
        }
        return all;
    }
    /**删除所有option合约信息*/
    public void deleteAll(){
        try {
            // Raw SQL that empties the optionCommodity table in one statement.
            optionCommodityDao.executeRaw("delete from optionCommodity");
        }catch (SQLException e){
            e.printStackTrace();
        }

    }
    /**根据合约信息中的删除标志看这个期权合约是否被删除*/
    public boolean isDell(OptionCommodityBean bean){
        String delFlag = bean.getDelFlag();
        // Only the exact string "1" counts as deleted; a null flag or any other value counts as
        // live.
        return delFlag!=null&&delFlag.equals("1");
    }
    /**获取所有交易市场*/
    public List<String> getAllExchangeNo(){
        List<OptionCommodityBean> all = getAllOptionCommodity();
        List<String> exchangeNoList = new ArrayList<>();
        for(int i = 0;i<all.size();i++){
            OptionCommodityBean bean = all.get(i);
            if(isDell(bean)){//不要删除的数据
                continue;
            }
            String exchangeNo = bean.getExchangeNo();
            // contains() keeps only the first occurrence of each exchange code; for example A, B,
            // A becomes A, B.
            if(!exchangeNoList.contains(exchangeNo)){//不存在就加入数据
                exchangeNoList.add(exchangeNo);
            }
        }
        // Sorted ascending with Chinese collation.
        Collections.sort(exchangeNoList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                if(o2==null){
                    o2 = "";
                }
                if(o1==null){
                    o1 = "";
                }
                Collator comparator =  Collator.getInstance(Locale.CHINA);
                return comparator.compare(o1,o2);
            }
        });
        return exchangeNoList;
    }

    /**
     * 获取某一交易市场所有合约名字
     * @param exchangeNo 交易市场编码
     * @return 返回期权所有合约的名字
     */
    public List<String> getAllOptionName(String exchangeNo){
        List<String> optionNameList = new ArrayList<>();
        try {
            List<OptionCommodityBean> commodityBeanList = optionCommodityDao.queryBuilder().where().eq("exchangeNo", exchangeNo).query();
            for(int i = 0;i<commodityBeanList.size();i++){
                OptionCommodityBean bean = commodityBeanList.get(i);
                if(isDell(bean)){
                    continue;
                }
                String name = bean.getCommodityName();
                if(!optionNameList.contains(name)){
                    optionNameList.add(name);
                }
            }
        }catch (SQLException e){
            e.printStackTrace();
        }
        // The arguments are swapped (o2, o1), so names come out in descending order, unlike the
        // exchange list.
        Collections.sort(optionNameList,new Comparator<String>(){
            @Override
            public int compare(String o1, String o2) {
                if(o1==null){
                    o1 = "";
                }
                if(o2==null){
                    o2 = "";
                }
                Collator comparator= Collator.getInstance(Locale.CHINA);
                return comparator.compare(o2,o1);
            }
        });
        return optionNameList;
    }

    /**
     * 获取某一期权合约所有的月份
     * @param optionName 期权合约名字
     * @return 期权合约下的所有合约月，如果获取不到返回null
     */
    public List<OptionCommodityBean> getAllOptionMonth(String optionName){
        List<OptionCommodityBean> optionCommodityBeanList;
        try {
            // The SQL order by exchangeNo only sets the order before the sort below. Because
            // Collections.sort is stable, rows with equal months keep that exchangeNo order.
            optionCommodityBeanList = optionCommodityDao.queryBuilder().orderBy("exchangeNo",true).where().eq("commodityName", optionName).query();
            for(int i = 0;i<optionCommodityBeanList.size();i++){
                if(isDell(optionCommodityBeanList.get(i))){
                    optionCommodityBeanList.remove(i);
                    // Stepping back keeps the index on the element that moved into the removed
                    // slot. For example, with [deleted, B], i=0 removes the deleted row, becomes
                    // -1, then 0 again, so B is still checked.
                    i--;//删除后下一个元素移到当前位置
                }
            }
            // Sorts by month ascending with Chinese collation; a null month sorts as an empty
            // string.
            Collections.sort(optionCommodityBeanList, new Comparator<OptionCommodityBean>() {
                @Override
                public int compare(OptionCommodityBean o1, OptionCommodityBean o2) {
                    String oo1 = o1.getMonth();
                    String oo2 = o2.getMonth();
                    if(oo2==null){
                        oo2 = "";
                    }
                    if(oo1==null){
                        oo1 = "";
                    }
                    Collator comparator = Collator.getInstance(Locale.CHINA);
                    return comparator.compare(oo1,oo2);
                }
            });
        }catch (SQLException e){
            e.printStackTrace();
            return null;
        }
        return optionCommodityBeanList;
    }

    /**
     * 根据期权的商品代码获取期权的商品信息
     * @param futuresCode 期权的商品代码
     * @return
     */
    public OptionCommodityBean getOptionCommodityBean(String futuresCode)
    {
        OptionCommodityBean optionCommodity = null;
        try{
            // Returns the first matching row, or null when nothing matches or the query fails.
            optionCommodity = optionCommodityDao.queryBuilder().where().eq("futuresCode",futuresCode).queryForFirst();
        }catch (SQLException e){
            e.printStackTrace();
        }
        return optionCommodity;
    }
}
