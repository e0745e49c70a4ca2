/*
 * Keeps the logged-in user's info as one string in shared preferences, reached through a single
 * lazily created instance. getInstance builds it on the first call, and setUserInfo and
 * getUserInfo then write and read that string under the LoginTAG key.
 */
package com.garneto.fylm;

import android.content.Context;
import android.text.TextUtils;

import com.garneto.fylm.utils.CommSharedPreferencesUtil;
import com.garneto.fylm.utils.SPUtils;

public class UserCenter {

    private static UserCenter instance;
    private Context mContext;

    private CommSharedPreferencesUtil sharedPreferences;

    private UserCenter(Context context) {
        // The application context is kept instead of the caller's context, so the long-lived
        // instance does not hold on to an activity.
        mContext = context.getApplicationContext();
        sharedPreferences = CommSharedPreferencesUtil.getInstance(context.getApplicationContext());
    }

    public static UserCenter getInstance(Context context) {
        // Only the first call's context is used; later calls ignore their argument and return the
        // same instance.
        if (instance == null) {
            instance = new UserCenter(context);
        }
        return instance;
    }

    /**
     * 保存用户信息
     */
    public void setUserInfo(String info) {

        //用户信息为空时清除历史酒店名称
        if (TextUtils.isEmpty(info)) {
            // A null or empty info also blanks the hotel-history entry in SPUtils before the empty
            // value is stored.
            SPUtils.getInstance().put("CHOOSE_HOTEL_HISTORY", "");
        }


        sharedPreferences.putString(Config.LoginTAG.T_local_user, info);
    }

    public String getUserInfo() {
        return sharedPreferences.getString(Config.LoginTAG.T_local_user);
    }

}
