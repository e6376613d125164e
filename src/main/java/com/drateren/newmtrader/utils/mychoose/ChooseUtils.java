/*
 * Keeps the user's watchlist of contracts in a local database through MyChooseDao, and keeps the
 * screens and the server in step with it. The getters query the DAO with a type string and an
 * optional suffix, and isInChoose checks membership by the exchange contract code that MarketUtils
 * builds. Each add or delete writes the database first, then posts MyChooseEvent messages on the
 * default EventBus, shows a short toast, and finally passes the affected contracts to
 * AppLoginUtil.syncMychooseToServer with "add" or "delete". All these writers share the static
 * contractInfoList, which is refilled before every sync.
 */
package com.drateren.newmtrader.utils.mychoose;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.BaseApp;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.db.beandao.MyChooseDao;
import com.drateren.newmtrader.event.MyChooseEvent;
import com.drateren.newmtrader.fragment.market.mychoose.MyChooseAllFragment;
import com.drateren.newmtrader.fragment.market.mychoose.MyChooseFuturesFragment;
import com.drateren.newmtrader.fragment.market.mychoose.MyChooseHKStockFragment;
import com.drateren.newmtrader.fragment.market.mychoose.MyChooseKRStockFragment;
import com.drateren.newmtrader.fragment.market.mychoose.MyChooseSGStockFragment;
import com.drateren.newmtrader.fragment.market.mychoose.MyChooseUSStockFragment;
import com.drateren.newmtrader.utils.AppLoginUtil;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.market.MarketUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseUtils {

    private ChooseUtils() {
    }

    /**
     * Buffer handed to the server sync. Each add or delete clears and refills it, so it holds only
     * the contracts of the latest change: one contract after addChoose, or every stored row after
     * deleteAll.
     */
    private static List<ContractInfo> contractInfoList = new ArrayList<>();


    public static List<ContractInfo> getAllChoose() {
        // Each getter opens a new DAO on the application instance. Passing null for both arguments
        // is the only query here with no type or suffix, and deleteAll relies on it to capture
        // every stored row.
        return new MyChooseDao(BaseApp.getInstance()).getMyChooseContractInfoList(null, null);
    }

    public static List<ContractInfo> getFuturesChoose() {
        // Futures use type "00" with no suffix, while the four stock getters share type "10" and
        // differ only by the market suffix in the second argument.
        return new MyChooseDao(BaseApp.getInstance()).getMyChooseContractInfoList("00", null);
    }

    public static List<ContractInfo> getUSStockChoose() {
        return new MyChooseDao(BaseApp.getInstance()).getMyChooseContractInfoList("10", ".US");
    }

    public static List<ContractInfo> getHKStockChoose() {
        return new MyChooseDao(BaseApp.getInstance()).getMyChooseContractInfoList("10", ".HK");
    }

    public static List<ContractInfo> getKRStockChoose() {
        return new MyChooseDao(BaseApp.getInstance()).getMyChooseContractInfoList("10", ".KR");
    }

    public static List<ContractInfo> getSGStockChoose() {
        return new MyChooseDao(BaseApp.getInstance()).getMyChooseContractInfoList("10", ".SG");
    }


    /**
     * Returns false for a null contract; otherwise the DAO lookup on the exchange contract code
     * decides, so two ContractInfo objects that yield the same code count as one watchlist entry.
     */
    public static boolean isInChoose(ContractInfo contractInfo) {
        if (contractInfo == null) {
            return false;
        }
        MyChooseDao myChooseDao = new MyChooseDao(BaseApp.getInstance());
        String exContractCode = MarketUtils.getExContractCode(contractInfo);
        if (myChooseDao.isHave(exContractCode)) {
            return true;
        } else {
            return false;
        }
    }


    public static void addChoose(ContractInfo contractInfo) {
        // An empty fragment name equals no fragment's simple name, so every affected list is
        // notified.
        addChoose(contractInfo, "");
    }


    /**
     * noticeUpdate posts no event to the fragment whose simple class name equals fragmentName. The
     * sync comes last, after the buffer has been reset to hold just this contract.
     */
    public static void addChoose(ContractInfo contractInfo, String fragmentName) {
        MyChooseDao myChooseDao = new MyChooseDao(BaseApp.getInstance());
        myChooseDao.add(contractInfo);
        noticeUpdate(contractInfo, fragmentName);
        ToastUtil.showShort(R.string.error_yitianjiazixuan);
        contractInfoList.clear();
        contractInfoList.add(contractInfo);
        AppLoginUtil.syncMychooseToServer(BaseApp.getInstance(),
                contractInfoList, "add");
    }


    /**
     * The stored rows are copied into the buffer before the table is emptied, because afterwards
     * the DAO can no longer return them and the server would get an empty delete list. A null DAO
     * result leaves the buffer empty. The no-argument notice refreshes all six list fragments.
     */
    public static void deleteAll() {
        contractInfoList.clear();
        MyChooseDao myChooseDao = new MyChooseDao(BaseApp.getInstance());
        List<ContractInfo> infoList = myChooseDao.getMyChooseContractInfoList(null, null);
        if (infoList != null) {
            contractInfoList.addAll(infoList);
        }
        myChooseDao.deleteAll();
        noticeUpdate();
        ToastUtil.showShort(R.string.error_yishanchuquanbuzixuan);
        AppLoginUtil.syncMychooseToServer(BaseApp.getInstance(),
                contractInfoList, "delete");
    }


    public static void deleteChoose(ContractInfo contractInfo) {
        deleteChoose(contractInfo, "");
    }

    /**
     * Deletes by the same exchange contract code that isInChoose looks up, then notifies, toasts
     * and syncs a one-element "delete" list, just as addChoose does for "add".
     */
    public static void deleteChoose(ContractInfo contractInfo, String fragmentName) {
        MyChooseDao myChooseDao = new MyChooseDao(BaseApp.getInstance());
        String exContractCode = MarketUtils.getExContractCode(contractInfo);
        myChooseDao.deleteByPrimary(exContractCode);
        noticeUpdate(contractInfo, fragmentName);
        ToastUtil.showShort(R.string.error_yishanchuzixuan);
        contractInfoList.clear();
        contractInfoList.add(contractInfo);
        AppLoginUtil.syncMychooseToServer(BaseApp.getInstance(),
                contractInfoList, "delete");
    }


    public static void noticeUpdate() {
        noticeUpdate(null);
    }

    private static void noticeUpdate(ContractInfo contractInfo) {
        noticeUpdate(contractInfo, "");
    }


    private static void noticeUpdate(ContractInfo contractInfo, String fragmentName) {
        // 如果当前更新操作的自选来源是在这里面，那么不更新这几个Fragment
        if (contractInfo == null) {
            EventBus.getDefault().post(new MyChooseEvent(MyChooseAllFragment.class.getSimpleName()));
            EventBus.getDefault().post(new MyChooseEvent(MyChooseFuturesFragment.class.getSimpleName()));
            EventBus.getDefault().post(new MyChooseEvent(MyChooseHKStockFragment.class.getSimpleName()));
            EventBus.getDefault().post(new MyChooseEvent(MyChooseUSStockFragment.class.getSimpleName()));
            EventBus.getDefault().post(new MyChooseEvent(MyChooseKRStockFragment.class.getSimpleName()));
            EventBus.getDefault().post(new MyChooseEvent(MyChooseSGStockFragment.class.getSimpleName()));
            return;
        }
        // Example: deleting an HK contract from MyChooseHKStockFragment posts no HK event but does
        // post one for MyChooseAllFragment, since the names differ. The same delete with the
        // default empty name posts both.
        MarketTpye type = MarketUtils.getType(contractInfo);
        switch (type) {
            case FUTURE:
                if (!fragmentName.equals(MyChooseFuturesFragment.class.getSimpleName())) {
                    EventBus.getDefault().post(new MyChooseEvent(MyChooseFuturesFragment.class.getSimpleName()));
                }
                break;
            case HK:
                if (!fragmentName.equals(MyChooseHKStockFragment.class.getSimpleName())) {
                    EventBus.getDefault().post(new MyChooseEvent(MyChooseHKStockFragment.class.getSimpleName()));
                }
                break;
            case US:
                if (!fragmentName.equals(MyChooseUSStockFragment.class.getSimpleName())) {
                    EventBus.getDefault().post(new MyChooseEvent(MyChooseUSStockFragment.class.getSimpleName()));
                }
                break;
            case KR:
                if (!fragmentName.equals(MyChooseKRStockFragment.class.getSimpleName())) {
                    EventBus.getDefault().post(new MyChooseEvent(MyChooseKRStockFragment.class.getSimpleName()));
                }
                break;
            case SG:
                if (!fragmentName.equals(MyChooseSGStockFragment.class.getSimpleName())) {
                    EventBus.getDefault().post(new MyChooseEvent(MyChooseSGStockFragment.class.getSimpleName()));
                }
                break;
        }
        // The all-markets list is notified for any single-contract change unless it was itself the
        // source.
        if (!fragmentName.equals(MyChooseAllFragment.class.getSimpleName())) {
            EventBus.getDefault().post(new MyChooseEvent(MyChooseAllFragment.class.getSimpleName()));
        }
    }
}
