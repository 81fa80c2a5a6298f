/*
 * Wraps each server endpoint in a static helper: it gets an ApiService from
 * NetModule.createService, calls one endpoint, applies ResponseTransformers.serverTransformer and
 * then the default schedulers, and subscribes the caller's BaseObserver, so results reach callers
 * only through that observer. The class keeps no fields. The state the helpers share is the
 * preference store. All helpers except login and downloadFile read "sessionId" from it at call
 * time, so a value stored between two calls is picked up by the next one. buildDeviceInfoJson is
 * the one helper that returns a value, and getUserDetail puts it into its request, while
 * downloadFile goes through OssApi and skips the server transformer.
 */
package app.api;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cut.cutjni.JniUtils;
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
import com.zh.common.R;
import com.zh.common.base.CustomBean;
import com.zh.common.base.CustomIntBean;
import com.zh.config.UserBean;

import app.http.BaseObserver;
import app.http.RequestBodies;
import app.di.module.NetModule;
import app.network.rx.ResponseTransformers;
import app.glide.ext.scheduler.DefaultSchedulerProvider;
import app.net.api.OssApi;
import app.text.DeviceInfo;
import app.text.StringUtils;
import app.util.PrefsUtils;

import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端请求
 */
public class ServerApi {
    /**
     * Sends a scanned code with the session id and hands the CustomBean result to the observer;
     * nothing is returned here.
     */
    public static void scanPrintCount(String code, BaseObserver<CustomBean> baseObserver) {
        // createService is called on every invocation and no service instance is kept in this
        // class, so each helper stands on its own.
        ApiService apiService = NetModule.getInstance().createService(ApiService.class);
        // The code goes first and the session id second; positional arguments must keep the order
        // of the ApiService method, which differs from helpers such as writeSerial that put the
        // session id first.
        apiService.scanPrintCount(code,PrefsUtils.getString("sessionId"))
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }
    /**
     * Same flow and argument order as scanPrintCount, but aimed at the scanUseCount endpoint.
     */
    public static void scanUseCount(String code, BaseObserver<CustomBean> baseObserver) {
        ApiService apiService = NetModule.getInstance().createService(ApiService.class);
        apiService.scanUseCount(code, PrefsUtils.getString("sessionId"))
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);

    }

    /**
     * Asks findConfig for a config and delivers it as an UpdateBean; the observer is declared
     * final but is only passed along.
     */
    public static void getAppUpdate(final BaseObserver<UpdateBean> baseObserver) {

        ApiService apiService = NetModule.getInstance().createService(ApiService.class);
        // The 0 is a literal, not a parameter, so every call to this helper sends the same second
        // value.
        apiService.findConfig(PrefsUtils.getString("sessionId"),0)
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }

    /**
     * Despite the update naming, the request goes to findDevicePage: the caller's map is turned
     * into a JSON body and the reply arrives as a DeviceUpdateBean.
     */
    public static void updateDevice(Map<String, Object> map, BaseObserver<DeviceUpdateBean> baseObserver) {
        ApiService apiService = NetModule.getInstance().createService(ApiService.class);

        // Here the session id precedes the body, while the use-config helpers below pass the body
        // first; each call site follows its own ApiService signature.
        apiService.findDevicePage(PrefsUtils.getString("sessionId"), RequestBodies.createJsonBody(map))
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }

    /**
     * sessionId comes first and serialNum second, matching writeSerial.
     */
    public static void writeSerial(String serialNum, BaseObserver<CustomBean> baseObserver) {
        // Unlike getSerial, which reads a serial's detail, this call writes the serial and only
        // reports the outcome through a CustomBean.
        ApiService apiService = NetModule.getInstance().createService(ApiService.class);
        apiService.writeSerial(PrefsUtils.getString("sessionId"), serialNum)
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }

    /**
     * Looks up one serial number through findSerialDetail and delivers a SysSerialGetBean; the
     * session id goes first, as in writeSerial.
     */
    public static void getSerial(String serialNum, BaseObserver<SysSerialGetBean> baseObserver) {
        ApiService apiService = NetModule.getInstance().createService(ApiService.class);
        apiService.findSerialDetail(PrefsUtils.getString("sessionId"), serialNum)
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }

    /**
     * configId and state are passed in this order, before sessionId, matching changeUseConfigState.
     */
    public static void changeUseConfigState(int configId, String state, BaseObserver<CustomBean>baseObserver){
        ApiService apiService = NetModule.getInstance().createService(ApiService.class);
        // state is a String rather than a flag, so whatever text the caller gives is forwarded
        // unchanged.
        apiService.changeUseConfigState(configId, state, PrefsUtils.getString("sessionId"))
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }
    /**
     * Removes a use config by its numeric id; configId comes before the session id.
     */
    public static void deleteUseConfig(int configId, BaseObserver<CustomBean> baseObserver) {
        ApiService apiService = NetModule.getInstance().createService(ApiService.class);
        apiService.deleteUseConfig(configId, PrefsUtils.getString("sessionId"))
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }

    /**
     * Whatever keys the caller put in the map become the JSON request body; the reply is a
     * UseConfigBean page.
     */
    public static void getUseConfig(Map<String, Object> map, BaseObserver<UseConfigBean> baseObserver) {
        ApiService apiService = NetModule.getInstance().createService(ApiService.class);
        apiService.findUseConfigPage(RequestBodies.createJsonBody(map),PrefsUtils.getString("sessionId"))
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }

    /**
     * The only input sent is the session id, so the in-use config depends solely on the current
     * session.
     */
    public static void getInUseConfig(BaseObserver<InUseConfigBean> baseObserver) {
        ApiService apiService = NetModule.getInstance().createService(ApiService.class);
        apiService.findInUseConfig(PrefsUtils.getString("sessionId"))
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }

    /**
     * Creates a use config from the map; the reply is a CustomIntBean, unlike updateUseConfig,
     * whose reply is a plain CustomBean.
     */
    public static void insertUseConfig(Map<String, Object> map, BaseObserver<CustomIntBean> baseObserver) {
        ApiService apiService = NetModule.getInstance().createService(ApiService.class);
        apiService.insertUseConfig( RequestBodies.createJsonBody(map),PrefsUtils.getString("sessionId"))
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }

    /**
     * Sends the same kind of JSON body as insertUseConfig, body first and session id second, to
     * the update endpoint.
     */
    public static void updateUseConfig(Map<String, Object> map, BaseObserver<CustomBean> baseObserver) {
        ApiService apiService = NetModule.getInstance().createService(ApiService.class);
        apiService.updateUseConfig( RequestBodies.createJsonBody(map),PrefsUtils.getString("sessionId"))
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }

    /**
     * Sends the device's pgpid and the app and device details to be bound to the signed-in user.
     */
    public static void reportAppInfo(String pgpid,String appInfo, BaseObserver<CustomBean> baseObserver) {
        ApiService apiService = NetModule.getInstance().createService(ApiService.class);
        // The session id, pgpid and appInfo are sent in that order to bindPgpid; appInfo is
        // forwarded as the caller's string.
        apiService.bindPgpid(PrefsUtils.getString("sessionId"), pgpid,appInfo)
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }

    /**
     * Checks a password against classTwoId; both precede the session id and the reply is a
     * PwdSuccessBean.
     */
    public static void verifyPassword(int classTwoId, String password, BaseObserver<PwdSuccessBean> baseObserver) {
        ApiService apiService = NetModule.getInstance().createService(ApiService.class);
        apiService.verifyPassword(classTwoId, password,PrefsUtils.getString("sessionId"))
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }

    /**
     * verNo follows sessionId; the result arrives as DataUpdateBean.
     */
    public static void getDataUpdate(String verNo, BaseObserver<DataUpdateBean> baseObserver) {
        ApiService apiService = NetModule.getInstance().createService(ApiService.class);
        // verNo is passed as given; this helper does not compare it with any stored version.
        apiService.findOfflineData(PrefsUtils.getString("sessionId"), verNo)
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }

    /**
     * The only helper that also reads "userId" from preferences; num and details follow the
     * session and user ids.
     */
    public static void backReduceUseCount(int num, String details, BaseObserver<CustomBean> baseObserver) {
        ApiService apiService = NetModule.getInstance().createService(ApiService.class);
        // Both ids are read at call time, so they reflect the preferences as they stand when this
        // runs.
        apiService.backReduceUseCount(PrefsUtils.getString("sessionId"), PrefsUtils.getString("userId"), num, details)
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }







    /**
     * Signs in with a serial number. Unlike the other server helpers it sends no session id, and
     * sends locale, app version, device id and a signature from JniUtils.encryptSign instead.
     */
    public static void login(String serialNum, final BaseObserver<UserBean> baseObserver) {

        ApiService apiService = NetModule.getInstance().createService(ApiService.class);
        // The locale argument joins language and country with an underscore: an English, United
        // States default locale gives "en_US", and a locale with no country gives "en_". The "1"
        // and the second literal are the same on every login.
        apiService.loginByCode(serialNum, "dev123", Locale.getDefault().getLanguage()+"_"+Locale.getDefault().getCountry(), DeviceInfo.getAppVersion(), DeviceInfo.getDeviceId(), "1", JniUtils.encryptSign())
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }
    /**
     * Collects device and app details into a JSON string that getUserDetail sends as the second
     * argument of findUserInfo.
     */
    public static String buildDeviceInfoJson(){
        // Starting from the empty string means a JSONException yields an empty result rather than
        // partial JSON text.
        String str ="";
        try {
            // Most values come from preferences; only the app version is read live from
            // DeviceInfo.
            String men = PrefsUtils.getString("MODE");
            String sver = PrefsUtils.getString("SVER");
            String hver = PrefsUtils.getString("HVER");
            String appver = DeviceInfo.getAppVersion();
            String pid=PrefsUtils.getString("PID");
            String pghead =PrefsUtils.getString("PGHEAD");
            String device_id=PrefsUtils.getString("device_id");
            String agentId=PrefsUtils.getString("agentId");
            JSONObject jsonObject =new JSONObject();
            // Several keys differ from their preference names: MODE becomes mode, device_id
            // becomes devno and agentId becomes compno, and the server sees only the JSON keys.
            jsonObject.put("mode",men);
            jsonObject.put("sver",sver);
            jsonObject.put("hver",hver);
            jsonObject.put("appver",appver);
            jsonObject.put("pid",pid);
            // channel is a literal, so this key has the same value on every device regardless of
            // preferences.
            jsonObject.put("channel","80000001");
            jsonObject.put("pghead",pghead);
            // With org.json, putting a null value removes the key, so a preference read that
            // yields null leaves that key out instead of writing null.
            jsonObject.put("devno",device_id);
            jsonObject.put("compno",agentId);
            // str is assigned only after every put has succeeded, so the result is either a
            // complete object or the empty string.
            str=jsonObject.toString();
        } catch (JSONException e) {
        }
        return str;
    }


    /**
     * Fetches company info for the session and delivers it as a CompanyBean.
     */
    public static void getCompanyInfo(BaseObserver<CompanyBean> baseObserver) {

        ApiService apiService = NetModule.getInstance().createService(ApiService.class);
        apiService.findCompany(PrefsUtils.getString("sessionId"))
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }



    /**
     * Downloads from the given url through OssApi. No session id is attached and serverTransformer
     * is skipped, so the observer receives the raw ResponseBody and must read it itself.
     */
    public static void downloadFile(String url,BaseObserver<ResponseBody> baseObserver) {
        OssApi ossApi = NetModule.getInstance().createService(OssApi.class);
        // Only the scheduler composition is applied here, unlike every ApiService call in this
        // class.
        ossApi.downloadFile(url)
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }

    /**
     * Requests cover data for the session and delivers a CoverBean.
     */
    public static void getCover(BaseObserver<CoverBean> baseObserver) {

        ApiService apiService = NetModule.getInstance().createService(ApiService.class);
        apiService.findCover(PrefsUtils.getString("sessionId"))
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }
    /**
     * Requests per-day stats; getMonthStats delivers the same DayStatsBean type for its monthly
     * figures.
     */
    public static void getDayStats(BaseObserver<DayStatsBean> baseObserver) {

        // When NetworkUtils.isConnected() returns false, the no_network string is shown through
        // ToastUtils.showLong, but nothing returns early, so the request below is still built and
        // subscribed. The same pattern recurs in the other stats, product and class lookups.
        if (!NetworkUtils.isConnected()) { ToastUtils.showLong(StringUtils.getString(R.string.no_network)); }
        ApiService apiService = NetModule.getInstance().createService(ApiService.class);

        apiService.findDayStats(PrefsUtils.getString("sessionId"))
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }

    /**
     * Although named like getUserDetail, this calls findUserDetail with only the session id and
     * yields a CustomBean. getUserDetail instead calls findUserInfo with device JSON and yields a
     * UserDetailBean.
     */
    public static void findUserDetail(final BaseObserver<CustomBean> baseObserver) {

        ApiService apiService = NetModule.getInstance().createService(ApiService.class);

        apiService.findUserDetail(PrefsUtils.getString("sessionId"))
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }
    /**
     * Mirrors getDayStats but calls findMonthStats; the reply type is also DayStatsBean.
     */
    public static void getMonthStats(BaseObserver<DayStatsBean> baseObserver) {

        if (!NetworkUtils.isConnected()) { ToastUtils.showLong(StringUtils.getString(R.string.no_network)); }
        ApiService apiService = NetModule.getInstance().createService(ApiService.class);

        apiService.findMonthStats(PrefsUtils.getString("sessionId"))
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }

    /**
     * The UserRecord2Body object is passed straight through, not wrapped by
     * RequestBodies.createJsonBody, so how it is turned into a request depends on how ApiService
     * declares the parameter.
     */
    public static void findUserRecord(UserRecord2Body userRecord2Body, BaseObserver<RecordBean>baseObserver){
        if (!NetworkUtils.isConnected()) { ToastUtils.showLong(StringUtils.getString(R.string.no_network)); }


        ApiService apiService = NetModule.getInstance().createService(ApiService.class);

        apiService.findUserRecord(PrefsUtils.getString("sessionId"), userRecord2Body)
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }

    /**
     * Queries product records from a map turned into JSON; the reply type is RecordBean, the same
     * as in findUserRecord.
     */
    public static void queryRecords(Map<String, Object> map, BaseObserver<RecordBean> baseObserver) {

        ApiService apiService = NetModule.getInstance().createService(ApiService.class);

        apiService.findProductRecord(RequestBodies.createJsonBody(map), PrefsUtils.getString("sessionId"))
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }

    /**
     * Inserts a redeem entry built from the caller's map; the body goes first and the session id
     * second.
     */
    public static void insertRedeem(Map<String, Object> map, BaseObserver<CustomBean> baseObserver) {
        ApiService apiService = NetModule.getInstance().createService(ApiService.class);
        apiService.insertRedeem(RequestBodies.createJsonBody(map),PrefsUtils.getString("sessionId"))
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }

    /**
     * Sends the new head portrait value with the session id to changeHead; the string is forwarded
     * as given.
     */
    public static void updateAvatar(String headPortrait, BaseObserver<CustomBean> baseObserver) {

        ApiService apiService = NetModule.getInstance().createService(ApiService.class);
        apiService.changeHead(PrefsUtils.getString("sessionId"), headPortrait)
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }

    /**
     * Sends only the session id to logout; this helper does not clear "sessionId" from preferences
     * itself.
     */
    public static void logout(BaseObserver<CustomBean> baseObserver) {
        ApiService apiService = NetModule.getInstance().createService(ApiService.class);
        apiService.logout(PrefsUtils.getString("sessionId"))
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }

    /**
     * productId is sent before the session id; the reply is a ProductDetailBean.
     */
    public static void getProductDetail(String productId, BaseObserver<ProductDetailBean> baseObserver) {

        if (!NetworkUtils.isConnected()) { ToastUtils.showLong(StringUtils.getString(R.string.no_network)); }

        ApiService apiService = NetModule.getInstance().createService(ApiService.class);

        apiService.findProductDetail(productId, PrefsUtils.getString("sessionId"))
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }


    /**
     * Builds the product page request body from the map; the body precedes the session id.
     */
    public static void getProductPage(Map<String, Object> map, BaseObserver<ProductPageBean> baseObserver) {
        if (!NetworkUtils.isConnected()) { ToastUtils.showLong(StringUtils.getString(R.string.no_network)); }
        ApiService apiService = NetModule.getInstance().createService(ApiService.class);

        apiService.findProductPage( RequestBodies.createJsonBody(map),PrefsUtils.getString("sessionId"))
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }

    /**
     * Sends maxWidth and appVersion as strings after the session id to findMonthlyUi; the reply is
     * typed SysClassOneBean.
     */
    public static void getSysClassOne(String maxWidth, String appVersion, BaseObserver<SysClassOneBean> baseObserver) {
        if (!NetworkUtils.isConnected()) { ToastUtils.showLong(StringUtils.getString(R.string.no_network)); }

        ApiService apiService = NetModule.getInstance().createService(ApiService.class);

        apiService.findMonthlyUi(PrefsUtils.getString("sessionId"),maxWidth,appVersion)
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }

    /**
     * Same arguments and reply type as getSysClassOne, but sent to findClassOneList.
     */
    public static void getSysClassOneList(String maxWidth, String appVersion, BaseObserver<SysClassOneBean> baseObserver) {
        if (!NetworkUtils.isConnected()) { ToastUtils.showLong(StringUtils.getString(R.string.no_network)); }
        ApiService apiService = NetModule.getInstance().createService(ApiService.class);

        apiService.findClassOneList(PrefsUtils.getString("sessionId"),maxWidth,appVersion)
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }

    /**
     * Requests a page from findClassThreePage with the map as JSON body; the reply is a
     * SysClassThreeBean.
     */
    public static void getSysClassThree(Map<String, Object> map, BaseObserver<SysClassThreeBean> baseObserver) {
        if (!NetworkUtils.isConnected()) { ToastUtils.showLong(StringUtils.getString(R.string.no_network)); }
        ApiService apiService = NetModule.getInstance().createService(ApiService.class);

        apiService.findClassThreePage( RequestBodies.createJsonBody(map),PrefsUtils.getString("sessionId"))
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }

    /**
     * Same shape as getSysClassThree, but for findClassTwoPage and SysClassTwoBean.
     */
    public static void getSysClassTwo(Map<String, Object> map, BaseObserver<SysClassTwoBean> baseObserver) {


        if (!NetworkUtils.isConnected()) { ToastUtils.showLong(StringUtils.getString(R.string.no_network)); }
        ApiService apiService = NetModule.getInstance().createService(ApiService.class);

        apiService.findClassTwoPage( RequestBodies.createJsonBody(map),PrefsUtils.getString("sessionId"))
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }

    public static void getUserDetail(BaseObserver<UserDetailBean> baseObserver) {

        ApiService apiService = NetModule.getInstance().createService(ApiService.class);
        // buildDeviceInfoJson runs on each call, so the device JSON reflects preferences at that
        // moment; if building it failed, the empty string is sent.
        apiService.findUserInfo(PrefsUtils.getString("sessionId"),buildDeviceInfoJson())
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }

    /**
     * Looks up a redeem code; the code precedes the session id.
     */
    public static void findRedeemCodeDetail(String code, BaseObserver<RedeemCodeBean> baseObserver) {


        ApiService apiService = NetModule.getInstance().createService(ApiService.class);
        apiService.findRedeemCodeDetail(code, PrefsUtils.getString("sessionId"))
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }

    /**
     * Same argument order and RedeemCodeBean reply as findRedeemCodeDetail, but sent to
     * findPrintCodeDetail.
     */
    public static void findPrintCodeDetail(String code, BaseObserver<RedeemCodeBean> baseObserver) {
        ApiService apiService = NetModule.getInstance().createService(ApiService.class);
        apiService.findPrintCodeDetail(code, PrefsUtils.getString("sessionId"))
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }

    /**
     * details is sent before sessionId here, while reduceUseCount below sends sessionId first.
     */
    public static void reducePrintCount(String details, BaseObserver<CustomBean>baseObserver) {

        ApiService apiService = NetModule.getInstance().createService(ApiService.class);
        apiService.reducePrintCount(details, PrefsUtils.getString("sessionId"))
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }


    /**
     * productId follows the session id, the reverse of the order in reducePrintCount.
     */
    public static void reduceUseCount(String productId, BaseObserver<CustomBean>baseObserver) {
        ApiService apiService = NetModule.getInstance().createService(ApiService.class);
        apiService.reduceUseCount(PrefsUtils.getString("sessionId") , productId)
                .compose(ResponseTransformers.serverTransformer())
                .compose(DefaultSchedulerProvider.getInstance().composeSchedulers())
                .subscribe(baseObserver);
    }
}
