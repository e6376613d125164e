/*
 * Keeps the local option data in step with the server through Retrofit calls to HttpAPI.
 * updateOptionCommodity fetches the full commodity list into OptionCommodityDao, and
 * downOptionList fetches one commodity's option contracts into OptionsDao. After a download, the
 * commodity code is added to a JSON list in preferences and the commodity's update time is stored
 * under a per-code key. needUpdate compares that stored time with the commodity's current update
 * time to decide whether another download is due.
 */
package com.drateren.newmtrader.utils.option;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.BaseApp;
import com.drateren.newmtrader.db.bean.OptionCommodityBean;
import com.drateren.newmtrader.db.beandao.OptionCommodityDao;
import com.drateren.newmtrader.db.beandao.OptionsDao;
import com.drateren.newmtrader.http.BaseCallback;
import com.drateren.newmtrader.http.HttpAPI;
import com.drateren.newmtrader.http.RetrofitGenerator;
import com.drateren.newmtrader.http.entity.OptionCommodityEntity;
import com.drateren.newmtrader.http.entity.OptionEntity;
import com.drateren.newmtrader.http.jsonbean.GetFuturesBean;
import com.drateren.newmtrader.http.jsonbean.GetOptionCommodityBean;
import com.drateren.newmtrader.utils.DateUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于操作 期权 的工具类
 */

public class OptionUtils {

    private static final String TAG = "OptionUtils";

    private OptionUtils() {
    }

    /**
     * 判断是否有期权商品
     */
    public static boolean haveOptionCommodity() {
        OptionCommodityDao optionCommodityDao = new OptionCommodityDao(BaseApp.getInstance());
        List<String> allExchangeNo = optionCommodityDao.getAllExchangeNo();
        // True as soon as the DAO returns at least one exchange number.
        return allExchangeNo.size() != 0;
    }

    /**
     * 下载所有期权商品
     */
    public static void updateOptionCommodity() {
        // Runs the same download with no callback; the failure toast is still shown.
        updateOptionCommodity(null);
    }


    /**
     * 下载所有期权商品
     */
    public static void updateOptionCommodity(OptionCommodityCall optionCommodityCall) {
        LogUtils.d(TAG, "\u5f00\u59cb\u66f4\u65b0\u671f\u6743\u5546\u54c1");
        RetrofitGenerator.generator(HttpAPI.class).getOptionAll(OptionCommodityEntity.getInstance())
                .enqueue(new BaseCallback<List<GetOptionCommodityBean>>() {
            @Override
            public void onSuccess(List<GetOptionCommodityBean> getOptionCommodityBean) {
                // 下载成功后直接保存
                saveAllOptions(getOptionCommodityBean);
                // The callback is optional in both paths. On success it runs only after
                // saveAllOptions has returned.
                if (optionCommodityCall != null) {
                    optionCommodityCall.onSuccess();
                }
            }

            @Override
            public void onFail(String message) {
                ToastUtil.showShort(R.string.text_gengxinqiquanshangpinshibai);
                if (optionCommodityCall != null) {
                    optionCommodityCall.onFail();
                }
            }
        });
    }


    /**
     * 期权商品更新成功后保存
     */
    private static void saveAllOptions(List<GetOptionCommodityBean> getOptionCommodityBean) {
        LogUtils.d(TAG, "\u671f\u6743\u5546\u54c1\u66f4\u65b0\u6210\u529f,\u5171 " + getOptionCommodityBean.size() + " \u6761");
        OptionCommodityDao optionCommodityDao = new OptionCommodityDao(BaseApp.getInstance());
        optionCommodityDao.addAll(getOptionCommodityBean);
    }


    /**
     * 判断一个期权是否需要更新
     */
    public static boolean needUpdate(String code) {
        // An empty stored time means the code was never downloaded, so the answer is true.
        // Otherwise both strings are parsed by DateUtils.parseMsecStringToLong, and an update is
        // due only when the commodity time is strictly later. Equal times, as saved right after a
        // download, give false.
        String requestDate = getDownTime(code);
        if (requestDate.equals("")) {
            return true;
        }
        OptionCommodityDao optionCommodityDao = new OptionCommodityDao(BaseApp.getInstance());
        OptionCommodityBean optionCommodityBean = optionCommodityDao.getOptionCommodityBean(code);
        String updateTime = optionCommodityBean.getUpdateTime();
        long updateTimeLong = DateUtils.parseMsecStringToLong(updateTime);
        long requestDateLong = DateUtils.parseMsecStringToLong(requestDate);
        return updateTimeLong > requestDateLong;
    }


    private static final String ALL_KEY = "OPTION_ALL";


    /**
     * 保存已经下载了的数据
     */
    public static void saveDownloaded(String code) {
        // Read-modify-write of the whole JSON list: the current list is loaded, the code is
        // appended if absent, and the list is written back. Saving the same code twice therefore
        // leaves one entry.
        BaseApp baseApp = (BaseApp) BaseApp.getInstance();
        Gson gson = new Gson();
        List<String> list = getAllDownloaded();
        if (!list.contains(code)) {
            list.add(code);
        }
        SharePrefUtil.put(baseApp, ALL_KEY, gson.toJson(list));
    }


    public static List<String> getAllDownloaded() {
        String all = SharePrefUtil.get(BaseApp.getInstance(), ALL_KEY);
        Gson gson = new Gson();
        List<String> list = gson.fromJson(all, new TypeToken<List<String>>() {
        }.getType());
        // Gson returns null for missing or empty JSON, so that case yields a new, empty,
        // modifiable list.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }


    private static final String DOWN_TIME = "DOWN_TIME";


    /**
     * 保存最近下载的时间
     */
    public static void saveDownTime(String code, String time) {
        // The key is DOWN_TIME followed by the code, so code "ABC" is stored under "DOWN_TIMEABC".
        SharePrefUtil.put(BaseApp.getInstance(), DOWN_TIME + code, time);
    }


    /**
     * 获取最近下载的时间
     */
    public static String getDownTime(String code) {
        // Returns "" when nothing is stored; needUpdate and downOptionList treat that as never
        // downloaded.
        return (String) SharePrefUtil.get(BaseApp.getInstance(), DOWN_TIME + code, "");
    }


    /**
     * 下载的回调
     */
    public interface DownOptionsCall {

        /**
         * 下载完成
         */
        void downloaded();

        /**
         * 下载失败
         */
        void downFail(String msg);

    }


    /**
     * 下载的回调
     */
    public interface OptionCommodityCall {

        /**
         * Called after the commodity list has been saved; onFail follows the failure toast.
         */
        void onSuccess();

        void onFail();

    }


    /**
     * 下载期权列表
     */
    public static void downOptionList(final String code, DownOptionsCall downOptionsCall) {
        // 首先获取这个商品上一次下载的时间
        String downTime = getDownTime(code);
        // If there was a previous download time, it is set on this entity as its date time.
        OptionEntity optionEntity = OptionEntity.getInstance(code);
        if (!downTime.equals("")) {
            // 有值，不等于默认值，映射进去
            optionEntity.setDateTime(downTime);
        }
        RetrofitGenerator.generator(HttpAPI.class).getOptionOne(OptionEntity.getInstance(code))
                .enqueue(new BaseCallback<List<GetFuturesBean.ScFuturesBean>>() {
            @Override
            public void onSuccess(List<GetFuturesBean.ScFuturesBean> scFuturesBean) {
                LogUtils.d(TAG, "\u4e0b\u8f7d\u5408\u7ea6 " + code + "   \u603b\u6570 " + scFuturesBean.size());
                // The contracts are stored, the code is marked downloaded and its time is saved
                // before the caller is told, so needUpdate already returns false inside
                // downloaded().
                new OptionsDao(BaseApp.getInstance()).addAll(scFuturesBean);
                OptionUtils.saveDownloaded(code);
                // 保存请求时间
                // 获取商品
                OptionCommodityBean optionCommodityBean = new OptionCommodityDao(BaseApp.getInstance()).getOptionCommodityBean(code);
                String updateTime = optionCommodityBean.getUpdateTime();
                OptionUtils.saveDownTime(code, updateTime);
                downOptionsCall.downloaded();
            }

            @Override
            public void onFail(String message) {
                // A failure passes the server message through and records nothing, so the next
                // needUpdate result is unchanged.
                downOptionsCall.downFail(message);
            }
        });
    }


}
