// Stand-in for RxPermissions for RxJava 1 (com.tbruyelle.rxpermissions), which no registry here serves.
// Written from the app's callers: request(...) emits true when every permission is granted, false otherwise,
// then completes. Permissions already granted answer at once; the rest are asked for through the Activity's
// own runtime-permission request, by a headless fragment that receives the answer.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import rx.Observable;
import rx.Subscriber;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean granted = allGranted(permissions);
                // Before Android 6 this stub emits whatever ContextCompat reports, which is false
                // for a permission the manifest lacks; RxPermissions emits true there without
                // checking.
                if (granted || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // Before Android 6 permissions are given at install, and nothing can be asked.
                    subscriber.onNext(granted);
                    subscriber.onCompleted();
                    return;
                }
                RequestFragment fragment = new RequestFragment();
                fragment.permissions = permissions;
                fragment.subscriber = subscriber;
                activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            }
        });
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions once it is attached, hands the answer on, then removes itself. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        String[] permissions;
        Subscriber<? super Boolean> subscriber;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Re-created by the system after a restart: the request it belonged to is gone.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || subscriber == null) {
                return;
            }
            boolean granted = grantResults.length == this.permissions.length;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            subscriber.onNext(granted);
            subscriber.onCompleted();
            subscriber = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
