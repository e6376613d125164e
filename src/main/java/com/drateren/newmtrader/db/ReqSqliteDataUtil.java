/*
 * Downloads contract, stock, plate, tick, trade-IP, dictionary and main-contract reference data
 * from the HTTP API page by page and stores each page in its local SQLite DAO. Each data kind runs
 * as its own chain: a request method sends the DAO's latest update time plus a page number, its
 * callback stores the returned list in a field and posts a Runnable to dealHandler, and that
 * Runnable saves the rows and requests the next page. A chain ends on an empty or null page or on
 * failure; it then deletes rows through the DAO and bumps reqFinishedCount. isAllReqFinished
 * compares that count with totleNet to mark the whole sync finished. initView must run before
 * requestSqliteData, because it creates httpAPI and the DAOs.
 */
package com.drateren.newmtrader.db;

import android.content.Context;
import android.os.Handler;

import com.drateren.newmtrader.appbase.Constant;
import com.drateren.newmtrader.db.bean.FuturesBean;
import com.drateren.newmtrader.db.bean.MainContractBean;
import com.drateren.newmtrader.db.bean.PlateBean;
import com.drateren.newmtrader.db.bean.StockBean;
import com.drateren.newmtrader.db.bean.SysDictBean;
import com.drateren.newmtrader.db.bean.TradeIpBean;
import com.drateren.newmtrader.db.bean.TurbineBean;
import com.drateren.newmtrader.db.bean.UpperTickBean;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.db.beandao.MainContractDao;
import com.drateren.newmtrader.db.beandao.OptionsDao;
import com.drateren.newmtrader.db.beandao.PlateDao;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.db.beandao.SysDictDao;
import com.drateren.newmtrader.db.beandao.TradeIpDao;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.db.beandao.UpperTickDao;
import com.drateren.newmtrader.http.BaseCallback;
import com.drateren.newmtrader.http.HttpAPI;
import com.drateren.newmtrader.http.RetrofitGenerator;
import com.drateren.newmtrader.http.entity.FuturesEntity;
import com.drateren.newmtrader.http.entity.MainContractEntity;
import com.drateren.newmtrader.http.entity.PlateEntity;
import com.drateren.newmtrader.http.entity.StockEntity;
import com.drateren.newmtrader.http.entity.SysDictEntity;
import com.drateren.newmtrader.http.entity.TradeIpEntity;
import com.drateren.newmtrader.http.entity.UpperTickEntity;
import com.drateren.newmtrader.http.jsonbean.GetFuturesBean;
import com.drateren.newmtrader.http.jsonbean.GetMainContractBean;
import com.drateren.newmtrader.http.jsonbean.GetPlateBean;
import com.drateren.newmtrader.http.jsonbean.GetStockBean;
import com.drateren.newmtrader.http.jsonbean.GetSysDictBean;
import com.drateren.newmtrader.http.jsonbean.GetTradePlateBean;
import com.drateren.newmtrader.http.jsonbean.GetUpperTickBean;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.option.OptionUtils;

import java.util.List;

import retrofit2.Call;

/**
 * 合约数据请求，存储到Sqlite
 */

public class ReqSqliteDataUtil {
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static ReqSqliteDataUtil reqSqliteDataUtil;
    /**
     * Holds the application context, not an Activity context, because getInstance passes
     * context.getApplicationContext().
     */
    private Context mContext;
    /**
     * Tag passed to LogUtils.i in the onFail handlers; the success paths log without it.
     */
    private String TAG = "ReqSqliteDataUtil";
    //期货合约
    private HttpAPI httpAPI;
    private Call<List<GetFuturesBean.ScFuturesBean>> futuresCall;

    private FuturesDao futuresDao;
    private FuturesBean futuresBean;
    private List<GetFuturesBean.ScFuturesBean> futuresDataList;
    /**
     * Update-time cursor for futures, read from futuresDao.getMaxUpDate() in initView and sent as
     * dateTime with every futures page request.
     */
    private String futures_MaxUpdate;
    /**
     * Page number for the next futures request; it starts at 1, goes up by one per non-empty page
     * and is set back to 1 by reset.
     */
    private int pageNoFuturesNet = 1;
    //主力合约;
    private Call<List<GetMainContractBean.ScMainContractBean>> mainContractCall;
    private MainContractDao mainContractDao;
    private MainContractBean mainContractBean;
    private int pageNoMainContract = 1;
    /**
     * Set while a main-contract chain is in progress, so requestSqliteData and reqMainContractData
     * never start a second one on top of it; both the empty-page path and onFail clear it.
     */
    private boolean isMainContractReqRunning = false;
    /**
     * When true, the main-contract chain was started by reqMainContractData, and its end is not
     * counted toward totleNet.
     */
    private boolean isMainContractStandalone = false;
    private String maincontract_MaxUpdate;
    private List<GetMainContractBean.ScMainContractBean> mainContractDataList;

    //股票合约;
    private Call<List<GetStockBean.ScStockBean>> stockCall;
    private StockDao stockDao;
    private StockBean stockBean;
    private String stock_MaxUpdate;
    private int pageNoStockNet = 1;
    private List<GetStockBean.ScStockBean> stockDataList;

    //涡轮合约;
    private Call<List<GetStockBean.ScStockBean>> TurbineCall;
    private TurbineDao turbineDao;
    private TurbineBean turbineBean;
    private String turbine_MaxUpdate;
    private int pageNoTurbineNet = 1;
    private List<GetStockBean.ScStockBean> turbineDataList;

    //板块合约
    private Call<List<GetPlateBean.ScPlateBean>> plateCall;

    private PlateDao plateDao;
    private PlateBean plateBean;
    private String plate_MaxUpdate;
    private int pageNoPlateNet = 1;
    private List<GetPlateBean.ScPlateBean> plateDataList;

    //获取跳点
    private Call<List<GetUpperTickBean.ScUpperTickBean>> upperTickCall;

    private UpperTickDao upperTickDao;
    private UpperTickBean upperTickBean;
    private String uppertick_MaxUpdate;
    private int pageNoUpperTickNet = 1;
    private List<GetUpperTickBean.ScUpperTickBean> upperTickDataList;

    //获取交易IP
    private Call<List<GetTradePlateBean.ScTradePlateBean>> tradeIpCall;

    private TradeIpDao tradeIpDao;
    private TradeIpBean tradeIpBean;
    private String tradeip_MaxUpdate;
    private int pageNoTradeIpNet = 1;
    private List<GetTradePlateBean.ScTradePlateBean> tradePlateDataList;

    //获取字典
    private Call<List<GetSysDictBean.SysDictBean>> sysDictCall;

    private SysDictDao sysDictDao;
    private SysDictBean sysDictBean;
    private String sysdict_MaxUpdate;
    private int pageNoSysDictNet = 1;
    private List<GetSysDictBean.SysDictBean> sysdictDataList;


    //期权
    private OptionsDao optionsDao;

    /**
     * Becomes true only in isAllReqFinished, once reqFinishedCount reaches totleNet; any earlier
     * chain end sets it to false.
     */
    public boolean isReqFinished = false;
    /**
     * Set when the dictionary chain ends, after success or failure, without waiting for the other
     * chains.
     */
    public boolean isSysDictReqFinished = false;

    /**
     * Created in initNewThread with no Looper argument, so it is bound to the Looper of the thread
     * that first calls getInstance; every page-saving Runnable runs there.
     */
    private Handler dealHandler;
    private Runnable futuresRunnable;
    private Runnable stockRunnable;
    private Runnable turbineRunnable;
    private Runnable plateRunnable;
    private Runnable mainContractRunnable;
    private Runnable tradePlateRunnable;
    private Runnable sysdictRunnable;
    private Runnable upperTickRunnable;
    /**
     * Passed as a string because the request entities take string sizes; a page that comes back
     * non-empty, even if smaller than this, still triggers a request for the next page.
     */
    private String pageSize = "1000";

    /**
     * Example: in the 8 branch, when seven chains have ended, 7 != 8 leaves isReqFinished false;
     * the eighth end makes it true and reset sets the count back to 0.
     */
    private int totleNet = 0;//总需要请求的个数
    private int reqFinishedCount = 0;//已经请求完成的个数

    /**
     * Builds the handler and the Runnables up front; the DAOs and httpAPI stay null until initView
     * is called.
     */
    private ReqSqliteDataUtil(Context context) {
        this.mContext = context;
        initNet();
        initNewThread();
    }

    private void initNet() {
    }

    private void initNewThread() {
        // Posting to this handler moves the DAO inserts and the next-page requests out of the HTTP
        // callbacks and onto this handler's thread.
        dealHandler = new Handler();
        futuresRunnable = new Runnable() {
            @Override
            public void run() {
                // A non-empty page means more data may follow: save it, advance the page and
                // request again. Example: with 2300 rows and pages of 1000, pages 1–3 return 1000,
                // 1000 and 300 rows, page 4 returns empty and the chain ends with pageNoFuturesNet
                // at 4.
                if (futuresDataList != null && futuresDataList.size() > 0) {
                    futuresDao.add(futuresDataList);
                    // The page must be incremented before requestFuturesNet, which reads
                    // pageNoFuturesNet to build the next request.
                    pageNoFuturesNet++;
                    requestFuturesNet();
                    LogUtils.i("合约请求，期货，还未请求完。。。" + futuresDataList.size() + "   Thread:" + Thread.currentThread().getName());
                } else {
                    LogUtils.i("合约请求，期货，全部请求完成。。。   Thread:" + Thread.currentThread().getName());
                    reqFinishedCount++;
                    //本地数据库，删除过期数据;
                    futuresDao.deleteOutDateFutures();
                    optionsDao.deleteOutDateFutures();
                    LogUtils.i("合约请求，期货，全部请求完成。。1111。");
                    isAllReqFinished();
                }
            }
        };
        stockRunnable = new Runnable() {
            @Override
            public void run() {
                // Same paging loop as futures, but cleanup goes through stockDao.deleteByDelflag
                // instead of a date-based delete.
                if (stockDataList != null && stockDataList.size() > 0) {
                    stockDao.add(stockDataList);
                    pageNoStockNet++;
                    requestStockNet();
                    LogUtils.i("合约请求，股票，还未请求完。。。" + stockDataList.size() + "   Thread:" + Thread.currentThread().getName());
                } else {
                    LogUtils.i("合约请求，股票，请求完成。。。   Thread:" + Thread.currentThread().getName());
                    reqFinishedCount++;
                    //本地数据库，删除过期数据;
                    stockDao.deleteByDelflag();
                    LogUtils.i("合约请求，股票，请求完成。。111。");
                    isAllReqFinished();
                }

            }
        };
        turbineRunnable = new Runnable() {
            @Override
            public void run() {
                // Warrant-style rows come from the stock endpoint with a different dataType filter
                // and are stored in turbineDao.
                if (turbineDataList != null && turbineDataList.size() > 0) {
                    turbineDao.add(turbineDataList);
                    pageNoTurbineNet++;
                    requestTurbineNet();
                    LogUtils.i("合约请求，涡轮，还未请求完。。。" + turbineDataList.size() + "   Thread:" + Thread.currentThread().getName());
                } else {
                    LogUtils.i("合约请求，涡轮，请求完成。。。" + System.currentTimeMillis() + "   Thread:" + Thread.currentThread().getName());
                    reqFinishedCount++;
                    //本地数据库，删除过期数据;
                    turbineDao.deleteOutDateTurbine();
                    isAllReqFinished();
                    LogUtils.i("合约请求，涡轮，请求完成。111。。" + System.currentTimeMillis());
                }
            }
        };
        plateRunnable = new Runnable() {
            @Override
            public void run() {
                // Plate pages log before saving, unlike the other chains; the paging and cleanup
                // follow the same pattern.
                if (plateDataList != null && plateDataList.size() > 0) {
                    LogUtils.i("合约请求，板块，请求未完成。。。   Thread:" + Thread.currentThread().getName());
                    plateDao.add(plateDataList);
                    pageNoPlateNet++;
                    requestPlateNet();
                } else {
                    LogUtils.i("合约请求，板块，请求完成。。。   Thread:" + Thread.currentThread().getName());
                    reqFinishedCount++;
                    plateDao.deleteByDelflag();
                    LogUtils.i("合约请求，板块，请求完成。。11。");
                    isAllReqFinished();
                }
            }
        };

        //主力合约
        mainContractRunnable = new Runnable() {
            @Override
            public void run() {
                // Main-contract paging uses pageNoMainContract and works for both the full sync
                // and the standalone refresh.
                if (mainContractDataList != null && mainContractDataList.size() > 0) {
                    mainContractDao.add(mainContractDataList);
                    pageNoMainContract++;
                    requestMainContractNet();
                } else {
                    LogUtils.i("合约请求，主力合约，请求完成。。。" + System.currentTimeMillis() + "   Thread:" + Thread.currentThread().getName());
                    // The running flag is cleared before the standalone check, so a later
                    // reqMainContractData can start again whichever way this chain began.
                    isMainContractReqRunning = false;
                    mainContractDao.deleteByDelflag();
                    // A standalone refresh is not part of totleNet, so counting it would push
                    // reqFinishedCount past the target of a sync.
                    if (!isMainContractStandalone) {
                        reqFinishedCount++;
                        isAllReqFinished();
                    }
                }
            }
        };
        //交易IP
        tradePlateRunnable = new Runnable() {
            @Override
            public void run() {
                // Trade-IP pages are stored through tradeIpDao; the chain ends and counts exactly
                // like the plate chain.
                if (tradePlateDataList != null && tradePlateDataList.size() > 0) {
                    tradeIpDao.add(tradePlateDataList);
                    pageNoTradeIpNet++;
                    requestTradeIpNet();
                } else {
                    LogUtils.i("合约请求，交易IP,已完成   Thread:" + Thread.currentThread().getName());
                    reqFinishedCount++;
                    tradeIpDao.deleteByDelflag();
                    isAllReqFinished();
                }
            }
        };


        // 字典，系统参数
        sysdictRunnable = new Runnable() {
            @Override
            public void run() {
                if (sysdictDataList != null && sysdictDataList.size() > 0) {
                    sysDictDao.add(sysdictDataList);
                    pageNoSysDictNet++;
                    requestSysDictNet();
                } else {
                    LogUtils.i("合约请求，字典，请求完成。。。" + System.currentTimeMillis() + "   Thread:" + Thread.currentThread().getName());
                    reqFinishedCount++;
                    sysDictDao.deleteByDelflag();
                    isAllReqFinished();
                    // The dictionary flag is set after isAllReqFinished; if this was the last
                    // chain, reset has already run by then.
                    isSysDictReqFinished = true;
                }
            }
        };
        //跳点
        upperTickRunnable = new Runnable() {
            @Override
            public void run() {
                if (upperTickDataList != null && upperTickDataList.size() > 0) {
                    upperTickDao.add(upperTickDataList);
                    pageNoUpperTickNet++;
                    requestUpperTickNet();
                } else {
                    LogUtils.i("合约请求，跳点，请求完成。。。" + System.currentTimeMillis() + "   Thread:" + Thread.currentThread().getName());
                    reqFinishedCount++;
                    upperTickDao.deleteByDelflag();
                    isAllReqFinished();
                }
            }
        };
    }

    /**
     * Double-checked locking: the unsynchronized null check avoids locking once the instance
     * exists, and the second check inside the lock stops two threads from each building one.
     */
    public static ReqSqliteDataUtil getInstance(Context context) {
        if (reqSqliteDataUtil == null) {
            synchronized (ReqSqliteDataUtil.class) {
                if (reqSqliteDataUtil == null) {
                    // The application context is stored so the singleton does not keep a caller's
                    // Activity alive.
                    reqSqliteDataUtil = new ReqSqliteDataUtil(context.getApplicationContext());
                }
            }
        }
        return reqSqliteDataUtil;
    }


    /**
     * Must run before requestSqliteData or reqMainContractData, because it creates httpAPI and
     * every DAO those paths use.
     */
    public void initView() {
        httpAPI = RetrofitGenerator.generator(HttpAPI.class);
        //期货实例
        futuresDao = new FuturesDao(mContext);
        // Each cursor is read right after its DAO is created, so the first sync asks only for rows
        // newer than those stored; an empty table gives whatever getMaxUpDate returns.
        futures_MaxUpdate = futuresDao.getMaxUpDate();
        //股票
        stockDao = new StockDao(mContext);
        stock_MaxUpdate = stockDao.getMaxUpDate();
        //板块
        plateDao = new PlateDao(mContext);
        plate_MaxUpdate = plateDao.getMaxUpDate();
        //跳点
        upperTickDao = new UpperTickDao(mContext);
        uppertick_MaxUpdate = upperTickDao.getMaxUpDate();
        //交易IP
        tradeIpDao = new TradeIpDao(mContext);
        tradeip_MaxUpdate = tradeIpDao.getMaxUpDate();
        //主力合约
        mainContractDao = new MainContractDao(mContext);
        maincontract_MaxUpdate = mainContractDao.getMaxUpDate();
        //字典
        sysDictDao = new SysDictDao(mContext);
        sysdict_MaxUpdate = sysDictDao.getMaxUpDate();
        //涡轮
        turbineDao = new TurbineDao(mContext);
        turbine_MaxUpdate = turbineDao.getMaxUpDate();
        //期权
        optionsDao = new OptionsDao(mContext);

    }

    /**
     * 请求合约数据
     */
    public void requestSqliteData() {
        // Starts every chain at once; the chains run concurrently and share reqFinishedCount, and
        // each one increments it exactly once when it ends.
        LogUtils.i("开始请求。。。");

        // Every chain starts from the page number and cursor it currently holds; reset puts the
        // pages back to 1 after a finished sync.
        requestSysDictNet();
        requestFuturesNet();
        requestUpperTickNet();
        requestTradeIpNet();

        // Clearing the standalone flag makes a main-contract chain that ends during this sync
        // count toward totleNet.
        isMainContractStandalone = false;
        // If a standalone main-contract fetch is already running, no new one starts; that fetch's
        // end now counts, because the flag was just cleared.
        if (!isMainContractReqRunning) {
            isMainContractReqRunning = true;
            requestMainContractNet();
        }

        requestPlateNet();
        // Chains always started: dictionary, futures, tick, trade IP, main contract and plate,
        // which is 6; this branch adds stock and turbine, for 8.
        if ("jinshang".equals(Constant.FLAVOR_ZHIDA)) {
            requestStockNet();
            requestTurbineNet();

            // Matches the eight chains started when this branch is taken.
            totleNet = 8;
        } else if ("jinshang".equals(Constant.FLAVOR_JINSHANG)) {
            // Matches the six chains started when stock and turbine are skipped.
            totleNet = 6;
        }
        // Options are updated through OptionUtils and are not counted in totleNet.
        requestOptionNet();
    }

    private void requestOptionNet() {
        OptionUtils.updateOptionCommodity();
    }

    private void isAllReqFinished() {
        // Only an exact match completes the sync, and reset sets the count back to 0 so the next
        // requestSqliteData starts from zero.
        if (reqFinishedCount == totleNet) {
            isReqFinished = true;
            LogUtils.i("合约请求,全部请求完成");
            // reset clears the update cursors to empty strings, so a later requestSqliteData
            // without a new initView sends an empty dateTime for each kind.
            reset();
            // Removes any Runnables still queued on dealHandler now that the sync is marked
            // finished.
            dealHandler.removeCallbacksAndMessages(null);
        } else {
            isReqFinished = false;
        }
    }

    //恢复原始数据，pageNO等
    private void reset() {
        // Called only from isAllReqFinished, after all counted chains have ended.
        reqFinishedCount = 0;
        futures_MaxUpdate = "";
        stock_MaxUpdate = "";
        plate_MaxUpdate = "";
        uppertick_MaxUpdate = "";
        maincontract_MaxUpdate = "";
        tradeip_MaxUpdate = "";
        sysdict_MaxUpdate = "";
        turbine_MaxUpdate = "";
        // Each page number goes back to 1 so the next sync starts from the first page.
        pageNoFuturesNet = 1;
        pageNoStockNet = 1;
        pageNoPlateNet = 1;
        pageNoUpperTickNet = 1;
        pageNoTradeIpNet = 1;
        pageNoMainContract = 1;
        pageNoSysDictNet = 1;
        pageNoTurbineNet = 1;
    }


    private void requestFuturesNet() {
        FuturesEntity futuresEntity = new FuturesEntity();
        // The futures request filters by this fixed dataType list.
        futuresEntity.setDataType("F,S,LX");
        // An empty cursor is sent as an empty string rather than null.
        futuresEntity.setDateTime(CommonUtils.isEmpty(futures_MaxUpdate) ? "" : futures_MaxUpdate);
        futuresEntity.setPageno(pageNoFuturesNet + "");
        futuresEntity.setSize(pageSize);
        futuresCall = httpAPI.getScFutures(futuresEntity);
        // onSuccess only hands the list to futuresRunnable; the DB write and the next request
        // happen on the handler thread.
        futuresCall.enqueue(new BaseCallback<List<GetFuturesBean.ScFuturesBean>>() {
            @Override
            public void onSuccess(List<GetFuturesBean.ScFuturesBean> scFuturesBeans) {
                // The list is passed through a field, so it must be read by futuresRunnable before
                // a later page overwrites it; the next request is sent only from that Runnable, so
                // a chain has one page in flight.
                futuresDataList = scFuturesBeans;
                dealHandler.post(futuresRunnable);
            }

            @Override
            public void onFail(String str) {
                LogUtils.i(TAG, "合约请求，期货onFail");
                // A failure ends the chain with the same count and cleanup as an empty page; no
                // retry is made, and the current page is not saved.
                reqFinishedCount++;
                futuresDao.deleteOutDateFutures();
                optionsDao.deleteOutDateFutures();
                isAllReqFinished();
            }

        });
    }

    private void requestStockNet() {
        StockEntity stockEntity = new StockEntity();
        stockEntity.setDateTime(CommonUtils.isEmpty(stock_MaxUpdate) ? "" : stock_MaxUpdate);
        // Stock and turbine share getScStock and StockEntity and differ only in this dataType
        // value and in their cursor, page and DAO.
        stockEntity.setDataType("0,2,3,4,5,6,8");
        stockEntity.setSize(pageSize);
        stockEntity.setPageNo(pageNoStockNet + "");
        stockCall = httpAPI.getScStock(stockEntity);
        stockCall.enqueue(new BaseCallback<List<GetStockBean.ScStockBean>>() {
            @Override
            public void onSuccess(List<GetStockBean.ScStockBean> scStockBeans) {
                stockDataList = scStockBeans;
                dealHandler.post(stockRunnable);
            }

            @Override
            public void onFail(String str) {
                LogUtils.i(TAG, "合约请求，股票onFail" + str);
                reqFinishedCount++;
                stockDao.deleteByDelflag();
                isAllReqFinished();
            }

        });
    }

    private void requestTurbineNet() {
        StockEntity stockEntity = new StockEntity();
        stockEntity.setDateTime(CommonUtils.isEmpty(turbine_MaxUpdate) ? "" : turbine_MaxUpdate);
        // The turbine request uses the same endpoint as stocks with dataType "1".
        stockEntity.setDataType("1");
        stockEntity.setSize(pageSize);
        stockEntity.setPageNo(pageNoTurbineNet + "");
        TurbineCall = httpAPI.getScStock(stockEntity);
        TurbineCall.enqueue(new BaseCallback<List<GetStockBean.ScStockBean>>() {
            @Override
            public void onSuccess(List<GetStockBean.ScStockBean> scStockBeans) {
                turbineDataList = scStockBeans;
                dealHandler.post(turbineRunnable);
            }

            @Override
            public void onFail(String str) {
                LogUtils.i(TAG, "合约请求，涡轮onFail" + str);
                reqFinishedCount++;
                turbineDao.deleteOutDateTurbine();
                isAllReqFinished();
            }

        });
    }

    private void requestPlateNet() {
        PlateEntity plateEntity = new PlateEntity();
        plateEntity.setSize(pageSize);
        // Plate, tick and trade-IP requests build their entities the same way: size, dateTime
        // cursor and page number, with no dataType.
        plateEntity.setDateTime(CommonUtils.isEmpty(plate_MaxUpdate) ? "" : plate_MaxUpdate);
        plateEntity.setPageno(pageNoPlateNet + "");
        plateCall = httpAPI.getScPlate(plateEntity);
        plateCall.enqueue(new BaseCallback<List<GetPlateBean.ScPlateBean>>() {
            @Override
            public void onSuccess(List<GetPlateBean.ScPlateBean> scPlateBeans) {
                plateDataList = scPlateBeans;
                dealHandler.post(plateRunnable);
            }

            @Override
            public void onFail(String str) {
                LogUtils.i(TAG, "合约请求，板块onFail");
                reqFinishedCount++;
                plateDao.deleteByDelflag();
                isAllReqFinished();
            }

        });
    }

    private void requestUpperTickNet() {
        UpperTickEntity upperTickEntity = new UpperTickEntity();
        upperTickEntity.setSize(pageSize);
        // The tick cursor is read from upperTickDao in initView and cleared by reset after a
        // finished sync.
        upperTickEntity.setDateTime(CommonUtils.isEmpty(uppertick_MaxUpdate) ? "" : uppertick_MaxUpdate);
        upperTickEntity.setPageno(pageNoUpperTickNet + "");
        upperTickCall = httpAPI.getScUpperTick(upperTickEntity);
        upperTickCall.enqueue(new BaseCallback<List<GetUpperTickBean.ScUpperTickBean>>() {
            @Override
            public void onSuccess(List<GetUpperTickBean.ScUpperTickBean> scUpperTickBeans) {
                upperTickDataList = scUpperTickBeans;
                dealHandler.post(upperTickRunnable);
            }

            @Override
            public void onFail(String str) {
                LogUtils.i(TAG, "合约请求，跳点onFail");
                reqFinishedCount++;
                upperTickDao.deleteByDelflag();
                isAllReqFinished();
            }

        });
    }

    private void requestTradeIpNet() {
        TradeIpEntity tradeIpEntity = new TradeIpEntity();
        tradeIpEntity.setSize(pageSize);
        // The trade-IP cursor and page follow the same life cycle as the other chains.
        tradeIpEntity.setDateTime(CommonUtils.isEmpty(tradeip_MaxUpdate) ? "" : tradeip_MaxUpdate);
        tradeIpEntity.setPageno(pageNoTradeIpNet + "");
        tradeIpCall = httpAPI.getScTradeIp(tradeIpEntity);
        tradeIpCall.enqueue(new BaseCallback<List<GetTradePlateBean.ScTradePlateBean>>() {
            @Override
            public void onSuccess(List<GetTradePlateBean.ScTradePlateBean> scTradePlateBeans) {
                tradePlateDataList = scTradePlateBeans;
                dealHandler.post(tradePlateRunnable);
            }

            @Override
            public void onFail(String str) {
                LogUtils.i(TAG, "合约请求，交易iponFail");
                reqFinishedCount++;
                tradeIpDao.deleteByDelflag();
                isAllReqFinished();
            }

        });
    }

    private void requestMainContractNet() {
        MainContractEntity mainContractEntity = new MainContractEntity();
        mainContractEntity.setSize(pageSize);
        // For a standalone refresh, the cursor has just been reloaded from the DAO by
        // reqMainContractData rather than kept from the last sync.
        mainContractEntity.setDateTime(CommonUtils.isEmpty(maincontract_MaxUpdate) ? "" : maincontract_MaxUpdate);
        mainContractEntity.setPageno(pageNoMainContract + "");
        mainContractCall = httpAPI.getScMainContract(mainContractEntity);
        mainContractCall.enqueue(new BaseCallback<List<GetMainContractBean.ScMainContractBean>>() {
            @Override
            public void onSuccess(List<GetMainContractBean.ScMainContractBean> scMainContractBeans) {
                mainContractDataList = scMainContractBeans;
                dealHandler.post(mainContractRunnable);
            }

            @Override
            public void onFail(String str) {
                LogUtils.i(TAG, "合约请求，主力合约onFail");
                // Clearing the flag on failure lets reqMainContractData retry later.
                isMainContractReqRunning = false;
                mainContractDao.deleteByDelflag();
                // As on the success path, only a main-contract chain started by requestSqliteData
                // counts toward totleNet.
                if (!isMainContractStandalone) {
                    reqFinishedCount++;
                    isAllReqFinished();
                }
            }

        });
    }

    private void requestSysDictNet() {
        SysDictEntity sysDictEntity = new SysDictEntity();
        sysDictEntity.setSize(pageSize);
        // The dictionary chain is started first in requestSqliteData, but it runs alongside the
        // others and its requests are not ordered against theirs.
        sysDictEntity.setDateTime(CommonUtils.isEmpty(sysdict_MaxUpdate) ? "" : sysdict_MaxUpdate);
        sysDictEntity.setPageno(pageNoSysDictNet + "");

        sysDictCall = httpAPI.getSysDict(sysDictEntity);
        sysDictCall.enqueue(new BaseCallback<List<GetSysDictBean.SysDictBean>>() {
            @Override
            public void onSuccess(List<GetSysDictBean.SysDictBean> sysDictBeans) {
                sysdictDataList = sysDictBeans;
                dealHandler.post(sysdictRunnable);
            }

            @Override
            public void onFail(String str) {
                LogUtils.i(TAG, "合约请求，字典onFail");
                reqFinishedCount++;
                // The dictionary flag is set on failure too, so code waiting on it is not left
                // waiting.
                isSysDictReqFinished = true;
                sysDictDao.deleteByDelflag();
                isAllReqFinished();

            }

        });
    }

    /**
     * 重新拉取主力合约
     */
    public void reqMainContractData() {
        // Returns when initView has not created the DAO yet, or when a main-contract chain from
        // either entry point is still running.
        if (mainContractDao == null || isMainContractReqRunning) {
            return;
        }
        // Reloads the cursor from the database and restarts at page 1, so only main-contract rows
        // newer than those stored are fetched. Completion goes through mainContractRunnable, which
        // does not count this standalone fetch in reqFinishedCount.
        isMainContractReqRunning = true;
        // Marks this run as standalone so its end leaves reqFinishedCount and isReqFinished
        // untouched.
        isMainContractStandalone = true;
        maincontract_MaxUpdate = mainContractDao.getMaxUpDate();
        pageNoMainContract = 1;
        requestMainContractNet();
    }

}
