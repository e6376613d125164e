/*
 * Applies trade-login results to shared state and storage. checkMarketIp and checkCfMarketIp
 * compare a server address with the Global market address fields. When the address has changed,
 * they overwrite those fields, then stop and start the matching market feed singleton.
 * saveToTradeAccount builds a TradeAccountBean for the logged-in account, adds or deletes it
 * through the given DAO, and records the chosen server index in shared preferences. The remaining
 * methods show post-login dialogs and pick a server index from a list; all state passes through
 * Global, the DAO and preferences, since the class holds no fields.
 */
package com.drateren.newmtrader.utils.trade;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.UpdateTraderPasswordActivity;
import com.drateren.newmtrader.appbase.Constant;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.db.bean.TradeAccountBean;
import com.drateren.newmtrader.db.bean.TradeIpBean;
import com.drateren.newmtrader.db.beandao.TradeAccountDao;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.encrypt.Des3Encrypt;
import com.drateren.newmtrader.utils.password.PasswordUtils;

import java.util.List;

public class TradeLoginUtil {


    /**
     * Restarts the futures or stock market feed when a login's server info points somewhere new. A
     * null info, or an empty market ip or port, returns with no change; commodity types other than
     * "00", "01" and "10" also change nothing.
     */
    public static void checkMarketIp(String commodityType, TradeIpBean info) {

        if (info == null)
            return;

        String MarketIp = info.getMarketIp();
        String MarketPort = info.getMarketPort();

        if (CommonUtils.isEmpty(MarketIp) || CommonUtils.isEmpty(MarketPort)) {
            return;
        }

        // Types "00" and "01" share the futures feed. If Global.userAccount is in
        // Constant.MARKET_ACCOUNT_LIST, the feed restarts even when ip and port are unchanged.
        if (commodityType.equals("00") || commodityType.equals("01")) {
            if (!Global.gMarketIp.equals(MarketIp) || !Global.gMarketPort.equals(MarketPort) || Constant.MARKET_ACCOUNT_LIST.contains(Global.userAccount)) {

                LogUtils.e("登陆切换行情ip----marketIp = " + MarketIp + " marketPort = "
                        + MarketPort);

                Global.gMarketIp = MarketIp;
                Global.gMarketPort = MarketPort;


                // The new ip and port are already in Global when the feed is stopped and then
                // started.
                MarketDataFeedFactory.getInstances().stop();
                MarketDataFeedFactory.getInstances().start();

                String brokerId = info.getBrokerId();
                // Only the broker id suffix picks the label: "-HK" gives Hong Kong, "-SG" gives
                // Singapore, and anything else falls back to Shanghai. "-HK" is tested first, so
                // an id containing both suffixes gets Hong Kong.
                if (brokerId.contains("-HK")) {
                    Global.gMarketAddress = "香港:";
                } else if (brokerId.contains("-SG")) {
                    Global.gMarketAddress = "新加坡:";
                } else {
                    Global.gMarketAddress = "上海:";
                }
            }
        } else if (commodityType.equals("10")) {
            // Unlike the futures branch, the stock feed restarts only on an actual ip or port
            // change.
            if (!Global.gStockMarketIp.equals(MarketIp) || !Global.gStockMarketPort.equals(MarketPort)) {
                Global.gStockMarketIp = MarketIp;
                Global.gStockMarketPort = MarketPort;
                StockMarketDataFeedFactory.getInstances().stop();
                StockMarketDataFeedFactory.getInstances().start();


                String brokerId = info.getBrokerId();
                if (brokerId.contains("-HK")) {
                    Global.gStockMarketAddress = "香港:";
                } else if (brokerId.contains("-SG")) {
                    Global.gStockMarketAddress = "新加坡:";
                } else {
                    Global.gStockMarketAddress = "上海:";
                }
            }
        }
    }

    /**
     * Takes the address as one "ip:port" string and splits it at the first colon, so "host:9000"
     * gives ip "host" and port "9000". A null string, or one with no colon, is ignored. Only the
     * futures feed is restarted here, and the region label is left as it was.
     */
    public static void checkCfMarketIp(String ip) {

        LogUtils.i("checkCfMarketIp..." + ip);
        // 判断ip有效性
        if (ip != null && ip.contains(":")) {
            int index = ip.indexOf(":");
            String marketIp = ip.substring(0, index);
            String marketPort = ip.substring(index + 1);

            if (!Global.gMarketIp.equals(marketIp) || !Global.gMarketPort.equals(marketPort)) {

                Global.gMarketIp = marketIp;
                Global.gMarketPort = marketPort;

                MarketDataFeedFactory.getInstances().stop();
                MarketDataFeedFactory.getInstances().start();
            }
        }
    }

    /*
     * 保存到本地
     */
    public static void saveToTradeAccount(Context context, boolean isAdd, String commodityType, TradeIpBean info, TradeAccountDao mTradeAccountDao, CheckBox mCheckboxRemember, Boolean isTradePassword, String pw, String npw, int order) {
        // A null info or DAO returns before anything is written. isAdd chooses between adding and
        // deleting the record built here, and order is stored as the server index.
        if (info == null || mTradeAccountDao == null)
            return;
        LogUtils.i("保存或更新到数据库。。。");
        TradeAccountBean accountBean = new TradeAccountBean();

        // The commodity type picks which Global account name goes into the record: "00" uses
        // userAccount, "10" stockUserAccount, "01" cfUserAccount. Any other type shows a failure
        // toast and returns before the DAO or preferences are touched.
        if (commodityType.equals("00")) {
            accountBean.setCommodityType("00");
            accountBean.setAccountName(Global.userAccount);
        } else if (commodityType.equals("10")) {
            accountBean.setCommodityType("10");
            accountBean.setAccountName(Global.stockUserAccount);
        } else if (commodityType.equals("01")) {
            accountBean.setCommodityType("01");
            accountBean.setAccountName(Global.cfUserAccount);
        } else {
            ToastUtil.showShort(context.getString(R.string.account_save_fail));
            return;
        }

        accountBean.setAccountType(info.getBrokerId());
        accountBean.setAccountId(info.getId());


        String cryPassword = "";
        if (mCheckboxRemember.isChecked()) {
            // 保存密码
            accountBean.setRememberPw(true);


            // isTradePassword picks pw over npw. If encoding throws, cryPassword stays empty, so
            // the record is saved as remembered but with an empty password.
            try {
                if (isTradePassword) {
                    cryPassword = Des3Encrypt.encode(pw);
                } else {
                    cryPassword = Des3Encrypt.encode(npw);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // 不保存密码
            accountBean.setRememberPw(false);
        }
        accountBean.setPassword(cryPassword);
        // The key joins commodity type, broker id and account name with no separator; for example
        // "00" + "B1" + "u1" gives "00B1u1".
        accountBean.setPrimaryKey(accountBean.getCommodityType() + accountBean.getAccountType() + accountBean.getAccountName());
        accountBean.setUpDateDate(System.currentTimeMillis());


        if (isAdd) {
            mTradeAccountDao.add(accountBean);
        } else {
            mTradeAccountDao.deleteAccount(accountBean);
        }

        // Each commodity type keeps its own preference key for the index. Type "01" also stores
        // "brokerName,brokerId" when the broker name is present.
        if (commodityType.equals("00")) {
            SharePrefUtil.put(null, "ipIndex", order);
        } else if (commodityType.equals("10")) {
            SharePrefUtil.put(null, "stockIpIndex", order);
        } else if (commodityType.equals("01")) {

            SharePrefUtil.put(null, "CFipIndex", order);

            if (info != null && info.getBrokerName() != null)
                SharePrefUtil.put(null, "cfuture_login_ip", info.getBrokerName() + "," + info.getBrokerId());


        }
    }

    /*
    * 提示密码需要修改：确认则进入修改密码页，取消则更新提醒时间
    */
    public static void showPwOverdurAlert(final Context context, final boolean isFutures) {

        CommonUtils.createPasswordUpdateDialog(
                context, context.getString(R.string.orderpage_modifypassword_notify),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // 直接进入更改密码
                        Intent intent = new Intent(context, UpdateTraderPasswordActivity.class);
                        // The "from" extra tells the password page whether it was opened from the
                        // futures or the stock order flow.
                        intent.putExtra("from", isFutures ? "futureOrder" : "stockOrder");
                        ActivityUtils.navigateTo(intent);

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (isFutures) {
                            PasswordUtils.updateRemindTime(MarketTpye.GeneralType.FUTURE);

                        } else {
                            PasswordUtils.updateRemindTime(MarketTpye.GeneralType.STOCK);
                        }

                    }
                });
    }

    /**
     * 港交所行情超出最大终端数时，提示行情费用
     *
     * @param traderDataFeed
     */
    public static void showHKEXMutilLoginAlert(final Context context,
                                               final TraderDataFeed traderDataFeed) {
        // Does nothing unless Global.isHKEXIsOverMaxTerminal is set. The first message embeds
        // Global.HKEXOverMoney through String.format. The first listener asks the trader feed to
        // send the market charge request, and the second clears Global.isHKEXMarket.
        if (Global.isHKEXIsOverMaxTerminal) {
            String content1 = String.format(context.getString(R.string.dialog_market_check1), Global.HKEXOverMoney);
            String content2 = context.getString(R.string.dialog_market_check2);
            String content3 = context.getString(R.string.dialog_market_check3);
            CommonUtils.createAlertDialog(context, content1, content2, content3,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            traderDataFeed.sendHKEXMarketCharge();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Global.isHKEXMarket = false;
                        }
                    });
        }
    }

    /**
     * 获取ping过的最佳交易ip在列表中的位置，没有则返回order
     *
     * @param accountIpBean
     */
    public static int getPingBastTradeIP(TradeIpBean accountIpBean, List<TradeIpBean> list, int order) {
        // Searches only when a pinged broker id is recorded and it differs from the account's own
        // broker id; the first list entry with that id wins. For example, recorded "B2", account
        // on "B1" and list [B1, B2, B3] returns 1. With no match, or when the account already uses
        // "B2", order is returned unchanged.
        if (Global.pingBastTradeIPBrokerId != null && !Global.pingBastTradeIPBrokerId.equals(accountIpBean.getBrokerId())) {
            for (int i = 0; i < list.size(); i++) {
                TradeIpBean tradeIpBean = list.get(i);
                if (tradeIpBean.getBrokerId().equals(Global.pingBastTradeIPBrokerId)) {
                    return i;
                }
            }
        }
        return order;
    }

    /**
     * Deletes directly, without the null checks that saveToTradeAccount makes.
     */
    public static void deleteFromTradeAccount(TradeAccountDao mTradeAccountDao, TradeAccountBean accountBean) {
        mTradeAccountDao.deleteAccount(accountBean);
    }
}
