/*
 * Finds option contracts among order, cancelable-order or fill records that arrive without a
 * contract name, and fetches their definitions from the server in one request. checkList collects
 * exchange and contract codes into the static needDownList, then either reports failure at once or
 * shows a loading dialog and calls startDown. On success, startDown stores the returned contracts
 * and records each distinct futures code as downloaded, with its commodity's update time, through
 * OptionUtils. It then calls the DownOptionsCall before closing the dialog.
 */
package com.drateren.newmtrader.utils.option;

import android.app.Activity;

import com.drateren.beans.FilledResponseInfo;
import com.drateren.beans.OrderResponseInfo;
import com.drateren.beans.OrderStatusInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.BaseApp;
import com.drateren.newmtrader.db.bean.OptionCommodityBean;
import com.drateren.newmtrader.db.beandao.OptionCommodityDao;
import com.drateren.newmtrader.db.beandao.OptionsDao;
import com.drateren.newmtrader.http.BaseCallback;
import com.drateren.newmtrader.http.HttpAPI;
import com.drateren.newmtrader.http.RetrofitGenerator;
import com.drateren.newmtrader.http.entity.OptionAEntity;
import com.drateren.newmtrader.http.jsonbean.GetFuturesBean;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.LoadingDialogUtils;
import com.drateren.newmtrader.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于下载 A 接口 的工具类
 */

public class OptionAUtils {

    /**
     * Declared true, so the two blocks it guards in startDown, storing the contracts and logging
     * the commodity count, always run.
     */
    private static final boolean DE_BUG = true;
    private static final String TAG = "OptionAUtils";

    private OptionAUtils() {
    }

    private static void log(String s) {
        LogUtils.d(TAG, s);
    }

    /**
     * Shared static state: checkList fills it and startDown places this same list in the request
     * entity. It is cleared at the start of every checkList call.
     */
    private static List<OptionAEntity.Bean> needDownList = new ArrayList<>();

    private static void clearDownList() {
        log("\u6e05\u7406\u9700\u8981\u4e0b\u8f7d\u7684\u671f\u6743\u5217\u8868");
        needDownList.clear();
    }

    /**
     * 检查列表中没有名称的期权合约，有则下载
     */
    public static void checkList(List list, Activity activity, OptionUtils.DownOptionsCall downOptionsCall) {
        // 记得清除
        clearDownList();
        // Records of any other class are skipped, as are records that already carry a contract
        // name; their two code variables stay null and fail the check below. Example: an
        // OrderResponseInfo with an empty contractName and code "X_C100" is queued with its
        // exchangeCode.
        for (int i = 0; i < list.size(); i++) {
            Object bean = list.get(i);
            String exchangeNo = null;
            String contractNo = null;
            if (bean instanceof OrderStatusInfo) {
                // 委托查询
                OrderStatusInfo orderStatusInfo = (OrderStatusInfo) bean;
                if (CommonUtils.isEmpty(orderStatusInfo.contractName)) {
                    exchangeNo = orderStatusInfo.exchangeNo;
                    contractNo = orderStatusInfo.contractNo;
                }
            } else if (bean instanceof OrderResponseInfo) {
                // 可撤委托
                OrderResponseInfo canCancelInfo = (OrderResponseInfo) bean;
                if (CommonUtils.isEmpty(canCancelInfo.contractName)) {
                    exchangeNo = canCancelInfo.exchangeCode;
                    contractNo = canCancelInfo.code;
                }

            } else if (bean instanceof FilledResponseInfo) {
                // 成交
                FilledResponseInfo filledResponseInfo = (FilledResponseInfo) bean;
                if (CommonUtils.isEmpty(filledResponseInfo.contractName)) {
                    exchangeNo = filledResponseInfo.exchangeCode;
                    contractNo = filledResponseInfo.code;
                }
            }
            // Both codes must be present and isOption must accept the contract code. Duplicates
            // are not filtered, so a contract seen twice is queued twice.
            if (exchangeNo != null && contractNo != null && isOption(contractNo)) {
                // 满足以上条件即为期权
                OptionAEntity.Bean entityBean = new OptionAEntity.Bean();
                entityBean.setExchangeNo(exchangeNo);
                entityBean.setCode(contractNo);
                needDownList.add(entityBean);
                log("\u6dfb\u52a0\u9700\u8981\u4e0b\u8f7d\u7684\u671f\u6743\u4ee3\u7801 exchangeNo = " + exchangeNo
                        + ",contractNo = " + contractNo);
            }
        }
        if (needDownList.isEmpty()) {
            // 里面没有期权 就走没有期权
            log("\u6ca1\u6709\u9700\u8981\u66f4\u65b0\u7684\u671f\u6743");
            // "no1" is the failure message callers receive when nothing needed downloading; in
            // that case no dialog is shown.
            downOptionsCall.downFail("no1");
        } else {
            // 里面有期权 就开始去下
            LoadingDialogUtils loadingDialogUtils = new LoadingDialogUtils(activity);
            loadingDialogUtils.showLoadingDialog("", activity.getString(R.string.text_zhengzaixiazaiqiquan));
            startDown(downOptionsCall, loadingDialogUtils);
        }

    }

    /**
     * Accepts codes that start with "201" or "301", or that contain "_P" or "_C" anywhere. For
     * example, "301ABC" and "ABC_P5" pass while "ABC123" does not.
     */
    public static boolean isOption(String code) {
        if (code.startsWith("201") || code.startsWith("301")) {
            return true;
        }
        return code.contains("_P") || code.contains("_C");
    }

    private static void startDown(OptionUtils.DownOptionsCall downOptionsCall, LoadingDialogUtils loadingDialogUtils) {
        log("\u5f00\u59cb\u4e0b\u8f7d\u671f\u6743 \u603b\u6570" + needDownList.size());
        OptionAEntity entity = new OptionAEntity();
        entity.setList(needDownList);
        RetrofitGenerator.generator(HttpAPI.class).getOptionA(entity)
                .enqueue(new BaseCallback<List<GetFuturesBean.ScFuturesBean>>() {
            @Override
            public void onSuccess(List<GetFuturesBean.ScFuturesBean> scFuturesBean) {
                log("\u4e0b\u8f7d\u5408\u7ea6\u603b\u6570 " + scFuturesBean.size());
                if (DE_BUG) {
                    new OptionsDao(BaseApp.getInstance()).addAll(scFuturesBean);
                }
                List<String> codeList = new ArrayList<>();
                // Collects distinct futures codes in first-seen order, so beans with codes A, A, B
                // yield [A, B] and each commodity is updated once.
                for (int i = 0; i < scFuturesBean.size(); i++) {
                    String futureCode = scFuturesBean.get(i).getFuturesCode();
                    if (!codeList.contains(futureCode)) {
                        codeList.add(futureCode);
                    }
                }
                for (int i = 0; i < codeList.size(); i++) {
                    String futuresCode = codeList.get(i);
                    // 保存下载
                    OptionUtils.saveDownloaded(futuresCode);
                    // 保存请求时间
                    // 获取商品
                    OptionCommodityBean optionCommodityBean = new OptionCommodityDao(BaseApp.getInstance()).getOptionCommodityBean(futuresCode);
                    // Saving the commodity's own update time makes OptionUtils.needUpdate return
                    // false for this code until that update time later moves past it.
                    String updateTime = optionCommodityBean.getUpdateTime();
                    OptionUtils.saveDownTime(futuresCode, updateTime);
                }
                if (DE_BUG) {
                    log("\u66f4\u65b0\u5408\u7ea6\u5546\u54c1\u603b\u6570" + codeList.size());
                }
                // In both the success and the failure path the caller is notified before the
                // dialog is dismissed.
                downOptionsCall.downloaded();
                loadingDialogUtils.disMissDialog();
            }

            @Override
            public void onFail(String message) {
                log("\u4e0b\u8f7d\u5931\u8d25 \u6d88\u606f" + message);
                downOptionsCall.downFail(message);
                loadingDialogUtils.disMissDialog();
            }
        });
    }
}
