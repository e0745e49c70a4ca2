/*
 * Stores itself in a static field, then initialises the request helper with this context and
 * copies a string resource into preferences. The instance is assigned before those two calls, so
 * anything they reach through getInstance finds it set.
 */
package com.garneto.fylm.base.core;

import android.app.Application;

import com.garneto.fylm.R;
import com.garneto.fylm.base.net.CommParamsInterceptorUtil;
import com.garneto.fylm.utils.SPUtils;

/**
 * The process's Application and the context that SPUtils, NetworkUtils and the presenters' error
 * texts reach through getInstance(). At start it readies what every request needs: the shared
 * headers and cookie jar (CommParamsInterceptorUtil) and the "bug" setting, whose first 76
 * characters LoginActivity reads and whose characters 78 to 99 are MD5Utils' signing key.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CommParamsInterceptorUtil.init(this);
        // Written again on every start, so the stored value always follows the resource of the
        // installed build.
        SPUtils.getInstance().put("bug", getString(R.string.bug));
    }
}
