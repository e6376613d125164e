/*
 * Manages contract price alerts across three stores kept in step: the database through
 * RemindContractDao, Global.remindMap keyed by exchange plus contract code, and
 * Global.reqMarketRemindList of quote-request codes. showOrHide toggles one shared
 * EarlyWarningDialog, first turning a ContractInfo into a RemindContractBean. add, delete and
 * deleteAll change all three stores, while initGlobalRemindMap rebuilds the two in-memory ones
 * from the database.
 */
package com.drateren.newmtrader.utils.remind;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.BaseApp;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.customview.KeyContentPopupWindow;
import com.drateren.newmtrader.customview.dialog.EarlyWarningDialog;
import com.drateren.newmtrader.db.bean.RemindContractBean;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.db.beandao.RemindContractDao;
import com.drateren.newmtrader.event.RemindEvent;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.market.MarketUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RemindUtils {
    /**
     * Whether the dialog counts as open; showOrHide flips it and the dismiss listener clears it,
     * which keeps the toggle in step with the screen.
     */
    private static boolean isShowing;
    /**
     * One dialog shared by all calls, created on the first show and only rebound afterwards; it is
     * null before that.
     */
    private static EarlyWarningDialog dialog;

    private RemindUtils() {
    }

    private static void showAddRemind(View showView, ContractInfo contractInfo, final KeyContentPopupWindow keyContentPopupWindow) {
        // The key is exchange number plus main-contract code for a main contract, otherwise
        // exchange plus contract number, e.g. ABC and 1234 give ABC1234; isHave and add build it
        // the same way.
        String code = MarketUtils.isMainContract(contractInfo) ?
                (contractInfo.getExchangeNo() + MarketUtils.getMainContractCode(contractInfo)) :
                (contractInfo.getExchangeNo() + contractInfo.getContractNo());

        // A stored alert under this key is reused so its settings reach the dialog; only the
        // identifying fields below are overwritten.
        RemindContractBean remindContractBean = RemindUtils.get(code);
        if (remindContractBean == null) {
            remindContractBean = new RemindContractBean();
        }
        remindContractBean.setExchangeNo(contractInfo.getExchangeNo());
        remindContractBean.setContractNo(contractInfo.getContractNo());
        remindContractBean.setContractName(contractInfo.getContractName());
        remindContractBean.setCommodityType(contractInfo.getCommodityType());

        // Commodity type must be non-null. For 00 the option flag is true when isCurrPriceEmpty
        // returns false for the strike price; for 10 it is true when contract type is 1; any other
        // type keeps the flag already on the bean.
        if (contractInfo.getCommodityType().equals("00")) {
            //期货
            remindContractBean.setOption(!CommonUtils.isCurrPriceEmpty(contractInfo.getStrickPrice()));
        } else if (contractInfo.getCommodityType().equals("10")) {
            //期权
            remindContractBean.setOption(contractInfo.getContractType().equals("1"));
        }
        showAddRemind(showView, remindContractBean, keyContentPopupWindow);
    }

    /**
     * 新建预警弹窗
     */
    private static void showAddRemind(View showView, RemindContractBean remindContractBean, KeyContentPopupWindow keyContentPopupWindow) {

        if (dialog == null) {
            dialog = EarlyWarningDialog.getInstances(showView, remindContractBean, keyContentPopupWindow);
        } else {
            dialog.setShowView(showView);
            dialog.setRemindContractBean(remindContractBean);
            dialog.setKeyContentPopupWindow(keyContentPopupWindow);
        }
        // Listeners are set on every call, not just at creation, so they dismiss the popup passed
        // this time rather than one from an earlier call.
        dialog.setEventListener(new EarlyWarningDialog.EventListener() {
            @Override
            public void onConfirm() {
                if (keyContentPopupWindow.isShowing())
                    keyContentPopupWindow.dismiss();
            }

            @Override
            public void onCancel() {
                if (keyContentPopupWindow.isShowing())
                    keyContentPopupWindow.dismiss();
            }
        });
        dialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShowing = false;
                if (keyContentPopupWindow.isShowing())
                    keyContentPopupWindow.dismiss();
            }
        });
        dialog.show();
    }

    public static void showOrHide(Context context, ContractInfo contractInfo, KeyContentPopupWindow keyContentPopupWindow) {
        // context must be an Activity for this cast; its decor view anchors the dialog.
        View showView = ((Activity) context).getWindow().getDecorView();
        if (keyContentPopupWindow == null) {
            keyContentPopupWindow = KeyContentPopupWindow.getInstances(context, null);
        }
        // hideAddRemind is reached only after an earlier showAddRemind, because isShowing turns
        // true only in that branch, so dialog is already set.
        if (isShowing) {
            isShowing = false;
            hideAddRemind();
        } else {
            isShowing = true;
            showAddRemind(showView, contractInfo, keyContentPopupWindow);
        }
    }

    /**
     * 关闭新建预警弹窗
     */
    private static void hideAddRemind() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 删除预警
     */
    public static void delete(String key) {
        //删除内存数据
        Global.remindMap.remove(key);
        //删除需要请求行情的数据
        ContractInfo contractInfo = MarketUtils.getContractInfo(RemindUtils.get(key));
        // This code comes from the stored alert read just above, so that lookup must stay ahead of
        // remindContractDao.delete.
        Global.reqMarketRemindList.remove(MarketUtils.getReqContractCode(contractInfo));

        RemindContractDao remindContractDao = new RemindContractDao(BaseApp.getInstance());
        remindContractDao.delete(key);
        ToastUtil.showShort(R.string.text_yishanchuyujing);
    }

    public static RemindContractBean get(String key) {
        RemindContractDao remindContractDao = new RemindContractDao(BaseApp.getInstance());
        return remindContractDao.get(key);
    }

    /**
     * 是否在预警列表中
     */
    public static boolean isHave(ContractInfo contractInfo) {
        if (contractInfo == null) return false;
        String code = MarketUtils.isMainContract(contractInfo) ?
                contractInfo.getExchangeNo() + MarketUtils.getMainContractCode(contractInfo) :
                contractInfo.getExchangeNo() + contractInfo.getContractNo();
        return isHave(code);
    }

    /**
     * 是否在预警列表中（已触发的预警不算）
     */
    private static boolean isHave(String key) {
        // Checks the trigger time with CommonUtils.isEmpty: a record with any trigger time returns
        // false, the same as having no record.
        RemindContractBean remindContractBean = get(key);
        if (remindContractBean == null) {
            return false;
        } else {
            if (CommonUtils.isEmpty(remindContractBean.getTriggerTime())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 更新
     */
    public static void update(RemindContractBean remindContractBean) {
        // Saves through the same dao.add as add, but leaves Global.remindMap and the request list
        // as they are.
        RemindContractDao remindContractDao = new RemindContractDao(BaseApp.getInstance());
        remindContractDao.add(remindContractBean);
        //刷新预警列表
        EventBus.getDefault().post(new RemindEvent(remindContractBean.getExchangeNo() + remindContractBean.getContractNo()));
    }

    /**
     * 添加预警
     */
    public static void add(RemindContractBean remindContractBean) {
        ContractInfo contractInfo = MarketUtils.getContractInfo(remindContractBean);
        // The request code is taken before the main-contract branch rewrites the bean's name,
        // exchange and contract number.
        String code = MarketUtils.getReqContractCode(contractInfo);
        String contractCode;
        if (MarketUtils.isMainContract(contractInfo)) {
            //主连预警
            contractCode = contractInfo.getExchangeNo() + MarketUtils.getMainContractCode(contractInfo);
            //主连回显 转换成合约的回显信息
            FuturesDao futuresDao = new FuturesDao(BaseApp.getInstance());
            // If FuturesDao finds no contract for the main key, a toast is shown and the method
            // returns before any store changes.
            ContractInfo mainInfo = futuresDao.getContractInfoByPrimaryKey(contractCode);
            if (mainInfo == null) {
                ToastUtil.showShort(R.string.error_no_maininfo);
                return;
            }
            remindContractBean.setContractName(mainInfo.getContractName());
            remindContractBean.setExchangeNo(mainInfo.getExchangeNo());
            remindContractBean.setContractNo(mainInfo.getContractNo());
        } else {
            contractCode = contractInfo.getExchangeNo() + contractInfo.getContractNo();
        }
        // primaryKey, the remindMap key and the event key all use contractCode, which is the main
        // code for main contracts.
        remindContractBean.setPrimaryKey(contractCode);
        //添加到内存，添加到需要请求行情的数据
        Global.remindMap.put(contractCode, remindContractBean);
        Global.reqMarketRemindList.add(code);
        //请求行情
        MarketDataFeedFactory.getInstances().doreqMarket(Global.MARKETTIMEINTERVAL);
        //添加到数据库
        RemindContractDao remindContractDao = new RemindContractDao(BaseApp.getInstance());
        remindContractDao.add(remindContractBean);
        ToastUtil.showShort(R.string.text_yitianjiayujing);
        //刷新预警
        EventBus.getDefault().post(new RemindEvent(contractCode));
    }

    public static void deleteAll() {
        RemindContractDao remindContractDao = new RemindContractDao(BaseApp.getInstance());
        remindContractDao.deleteAll();
        ToastUtil.showShort(R.string.text_yishanchuquanbuyujing);

        Global.remindMap.clear();
        Global.reqMarketRemindList.clear();
    }

    public static List<RemindContractBean> getAll() {
        RemindContractDao remindContractDao = new RemindContractDao(BaseApp.getInstance());
        return remindContractDao.getAll();
    }

    /**
     * 初始化预警数据
     */
    public static void initGlobalRemindMap() {
        // Clearing first makes repeat calls replace entries rather than accumulate them. Each
        // record is keyed as exchange plus contract number and requested as exchange, comma,
        // contract: ABC and 1234 give ABC1234 and ABC,1234.
        Global.remindMap.clear();
        Global.reqMarketRemindList.clear();
        List<RemindContractBean> remindContractBeanList = getAll();
        for (int i = 0; i < remindContractBeanList.size(); i++) {
            RemindContractBean remindContractBean = remindContractBeanList.get(i);
            //添加预警数据
            Global.remindMap.put(remindContractBean.getExchangeNo() + remindContractBean.getContractNo(), remindContractBean);
            //添加待请求行情列表
            String code = remindContractBean.getExchangeNo() + "," + remindContractBean.getContractNo();
            Global.reqMarketRemindList.add(code);
        }
    }

    /**
     * Returns the shared dialog, which is null until showOrHide has shown it once.
     */
    public static EarlyWarningDialog getRemindDialog() {
        return dialog;
    }
}
