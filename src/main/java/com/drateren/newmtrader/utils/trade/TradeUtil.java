/*
 * Collects trade helpers that read or write the Global session state. Some are pure checks on
 * exchange codes, currency codes and contract numbers. showTradeMenu sizes and shows the menu
 * dialog from login and network flags, and CheckMainContractInfo resolves a "0000"-suffixed
 * contract through two DAOs. The local-number getters derive order numbers from a stored
 * preference and today's date string. The contract list setters and getFromContractInfoList share
 * Global.gContractInfoList and its index, and getUpperTick picks a price step for a contract and
 * price.
 */
package com.drateren.newmtrader.utils.trade;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.drateren.beans.HoldResponseInfoStock;
import com.drateren.beans.OrderResponseInfo;
import com.drateren.beans.OrderStatusInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.customview.dialog.TradeMenuDialog;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.db.beandao.MainContractDao;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.DateUtils;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.ToastUtil;

import java.util.List;

/**
 * 交易相关的工具类
 */
public class TradeUtil {

    /**
     * The position is total bought minus total sold, both parsed from strings; buy "500" and sell
     * "200" give 300. The result is negative when more was sold than bought.
     */
    public static int getStockTradeHoldNum(HoldResponseInfoStock stockHoldPosition) {

        return DataCastUtil.stringToInt(stockHoldPosition.FTotalBuyVol)
                - DataCastUtil.stringToInt(stockHoldPosition.FTotalSellVol);
    }

    /**
     * Returns true after showing the matching no-permission toast when orderType equals one of
     * three price-type labels. An empty or any other type returns false with no toast, so true
     * means a message was shown.
     */
    public static boolean checkIsPermissionToOrder(Context context, String orderType) {

        if (CommonUtils.isEmpty(orderType)) {
            return false;
        }

        // Labels are compared against resource strings, so the match follows the current locale's
        // text for each label.
        if (orderType.equals(context.getString(R.string.orderpage_duipanjia2))) {
            ToastUtil.showShort(context.getString(R.string.error_no_permissions_by_duipanxiadan));

            return true;
        } else if (orderType.equals(context.getString(R.string.orderpage_paiduijia2))) {
            ToastUtil.showShort(context.getString(R.string.error_no_permissions_by_paiduijiaxiadan));
            return true;
        } else if (orderType.equals(context.getString(R.string.orderpage_zuixinjia2))) {
            ToastUtil.showShort(context.getString(R.string.error_no_permissions_by_zuixinjiaxiadan));
            return true;
        } else {
            return false;
        }
    }

    /**
     * The three isEnergyInfo overloads test the same two exchange codes, "NY-INE" and "DL-DCE", on
     * different beans. A null bean gives false, while a null exchange field inside a non-null bean
     * throws on the equals call.
     */
    public static boolean isEnergyInfo(final ContractInfo info) {
        return (info != null)
                && (info.getExchangeNo().equals("NY-INE") || info.getExchangeNo()
                .equals("DL-DCE"));
    }

    public static boolean isEnergyInfo(OrderStatusInfo order) {

        if (order == null)
            return false;

        return (order.exchangeNo.equals("NY-INE") || order.exchangeNo.equals("DL-DCE"));
    }

    public static boolean isEnergyInfo(OrderResponseInfo order) {

        if (order == null)
            return false;

        return (order.exchangeCode.equals("NY-INE")
                || order.exchangeCode.equals("DL-DCE"));
    }

    /**
     * Same pair of codes as isEnergyInfo, but taking the code string directly; null gives false.
     */
    public static boolean isChinaExchangeNo(String exchangeNo) {

        if (exchangeNo == null)
            return false;

        return (exchangeNo.equals("DL-DCE") || exchangeNo.equals("NY-INE"));
    }

    public static boolean isChinaExchangeCurrency(String moneyType) {

        if (moneyType == null)
            return false;

        // The constants sit on the left of equals, so this comparison itself cannot throw on null.
        return ("NY-RMB".equals(moneyType) || "NY-USD".equals(moneyType));

    }

    /*
     * 动态显示交易系统菜单
     */
    public static void showTradeMenu(Context context, TradeMenuDialog menuDialog,
                                     int type) {
        // The dialog is placed 44dp down from the top and 10dp in from the right edge, with both
        // values converted to pixels for the screen density.
        int y = DensityUtil.dip2px(context, 44);
        // 留出间隙10dp
        int x = DensityUtil.dip2px(context, 10);

        ViewGroup.LayoutParams params = menuDialog.getMenuGroup()
                .getLayoutParams();

        // Type picks futures (0), stock (1), combined (2) or a fixed short layout (3). Any other
        // value leaves the height and row visibility untouched and only positions and shows the
        // dialog. Each branch sets a base height, and a disconnect notice adds 15dp, so the full
        // layout goes 297 to 312. A bad-network notice adds 30dp, reaching 327. gIsNetBad is
        // tested before gIsNetDisconnect, so the bad-network notice wins when both flags are set.
        if (type == 0) {
            // 期货
            if (Global.isLogin) {
                menuDialog.getMenuCloud().setVisibility(View.VISIBLE);
                menuDialog.getAccount().setVisibility(View.VISIBLE);
                menuDialog.getQuit().setVisibility(View.VISIBLE);
                menuDialog.getMenuAccount().setText(R.string.mainset_show1);

                if (Global.gIsNetBad) {
                    params.height = DensityUtil.dip2px(context, 327);
                    menuDialog.getTvNetworkWarning().setText(R.string.network_bad);
                    menuDialog.getTvNetworkWarning().setVisibility(View.VISIBLE);
                } else if (Global.gIsNetDisconnect) {
                    params.height = DensityUtil.dip2px(context, 312);
                    menuDialog.getTvNetworkWarning().setText(R.string.network_fail);
                    menuDialog.getTvNetworkWarning().setVisibility(View.VISIBLE);
                } else {
                    params.height = DensityUtil.dip2px(context, 297);
                    menuDialog.getTvNetworkWarning().setVisibility(View.GONE);
                }
            } else {
                // When not logged in, the cloud, account and quit rows are hidden. The height
                // drops to the 92dp base, or 107 or 122 with a warning.
                menuDialog.getMenuCloud().setVisibility(View.GONE);
                menuDialog.getAccount().setVisibility(View.GONE);
                menuDialog.getQuit().setVisibility(View.GONE);

                if (Global.gIsNetBad) {
                    params.height = DensityUtil.dip2px(context, 122);
                    menuDialog.getTvNetworkWarning().setText(R.string.network_bad);
                    menuDialog.getTvNetworkWarning().setVisibility(View.VISIBLE);
                } else if (Global.gIsNetDisconnect) {
                    params.height = DensityUtil.dip2px(context, 107);
                    menuDialog.getTvNetworkWarning().setText(R.string.network_fail);
                    menuDialog.getTvNetworkWarning().setVisibility(View.VISIBLE);
                } else {
                    params.height = DensityUtil.dip2px(context, 92);
                    menuDialog.getTvNetworkWarning().setVisibility(View.GONE);
                }

            }
        } else if (type == 1) {
            // 股票
            if (Global.isStockLogin) {
                // A logged-in stock menu never shows the cloud row, so its base height is 215dp
                // instead of 297.
                menuDialog.getMenuCloud().setVisibility(View.GONE);
                menuDialog.getAccount().setVisibility(View.VISIBLE);
                menuDialog.getQuit().setVisibility(View.VISIBLE);
                menuDialog.getMenuAccount().setText(R.string.mainset_show2);

                if (Global.gIsNetBad) {
                    params.height = DensityUtil.dip2px(context, 245);
                    menuDialog.getTvNetworkWarning().setText(R.string.network_bad);
                    menuDialog.getTvNetworkWarning().setVisibility(View.VISIBLE);
                } else if (Global.gIsNetDisconnect) {
                    params.height = DensityUtil.dip2px(context, 230);
                    menuDialog.getTvNetworkWarning().setText(R.string.network_fail);
                    menuDialog.getTvNetworkWarning().setVisibility(View.VISIBLE);
                } else {
                    params.height = DensityUtil.dip2px(context, 215);
                    menuDialog.getTvNetworkWarning().setVisibility(View.GONE);
                }
            } else {
                menuDialog.getMenuCloud().setVisibility(View.GONE);
                menuDialog.getAccount().setVisibility(View.GONE);
                menuDialog.getQuit().setVisibility(View.GONE);

                if (Global.gIsNetBad) {
                    params.height = DensityUtil.dip2px(context, 122);
                    menuDialog.getTvNetworkWarning().setText(R.string.network_bad);
                    menuDialog.getTvNetworkWarning().setVisibility(View.VISIBLE);
                } else if (Global.gIsNetDisconnect) {
                    params.height = DensityUtil.dip2px(context, 107);
                    menuDialog.getTvNetworkWarning().setText(R.string.network_fail);
                    menuDialog.getTvNetworkWarning().setVisibility(View.VISIBLE);
                } else {
                    params.height = DensityUtil.dip2px(context, 92);
                    menuDialog.getTvNetworkWarning().setVisibility(View.GONE);
                }

            }
        } else if (type == 2) {
            // 全部
            if (!Global.isLogin && !Global.isStockLogin) {
                menuDialog.getMenuCloud().setVisibility(View.GONE);
                menuDialog.getAccount().setVisibility(View.GONE);
                menuDialog.getQuit().setVisibility(View.GONE);

                if (Global.gIsNetBad) {
                    params.height = DensityUtil.dip2px(context, 122);
                    menuDialog.getTvNetworkWarning().setText(R.string.network_bad);
                    menuDialog.getTvNetworkWarning().setVisibility(View.VISIBLE);
                } else if (Global.gIsNetDisconnect) {
                    params.height = DensityUtil.dip2px(context, 107);
                    menuDialog.getTvNetworkWarning().setText(R.string.network_fail);
                    menuDialog.getTvNetworkWarning().setVisibility(View.VISIBLE);
                } else {
                    params.height = DensityUtil.dip2px(context, 92);
                    menuDialog.getTvNetworkWarning().setVisibility(View.GONE);
                }

            } else if (!Global.isLogin && Global.isStockLogin) {
                menuDialog.getMenuCloud().setVisibility(View.GONE);
                menuDialog.getAccount().setVisibility(View.VISIBLE);
                menuDialog.getQuit().setVisibility(View.VISIBLE);
                menuDialog.getMenuAccount().setText(R.string.mainset_show3);

                if (Global.gIsNetBad) {
                    params.height = DensityUtil.dip2px(context, 245);
                    menuDialog.getTvNetworkWarning().setText(R.string.network_bad);
                    menuDialog.getTvNetworkWarning().setVisibility(View.VISIBLE);
                } else if (Global.gIsNetDisconnect) {
                    params.height = DensityUtil.dip2px(context, 230);
                    menuDialog.getTvNetworkWarning().setText(R.string.network_fail);
                    menuDialog.getTvNetworkWarning().setVisibility(View.VISIBLE);
                } else {
                    params.height = DensityUtil.dip2px(context, 215);
                    menuDialog.getTvNetworkWarning().setVisibility(View.GONE);
                }
            } else {
                menuDialog.getMenuCloud().setVisibility(View.VISIBLE);
                menuDialog.getAccount().setVisibility(View.VISIBLE);
                menuDialog.getQuit().setVisibility(View.VISIBLE);
                menuDialog.getMenuAccount().setText(R.string.mainset_show3);

                if (Global.gIsNetBad) {
                    params.height = DensityUtil.dip2px(context, 327);
                    menuDialog.getTvNetworkWarning().setText(R.string.network_bad);
                    menuDialog.getTvNetworkWarning().setVisibility(View.VISIBLE);
                } else if (Global.gIsNetDisconnect) {
                    params.height = DensityUtil.dip2px(context, 312);
                    menuDialog.getTvNetworkWarning().setText(R.string.network_fail);
                    menuDialog.getTvNetworkWarning().setVisibility(View.VISIBLE);
                } else {
                    params.height = DensityUtil.dip2px(context, 297);
                    menuDialog.getTvNetworkWarning().setVisibility(View.GONE);
                }

            }
        } else if (type == 3) {
            menuDialog.getMenuCloud().setVisibility(View.GONE);
            menuDialog.getAccount().setVisibility(View.GONE);
            menuDialog.getQuit().setVisibility(View.GONE);

            if (Global.gIsNetBad) {
                params.height = DensityUtil.dip2px(context, 122);
                menuDialog.getTvNetworkWarning().setText(R.string.network_bad);
                menuDialog.getTvNetworkWarning().setVisibility(View.VISIBLE);
            } else if (Global.gIsNetDisconnect) {
                params.height = DensityUtil.dip2px(context, 107);
                menuDialog.getTvNetworkWarning().setText(R.string.network_fail);
                menuDialog.getTvNetworkWarning().setVisibility(View.VISIBLE);
            } else {
                params.height = DensityUtil.dip2px(context, 92);
                menuDialog.getTvNetworkWarning().setVisibility(View.GONE);
            }
        }

        // The edited params are written back before showing. Top-right gravity makes wl.x and wl.y
        // offsets from that corner.
        menuDialog.getMenuGroup().setLayoutParams(params);
        Window window = menuDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.RIGHT);

        wl.x = x;
        wl.y = y;
        window.setAttributes(wl);
        menuDialog.show();
    }


    /**
     * A contract number ending in "0000" is resolved through the database; any other info is
     * returned as is, and null gives null. For "CL0000" on exchange E, the main-contract table is
     * queried with key "ECL". Its returned number, say N, fetches the futures row with key "E" +
     * N, and whatever that second lookup returns is the result.
     */
    public static ContractInfo CheckMainContractInfo(final Context con, final ContractInfo info) {
        if (info == null) {
            return null;
        }
        final String contractNo = info.getContractNo();
        if (contractNo.endsWith("0000")) {
            // Both DAOs are created on each call from the given context.
            MainContractDao mMainContractDao = new MainContractDao(con);
            FuturesDao mFuturesDao = new FuturesDao(con);

            String befferContractNo = contractNo.substring(0,
                    contractNo.length() - 4);

            String primaryKey = info.getExchangeNo() + befferContractNo;



            // 根据primaryKey查询主力对应的合约号
            String afterContractNo = mMainContractDao
                    .getContractNoByPrimaryKey(primaryKey);

           // 根据合约号查询contractInfo
            ContractInfo contractInfo = mFuturesDao
                    .getContractInfoByPrimaryKey(info.getExchangeNo()
                            + afterContractNo);

            return contractInfo;

        } else {
            return info;
        }
    }

    /**
     * Uses the same "0000" suffix test as CheckMainContractInfo, with no database lookup.
     */
    public static boolean isMainContractInfo(final ContractInfo info) {
        if (info == null) {
            return false;
        }

        final String contractNo = info.getContractNo();
        if (contractNo.endsWith("0000")) {
            return true;
        } else {
            return false;
        }


    }

    /**
     * When the stored string is empty, or lacks today's date string from
     * DateUtils.getCurrentDate1, the result is that date string followed by "000". Otherwise the
     * stored number is parsed and returned. The preference is only read here; nothing is written.
     */
    public static long getConditionOrderLocalNo(){
        String conditionOrderLocalNo =  (String) SharePrefUtil.get(null, "conditionOrderLocalNo", "");

        if (CommonUtils.isEmpty(conditionOrderLocalNo)) {
            // 初始化条件单的OrderLocalNo
            return Long.parseLong(DateUtils.getCurrentDate1() + "000");

        } else {
            // indexOf matches today's date string anywhere in the stored value, not only at its
            // start.
            if (conditionOrderLocalNo.indexOf(DateUtils.getCurrentDate1()) == -1) {
                return Long.parseLong(DateUtils.getCurrentDate1() + "000");
            }else {
                return Long.parseLong(conditionOrderLocalNo);
            }

        }
    }

    /**
     * Same rule as getConditionOrderLocalNo, but under the separate "yingsunLocalNo" key, so the
     * two kinds of number are kept apart.
     */
    public static long getZhiYingSunLocalNo(){
        String localNo = (String) SharePrefUtil.get(null, "yingsunLocalNo", "");

        if (CommonUtils.isEmpty(localNo)) {
            // 初始化止盈止损单的OrderLocalNo
            return Long.parseLong(DateUtils.getCurrentDate1() + "000");

        } else {
            if (localNo.indexOf(DateUtils.getCurrentDate1()) == -1) {
                return Long.parseLong(DateUtils.getCurrentDate1() + "000");
            }else {
                return Long.parseLong(localNo);
            }

        }
    }

    /**
     * Replaces the shared list with this one contract and sets the index to it. A null info leaves
     * the previous list and index unchanged.
     */
    public static void setToContractInfoList(ContractInfo info){
        if (info == null) {
            return;
        }


        Global.gContractInfoList.clear();

        Global.gContractInfoList.add(info);
        Global.gContractInfoIndex = 0;

    }

    /**
     * Copies the contracts into the shared list and stores selectIndex without checking it against
     * the list size. A null list leaves the previous state unchanged.
     */
    public static void setToContractInfoList(List<ContractInfo> contractInfos, int selectIndex){
        if (contractInfos == null) {
            return;
        }


        Global.gContractInfoList.clear();

        Global.gContractInfoList.addAll(contractInfos);
        Global.gContractInfoIndex = selectIndex;

    }

    /**
     * An index past the end gives null: with three contracts, index 3 gives null and index 2 gives
     * the third contract.
     */
    public static ContractInfo getFromContractInfoList(){
        if (Global.gContractInfoList.size() > Global.gContractInfoIndex) {
            return Global.gContractInfoList.get(Global.gContractInfoIndex);
        }else {
            return null;
        }
    }

    /**
     * Returns the price step, or 0.0001 when there is no contract. Only contract type "O" with
     * positive FTickPrice and FUpperTick2 has two steps: prices below FTickPrice use FUpperTick2,
     * all others use FUpperTick. With FTickPrice 5, FUpperTick2 0.1 and FUpperTick 0.5, price "3"
     * gives 0.1, and "5" or "6" gives 0.5.
     */
    public static double getUpperTick(ContractInfo contractInfo, String price) {

        if (contractInfo == null){
            return 0.0001;
        }

        double FUpperTick = contractInfo.getFUpperTick();

        if (contractInfo.getContractType().equals("O")) {
            double FTickPrice = contractInfo.getFTickPrice();
            double FUpperTick2 = contractInfo.getFUpperTick2();
            if(FTickPrice > 0 && FUpperTick2 > 0){
                if (DataCastUtil.stringToDouble(price) < FTickPrice) {
                    return FUpperTick2;
                }
            }

        }

        return FUpperTick;
    }

    /**
     * Same rule as the String overload, with the price already numeric.
     */
    public static double getUpperTick(ContractInfo contractInfo, double price) {

        if (contractInfo == null){
            return 0.0001;
        }

        double FUpperTick = contractInfo.getFUpperTick();

        if (contractInfo.getContractType().equals("O")) {
            double FTickPrice = contractInfo.getFTickPrice();
            double FUpperTick2 = contractInfo.getFUpperTick2();
            if(FTickPrice > 0 && FUpperTick2 > 0){
                if (price < FTickPrice) {
                    return FUpperTick2;
                }
            }

        }

        return FUpperTick;
    }

    /**
     * flag sets how the boundary price is treated. Flag 1 uses FUpperTick2 only strictly below
     * FTickPrice, flag 0 also at FTickPrice itself, and any other flag always uses FUpperTick.
     * With FTickPrice 5, price 5 gives FUpperTick2 for flag 0 and FUpperTick for flag 1.
     */
    public static double getUpperTick(ContractInfo contractInfo, double price, int flag) {

        if (contractInfo == null) {
            return 0.0001;
        }

        double FUpperTick = contractInfo.getFUpperTick();

        if (contractInfo.getContractType().equals("O")) {
            double FTickPrice = contractInfo.getFTickPrice();
            double FUpperTick2 = contractInfo.getFUpperTick2();
            if (FTickPrice > 0 && FUpperTick2 > 0) {
                if (price < FTickPrice && flag == 1) {
                    return FUpperTick2;
                }
                if (price <= FTickPrice && flag == 0) {
                    return FUpperTick2;
                }
            }

        }

        return FUpperTick;
    }
}
