/*
 * Gathers the relative endpoint paths that ApiService's @POST annotations point at, together with
 * a base address. As interface fields they are implicitly public static final compile-time
 * constants, which is what lets them appear inside annotations. Every path is written without a
 * leading slash. Several paths share a first segment such as sysUseConfig or redeemPrintCode,
 * grouping the calls on one server resource.
 */
package app.api;

public interface ApiPath {
    //【公共】获取应用配置信息
    String CONFIG = "sysConfig/find_config";
    //【公共】获取封面列表
    String COVER = "cover/find_in_cover";

    //【取货码】查询序列号详情
    String SERIAL_DETAIL = "sysSerial/find_detail";

    String REDEEM_CODE_DETAIL = "redeemCode/find_detail_code";
    //【取货码】写入序列号
    String SERIAL_WRITE = "sysSerial/write";
    //【取货码】取货码分页查询
    String REDEEM_CODE_PAGE = "redeemCode/find_page";
    //【取货码】创建取货码
    String REDEEM_INSERT = "redeem/insert";

    //【统计】分页查询取货码使用记录详情
    String USER_RECORD = "useRecord/find_user_record2";
    //【统计】查询用户当月的用结算惯例信息
    String MONTH_STATS = "useRecord/find_month_stats";
    //【统计】查询用户的当天的结算详情
    String DAY_STATS = "useRecord/find_day_stats";
    //【统计】查询用户的取货码记录
    String PRODUCT_RECORD = "useRecord/find_product_record";

    //回退使用次数
    String BACK_REDUCE_USE_COUNT = "user/backReduceUseCount";
    //【用户、管理员】获取离线数据
    String OFFLINE_DATA = "offlineData/appOfflineDatas";
    //【用户、管理员】分页查询硬件数据
    String DEVICE_PAGE = "sysDevice/find_page";
    //【设备】分页查询机器数据PG
    String DEVICE_PG_PAGE = "sysDevicePg/find_page";
    //【次数券】扫码增加
    String SCAN_USE_COUNT = "user/scanUseCount";
    //【用户】扫码减少
    String REDUCE_USE_COUNT = "user/reduceUseCount";
    //【用户】查询用户详情
    String USER_DETAIL = "user/find_detail";

    /**
     * Same path as USER_DETAIL, so findUserInfo and findUserDetail reach one endpoint and differ
     * only in the appinfo query and the bean each response is parsed into.
     */
    String USER_INFO = "user/find_detail";
    //次数券汇总列表
    String PRINT_CODE_PAGE = "redeemPrintCode/find_page";
    /**
     * These print-code paths parallel the use-count ones: reducePrintCount, scanPrintCount and
     * findPrintCodeDetail mirror reduceUseCount, scanUseCount and findRedeemCodeDetail.
     */
    String PRINT_REDUCE_COUNT = "redeemPrintCode/reducePrintCount";
    String PRINT_SCAN_COUNT = "redeemPrintCode/scanPrintCount";
    String PRINT_CODE_DETAIL = "redeemPrintCode/find_detail_code";
    //【用户】用户绑定pgpid
    String USER_BIND_PGPID = "user/userBindPgpid";
    //结算配置相关
    String USE_CONFIG_PAGE = "sysUseConfig/find_page";
    /**
     * Create, update, state change, delete and the in-use lookup all sit under the same
     * sysUseConfig resource as the page query above.
     */
    String USE_CONFIG_IN_USE = "sysUseConfig/find_in_use";
    String USE_CONFIG_STATE = "sysUseConfig/change_state";
    String USE_CONFIG_DELETE = "sysUseConfig/delete";
    String USE_CONFIG_INSERT = "sysUseConfig/insert";
    String USE_CONFIG_UPDATE = "sysUseConfig/update";
    //获取所属公司
    String COMPANY = "company/find_in_company";
    //获取产品详情
    String PRODUCT_DETAIL = "product/find_detail";
    //分页获取产品
    String PRODUCT_PAGE = "product/find_page";
    /**
     * Used by verifyPassword, which sends a second-level menu id together with the password.
     */
    String VERIFY_PWD = "sysClassTwo/verify_pwd";
    //获取第三级菜单
    String CLASS_THREE_PAGE = "sysClassThree/find_page";
    //获取第二级菜单
    String CLASS_TWO_PAGE = "sysClassTwo/find_page";
    //获取第一级菜单标题
    String CLASS_ONE_LIST = "sysClassOne/find_list";
    String MONTHLY_UI = "app/ver22/find_monthlyUI";
    String CHANGE_HEAD = "user/changeHead";
    String LOGOUT = "user/outLogin";
    /**
     * Under standard URL resolution a path without a leading slash is appended after this trailing
     * slash; without that slash the last base segment would be replaced, and a leading slash on a
     * path would replace the whole base path.
     */
    String BASE_URL = "http://api.example/v4/api/";
    //验证码登录
    String CODE_LOGIN = "user/code_login";
}
