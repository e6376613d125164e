/*
 * Caches dictionary rows from a server response into a local table through ORMLite and answers
 * lookups keyed by the type column, sometimes narrowed by the value column. The constructor
 * obtains the shared RawDataBaseHelper and the DAO once, and every later method goes through that
 * DAO. Each method catches its own exceptions, prints the stack trace and falls back to null,
 * false, zero or a preset default instead of throwing. add writes rows, deleteByDelflag removes
 * rows marked with delFlag "1", and getMaxUpDate reports the newest stored updateDate. Most
 * single-value getters return the description column of the first matching row, so a row's
 * description carries the payload: an address, a flag or a version string.
 */
package com.drateren.newmtrader.db.beandao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.db.RawDataBaseHelper;
import com.drateren.newmtrader.db.bean.SysDictBean;
import com.drateren.newmtrader.http.jsonbean.GetSysDictBean;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * @Description: 常量的数据库处理类
 */
public class SysDictDao {

    /**
     * ORMLite DAO for SysDictBean with an Integer key. It stays null if getDao fails in the
     * constructor; only getMaxUpDate checks for that, and the other methods land in their catch
     * blocks.
     */
    private Dao<SysDictBean, Integer> sysDictDaoOpen;
    private RawDataBaseHelper helper;

    private Context context;

    /**
     * Log tag used by getExchangeList.
     */
    private String TAG = "SysDictDao";

    public SysDictDao(Context context) {
        // Keeps the application context rather than the one passed in, so this object does not
        // keep a short-lived component such as an Activity reachable.
        this.context = context.getApplicationContext();
        helper = RawDataBaseHelper.getInstance(context.getApplicationContext());
        try {
            // On failure the exception is printed and sysDictDaoOpen stays null.
            sysDictDaoOpen = helper.getDao(SysDictBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 数据库缓存
     *
     * @param sysDictList 数据列表
     */
    public void add(final List<GetSysDictBean.SysDictBean> sysDictList) {
        try {
            // callBatchTasks runs the whole loop as one ORMLite batch, so the many createOrUpdate
            // calls are grouped together rather than committed one by one.
            sysDictDaoOpen.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for (int i = 0; i < sysDictList.size(); i++) {
                        // Each downloaded item is copied field by field into a SysDictBean from
                        // getInstence before it is written.
                        SysDictBean sysDictBean = SysDictBean.getInstence();

                        sysDictBean.setUpdateDate(sysDictList.get(i).getUpdateDate());
                        sysDictBean.setDelFlag(sysDictList.get(i).getDelFlag());
                        sysDictBean.setDescription(sysDictList.get(i).getDescription());
                        sysDictBean.setId(sysDictList.get(i).getId());
                        sysDictBean.setLabel(sysDictList.get(i).getLabel());
                        sysDictBean.setParentId(sysDictList.get(i).getParentId());
                        sysDictBean.setRemarks(sysDictList.get(i).getRemarks());
                        sysDictBean.setSort(sysDictList.get(i).getSort());
                        sysDictBean.setType(sysDictList.get(i).getType());
                        sysDictBean.setValue(sysDictList.get(i).getValue());


                        // A row that fails to write is printed and skipped, and the loop goes on
                        // with the remaining items.
                        try {
                            // Inserts the row when no stored row has the same ORMLite id field
                            // value, otherwise updates that row in place.
                            sysDictDaoOpen.createOrUpdate(sysDictBean);
                        } catch (Exception e) {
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
     * 得到数据库中updateDate最大值
     */
    @SuppressWarnings("unchecked")
    public String getMaxUpDate() {
        if (sysDictDaoOpen == null) return null;
        try {
            // Sorts by updateDate descending and takes the first row, which is the greatest stored
            // value under the database's ordering. An empty table gives null.
            SysDictBean todayEconomyCacheBean = sysDictDaoOpen.queryBuilder().orderBy("updateDate", false).queryForFirst();
            if (todayEconomyCacheBean == null) return null;
            return todayEconomyCacheBean.getUpdateDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除delFlag=1的产品，列表显示页面，直接删除产品
     */
    public void deleteByDelflag() {
        try {
            // delFlag is compared with the string "1", so only rows whose stored flag is exactly
            // that text are removed.
            List<SysDictBean> list = sysDictDaoOpen.queryBuilder().where()
                    .eq("delFlag", "1").query();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // Rows are deleted one at a time, each matched by its ORMLite id.
                    sysDictDaoOpen.delete(list.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取交易标的
     *
     * @param commodityType 标的类型
     */
    public List<SysDictBean> getExchangeList(boolean commodityType) {
        try {
            // Reads every exchange_no row in ascending sort order. The filter below keeps that
            // order.
            List<SysDictBean> list = sysDictDaoOpen.queryBuilder().orderBy("sort", true).where()
                    .eq("type", "exchange_no").query();
            if (list == null) return null;
            List<SysDictBean> tempList = new ArrayList<SysDictBean>();
            // true filters against Global.chinaFuturesExchangeNoList and false against
            // Global.futuresExchangeNoList, matching on each row's value. For example, rows with
            // values A, B, C and a global list holding only B give [B]. An empty global list gives
            // an empty list, not null.
            if (commodityType) {//国内期货
                if (Global.chinaFuturesExchangeNoList.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (Global.chinaFuturesExchangeNoList.contains(list.get(i).getValue())) {
                            tempList.add(list.get(i));
                        }
                    }
                }
            } else {//海外期货
                if (Global.futuresExchangeNoList.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (Global.futuresExchangeNoList.contains(list.get(i).getValue())) {
                            tempList.add(list.get(i));
                        }
                    }
                }
            }
            LogUtils.i(TAG, tempList.size());
            return tempList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取交易标的
     *
     * @param type 交易标的
     */
    public List<String> getExchangeNameListByType(String type) {
        try {
            // Returns the value column of every row of the given type. The result is null when no
            // row matches, never an empty list.
            List<SysDictBean> list = sysDictDaoOpen.queryBuilder().where().eq("type", type).query();
            if (list == null || list.size() <= 0) return null;
            List<String> nameList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                nameList.add(list.get(i).getValue());
            }
            return nameList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据type 和 value 值获取 IP
     *
     * @param type  类型
     * @param value 值
     * @return ip
     */
    public String getIpByTypeAndValue(String type, String value) {
        try {
            // Both type and value must match. The description of the first such row is returned,
            // or null when none exists.
            SysDictBean sysDictBean = sysDictDaoOpen.queryBuilder().where().eq("type", type).and().eq("value", value).queryForFirst();
            if (sysDictBean == null) return null;
            return sysDictBean.getDescription();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据type得到初始界面广告图片显示时间
     *
     * @param type 类型
     * @return 显示时间
     */
    public String getWelcomeImageTime(String type) {
        try {
            // Only type is matched. If several rows share it, there is no orderBy, so which one
            // comes first is left to the database.
            SysDictBean sysDictBean = sysDictDaoOpen.queryBuilder().where().eq("type", type).queryForFirst();
            if (sysDictBean == null) return null;
            return sysDictBean.getDescription();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 根据type得到 更新地址
     *
     * @return 升级
     */
    public String getUudateUrl() {
        String apkUrl = null;
        try {
            // Looks up the apk_url row. When it is missing, apkUrl stays null, and the log line
            // prints the text "null" because of the string concatenation.
            SysDictBean sysDictBean = sysDictDaoOpen.queryBuilder().where().eq("type", "apk_url").queryForFirst();
            if (sysDictBean != null) {
                apkUrl = sysDictBean.getDescription();
            }
            LogUtils.d("sysDictBean", apkUrl + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apkUrl;
    }


    /**
     * 删除数据库中的数据
     */
    @SuppressWarnings("unchecked")
    public void delete() {
        try {
            // Raw SQL that removes every row of the sysdict table, bypassing the DAO's object
            // mapping. The table name here must match the one SysDictBean maps to.
            sysDictDaoOpen.executeRaw("delete from sysdict");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the OpenHelperManager reference and closes the helper, then clears the field so a
     * second call does nothing. sysDictDaoOpen still refers to the DAO obtained earlier.
     */
    public void releaseHelper() {
        if (helper != null) {
            OpenHelperManager.releaseHelper();
            helper.close();
            helper = null;
        }
    }

    /**
     * 获取模拟开户的注册地址
     *
     * @return 注册地址
     */
    public String getMoniRegistreAddress() {
        String apkUrl = null;
        try {
            // Same pattern as getUudateUrl, keyed on future_moni_register_addr.
            SysDictBean sysDictBean = sysDictDaoOpen.queryBuilder().where().eq("type", "future_moni_register_addr").queryForFirst();
            if (sysDictBean != null) {
                apkUrl = sysDictBean.getDescription();
            }
            LogUtils.d("sysDictBean", apkUrl + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apkUrl;
    }


    /**
     * 获取模拟开户的开户地址
     *
     * @return 开户地址
     */
    public String getFoundMoniRegistreAddress() {
        String apkUrl = null;
        try {
            // Same lookup, keyed on future_moni_account_found_addr.
            SysDictBean sysDictBean = sysDictDaoOpen.queryBuilder().where().eq("type", "future_moni_account_found_addr").queryForFirst();
            if (sysDictBean != null) {
                apkUrl = sysDictBean.getDescription();
            }
            LogUtils.d("sysDictBean", apkUrl + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apkUrl;
    }


    /**
     * 获取真实开户的订单提交地址
     *
     * @return 订单提交地址
     */
    public String getOpenAccountAddress() {
        String apkUrl = null;
        try {
            // Same lookup, keyed on openaccount_online_addr.
            SysDictBean sysDictBean = sysDictDaoOpen.queryBuilder().where().eq("type", "openaccount_online_addr").queryForFirst();
            if (sysDictBean != null) {
                apkUrl = sysDictBean.getDescription();
            }
            LogUtils.d("sysDictBean", apkUrl + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apkUrl;
    }


    /**
     * 获取是否显示比特币
     *
     * @return 是否显示的标志
     */
    public String getIsShowBitcoinFlag() {
        String apkUrl = null;
        try {
            // Returns the raw description text of the is_show_bitcoin row. Callers get the string,
            // or null when there is no row, not a boolean.
            SysDictBean sysDictBean = sysDictDaoOpen.queryBuilder().where().eq("type", "is_show_bitcoin").queryForFirst();
            if (sysDictBean != null) {
                apkUrl = sysDictBean.getDescription();
            }
            LogUtils.d("sysDictBean", apkUrl + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apkUrl;
    }

    /**
     * 获取更新的版本号
     *
     * @return 版本号
     */
    public int getAndroidUpdateVersion() {
        // Defaults to 0. It stays 0 when the row is missing, when its description is empty, or
        // when parsing throws; for example, " 25 " becomes 25 after trim.
        int versionno = 0;
        try {
            SysDictBean sysDictBean = sysDictDaoOpen.queryBuilder().where().eq("type", "base_version_no_android").queryForFirst();
            String version = null;
            if (sysDictBean != null) {
                version = sysDictBean.getDescription();
            }
            LogUtils.d("sysDictBean", version + "");
            if (!CommonUtils.isEmpty(version)) {
                versionno = Integer.parseInt(version.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionno;
    }

    /**
     * 获取正式的业务办理地址
     *
     * @param commodityType 标的类型 true 期货，false 证券
     * @return 正式的业务办理地址
     */
    public String getOnlineBusinessUrl(boolean commodityType) {
        String type = null;
        // true selects future_online_business_addr and false selects stock_online_business_addr.
        // Both are looked up the same way below.
        if (commodityType) {
            type = "future_online_business_addr";
        } else {
            type = "stock_online_business_addr";
        }
        try {
            SysDictBean sysDictBean = sysDictDaoOpen.queryBuilder().where().eq("type", type).queryForFirst();
            if (sysDictBean != null) {
                return sysDictBean.getDescription();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取登陆期货的authCode 和 appID
     *
     * @param exchangeNo 交易名称
     * @return authCode 和 appID
     */
    public SysDictBean getCFLoginMsg(String exchangeNo) {
        try {
            // Returns the whole bean rather than one column, so the caller can read more than one
            // field. The exchange number is matched against the value column under type
            // ctp_appid_authcode.
            SysDictBean sysDictBean = sysDictDaoOpen.queryBuilder().where().eq("type", "ctp_appid_authcode").and().eq("value", exchangeNo).queryForFirst();
            if (sysDictBean != null) {
                return sysDictBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取登陆tradeIP
     *
     * @param exchangeNo 交易名称
     * @return ip 和 port
     */
    public SysDictBean getCFLoginMsg2(String exchangeNo) {
        try {
            // Same as getCFLoginMsg, but under type ctp_tradeIp.
            SysDictBean sysDictBean = sysDictDaoOpen.queryBuilder().where().eq("type", "ctp_tradeIp").and().eq("value", exchangeNo).queryForFirst();
            if (sysDictBean != null) {
                return sysDictBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取是否记录修改前的行情信息json
     *
     * @return false：不记录，true：记录
     */
    public boolean getIsRecordMarketInfoFlag() {
        // Defaults to true, so a missing row or a failed query means recording stays on. Once a
        // row exists, only a description exactly equal to "1" keeps it true; any other text,
        // including null, turns it off.
        boolean isRecord = true;
        try {
            SysDictBean sysDictBean = sysDictDaoOpen.queryBuilder().where().eq("type", "is_record_marketinfo").queryForFirst();
            if (sysDictBean != null) {
                String flag = sysDictBean.getDescription();
                LogUtils.e("getIsRecordMarketInfoFlag", flag + "");
                if (!"1".equals(flag)) {
                    isRecord = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRecord;
    }

    /**
     * 获取是否支持时间条件单
     *
     * @return false：不支持，true：支持
     */
    public boolean getIsTimeCloudSupport() {
        // Defaults to false. The row must have type not_support_TimeCondition and value COMMON.
        boolean isTimeCloudShow = false;
        try {
            SysDictBean sysDictBean = sysDictDaoOpen.queryBuilder().where()
                    .eq("type", "not_support_TimeCondition")
                    .and().eq("value", "COMMON").queryForFirst();
            if (sysDictBean != null) {
                String flag = sysDictBean.getDescription();
                // A description of "1" means not supported and gives false; any other text gives
                // true.
                isTimeCloudShow = !flag.equals("1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTimeCloudShow;
    }
}
