/*
 * Feeds hand-written JSON sync pages through the same converter the HTTP API method would use,
 * stores them with the DAOs, and checks the lookups the screens run. The page helper finds the
 * HttpAPI method by name and parameter type and takes the body type from its generic return type.
 * It then asks CustomConverterFactory for the matching converter, built on a Gson with the
 * null-string adapter factory. A single test walks through the futures, dictionary and
 * trade-server pages in turn, storing each page before querying it.
 */
package com.drateren.newmtrader.db;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.db.bean.TradeIpBean;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.db.beandao.SysDictDao;
import com.drateren.newmtrader.db.beandao.TradeIpDao;
import com.drateren.newmtrader.http.FuckServer;
import com.drateren.newmtrader.http.HttpAPI;
import com.drateren.newmtrader.http.entity.FuturesEntity;
import com.drateren.newmtrader.http.entity.SysDictEntity;
import com.drateren.newmtrader.http.entity.TradeIpEntity;
import com.drateren.newmtrader.http.jsonbean.GetFuturesBean;
import com.drateren.newmtrader.http.jsonbean.GetSysDictBean;
import com.drateren.newmtrader.http.jsonbean.GetTradePlateBean;
import com.drateren.newmtrader.http.retrofit.CustomConverterFactory;
import com.drateren.newmtrader.utils.DateUtils;
import com.drateren.newmtrader.utils.gsonutils.NullStringToEmptyAdapterFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Sync pages, read the way ReqSqliteDataUtil reads them (the HttpAPI method's converter) and
 * stored the way it stores them (the DAO's add and clean-up), are found by the screens' queries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReferenceDataSyncTest {

    private static <T> T page(String apiMethod, Class<?> entity, String json) throws Exception {
        Method method = HttpAPI.class.getMethod(apiMethod, entity);
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
        // The method returns a parameterized type, and its first type argument is the body type
        // the converter must produce.
        java.lang.reflect.Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        @SuppressWarnings("unchecked")
        retrofit2.Converter<ResponseBody, T> converter = (retrofit2.Converter<ResponseBody, T>)
                CustomConverterFactory.create(gson).responseBodyConverter(type, method.getAnnotations(), null);
        // Fails the test if the API method lacks the FuckServer annotation.
        assertNotNull(method.getAnnotation(FuckServer.class));
        return converter.convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    /**
     * Builds one futures row for exchange CME and commodity CL. contractNo is the code minus its
     * first two letters, so "CL2912" gives "2912" and a primary key of "CMECL2912".
     */
    private static String futuresRow(String code, String name, String lastTradeDay) {
        return "{\"exchangeNo\":\"CME\",\"code\":\"" + code + "\",\"commodityNo\":\"CL\",\"commodityName\":\"Crude\","
                + "\"commodityType\":\"00\",\"contractNo\":\"" + code.substring(2) + "\",\"contractName\":\"" + name + "\","
                + "\"futuresType\":\"F\",\"currencyNo\":\"USD\",\"exchangeNo2\":\"NYMEX\",\"pyName\":\"YY\",\"delFlag\":\"0\","
                + "\"lastTradeDay\":\"" + lastTradeDay + "\",\"isSfuture\":\"0\",\"updateDate\":\"1700000000000\","
                + "\"dotNum\":2,\"lowerTick\":1,\"upperTick\":0.01,\"tickPrice\":10.0,\"optionType\":null}";
    }

    @Test
    public void syncedRowsAreFoundByTheScreensQueries() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // futures: by key and by search, the expired row dropped by the end-of-sync clean-up
        List<GetFuturesBean.ScFuturesBean> futures = page("getScFutures", FuturesEntity.class,
                "{\"result\":true,\"scFutures\":[" + futuresRow("CL2912", "Crude Oil 2912", "20291120") + ","
                        + futuresRow("CL1001", "Crude Oil 1001", "20100120") + "]}");
        FuturesDao futuresDao = new FuturesDao(app);
        futuresDao.add(futures);
        // CL1001's last trading day is long past, so the clean-up removes it while CL2912 stays.
        futuresDao.deleteOutDateFutures();

        ContractInfo byKey = futuresDao.getContractInfoByPrimaryKey("CMECL2912");
        assertEquals("Crude Oil 2912", byKey.getContractName());
        // The JSON dotNum of 2 comes back through getFDotNum.
        assertEquals(2, byKey.getFDotNum());
        assertNull(futuresDao.getContractInfoByPrimaryKey("CMECL1001"));
        // A search for "CL29" finds the row that was kept, with exchange and contract joined by a
        // comma.
        List<ContractInfo> found = futuresDao.getSearchGlobalFuturesList("CL29", false, "00");
        assertEquals("CME,CL2912", found.get(0).getExchange_Contract());
        // The raw SQLite search matches on the name text "Oil 29" and reaches the same row through
        // a different query.
        ArrayList<ContractInfo> raw = new SqliteDBManager(app).getSearchContractInfos("F", null, "Oil 29");
        assertEquals("CL2912", raw.get(0).getContractNo());
        // The largest updateDate stored comes back as the same string the page sent.
        assertEquals("1700000000000", futuresDao.getMaxUpDate());

        // sysdict: the futures quote server address
        List<GetSysDictBean.SysDictBean> dict = page("getSysDict", SysDictEntity.class,
                "{\"result\":true,\"sysDict\":[{\"id\":\"1\",\"type\":\"global_futures_market_ip\",\"value\":\"COMMON\","
                        + "\"description\":\"127.0.0.1:9101\",\"delFlag\":\"0\",\"updateDate\":\"1700000000000\"}]}");
        SysDictDao sysDictDao = new SysDictDao(app);
        sysDictDao.add(dict);
        // The address travels in the description field and is found by its type and value pair.
        assertEquals("127.0.0.1:9101", sysDictDao.getIpByTypeAndValue("global_futures_market_ip", "COMMON"));

        // tradeip: the login screens' servers of one commodity type, in sort order
        List<GetTradePlateBean.ScTradePlateBean> servers = page("getScTradeIp", TradeIpEntity.class,
                "{\"result\":true,\"scTradePlate\":["
                        + "{\"id\":\"3\",\"brokerId\":\"B2-HK\",\"brokerName\":\"Broker 2\",\"commodityType\":\"00\",\"tradeIp\":\"127.0.0.1\",\"tradePort\":\"9202\",\"sort\":\"2\",\"delFlag\":\"0\"},"
                        + "{\"id\":\"2\",\"brokerId\":\"S1\",\"brokerName\":\"Stock 1\",\"commodityType\":\"10\",\"tradeIp\":\"127.0.0.1\",\"tradePort\":\"9301\",\"sort\":\"1\",\"delFlag\":\"0\"},"
                        + "{\"id\":\"1\",\"brokerId\":\"B1-HK\",\"brokerName\":\"Broker 1\",\"commodityType\":\"00\",\"tradeIp\":\"127.0.0.1\",\"tradePort\":\"9201\",\"sort\":\"1\",\"delFlag\":\"0\"}]}");
        TradeIpDao tradeIpDao = new TradeIpDao(app);
        tradeIpDao.add(servers);
        // Only the two rows of commodity type 00 are returned; the type 10 row is left out.
        List<TradeIpBean> futuresServers = tradeIpDao.getTradeIpBeanList("00");
        assertEquals(2, futuresServers.size());
        // Rows are ordered by sort, not by page order: Broker 1 (sort 1, port 9201) comes first
        // even though it was sent last, and Broker 2 (sort 2) follows.
        assertEquals("9201", futuresServers.get(0).getTradePort());
        assertEquals("Broker 2", futuresServers.get(1).getBrokerName());
    }
}
