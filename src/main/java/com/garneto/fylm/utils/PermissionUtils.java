/*
 * Runs one runtime-permission request for an Activity and reports the outcome through
 * PermissionCallback. checkMediaPermission reports a permission that is already held at once.
 * Otherwise it either shows a non-cancelable rationale dialog whose continue button starts the
 * request, or it requests directly. The system then delivers the answer to the Activity, which
 * must pass it to handlePermissionResult with the same request code. That method splits the result
 * into granted, denied, or a settings dialog for "don't ask again".
 */
package com.garneto.fylm.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

public class PermissionUtils {

    /**
     * onPermissionPermanentlyDenied comes only from the cancel button of the settings dialog;
     * choosing to open settings fires no callback at all.
     */
    public interface PermissionCallback {
        void onPermissionGranted();
        void onPermissionDenied();
        void onPermissionPermanentlyDenied();
    }

    public static void checkMediaPermission(Activity activity, String permission, int requestCode, PermissionCallback callback) {
        // The continue listener runs after the dialog is shown, so it reaches the Activity through
        // this weak reference, and requestPermission drops the request when get() returns null.
        final WeakReference<Activity> weakActivity = new WeakReference<>(activity);
        
        // 检查是否已经有权限
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
            return;
        }

        // 检查是否需要展示权限申请的理由
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            showRationaleDialog(weakActivity.get(), (dialog, which) -> {
                requestPermission(weakActivity.get(), permission, requestCode);
            }, callback);
        } else {
            // 直接申请权限
            requestPermission(weakActivity.get(), permission, requestCode);
        }
    }

    /**
     * When the Activity is null or finishing, nothing is requested, so no result and no callback
     * follow.
     */
    private static void requestPermission(Activity activity, String permission, int requestCode) {
        if (activity != null && !activity.isFinishing()) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    public static void handlePermissionResult(Activity activity, int requestCode, String[] permissions, 
                                           int[] grantResults, int expectedRequestCode, PermissionCallback callback) {
        if (requestCode != expectedRequestCode) {
            return;
        }

        // Only the first permission and result are read. An empty grantResults, as from a
        // cancelled request, is reported as denial. After any other denial, a false rationale check
        // is taken as "don't ask again".
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
        } else {
            // 检查用户是否选择了"不再询问"
            if (permissions.length == 0 || ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                callback.onPermissionDenied();
            } else {
                // 用户选择了"不再询问"，引导到设置页面
                showSettingsDialog(activity, callback);
            }
        }
    }

    private static void showRationaleDialog(Activity activity, DialogInterface.OnClickListener continueListener,
                                          PermissionCallback callback) {
        if (activity != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                .setTitle("权限需要")
                .setMessage("此功能需要访问媒体文件的权限")
                .setPositiveButton("继续", continueListener)
                .setNegativeButton("取消", (dialog, which) -> callback.onPermissionDenied())
                .setCancelable(false)
                .create()
                .show();
        }
    }

    /**
     * Both buttons leave the dialog, but only cancel reports back; opening settings leaves the
     * caller to check the permission again later.
     */
    private static void showSettingsDialog(Activity activity, PermissionCallback callback) {
        if (activity != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                .setTitle("需要权限")
                .setMessage("您已永久拒绝权限，请到设置中手动启用")
                .setPositiveButton("去设置", (dialog, which) -> openAppSettings(activity))
                .setNegativeButton("取消", (dialog, which) -> callback.onPermissionPermanentlyDenied())
                .setCancelable(false)
                .create()
                .show();
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the context is not an Activity, and
     * the package URI opens this app's own details page.
     */
    private static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
