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

import i.b.z;

import m.c0;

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
     * @param chanel
     * @param cutType
     * @param sign
     * @return
     */
    @POST(ApiPath.CODE_LOGIN)
    z<UserBean> loginByCode(@Query("serialNum") String serialNum,
                            @Query("code") String code,
                            @Query("appLang") String appLang,
                            @Query("appVersion") String appVersion,
                            @Query("channel") String chanel,
                            @Query("cutType") String cutType,
                            @Query("sign") String sign);

    /**
     * 获取封面列表
     *
     * @return
     */
    @POST(ApiPath.COVER)
    z<CoverBean> findCover(@Header("sessionId") String sessionId);

    /**
     * 获取应用配置信息
     *
     * @param version
     * @return
     */
    @POST(ApiPath.CONFIG)
    z<UpdateBean> findConfig(@Header("sessionId") String sessionId, @Query("type") int version);

    //-------------------------------------------------------------------------------------------------
    @POST(ApiPath.MONTHLY_UI)
    z<SysClassOneBean> findMonthlyUi(@Header("sessionId") String sessionId,
                                     @Query("maxWidth") String maxWidth,
                                     @Query("appVersion") String appVersion);

    /**
     * 获取第一级菜单标题
     *
     * @return
     */
    @POST(ApiPath.CLASS_ONE_LIST)
    z<SysClassOneBean> findClassOneList(@Header("sessionId") String sessionId,
                                        @Query("maxWidth") String maxWidth,
                                        @Query("appVersion") String appVersion);

    /**
     * 获取第二级菜单
     */
    @POST(ApiPath.CLASS_TWO_PAGE)
    z<SysClassTwoBean> findClassTwoPage(@Body c0 body, @Header("sessionId") String sessionId);

    /**
     * 获取第三级菜单
     */
    @POST(ApiPath.CLASS_THREE_PAGE)
    z<SysClassThreeBean> findClassThreePage(@Body c0 body, @Header("sessionId") String sessionId);

    /**
     * 分页获取产品
     *
     * @param body
     * @param sessionId
     * @return
     */
    @POST(ApiPath.PRODUCT_PAGE)
    z<ProductPageBean> findProductPage(@Body c0 body, @Header("sessionId") String sessionId);

    /**
     * 验证密码
     */
    @POST(ApiPath.VERIFY_PWD)
    z<PwdSuccessBean> verifyPassword(@Query("id") int classTwoId,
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
    z<ProductDetailBean> findProductDetail(@Query("id") String productId, @Header("sessionId") String sessionId);

    /**
     * 获取所属公司
     */
    @POST(ApiPath.COMPANY)
    z<CompanyBean> findCompany(@Header("sessionId") String sessionId);


    /**
     * 查询序列号详情
     *
     * @param serialNum
     * @return
     */
    @POST(ApiPath.SERIAL_DETAIL)
    z<SysSerialGetBean> findSerialDetail(@Header("sessionId") String sessionId, @Query("id") String serialNum);

    @POST(ApiPath.USE_CONFIG_INSERT)
    z<CustomIntBean> insertUseConfig(@Body c0 body, @Header("sessionId") String sessionId);

    @POST(ApiPath.PRINT_CODE_DETAIL)
    z<RedeemCodeBean> findPrintCodeDetail(@Query("code") String code, @Header("sessionId") String sessionId);

    @POST(ApiPath.USE_CONFIG_UPDATE)
    z<CustomBean> updateUseConfig(@Body c0 body, @Header("sessionId") String sessionId);

    @POST(ApiPath.REDEEM_CODE_DETAIL)
    z<RedeemCodeBean> findRedeemCodeDetail(@Query("code") String code, @Header("sessionId") String sessionId);

    /**
     * 写入序列号
     *
     * @param serialNum
     * @return
     */
    @POST(ApiPath.SERIAL_WRITE)
    z<CustomBean> writeSerial(@Header("sessionId") String sessionId, @Query("id") String serialNum);

    @POST(ApiPath.PRINT_SCAN_COUNT)
    z<CustomBean> scanPrintCount(@Query("code") String code, @Header("sessionId") String sessionId);

    /**
     * 插入取货码信息
     *
     * @return
     */
    @POST(ApiPath.REDEEM_INSERT)
    z<CustomBean> insertRedeem(@Body c0 body, @Header("sessionId") String sessionId);

    /**
     * 回退减少次数
     *
     * @param userId
     * @param num
     * @param details
     * @return
     */
    @POST(ApiPath.BACK_REDUCE_USE_COUNT)
    z<CustomBean> backReduceUseCount(@Header("sessionId") String sessionId,
                                     @Query("userId") String userId,
                                     @Query("num") int num,
                                     @Query("details") String details);

    @POST(ApiPath.USE_CONFIG_PAGE)
    z<UseConfigBean> findUseConfigPage(@Body c0 body, @Header("sessionId") String sessionId);

    @POST(ApiPath.USE_CONFIG_IN_USE)
    z<InUseConfigBean> findInUseConfig(@Header("sessionId") String sessionId);

    @POST(ApiPath.PRINT_REDUCE_COUNT)
    z<CustomBean> reducePrintCount(@Query("details") String details, @Header("sessionId") String sessionId);

    @POST(ApiPath.USE_CONFIG_STATE)
    z<CustomBean> changeUseConfigState(@Query("id") int configId,
                                       @Query("state") String state,
                                       @Header("sessionId") String sessionId);

    @POST(ApiPath.USE_CONFIG_DELETE)
    z<CustomBean> deleteUseConfig(@Query("id") int configId, @Header("sessionId") String sessionId);

    @POST(ApiPath.DEVICE_PAGE)
    z<DeviceUpdateBean> findDevicePage(@Header("sessionId") String sessionId, @Body c0 body);

    @POST(ApiPath.OFFLINE_DATA)
    z<DataUpdateBean> findOfflineData(@Header("sessionId") String sessionId, @Query("verNo") String verNo);

    @POST(ApiPath.USER_RECORD)
    z<RecordBean> findUserRecord(@Header("sessionId") String sessionId, @Body UserRecord2Body body);


    /**
     * 查询用户当月的用结算惯例信息
     *
     * @return
     */
    @POST(ApiPath.MONTH_STATS)
    z<DayStatsBean> findMonthStats(@Header("sessionId") String sessionId);

    /**
     * 查询用户的当天的结算详情
     *
     * @return
     */
    @POST(ApiPath.DAY_STATS)
    z<DayStatsBean> findDayStats(@Header("sessionId") String sessionId);

    /**
     * 查询用户的取货码记录
     *
     * @param body
     * @return
     */
    @POST(ApiPath.PRODUCT_RECORD)
    z<RecordBean> findProductRecord(@Body c0 body, @Header("sessionId") String sessionId);
    //-------------------------------------------------------------------------------------------------

    /**
     * 查询用户详情
     *
     * @return
     */
    @POST(ApiPath.USER_DETAIL)
    z<UserDetailBean> findUserInfo(@Header("sessionId") String sessionId, @Query("appinfo") String appInfo);

    /**
     * 绑定pgpid
     *
     * @param pgpid
     * @return
     */
    @POST(ApiPath.USER_BIND_PGPID)
    z<CustomBean> bindPgpid(@Header("sessionId") String sessionId, @Query("pgpid") String pgpid, @Query("appInfo") String appInfo);

    /**
     * 用户获取用户详情
     *
     * @return
     */
    @POST(ApiPath.USER_INFO)
    z<CustomBean> findUserDetail(@Header("sessionId") String sessionId);

    /**
     * 扫码增加
     *
     * @param code
     * @return
     */
    @POST(ApiPath.SCAN_USE_COUNT)
    z<CustomBean> scanUseCount(@Query("code") String code, @Header("sessionId") String sessionId);

    /**
     * 扫码减少
     *
     * @param productId
     * @return
     */
    @POST(ApiPath.REDUCE_USE_COUNT)
    z<CustomBean> reduceUseCount(@Header("sessionId") String sessionId,
                                 @Query("productId") String productId);

    //-------------------------------------------------------------------------------------------------

    //修改头像
    @POST(ApiPath.CHANGE_HEAD)
    z<CustomBean> changeHead(@Header("sessionId") String session,
                             @Query("headPortrait") String headPortrait);

    /**
     * 退出登录
     */
    @POST(ApiPath.LOGOUT)
    z<CustomBean> logout(@Header("sessionId") String session);
}
