/*
 * Declares every server call as a Retrofit method; RetrofitGenerator.generator(HttpAPI.class)
 * turns it into a working proxy. Since BaseCallback implements Callback<T>, each returned Call can
 * be handed one through enqueue. Every method returning a List sets a FuckServer key, and no other
 * method does. The two methods with string = true both return Call<String>, and the rest use the
 * defaults. Paths come from BaseUrl, and a token header marks the calls made for a logged-in user.
 */
package com.drateren.newmtrader.http;

import com.drateren.newmtrader.beans.HotContractInfo;
import com.drateren.newmtrader.http.entity.AppForgetPwEntity;
import com.drateren.newmtrader.http.entity.AppLoginEntity;
import com.drateren.newmtrader.http.entity.AppModityPwEntity;
import com.drateren.newmtrader.http.entity.AppQuitLoginEntity;
import com.drateren.newmtrader.http.entity.AppRegisterEntity;
import com.drateren.newmtrader.http.entity.BaseEntity;
import com.drateren.newmtrader.http.entity.FuturesEntity;
import com.drateren.newmtrader.http.entity.GetAuthcodeEntity;
import com.drateren.newmtrader.http.entity.GetServerMychooseEntity;
import com.drateren.newmtrader.http.entity.MainContractEntity;
import com.drateren.newmtrader.http.entity.MychooseSyncServerEntity;
import com.drateren.newmtrader.http.entity.OptionAEntity;
import com.drateren.newmtrader.http.entity.OptionCommodityEntity;
import com.drateren.newmtrader.http.entity.OptionEntity;
import com.drateren.newmtrader.http.entity.PlateEntity;
import com.drateren.newmtrader.http.entity.StockEntity;
import com.drateren.newmtrader.http.entity.SysDictEntity;
import com.drateren.newmtrader.http.entity.TradeIpEntity;
import com.drateren.newmtrader.http.entity.UpLogEntity;
import com.drateren.newmtrader.http.entity.UpperTickEntity;
import com.drateren.newmtrader.http.entity.UserImageEntity;
import com.drateren.newmtrader.http.jsonbean.AppRegisterBean;
import com.drateren.newmtrader.http.jsonbean.GetAuthcodeBean;
import com.drateren.newmtrader.http.jsonbean.GetFuturesBean;
import com.drateren.newmtrader.http.jsonbean.GetHostock;
import com.drateren.newmtrader.http.jsonbean.GetMainContractBean;
import com.drateren.newmtrader.http.jsonbean.GetOptionCommodityBean;
import com.drateren.newmtrader.http.jsonbean.GetPlateBean;
import com.drateren.newmtrader.http.jsonbean.GetServerMychooseBean;
import com.drateren.newmtrader.http.jsonbean.GetStockBean;
import com.drateren.newmtrader.http.jsonbean.GetSysDictBean;
import com.drateren.newmtrader.http.jsonbean.GetTradePlateBean;
import com.drateren.newmtrader.http.jsonbean.GetUpperTickBean;
import com.drateren.newmtrader.http.jsonbean.PersonalInformation;
import com.drateren.newmtrader.http.jsonbean.UserImageBean;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface HttpAPI {

    /**
     * post请求携带了文件，多文件或单文件。
     */
    @FuckServer
    @Multipart
    @Headers({"User-Agent: Android"}) //@Headers 用于添加固定请求头，可以同时添加多个。
    @POST(BaseUrl.UP_LOG_B)
    Call<BaseEntity> uploadingLog(@Header("mobile") String mobile, @Part("userName") RequestBody userName, @Part("mobile") RequestBody mobile_, @Part("opinion") RequestBody opinion,@Part List<MultipartBody.Part> map);

    /**
     * 道琼斯指数
     */
    @FuckServer
    @GET(BaseUrl.GET_DJIMESSAGE)
    Call<String> getDJIMessage();

    /**
     * 纳斯达克指数
     */
    @FuckServer
    @GET(BaseUrl.GET_NASMESSAGE)
    Call<String> getNASMessage();

    /**
     * 标普指数
     */
    @FuckServer
    @GET(BaseUrl.GET_SP500MESSAGE)
    Call<String> getSP500Message();

    //同步服务器我的自选
    @FuckServer(string = true)
    @POST(BaseUrl.MYCHOOSE_SYNC_SERVER)
    Call<String> myChooseSyncServer(@Header("token") String token, @Body MychooseSyncServerEntity entity);

    //上传用户图像
    @FuckServer
    @POST(BaseUrl.UPLOAD_USERICON)
    Call<UserImageBean> upLoadUserIcon(@Header("token") String token, @Body UserImageEntity entity);

    //获取服务器时间
    @FuckServer
    @POST(BaseUrl.SERVICECURRTIME)
    Call<String> getServiceCurrTime();

    /**
     * These four account calls (auth code, register, login, forgotten password) send no token
     * header, while appModityPw and appQuitLogin do.
     */
    @FuckServer
    @POST(BaseUrl.APP_GET_AUTHCODE)
    Call<GetAuthcodeBean> appGetAuthcode(@Body GetAuthcodeEntity entity);

    @FuckServer
    @POST(BaseUrl.APP_REGISTER)
    Call<AppRegisterBean> appRegister(@Body AppRegisterEntity entity);

    @FuckServer
    @POST(BaseUrl.APP_LOGIN)
    Call<PersonalInformation> appLogin(@Body AppLoginEntity entity);

    @FuckServer
    @POST(BaseUrl.APP_FORGET_PW)
    Call<BaseEntity> appForgetPw(@Body AppForgetPwEntity entity);

    @FuckServer
    @POST(BaseUrl.APP_MODITY_PW)
    Call<BaseEntity> appModityPw(@Header("token") String token, @Body AppModityPwEntity entity);

    /**
     * Like myChooseSyncServer, this sets string = true and returns Call<String> instead of a bean.
     */
    @FuckServer(string = true)
    @POST(BaseUrl.APP_QUIT_LOGIN)
    Call<String> appQuitLogin(@Header("token") String token, @Body AppQuitLoginEntity entity);

    //从服务器获取我的自选
    @FuckServer("scOptionContract")
    @POST(BaseUrl.GET_SERVER_MYCHOOSE)
    Call<List<GetServerMychooseBean.ScOptionContractBean>> getServerMychoose(@Header("token") String token, @Body GetServerMychooseEntity entity);

    @FuckServer
    @GET
    Call<String> getJGTList(@Url String url);

    /**
     * The key "data" differs from the bean-named keys below. The body type GetHostock comes from
     * the jsonbean package, unlike the entity bodies used elsewhere.
     */
    @FuckServer("data")
    @POST(BaseUrl.GET_HOTSTOCK)
    Call<List<HotContractInfo>> getHostock(@Body GetHostock entity);

    /**
     * From here on, the key matches the nested bean name with a lower-case first letter (scFutures
     * for ScFuturesBean). Each method returns that bean list directly rather than the outer
     * Get...Bean type.
     */
    @FuckServer("scFutures")
    @POST(BaseUrl.GET_FUTURESDATA)
    Call<List<GetFuturesBean.ScFuturesBean>> getScFutures(@Body FuturesEntity futuresEntity);

    @FuckServer("scPlate")
    @POST(BaseUrl.GET_PLATEDATA)
    Call<List<GetPlateBean.ScPlateBean>> getScPlate(@Body PlateEntity plateEntity);

    @FuckServer("sysDict")
    @POST(BaseUrl.GET_SYSDICTDATA)
    Call<List<GetSysDictBean.SysDictBean>> getSysDict(@Body SysDictEntity entity);

    @FuckServer("scUpperTick")
    @POST(BaseUrl.GET_UPPERTICKDATA)
    Call<List<GetUpperTickBean.ScUpperTickBean>> getScUpperTick(@Body UpperTickEntity entity);

    @FuckServer("scTradePlate")
    @POST(BaseUrl.GET_TRADEPLATEDATA)
    Call<List<GetTradePlateBean.ScTradePlateBean>> getScTradeIp(@Body TradeIpEntity entity);

    @FuckServer("scStock")
    @POST(BaseUrl.GET_STOCKDATA)
    Call<List<GetStockBean.ScStockBean>> getScStock(@Body StockEntity entity);

    @FuckServer("scMainContract")
    @POST(BaseUrl.GET_MAINCONTRACT)
    Call<List<GetMainContractBean.ScMainContractBean>> getScMainContract(@Body MainContractEntity mainContractEntity);


    /**
     * This key starts with a capital O, unlike the lower-case keys above, and the list holds the
     * top-level GetOptionCommodityBean.
     */
    @FuckServer("OptionCommodity")
    @POST(BaseUrl.GET_OPTION_ALL)
    Call<List<GetOptionCommodityBean>> getOptionAll(@Body OptionCommodityEntity mainContractEntity);

    /**
     * Reuses getScFutures's key and element type but posts an OptionEntity to a different path, so
     * both calls yield the same ScFuturesBean list shape.
     */
    @FuckServer("scFutures")
    @POST(BaseUrl.GET_OPTION_ONE)
    Call<List<GetFuturesBean.ScFuturesBean>> getOptionOne(@Body OptionEntity mainContractEntity);

    /**
     * Returns the same ScFuturesBean list, but under the key "data", like getHostock.
     */
    @FuckServer("data")
    @POST(BaseUrl.GET_OPTION_A)
    Call<List<GetFuturesBean.ScFuturesBean>> getOptionA(@Body OptionAEntity mainContractEntity);

    //上传日志
    @FuckServer
    @POST(BaseUrl.UP_LOG)
    Call<BaseEntity> upLog(@Header("token") String token, @Body UpLogEntity entity);

}
