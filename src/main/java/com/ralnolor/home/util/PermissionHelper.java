/*
 * Requests runtime permissions through RxPermissions and reports each outcome to an optional
 * callback. requestPermissions asks for phone state and then storage write access, each through
 * requestPermission, which skips the system request and reports true when the permission is
 * already granted. The two checks query only the phone-state permission and log the answer.
 */
package com.ralnolor.home.util;

import android.Manifest;
import android.app.Activity;

import io.reactivex.functions.Consumer;

import com.ralnolor.home.lib.log.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 权限申请
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onResult(String permission, boolean granted);
    }

    /**
     * Both requests start one after the other without waiting for the first to finish; the
     * callback gets one result for each of the two permissions.
     */
    public static void requestPermissions(final Activity activity, final PermissionCallback callback) {
        //动态申请权限
        String permission = android.Manifest.permission.READ_PHONE_STATE;
        requestPermission(activity, permission, callback);

        permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        requestPermission(activity, permission, callback);
    }

    public static void requestPermission(final Activity activity, final String permission, final PermissionCallback callback) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        if (!rxPermissions.isGranted(permission)) {
            //没有这个权限才去申请
            rxPermissions.request(permission)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                Logger.debug(permission + " granted");
                            } else {
                                Logger.debug(permission + " rejected");
                            }
                            // callback may be null, in which case the outcome is only logged.
                            if (callback != null) {
                                callback.onResult(permission, granted);
                            }
                        }
                    });

        } else {
            Logger.debug(permission + " already has");
            if (callback != null) {
                callback.onResult(permission, true);
            }
        }
    }

    public static boolean isReadPhoneStateGranted(Activity activity) {
        boolean granted =  new RxPermissions(activity).isGranted(Manifest.permission.READ_PHONE_STATE);
        Logger.debug("isGrantedReadPhoneStatePermission:" + granted);
        return granted;
    }

    public static boolean isReadPhoneStateRevoked(Activity activity) {
        // Despite the local's name, true here means RxPermissions reports the permission as
        // revoked.
        boolean granted =  new RxPermissions(activity).isRevoked(Manifest.permission.READ_PHONE_STATE);
        Logger.debug("isRevokedReadPhoneStatePermission:" + granted);
        return granted;
    }
}
