/*
 * Declares the server calls as a Retrofit interface: every method is a POST to an ApiPath
 * constant, and its response is parsed into a bean and delivered through an RxJava Observable.
 * Every method except loginByCode sends the session in a sessionId header. Each call passes its
 * inputs either as URL query parameters or as a request body the caller builds. With Retrofit's
 * RxJava adapter a request goes out only when the returned Observable is subscribed, and again for
 * each further subscription, so a caller that never subscribes sends nothing.
 */
package app.api;

import com.solravo.phonefilm2.net.bean.CompanyBean;
import com.solravo.phonefilm2.net.bean.CoverBean;
import com.solravo.phonefilm2.net.bean.DataUpdateBean;
import com.solravo.phonefilm2.net.bean.DayStatsBean;
import com.solravo.phonefilm2.net.bean.DeviceUpdateBean;
import com.solravo.phonefilm2.net.bean.InUseConfigBean;
import com.solravo.phonefilm2.net.bean.ProductDetailBean;
import com.solravo.phonefilm2.net.bean.ProductPageBean;
import com.solravo.phonefilm2.net.bean.PwdSuccessBean;
import com.solravo.phonefilm2.net.bean.RecordBean;
import com.solravo.phonefilm2.net.bean.RedeemCodeBean;
import com.solravo.phonefilm2.net.bean.SysClassOneBean;
import com.solravo.phonefilm2.net.bean.SysClassThreeBean;
import com.solravo.phonefilm2.net.bean.SysClassTwoBean;
import com.solravo.phonefilm2.net.bean.SysSerialGetBean;
import com.solravo.phonefilm2.net.bean.UpdateBean;
import com.solravo.phonefilm2.net.bean.UseConfigBean;
import com.solravo.phonefilm2.net.bean.UserDetailBean;
import com.solravo.phonefilm2.net.bean.UserRecord2Body;
import com.zh.common.base.CustomBean;
import com.zh.common.base.CustomIntBean;
import com.zh.config.UserBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * 验证码登录
     *
     * @param serialNum
     * @param code
     * @param appLang
     * @param appVersion
     * @param channel
     * @param cutType
     * @param sign
     * @return
     */
    @POST(ApiPath.CODE_LOGIN)
    Observable<UserBean> loginByCode(@Query("serialNum") String serialNum,
                            @Query("code") String code,
                            @Query("appLang") String appLang,
                            @Query("appVersion") String appVersion,
                            @Query("channel") String channel,
                            @Query("cutType") String cutType,
                            @Query("sign") String sign);

    /**
     * 获取封面列表
     *
     * @return
     */
    @POST(ApiPath.COVER)
    Observable<CoverBean> findCover(@Header("sessionId") String sessionId);

    /**
     * 获取应用配置信息
     *
     * @param version
     * @return
     */
    @POST(ApiPath.CONFIG)
    Observable<UpdateBean> findConfig(@Header("sessionId") String sessionId, @Query("type") int type);

    //-------------------------------------------------------------------------------------------------
    @POST(ApiPath.MONTHLY_UI)
    Observable<SysClassOneBean> findMonthlyUi(@Header("sessionId") String sessionId,
                                     @Query("maxWidth") String maxWidth,
                                     @Query("appVersion") String appVersion);

    /**
     * 获取第一级菜单标题
     *
     * @return
     */
    @POST(ApiPath.CLASS_ONE_LIST)
    Observable<SysClassOneBean> findClassOneList(@Header("sessionId") String sessionId,
                                        @Query("maxWidth") String maxWidth,
                                        @Query("appVersion") String appVersion);

    /**
     * 获取第二级菜单
     */
    @POST(ApiPath.CLASS_TWO_PAGE)
    Observable<SysClassTwoBean> findClassTwoPage(@Body RequestBody body, @Header("sessionId") String sessionId);

    /**
     * 获取第三级菜单
     */
    @POST(ApiPath.CLASS_THREE_PAGE)
    Observable<SysClassThreeBean> findClassThreePage(@Body RequestBody body, @Header("sessionId") String sessionId);

    /**
     * 分页获取产品
     *
     * @param body
     * @param sessionId
     * @return
     */
    @POST(ApiPath.PRODUCT_PAGE)
    Observable<ProductPageBean> findProductPage(@Body RequestBody body, @Header("sessionId") String sessionId);

    /**
     * 验证密码
     */
    @POST(ApiPath.VERIFY_PWD)
    Observable<PwdSuccessBean> verifyPassword(@Query("id") int classTwoId,
                                     @Query("password") String password,
                                     @Header("sessionId") String sessionId);

    /**
     * 获取产品详情
     *
     * @param productId
     * @param sessionId
     * @return
     */
    @POST(ApiPath.PRODUCT_DETAIL)
    Observable<ProductDetailBean> findProductDetail(@Query("id") String productId, @Header("sessionId") String sessionId);

    /**
     * 获取所属公司
     */
    @POST(ApiPath.COMPANY)
    Observable<CompanyBean> findCompany(@Header("sessionId") String sessionId);


    /**
     * 查询序列号详情
     *
     * @param serialNum
     * @return
     */
    @POST(ApiPath.SERIAL_DETAIL)
    Observable<SysSerialGetBean> findSerialDetail(@Header("sessionId") String sessionId, @Query("id") String serialNum);

    /**
     * The one call whose reply is parsed as CustomIntBean rather than CustomBean. The caller
     * builds the RequestBody, media type included, and nothing here checks its content.
     */
    @POST(ApiPath.USE_CONFIG_INSERT)
    Observable<CustomIntBean> insertUseConfig(@Body RequestBody body, @Header("sessionId") String sessionId);

    /**
     * Parsed into the same RedeemCodeBean as findRedeemCodeDetail, but looked up on the print-code
     * path; the code travels as a query parameter.
     */
    @POST(ApiPath.PRINT_CODE_DETAIL)
    Observable<RedeemCodeBean> findPrintCodeDetail(@Query("code") String code, @Header("sessionId") String sessionId);

    /**
     * Same caller-built body handling as insertUseConfig, but the reply is a plain CustomBean.
     */
    @POST(ApiPath.USE_CONFIG_UPDATE)
    Observable<CustomBean> updateUseConfig(@Body RequestBody body, @Header("sessionId") String sessionId);

    /**
     * Looks a redeem code up by its value through the code query parameter, not by a numeric id.
     */
    @POST(ApiPath.REDEEM_CODE_DETAIL)
    Observable<RedeemCodeBean> findRedeemCodeDetail(@Query("code") String code, @Header("sessionId") String sessionId);

    /**
     * 写入序列号
     *
     * @param serialNum
     * @return
     */
    @POST(ApiPath.SERIAL_WRITE)
    Observable<CustomBean> writeSerial(@Header("sessionId") String sessionId, @Query("id") String serialNum);

    /**
     * Print-code counterpart of scanUseCount, sending the scanned code as a query parameter.
     */
    @POST(ApiPath.PRINT_SCAN_COUNT)
    Observable<CustomBean> scanPrintCount(@Query("code") String code, @Header("sessionId") String sessionId);

    /**
     * 插入取货码信息
     *
     * @return
     */
    @POST(ApiPath.REDEEM_INSERT)
    Observable<CustomBean> insertRedeem(@Body RequestBody body, @Header("sessionId") String sessionId);

    /**
     * 回退减少次数
     *
     * @param userId
     * @param num
     * @param details
     * @return
     */
    @POST(ApiPath.BACK_REDUCE_USE_COUNT)
    Observable<CustomBean> backReduceUseCount(@Header("sessionId") String sessionId,
                                     @Query("userId") String userId,
                                     @Query("num") int num,
                                     @Query("details") String details);

    /**
     * Paging and filter criteria travel in the caller-built body rather than as query parameters.
     */
    @POST(ApiPath.USE_CONFIG_PAGE)
    Observable<UseConfigBean> findUseConfigPage(@Body RequestBody body, @Header("sessionId") String sessionId);

    /**
     * Takes no input beyond the session header.
     */
    @POST(ApiPath.USE_CONFIG_IN_USE)
    Observable<InUseConfigBean> findInUseConfig(@Header("sessionId") String sessionId);

    /**
     * Unlike reduceUseCount, sends only details; no user or product id goes with it.
     */
    @POST(ApiPath.PRINT_REDUCE_COUNT)
    Observable<CustomBean> reducePrintCount(@Query("details") String details, @Header("sessionId") String sessionId);

    /**
     * The int id is always sent, while a null state is dropped from the query.
     */
    @POST(ApiPath.USE_CONFIG_STATE)
    Observable<CustomBean> changeUseConfigState(@Query("id") int configId,
                                       @Query("state") String state,
                                       @Header("sessionId") String sessionId);

    /**
     * Deletes by the int id alone.
     */
    @POST(ApiPath.USE_CONFIG_DELETE)
    Observable<CustomBean> deleteUseConfig(@Query("id") int configId, @Header("sessionId") String sessionId);

    /**
     * Retrofit places each argument by its annotation, so listing the header before the body,
     * unlike most methods here, does not change the request.
     */
    @POST(ApiPath.DEVICE_PAGE)
    Observable<DeviceUpdateBean> findDevicePage(@Header("sessionId") String sessionId, @Body RequestBody body);

    /**
     * A null verNo is omitted from the query.
     */
    @POST(ApiPath.OFFLINE_DATA)
    Observable<DataUpdateBean> findOfflineData(@Header("sessionId") String sessionId, @Query("verNo") String verNo);

    /**
     * Takes a typed UserRecord2Body rather than a RequestBody, so a converter registered with
     * Retrofit must be able to serialize it, otherwise creating the call fails.
     */
    @POST(ApiPath.USER_RECORD)
    Observable<RecordBean> findUserRecord(@Header("sessionId") String sessionId, @Body UserRecord2Body body);


    /**
     * 查询用户当月的用结算惯例信息
     *
     * @return
     */
    @POST(ApiPath.MONTH_STATS)
    Observable<DayStatsBean> findMonthStats(@Header("sessionId") String sessionId);

    /**
     * 查询用户的当天的结算详情
     *
     * @return
     */
    @POST(ApiPath.DAY_STATS)
    Observable<DayStatsBean> findDayStats(@Header("sessionId") String sessionId);

    /**
     * 查询用户的取货码记录
     *
     * @param body
     * @return
     */
    @POST(ApiPath.PRODUCT_RECORD)
    Observable<RecordBean> findProductRecord(@Body RequestBody body, @Header("sessionId") String sessionId);
    //-------------------------------------------------------------------------------------------------

    /**
     * 查询用户详情
     *
     * @return
     */
    @POST(ApiPath.USER_DETAIL)
    Observable<UserDetailBean> findUserInfo(@Header("sessionId") String sessionId, @Query("appinfo") String appInfo);

    /**
     * 绑定pgpid
     *
     * @param pgpid
     * @return
     */
    @POST(ApiPath.USER_BIND_PGPID)
    Observable<CustomBean> bindPgpid(@Header("sessionId") String sessionId, @Query("pgpid") String pgpid, @Query("appInfo") String appInfo);

    /**
     * 用户获取用户详情
     *
     * @return
     */
    @POST(ApiPath.USER_INFO)
    Observable<CustomBean> findUserDetail(@Header("sessionId") String sessionId);

    /**
     * 扫码增加
     *
     * @param code
     * @return
     */
    @POST(ApiPath.SCAN_USE_COUNT)
    Observable<CustomBean> scanUseCount(@Query("code") String code, @Header("sessionId") String sessionId);

    /**
     * 扫码减少
     *
     * @param productId
     * @return
     */
    @POST(ApiPath.REDUCE_USE_COUNT)
    Observable<CustomBean> reduceUseCount(@Header("sessionId") String sessionId,
                                 @Query("productId") String productId);

    //-------------------------------------------------------------------------------------------------

    //修改头像
    @POST(ApiPath.CHANGE_HEAD)
    Observable<CustomBean> changeHead(@Header("sessionId") String sessionId,
                             @Query("headPortrait") String headPortrait);

    /**
     * 退出登录
     */
    @POST(ApiPath.LOGOUT)
    Observable<CustomBean> logout(@Header("sessionId") String session);
}
