/*
 * Keeps the user's local favorite contracts, read from MyChooseDao, in step with the server
 * through HttpAPI requests sent with the account token. syncMychoose does the full round. It
 * reloads the local list into a static field and uploads it as "add", then downloads the server
 * list and stores any unexpired contracts that are missing locally, looking their details up in
 * the stock, turbine, futures or options tables. Last, it uploads the list order as "update".
 * syncMychooseToServer pushes a caller's list with a caller-chosen type and then uploads the
 * order. All state is static and shared by every method: the local snapshot, one reusable payload
 * list, the HttpAPI instance and the latest calls.
 */
package com.drateren.newmtrader.utils;

import android.content.Context;

import com.drateren.newmtrader.appbase.BaseApp;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.db.bean.MyChooseBean;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.db.beandao.MyChooseDao;
import com.drateren.newmtrader.db.beandao.OptionsDao;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.http.BaseCallback;
import com.drateren.newmtrader.http.HttpAPI;
import com.drateren.newmtrader.http.RetrofitGenerator;
import com.drateren.newmtrader.http.entity.GetServerMychooseEntity;
import com.drateren.newmtrader.http.entity.MychooseSyncServerEntity;
import com.drateren.newmtrader.http.jsonbean.GetServerMychooseBean;
import com.drateren.newmtrader.utils.mychoose.ChooseUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class AppLoginUtil {

    private Context context;

    /**
     * Snapshot of the local favorites. syncMychoose and upLoadMyChoooseSortID reload it, and
     * upLoadingToServer and afterGetMychooseFromServer read it, so those two must run after a
     * reload.
     */
    private static List<MyChooseBean> myChooseBeanList = null;

    /**
     * The DAOs are built once, when the class is first initialized, from BaseApp's instance, so
     * BaseApp.getInstance() must already return the application at that point.
     */
    private static MyChooseDao myChooseDao = new MyChooseDao(BaseApp.getInstance());
    private static StockDao stockDao = new StockDao(BaseApp.getInstance());
    private static FuturesDao futuresDao = new FuturesDao(BaseApp.getInstance());
    private static OptionsDao optionsDao = new OptionsDao(BaseApp.getInstance());
    private static TurbineDao turbineDao = new TurbineDao(BaseApp.getInstance());
    /**
     * Created fresh in syncMychoose and lazily in the other upload methods. upLoadingToServer uses
     * it with no null check and depends on syncMychoose having set it first.
     */
    private static HttpAPI httpAPI;
    /**
     * Holds only the most recently enqueued request; each new request overwrites it.
     */
    private static Call<String> syncServerCall;
    private static Call<List<GetServerMychooseBean.ScOptionContractBean>> getMychooseCall;
    /**
     * Payload list reused by every upload: each builder clears it and refills it before sending.
     */
    private static List<MychooseSyncServerEntity.OptionContract> optionContractList = new ArrayList<>();

    public AppLoginUtil(Context context) {
        this.context = context;
    }

    /**
     * 同步自选
     */
    public static void syncMychoose(Context context) {
        if (!Global.APP_ISLOGIN) {
            //没有登录忽略此操作
            return;
        }
        // With no network, neither the upload nor the download is attempted.
        if (!ConnectionUtils.checkNet(context)) {
            return;
        }
        // A new HttpAPI is generated on every full sync, replacing any instance the other methods
        // created lazily.
        httpAPI = RetrofitGenerator.generator(HttpAPI.class);
        myChooseBeanList = null;
        // The local list is reloaded first, so both the "add" upload and the later comparison with
        // server contracts see the current rows.
        myChooseBeanList = myChooseDao.getMyChooseList(null, null);
        if (myChooseBeanList != null && myChooseBeanList.size() > 0) {
            //上传数据到服务器
            upLoadingToServer();
        }
        //从服务器获取合约
        GetServerMychooseEntity getServerMychooseEntity = new GetServerMychooseEntity();
        // Global.accountInfo and its user are read with no null checks here, so being logged in
        // must come with a loaded account.
        getServerMychooseEntity.setLoginId(Global.accountInfo.getScUser().getUserId());
        getMychooseCall = httpAPI.getServerMychoose(Global.accountInfo.getToken(), getServerMychooseEntity);
        // The download is enqueued right after the upload and both run asynchronously, so neither
        // waits for the other to finish.
        getMychooseCall.enqueue(new BaseCallback<List<GetServerMychooseBean.ScOptionContractBean>>() {
            @Override
            public void onSuccess(List<GetServerMychooseBean.ScOptionContractBean> entity) {
                //服务器自选不为空
                if (entity != null && entity.size() > 0) {
                    afterGetMychooseFromServer(entity);
                    //3.通知有一个新合约添加进来了 ，刷新自选界面
                    ChooseUtils.noticeUpdate();
                }
                // The order upload runs after every download, whether it succeeded, came back
                // empty or failed.
                upLoadMyChoooseSortID();
            }

            @Override
            public void onFail(String error) {
                upLoadMyChoooseSortID();
            }
        });
    }

    /**
     * 从服务器获取到合约后
     */
    private static void afterGetMychooseFromServer(List<GetServerMychooseBean.ScOptionContractBean> scOptionContractBeans) {
        String todayDate = DateUtils.getCurrentDate1();
        for (int i = 0; i < scOptionContractBeans.size(); i++) {
            try {
                // Dates are compared as integers, so both strings must be plain digits in the same
                // format. An expiry number below today's is skipped, an equal one is kept, and any
                // parse failure skips the contract.
                if (Integer.parseInt(todayDate) > Integer.parseInt(scOptionContractBeans.get(i).getExpiryDate())) {
                    continue;
                }
            } catch (Exception e) {
                continue;
            }
            //查找自选中是否存在该合约
            boolean hadInLocation = false;
            // A server contract counts as already local when a local row matches both its exchange
            // number and its code (the row's contractNo). The list is the one loaded at the start
            // of syncMychoose and is not updated as rows are added here.
            if (myChooseBeanList != null && myChooseBeanList.size() > 0) {
                for (int j = 0; j < myChooseBeanList.size(); j++) {
                    if (myChooseBeanList.get(j).getExchangeNo().equals(scOptionContractBeans.get(i).getExchangeNo())
                            && myChooseBeanList.get(j).getContractNo().equals(scOptionContractBeans.get(i).getCode())) {
                        hadInLocation = true;
                        break;
                    }
                }
            }
            if (!hadInLocation) {//本地自选中不存在这个合约，添加进来
                ContractInfo contractInfo = null;
                // The lookup key is the exchange number and code joined, for example exchange "AB"
                // and code "123" give "AB123". Type "10" tries the stock table and then the
                // turbine table. Type "00" tries futures and then options. Any other type finds
                // nothing.
                if (scOptionContractBeans.get(i).getCommodityType().equals("10")) {
                    contractInfo = stockDao.getContractInfoByStockNo(scOptionContractBeans.get(i).getExchangeNo() + scOptionContractBeans.get(i).getCode());
                    if (contractInfo == null) {
                        contractInfo = turbineDao.getContractInfoByStockNo(scOptionContractBeans.get(i).getExchangeNo() + scOptionContractBeans.get(i).getCode());
                    }
                } else if (scOptionContractBeans.get(i).getCommodityType().equals("00")) {
                    contractInfo = futuresDao.getContractInfoByPrimaryKey(scOptionContractBeans.get(i).getExchangeNo() + scOptionContractBeans.get(i).getCode());
                    if (contractInfo == null) {
                        contractInfo = optionsDao.getContractInfoByPrimaryKey(scOptionContractBeans.get(i).getExchangeNo() + scOptionContractBeans.get(i).getCode());
                    }
                }
                //2.把合约添加到本地数据库
                if (contractInfo != null) {
                    // Only contracts found in a local table reach the favorites; unknown ones are
                    // dropped without notice.
                    myChooseDao.add(contractInfo);
                }
            }
        }
    }

    /**
     * 上传数据到服务器
     */
    private static void upLoadingToServer() {
        // Returns before sending when the account, its user or the user id is missing. It also
        // relies on syncMychoose having set httpAPI and a non-null myChooseBeanList.
        if (Global.accountInfo == null || Global.accountInfo.getScUser() == null || Global.accountInfo.getScUser().getUserId() == null) {
            return;
        }
        optionContractList.clear();
        for (int i = 0; i < myChooseBeanList.size(); i++) {
            MychooseSyncServerEntity.OptionContract optionContract = new MychooseSyncServerEntity.OptionContract();
            optionContract.setExchangeNo(myChooseBeanList.get(i).getExchangeNo());
            optionContract.setCode(myChooseBeanList.get(i).getContractNo());
            optionContract.setCommodityType(myChooseBeanList.get(i).getCommodityType());
            // The stored contractType is sent as it is; no mapping from ContractInfo codes happens
            // here.
            optionContract.setContractType(myChooseBeanList.get(i).getContractType());
            // Type "10" with stored contractType "T" is a turbine and uses its last trading date;
            // other type "10" entries get the fixed expiry "99990101". This is never below an
            // 8-digit today date, so the expiry filter on download keeps it. Other entries use
            // contractType "O" to choose the options table over futures.
            if (myChooseBeanList.get(i).getCommodityType().equals("10")) {
                if (myChooseBeanList.get(i).getContractType().equals("T")) {
                    optionContract.setExpiryDate(turbineDao.getLastTradingDateByKey(myChooseBeanList.get(i).getExchangeNo() + myChooseBeanList.get(i).getContractNo()));
                } else {
                    optionContract.setExpiryDate("99990101");
                }
            } else if (myChooseBeanList.get(i).getContractType().equals("O")) {//期权
                optionContract.setExpiryDate(optionsDao.getExpiryDateByKey(myChooseBeanList.get(i).getExchangeNo() + myChooseBeanList.get(i).getContractNo()));
            } else {//期货
                optionContract.setExpiryDate(futuresDao.getExpiryDateByKey(myChooseBeanList.get(i).getExchangeNo() + myChooseBeanList.get(i).getContractNo()));
            }
            optionContractList.add(optionContract);
        }
        if (optionContractList.size() == 0) {
            return;
        }
        MychooseSyncServerEntity mychooseSyncServerEntity = new MychooseSyncServerEntity();
        mychooseSyncServerEntity.setLoginId(Global.accountInfo.getScUser().getUserId());
        mychooseSyncServerEntity.setScOptionContract(optionContractList);
        // Sent as type "add", so every full sync submits all local favorites as additions.
        mychooseSyncServerEntity.setType("add");
        syncServerCall = httpAPI.myChooseSyncServer(Global.accountInfo.getToken(), mychooseSyncServerEntity);
        syncServerCall.enqueue(new BaseCallback<String>() {
            @Override
            public void onSuccess(String entity) {
                LogUtils.i("上传成功。。。");
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * 同步自选
     *
     * @param type 同步类型
     */
    public static void syncMychooseToServer(Context context, List<ContractInfo> chooseBeans, String type) {
        if (!Global.APP_ISLOGIN) {
            //没有登录忽略此操作
            return;
        }
        // No request is made without network or for a null or empty input list.
        if (!ConnectionUtils.checkNet(context) || chooseBeans == null || chooseBeans.size() <= 0) {
            return;
        }

        optionContractList.clear();
        for (int i = 0; i < chooseBeans.size(); i++) {
            // Null entries are skipped, so a list holding only nulls leaves the payload empty and
            // stops at the size check below.
            if (chooseBeans.get(i) == null) {
                continue;
            }
            MychooseSyncServerEntity.OptionContract optionContract = new MychooseSyncServerEntity.OptionContract();
            optionContract.setExchangeNo(chooseBeans.get(i).getExchangeNo());
            optionContract.setCode(chooseBeans.get(i).getContractNo());
            optionContract.setCommodityType(chooseBeans.get(i).getCommodityType());
            // ContractInfo codes are translated for the server. Type "10" with contractType "1"
            // becomes "T" with the turbine's last trading date, and any other "10" becomes "S"
            // with expiry "99990101". Type "00" with "O" becomes "O" with the options expiry,
            // otherwise "F" with the futures expiry. Any other commodity type is sent with neither
            // contractType nor expiry set.
            if (chooseBeans.get(i).getCommodityType().equals("10")) {
                if (chooseBeans.get(i).getContractType().equals("1")) {
                    optionContract.setContractType("T");
                    optionContract.setExpiryDate(turbineDao.getLastTradingDateByKey(chooseBeans.get(i).getExchangeNo()+chooseBeans.get(i).getContractNo()));
                } else {
                    optionContract.setContractType("S");
                    optionContract.setExpiryDate("99990101");
                }
            } else if (chooseBeans.get(i).getCommodityType().equals("00")) {
                if (chooseBeans.get(i).getContractType().equals("O")) {//期权
                    optionContract.setContractType("O");
                    optionContract.setExpiryDate(optionsDao.getExpiryDateByKey(chooseBeans.get(i).getExchangeNo() + chooseBeans.get(i).getContractNo()));
                } else {//期货
                    optionContract.setContractType("F");
                    optionContract.setExpiryDate(futuresDao.getExpiryDateByKey(chooseBeans.get(i).getExchangeNo() + chooseBeans.get(i).getContractNo()));
                }
            }

            optionContractList.add(optionContract);
        }
        if (optionContractList.size() == 0) {
            return;
        }
        MychooseSyncServerEntity mychooseSyncServerEntity = new MychooseSyncServerEntity();
        // Global.accountInfo and its user are read with no null check, so an account must be
        // loaded whenever APP_ISLOGIN is true.
        mychooseSyncServerEntity.setLoginId(Global.accountInfo.getScUser().getUserId());
        mychooseSyncServerEntity.setScOptionContract(optionContractList);
        // The caller's type string is sent unchanged as the request type.
        mychooseSyncServerEntity.setType(type);

        if (httpAPI == null) {
            httpAPI = RetrofitGenerator.generator(HttpAPI.class);
        }
        syncServerCall = httpAPI.myChooseSyncServer(Global.accountInfo.getToken(), mychooseSyncServerEntity);
        // The order upload follows only a successful sync; a failure is ignored and nothing more
        // is sent.
        syncServerCall.enqueue(new BaseCallback<String>() {
            @Override
            public void onSuccess(String entity) {
                LogUtils.i("上传成功。。。");
                //上传列表排序
                upLoadMyChoooseSortID();

            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * 上传自选列表排序
     */
    public static void upLoadMyChoooseSortID() {
        // The payload first gets whatever optionContractList holds now and is set again at the
        // end, after the list has been refilled from the local table.
        MychooseSyncServerEntity mychooseSyncServerEntity = new MychooseSyncServerEntity();
        // The account and its user are read before anything else, so calling this with no loaded
        // account throws.
        mychooseSyncServerEntity.setLoginId(Global.accountInfo.getScUser().getUserId());
        mychooseSyncServerEntity.setScOptionContract(optionContractList);
        mychooseSyncServerEntity.setType("update");

        myChooseBeanList = null;
        // Rereads the favorites so the order includes rows just added from the server. With no
        // rows, nothing is sent.
        myChooseBeanList = myChooseDao.getMyChooseList(null, null);
        if (myChooseBeanList == null || myChooseBeanList.size() == 0) {
            return;
        }
        LogUtils.i("upLoadMyChoooseSortID", "myChooseBeanList:::" + myChooseBeanList.size());
        optionContractList.clear();
        for (int i = 0; i < myChooseBeanList.size(); i++) {
            MychooseSyncServerEntity.OptionContract optionContract = new MychooseSyncServerEntity.OptionContract();
            // The sort number is sent as a string, for example sortNo 3 becomes "3". Only order
            // and identity fields are filled, with no contractType or expiry.
            optionContract.setSort_no("" + myChooseBeanList.get(i).getSortNo());
            optionContract.setExchangeNo(myChooseBeanList.get(i).getExchangeNo());
            optionContract.setCode(myChooseBeanList.get(i).getContractNo());
            optionContract.setCommodityType(myChooseBeanList.get(i).getCommodityType());
            optionContractList.add(optionContract);
        }
        mychooseSyncServerEntity.setScOptionContract(optionContractList);

        if (httpAPI == null) {
            httpAPI = RetrofitGenerator.generator(HttpAPI.class);
        }
        syncServerCall = httpAPI.myChooseSyncServer(Global.accountInfo.getToken(), mychooseSyncServerEntity);
        syncServerCall.enqueue(new BaseCallback<String>() {
            @Override
            public void onSuccess(String entity) {
                LogUtils.i("upLoadMyChoooseSortID", "上传列表排序成功:" + entity);
            }

            @Override
            public void onFail(String error) {
                // A failure is only logged and is not retried.
                LogUtils.i("upLoadMyChoooseSortID", "上传列表排序失败");
            }
        });
    }
}
