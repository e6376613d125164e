/*
 * Builds, once per process, the OkHttp client and Retrofit instance that turn HttpAPI into live
 * calls. generator() creates the singleton on first use; its constructor builds the client first
 * and then the Retrofit instance. Every later call creates a proxy from that same Retrofit
 * instance.
 */
package com.drateren.newmtrader.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drateren.newmtrader.appbase.Constant;
import com.drateren.newmtrader.http.retrofit.CustomConverterFactory;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.gsonutils.NullStringToEmptyAdapterFactory;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitGenerator {

    private static final boolean DEBUG = true;
    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit;
    /**
     * volatile makes the double-checked locking in generator publish the fully built instance.
     */
    private static volatile RetrofitGenerator generator;

    private RetrofitGenerator() {
        // This must run before buildRetrofit, which reads this static field; in the reverse order,
        // Retrofit would be given a null client.
        okHttpClient = buildOkHttpClient();
        // When the constant equals "release", the base URL comes from a saved preference with a
        // fixed fallback; otherwise the fallback is used directly. The URL is read only once, so a
        // newly saved URL takes effect only after the process restarts.
        if("release".equals(Constant.BUILDCONFIG_TYPE_RELEASE)) {
            String spserv = (String) SharePrefUtil.get(null, "jgt_contract_server_url_key", "http://203.0.113.10:8057/api/");
            LogUtils.e("机构通 示例公司 RetrofitGenerator spserv = " + spserv);
            retrofit = buildRetrofit(spserv);
        }else{
            retrofit = buildRetrofit("http://203.0.113.10:8057/api/");
        }
    }

    private OkHttpClient buildOkHttpClient() {
        // Only the connect timeout is set, so read and write timeouts stay at OkHttp's defaults.
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(getLoggingInterceptor())
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();
        return client;
    }

    private Retrofit buildRetrofit(String url) {

        //处理Json null的问题
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                .create();

        // Retrofit tries converter factories in the order they are added, so
        // CustomConverterFactory sees each type first and Gson handles what it declines.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(CustomConverterFactory.create(gson))
                .addConverterFactory(GsonConverterFactory.create(gson))//针对json格式的数据,不用自己写解析
                .build();

        return retrofit;
    }

    private HttpLoggingInterceptor getLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtils.v("HTTP:", message);

            }
        });
        // 不记录请求体和请求头，避免密码和token写入日志
        interceptor.setLevel(DEBUG ? HttpLoggingInterceptor.Level.BASIC : HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }

    public static <T> T generator(final Class<T> tClass) {
        if (null == generator) {
            synchronized (RetrofitGenerator.class) {
                if (null == generator) {
                    generator = new RetrofitGenerator();
                }
            }
        }
        return retrofit.create(tClass);
    }

    /**
     * Wraps a File or String as a multipart/form-data body; any other value, null included, yields
     * null.
     */
    public static <T> RequestBody setMediaType(T value) {
        if (value instanceof File) {
            return RequestBody.create(MediaType.parse("multipart/form-data"), (File) value);
        } else if (value instanceof String) {
            return RequestBody.create(MediaType.parse("multipart/form-data"), (String) value);
        } else {
            return null;
        }
    }
}
