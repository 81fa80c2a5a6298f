/*
 * Shared string constants: page route paths, preference and extra keys, text commands sent to
 * devices, service addresses, and language codes. Nearly every value is a compile-time literal, so
 * code that uses them gets a copy at compile time. CUTTER_CACHE_DIR is the one field computed at
 * runtime, which makes its first access initialize the interface. LanguageUtil stores and reads
 * the LANGUAGE_* codes under LANGUAGE_KEY.
 */
package app.language;

import com.zh.common.base.BaseApplication;

/**
 * 常量表
 */

public interface Constants {
    /**
     * Route paths take the form "/group/name". Most are under "/app", while the register and
     * forgot-password pages are under "/login". LOGIN_PATH itself stays under "/app".
     */
    String MAIN_PATH = "/app/main";
    String NEW_MAIN_PATH = "/app/newMain";
    String OTHER_MAIN_PATH = "/app/otherMain";
    String DEVICE_LIST_OR_SEARCH_PATH = "/app/device_list_or_search";
    String DEVICE_DETAIL_PATH = "/app/device_detail";

    String PHONE_LIST_PATH = "/app/phone_list";
    String PHONE_LIST_THREE_PATH = "/app/phone_list_three";
    String CUT_HISTORY_PATH = "/app/cutHistory";

    String HARDWARE_PATH = "/app/hardware";
    String RELATION_PATH = "/app/relation";

    String WEB_PATH = "/app/Web";

    String COUM_IMAGE_PATH = "/app/coum_image";

    String HOME_SEARCH_PATH = "/app/home_search";
    String THREE_SEARCH_PATH = "/app/three_search";
    String MATE_DEVICE_PATH = "/app/mate_device";
    String UPDATE_APP_PATH = "/app/updateApp";
    String UPDATE_DEVICE_PATH = "/app/update_device";

    String STATISTICS_PATH = "/app/statistics";
    String PREPAID_PATH = "/app/prepaid";
    String PROFILE_CUSTOM_PATH = "/app/profilecustom";

    String SPLASH_PATH = "/app/splash";
    String LOGIN_PATH = "/app/login";
    String REGISTER_PATH = "/login/register";
    String REGISTER_NEXT_PATH = "/login/register_next";
    String FORGET_PWD_PATH = "/login/forget_pwd";
    String FORGET_PWD_NEXT_PATH = "/login/forget_pwd_next";
    /**
     * These paths use the "/app/imagedit/" prefix, while the print pages below use both
     * "/app/imagedit/" and "/app/imageedit/". These are different prefixes, so each value must be
     * used exactly as written.
     */
    String JPRINT_CONFIG_PATH = "/app/imagedit/jPrintConfig";
    String JPRINT_CONFIG_SEARCH_PATH = "/app/imagedit/jPrintConfigSearch";
    String JPRINT_NET_RESET_PATH = "/app/imagedit/jPrintNetReset";

    String CUSTOM_PRINT_PATH = "/app/customprint";

    String IMAGEDIT_PC_PRINT_PATH = "/app/imagedit/pcprint";
    String IMAGEDIT_HPRT_PRINT_PATH = "/app/imagedit/hprtprint";
    String IMAGEDIT_JPRINT_PATH = "/app/imagedit/jprint";
    String IMAGE_EDIT_PRINT_SETTING_PATH = "/app/imageedit/print_setting";
    String IMAGE_EDIT_EPSON_PATH = "/app/imageedit/epson";
    String IMAGE_EDIT_EPSON_SETTING_PATH = "/app/imageedit/epson/setting";
    String IMAGE_EDIT_CANON_PRINT_PATH = "/app/imageedit/canonprint";
    String IMAGE_EDIT_UV_PRINT_PATH = "/app/imageedit/uvprint";

    String SETTING_PATH = "/app/setting";
    String SETTING_SPEED_PATH = "/app/setting/speed";
    String SETTING_UPDATE_PATH = "/app/setting/update";
    String SETTING_HELP_PATH = "/app/setting/help";

    String RECHARGE_PATH = "/app/recharge";
    String RECHARGE_PRINT_PATH = "/app/recharge/print";

    /**
     * The value of each key is the literal name under which a setting or extra is stored. It does
     * not come from the constant's name, so the case and spelling of the value are what must
     * match.
     */
    String HANDSHAKE_KEY = "Handshake";
    String HANDSHAKE_TYPE_KEY = "HandshakeType";
    String JPRINT_NAME_KEY = "JPRINT_NAME";
    String JPRINT_MAC_KEY = "JPRINT_MAC";
    String IS_MIRRORING_KEY = "IS_Mirroring";
    String JPRINT_IP_KEY = "JPRINT_IP";
    String MAX_WIDTH_KEY = "MaxWidth";
    String PRINT_SEL_TYPE_KEY = "Print_Sel_Type";
    String START_ET_LOCK_KEY = "START_ET_LOCK";
    String IS_MATERIAL_KEY = "IS_material";
    String IS_ANGLE_KEY = "IS_angle";
    String IS_UV_FILM_KEY = "IS_UVFlim";
    String IS_PRINT_KEY = "IS_Print";
    String BRIGHTNESS_KEY = "Brightness";
    String MODE_KEY = "MODE";
    String COVER_ONE_KEY = "cover_one";
    String COVER_TWO_KEY = "cover_two";
    String HVER_KEY = "HVER";
    String SVER_KEY = "SVER";
    String PGHEAD_KEY = "PGHEAD";
    String PID_KEY = "PID";
    String NET_IS_OK_KEY = "NET_IS_OK";

    /**
     * Prefix commands end in a comma, so the caller appends a parameter and its own terminator.
     * Complete commands end in ';'. Some commands begin with ';' and others do not, so joining
     * them keeps the separators exactly as given here.
     */
    String CMD_BD100_11_PREFIX = ";BD:100,11,";
    String CMD_BD100_12_PREFIX = ";BD:100,12,";
    String CMD_BD9_PREFIX = ";BD:9,";
    String CMD_BD12_PREFIX = "BD:12,";
    String CMD_RCMD_13_PREFIX = "RCMD=13,";
    String CMD_RCMD_11_PREFIX = "RCMD=11,";
    String CMD_BD101_9 = ";BD:101,9;";
    String CMD_BD100_20_0 = "BD:100,20,0;";
    String CMD_BD100_100 = ";BD:100,100;";
    String CMD_BD100_0 = "BD:100,0;";
    String CMD_BD100_2 = "BD:100,2;";
    String CMD_BD100_1 = "BD:100,1;";
    String CMD_BD100_3 = "BD:100,3;";
    String CMD_BD100_4 = "BD:100,4;";
    String CMD_BD100_16 = "BD:100,16;";
    String CMD_BD250_1 = "BD:250,1;";
    String CMD_BD100_13 = "BD:100,13;";
    String CMD_STR_2221_SR012345678 = ";STR=2221,SR012345678;";
    String CMD_STR_2221_SR0 = ";STR=2221,SR0;";
    String CMD_RPID = ";RPID;";
    String CMD_RMODE = ";RMODE;";
    String CMD_RHVER = ";RHVER;";
    String CMD_RSVER = ";RSVER;";
    String CMD_RPGHEAD = ";RPGHEAD;";
    /**
     * Every field in this header is a fixed literal. Nothing here computes the lengths or
     * checksums.
     */
    String CMD_PGXB_PACKET_HEADER = "PGXB=0;HEADLEN=0066;DATLEN=75347;CHECKSUM=00675501;HDSUM=79ac23f5;";
    String CMD_RCBM = ";RCBM;";
    String CMD_BD10 = ";BD:10;";
    String CMD_BD10_2 = ";BD:10,2;";
    String CMD_BD34 = "BD:34;";
    String CMD_BD34_0_WITH_BD34 = "BD:34,0;BD:34;";
    String CMD_BD34_1_WITH_BD34 = "BD:34,1;BD:34;";
    String CMD_RCMD_10_0 = "RCMD=10,0;";
    String CMD_RCMD_10_1 = "RCMD=10,1;";
    String CMD_RCMD_12_0 = "RCMD=12,0;";
    String CMD_BD13 = ";BD:13;";

    String ID_CODE_80000001 = "80000001";

    /**
     * This page sits under the same path as API_BASE_URL.
     */
    String REGISTER_BOOK_URL = "http://boss.service.example/v4/api/register-book.html";

    String AGREEMENT_URL = "http://203.0.113.10/agreement.html";

    /**
     * The trailing slash lets a relative endpoint name be appended directly.
     */
    String API_BASE_URL = "http://boss.service.example/v4/api/";

    String PARAMS_ENCODE = "PARAMS_ENCODE";

    String DEV_TEST_CODE = "dev123";

    /**
     * This is not a compile-time constant, so it is evaluated when the interface is first
     * initialized. BaseApplication.instance must already be set at that point, or the access
     * fails. The trailing "/" lets file names be appended directly.
     */
    String CUTTER_CACHE_DIR = BaseApplication.instance.getCacheDir().getPath() + "/cutter/";

    String USER_BIND_PGPID_CODE = "UserBindPgpidCode";
    String BIND_PGPID_MSG_KEY = "BindPgpidMsg";

    //密钥
    String ACCESS_KEY_PRIMARY = "YOUR_ACCESS_KEY_PRIMARY";
    String ACCESS_KEY_SECONDARY = "YOUR_ACCESS_KEY_SECONDARY";

    /**
     * Connection settings are kept under a separate IP key, and where needed a port key, for each
     * kind of printer. One kind's saved address therefore never overwrites another's.
     */
    String H_PRINT_IP_KEY = "h_print_ip";
    String H_PRINT_NAME_KEY = "h_print_name";

    String UVPRINT_IP_KEY = "uvprint_ip";
    String UVPRINT_PORT_KEY = "uvprint_port";
    String PRINT_IP_KEY = "print_ip";
    String PRINT_PORT_KEY = "print_port";

    /**
     * Address, serial number, orientation and settings are stored separately for each printer
     * kind. The values read "Pint" and must be matched exactly as written.
     */
    String EPSON_PRINT_IP_KEY = "EpsonPintIp";
    String CANON_PRINT_IP_KEY = "CanonPintIp";
    String EPSON_PRINT_SERIAL_NUMBER_KEY = "EpsonPintSerialNumber";
    String CANON_PRINT_SERIAL_NUMBER_KEY = "CanonPintSerialNumber";
    String EPSON_ORIENTATION_KEY = "EpsonOrientation";
    String EPSON_PRINT_SETTINGS_KEY = "EpsonPintSettings";
    String EPSON_SEARCH_BEGIN_KEY = "EPSON_SEARCH_BEGIN";
    String EPSON_SEARCH_END_KEY = "EPSON_SEARCH_END";
    String PRINT_TYPE_KEY = "PintType";

    String ID_ABNORMAL_KEY = "ID_abnormal";
    String ID_REGISTERED_KEY = "ID_REGISTERED";

    /**
     * These are counter and log keys for cut and print jobs. CUT_TOTAL_NUM_KEY and
     * CUT_TOTAL_NUM_CAMEL_KEY are two distinct keys, so a value written under one is not seen
     * under the other.
     */
    String CUT_TOTAL_NUM_KEY = "cut_total_num";
    String CUT_TOTAL_NUM_CAMEL_KEY = "cutTotalNum";
    String CUT_ALL_NUM_KEY = "cut_all_num";
    String CUT_SUB_NUM_KEY = "cut_sub_num";
    String CUT_OFF_NUM_KEY = "cut_off_num";
    String CUT_TYPE_KEY = "cut_type";
    String CUT_SUB_LOG_KEY = "cut_sub_log";
    String CUT_START_TIME_KEY = "cut_start_time";
    String CUT_END_TIME_KEY = "cut_end_time";
    String PRINT_TOTAL_NUM_KEY = "print_total_num";
    String PRINT_BALANCE_NUM_KEY = "print_balance_num";
    String PRINT_OFF_NUM_KEY = "print_off_num";
    String CUT_HISTORY_DATA_KEY = "cut_history_data";

    String FAULT_CODE_KEY = "faultCode";
    String QR_CODE_KEY = "QRCODE";

    String SYS_DT_KEY = "sysDt";

    /**
     * LANGUAGE_KEY holds one of the LANGUAGE_* codes below. An empty stored value is taken to mean
     * first launch.
     */
    String USER_ID_KEY = "userId";
    String AGENT_ID_KEY = "agentId";
    String SERIAL_ID_KEY = "serialId";
    String LANGUAGE_KEY = "language";
    /**
     * The codes follow Locale.toString() form, either language_COUNTRY or a bare "en". saveLocale
     * compares against this form. For example, new Locale("es","ES").toString() is "es_ES", which
     * equals LANGUAGE_ES_ES.
     */
    String LANGUAGE_ZH_CN = "zh_CN";
    String LANGUAGE_EN = "en";
    String LANGUAGE_IT_IT = "it_IT";
    String LANGUAGE_FR_FR = "fr_FR";
    String LANGUAGE_DE_DE = "de_DE";
    String LANGUAGE_ES_ES = "es_ES";
    String LANGUAGE_RU_RU = "ru_RU";
    String LANGUAGE_PL_PL = "pl_PL";
    String LANGUAGE_PT_PT = "pt_PT";
    String LANGUAGE_AR_AR = "ar_AR";
    String LANGUAGE_VI_VN = "vi_VN";

    /**
     * Account and session values are kept under these keys.
     */
    String DEVICE_ID_KEY = "device_id";
    String EMAIL_KEY = "email";
    String MOBILE_KEY = "mobile";
    String PASSWORD_KEY = "password";
    String SESSION_ID_KEY = "sessionId";

    /**
     * Login state and its timing values are kept under these keys.
     */
    String IS_LOGIN_KEY = "isLogin";
    String LOGIN_TIME_KEY = "loginTime";
    String PAST_TIME_KEY = "pastTime";
}
