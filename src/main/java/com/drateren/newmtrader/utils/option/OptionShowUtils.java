/*
 * Holds the option commodity selection shown on screen as two parallel sets of code, name, month
 * and bean. The show values change while the user is choosing; the true values are the confirmed
 * choice. The constructor restores the confirmed code, name and month from SharePrefUtil and
 * rebuilds the beans from OptionCommodityDao. save() commits show into true and persists the
 * strings, and readShow() discards an unconfirmed choice.
 */
package com.drateren.newmtrader.utils.option;

import android.content.Context;

import com.drateren.newmtrader.appbase.BaseApp;
import com.drateren.newmtrader.db.bean.OptionCommodityBean;
import com.drateren.newmtrader.db.beandao.OptionCommodityDao;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于记录当前显示期权的工具类
 */

public class OptionShowUtils {

    /**
     * The application instance from BaseApp, used for both preferences and DAO access.
     */
    private Context context;

    public OptionShowUtils() {
        context = BaseApp.getInstance();
        read();
    }


    // 真实的 显示名称
    final String TRUE_NAME = "TRUE_NEME";
    // 真实的 显示代码
    final String TRUE_CODE = "TRUE_CODE";
    // 真实的 合约月份
    final String TRUE_MONTH = "TRUE_MONTH";


    // 展示用的名称，选择时更新，确认后通过 save() 写入真实值
    public String showName;
    // 展示用的代码，选择时更新，确认后通过 save() 写入真实值
    public String showCode;
    // 展示用的月份，选择时更新，确认后通过 save() 写入真实值
    public String showMonth;

    // 真实显示用的名称，读取上次保存的值，如果没有值就读取第一个
    public String trueName;
    // 真实显示用的代码，读取上次保存的值如果没有值就读取第一个
    public String trueCode;
    // 真实显示用的月份，读取上次保存的值，如果没有值就读取第一个
    public String trueMonth;


    // 展示用的商品
    public OptionCommodityBean showBean;
    // 确认后的商品
    public OptionCommodityBean trueBean;


    /**
     * isDownloaded reloads this list from OptionUtils.getAllDownloaded on every call, so a
     * commodity recorded as downloaded after this object was created is still found.
     */
    List<String> downList = new ArrayList<>();

    /**
     * 判断是否下载过了
     */
    public boolean isDownloaded(String commCode) {
        // 取最新下载的
        downList = OptionUtils.getAllDownloaded();
        // 确定有没有下载过
        return downList.contains(commCode);
    }

    /**
     * An empty code is ignored. Otherwise the commodity found for the code becomes both the shown
     * and the confirmed selection, and save() persists it at once. The code fields take the bean's
     * exchange number, not the code argument.
     */
    public void show(String code) {
        if (CommonUtils.isEmpty(code)) {
            return;
        }
        OptionCommodityBean optionCommodityBean = new OptionCommodityDao(context).getOptionCommodityBean(code);
        showBean = optionCommodityBean;
        trueBean = optionCommodityBean;
        showCode = showBean.getExchangeNo();
        showName = showBean.getCommodityName();
        showMonth = showBean.getMonth();
        trueCode = trueBean.getExchangeNo();
        trueName = trueBean.getCommodityName();
        trueMonth = trueBean.getMonth();
        save();
    }

    /**
     * 读取数据
     */
    private void read() {
        trueCode = (String) SharePrefUtil.get(context, TRUE_CODE, "");
        trueName = (String) SharePrefUtil.get(context, TRUE_NAME, "");
        trueMonth = (String) SharePrefUtil.get(context, TRUE_MONTH, "");
        OptionCommodityDao optionCommodityDao = new OptionCommodityDao(context);
        List<String> allExchangeNo = optionCommodityDao.getAllExchangeNo();
        // With no commodities stored, the confirmed strings keep whatever was persisted, while
        // both beans and all show values stay unset.
        if (allExchangeNo.isEmpty()) {
            // 什么都没有
            return;
        }

        if (!CommonUtils.isEmpty(trueCode)) {
            // 有数据
            String tempCode = trueCode;
            String tempName = trueName;
            String tempMonth = trueMonth;
            OptionCommodityBean tempBean = null;
            // Only name and month are checked: the saved entry survives if the saved name still
            // lists the saved month, and the saved code is then kept as it is.
            List<OptionCommodityBean> tempMonthList = optionCommodityDao.getAllOptionMonth(tempName);
            for (int j = 0; j < tempMonthList.size(); j++) {
                if (tempMonthList.get(j).getMonth().equals(tempMonth)) {
                    tempBean = tempMonthList.get(j);
                    break;
                }
            }
            // Example: a saved month no longer offered for the saved name is replaced by the first
            // exchange number, the first name under it and that name's first month.
            if (tempBean == null) {
                // 如果记录的月份没有在列表里面找到，自动赋成第一个
                tempCode = allExchangeNo.get(0);
                List<String> allOptionName = optionCommodityDao.getAllOptionName(tempCode);
                tempName = allOptionName.get(0);
                List<OptionCommodityBean> tempMonthList2 = optionCommodityDao.getAllOptionMonth(tempName);
                tempMonth = tempMonthList2.get(0).getMonth();
                tempBean = tempMonthList2.get(0);
            }
            showCode = tempCode;
            trueCode = tempCode;
            showName = tempName;
            trueName = tempName;
            showMonth = tempMonth;
            trueMonth = tempMonth;
            showBean = tempBean;
            trueBean = tempBean;
            return;
        } else {
            // 没有数据
            String tempCode = allExchangeNo.get(0);
            List<String> allOptionName = optionCommodityDao.getAllOptionName(tempCode);
            String tempName = allOptionName.get(0);
            List<OptionCommodityBean> allOptionMonth = optionCommodityDao.getAllOptionMonth(tempName);
            String tempMonth = allOptionMonth.get(0).getMonth();
            OptionCommodityBean tempBean = allOptionMonth.get(0);
            showCode = tempCode;
            showName = tempName;
            showMonth = tempMonth;
            trueCode = tempCode;
            trueName = tempName;
            trueMonth = tempMonth;
            showBean = tempBean;
            trueBean = tempBean;
        }
    }

    /**
     * 恢复展示值到真是值
     */
    public void readShow() {
        this.showCode = trueCode;
        this.showName = trueName;
        this.showMonth = trueMonth;
        this.showBean = trueBean;
    }

    /**
     * 每当确认选择的时候调用
     */
    public void save() {
        // Commits the pending selection. Calling it with no prior change just rewrites the same
        // values.
        trueCode = showCode;
        trueName = showName;
        trueMonth = showMonth;
        trueBean = showBean;
        SharePrefUtil.put(context, TRUE_CODE, trueCode);
        SharePrefUtil.put(context, TRUE_NAME, trueName);
        SharePrefUtil.put(context, TRUE_MONTH, trueMonth);
    }
}
