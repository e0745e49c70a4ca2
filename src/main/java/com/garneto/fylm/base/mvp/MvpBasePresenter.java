/*
 * Base presenter that holds its view through a WeakReference, tracks whether it has been
 * destroyed, and maps error codes and network exceptions to user-facing messages.
 */
package com.garneto.fylm.base.mvp;

import android.content.Context;

import com.garneto.fylm.R;
import com.garneto.fylm.base.core.BaseApplication;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 *  mvp基类实现
 *
 * @param  <V> 指定View的类型范围
 */
public class MvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {
    /**
     * view引用
     */
    private WeakReference<V> viewRef;

    /**
     * 用于请求的分页参数
     */
    public static int perSize = 20;

    /**
     * The base activity and fragment compare throwable messages to this text with equals to pick
     * the server error view, so the text must match exactly.
     */
    public static String sServerErrorMsg = "攻城狮努力升级中，请稍候访问";


    /**
    * presenter状态,true为已被销毁
    */
    private boolean presenterDestroyed = false;

    @Override
    public void attachView(V view) {
        // Reattaching clears the destroyed flag.
        presenterDestroyed=false;
        viewRef = new WeakReference<>(view);
    }

    public boolean isViewAttached() {
        // Returns false after detachView, or once the view object has been garbage-collected.
        return viewRef != null && viewRef.get() != null;
    }

    @Override
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef=null;
        }
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    @Override
    public void destroy() {
        presenterDestroyed = true;
    }


    protected String handleErrorCode(int code, String errorMsg, Context context) {
        // Code -9999 is replaced by the shared server-error text; every other code passes errorMsg
        // through unchanged.
        if (code == -9999) {

            return sServerErrorMsg;
        }
        return errorMsg;
    }

    protected Throwable handlerErrorException(Throwable throwable) {
        //SocketTimeoutException：连接超时；ConnectException、UnknownHostException：无法连接
        if (throwable instanceof SocketTimeoutException) {
            // Each throwable is mapped to a new Throwable carrying only a localized message: one
            // for timeout, one for connect or unknown host, and a generic one for anything else,
            // including null. The original cause is not kept.
            return new Throwable(BaseApplication.getInstance().getResources().
                    getString(R.string.error_state_SocketTimeoutException));
        } else if (throwable instanceof ConnectException  || throwable instanceof UnknownHostException) {
            return new Throwable(BaseApplication.getInstance().getResources().
                    getString(R.string.error_state_ConnectException));
        }
        else {
            return new Throwable(BaseApplication.getInstance().getResources().
                    getString(R.string.error_state_OtherException));
        }
    }


}
