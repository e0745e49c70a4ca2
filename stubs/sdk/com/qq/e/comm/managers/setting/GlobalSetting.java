// Stand-in for the GDT ads SDK (com.qq.e), which no registry here serves: settings shared by all its ads.
// The stand-in keeps the extra user data and sends it nowhere.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public class GlobalSetting {
    private static final Map<String, String> EXTRA_USER_DATA = new HashMap<>();

    public static void setExtraUserData(Map<String, String> data) {
        EXTRA_USER_DATA.clear();
        EXTRA_USER_DATA.putAll(data);
    }
}
