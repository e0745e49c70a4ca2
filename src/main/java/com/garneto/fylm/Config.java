/*
 * Holds app-wide constants: the server base addresses, the shared-preferences file name, WeChat
 * and ad-network ids, preference keys for the user id, token and code, and the value treated as a
 * successful response code. Fields without final are static and mutable, so other code can
 * reassign them at runtime, and every reader then sees the new value.
 */
package com.garneto.fylm;

public class Config {

    public static String APP_packageName = "com.daltevo.jisu";

    public static final long KS_VIDEO_ID = 0L;

    public static String BASE_URL_M = "https://api.app-host.example/";

    public static String BASE_URL_M_USER_IMG = "http://adm.app-host.example/";


    public static String APP_BEI_SHU = "0";

    public static final String SHARED_PATH = "app_info";

    /**
     * 微信
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SCOPE = "snsapi_userinfo";

    /**
     * 本地登录
     */
    public interface LoginTAG {
        /**
         * UserCenter stores and reads the whole user-info string under this key.
         */
        String T_local_user = "T_local_user";
    }

    public static final String TX_SPLAS_ID = "YOUR_TX_SPLASH_ID";


    /**
     * 盟秀
     */
    public static String SIGMOB_APPID = "YOUR_SIGMOB_APP_ID";

    //开屏
    public static String SIGMOB_SPLAS_ID = "YOUR_SIGMOB_SPLASH_ID";

    //插全屏
    public static String SIGMOB_INSTER_ID = "YOUR_SIGMOB_INTERSTITIAL_ID";

    //广告墙代码位
    public static String SIGMOB_AD_ID = "YOUR_SIGMOB_AD_ID";

    //消息弹窗代码位
    public static String SIGMOB_MAGESS_ID = "YOUR_SIGMOB_MESSAGE_ID";

    //广点通
    public static String SIGMOB_AD_FIVE_ID = "YOUR_SIGMOB_AD_FIVE_ID";




    /**
     * Key strings used for user id, token and code entries in preferences.
     */
    public static final String KEY_USER_INFO_ID = "key_user_info_id";
    public static final String KEY_USER_INFO_TOKEN = "key_user_info_token";
    public static final String KEY_USER_INFO_YAO_CODE = "key_user_info_yao_code";

    public interface RequestStateCode {
        /**
         * 200 matches the HTTP OK status and is the value response codes are compared against.
         */
        int SUCCUSS_CODE = 200;
    }
}
