/*
 * Turns one parsed deep link into an action. The constructor copies the path, URL params, context
 * and request code from the request config and the parsed URL. dispatch then does one of three
 * things: it runs a function action, it opens the feedback screen behind a camera permission
 * check, or it starts the activity matched to the path with the URL params as extras. Function
 * actions either show a share popup or clear the image cache and then notify the request's
 * callback. RouteHelper creates a new dispatcher for every call.
 */
package com.ralnolor.home.c.route;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import io.reactivex.functions.Consumer;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ralnolor.home.R;
import com.ralnolor.home.account.ui.activity.EditUserNameActivity;
import com.ralnolor.home.account.ui.activity.MyAccountActivity;
import com.ralnolor.home.browser.ui.activity.BrowserActivity;
import com.ralnolor.home.feed.ui.activity.FeedDetailActivity;
import com.ralnolor.home.lib.route.RequestConfig;
import com.ralnolor.home.lib.route.RequestInfo;
import com.ralnolor.home.lib.route.ResponseCallback;
import com.ralnolor.home.nursinghome.ui.activity.EnvAllPicActivity;
import com.ralnolor.home.nursinghome.ui.activity.HistoryActivity;
import com.ralnolor.home.nursinghome.ui.activity.MyCollectionActivity;
import com.ralnolor.home.nursinghome.ui.activity.NHDetailActivity;
import com.ralnolor.home.nursinghome.ui.activity.RankActivity;
import com.ralnolor.home.ui.activity.AboutActivity;
import com.ralnolor.home.ui.activity.MainActivity;
import com.ralnolor.home.ui.activity.SelectCityActivity;
import com.ralnolor.home.ui.activity.SettingActivity;
import com.ralnolor.home.ui.popup.SharePopup;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class RouteDispatcher {
    /**
     * Feedback and share cast this to Activity, so those routes need an Activity context.
     */
    private Context context;
    private String path;
    private Bundle extras;
    /**
     * A positive value with an Activity context starts the screen for a result; zero or a negative
     * value starts it normally.
     */
    private int requestCode;
    private RequestConfig request;
    /**
     * Parsed form of the link; its path and params are copied out in bindFields.
     */
    private RequestInfo url;

    /**
     * The config is kept because handleAction reads its callback later, after the other fields
     * have already been copied here.
     */
    public RouteDispatcher(RequestConfig request, RequestInfo url) {
        this.request = request;
        this.url = url;
        bindFields();
    }

    private void bindFields() {
        path = url.getPath();
        context = request.getContext();
        requestCode = request.getRequestCode();

        extras = url.getParams();
    }

    /**
     * Returns true when the link was acted on, and false for an unrecognised path or action. The
     * feedback route returns true at once, even while the permission prompt is still open.
     */
    public boolean dispatch() {
        boolean result = false;
        // The function route reads the action from extras; a missing action makes handleAction
        // return false.
        if (RouteConstants.FUNCTION.equals(path)) {
            //common actions(e.g. share, clear_cache, etc.)
            String action = extras.getString(RouteParams.KEY_ACTION);
            return handleAction(action);
        }
        Intent intent = null;
        if (RouteConstants.MAIN.equals(path)) {
            intent = new Intent(context, MainActivity.class);
        } else if (RouteConstants.NURSING_HOME.equals(path)) {
            intent = new Intent(context, NHDetailActivity.class);
        } else if (RouteConstants.MY_ACCOUNT.equals(path)) {
            intent = new Intent(context, MyAccountActivity.class);
        } else if (RouteConstants.COLLECTION.equals(path)) {
            intent = new Intent(context, MyCollectionActivity.class);
        } else if (RouteConstants.FEEDBACK.equals(path)) {
            // The cast means the feedback route fails unless context is an Activity.
            RxPermissions permissions = new RxPermissions((Activity) context);
            if (!permissions.isGranted(Manifest.permission.CAMERA)) {
                //camera permission
                permissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        // A denied camera permission only adds a toast; the feedback screen opens
                        // either way, after the user answers the prompt.
                        if (!granted) {
                            Toast.makeText(context.getApplicationContext(),
                                    context.getString(R.string.permission_rejected_tips),
                                    Toast.LENGTH_LONG).show();
                        }
                        FeedbackAPI.openFeedbackActivity();
                    }
                });
            } else {
                FeedbackAPI.openFeedbackActivity();
            }
            // Returns here without an intent, because feedback is opened through its own API
            // rather than through startActivity.
            return true;
        } else if (RouteConstants.HISTORY.equals(path)) {
            intent = new Intent(context, HistoryActivity.class);
        } else if (RouteConstants.SETTING.equals(path)) {
            intent = new Intent(context, SettingActivity.class);
        } else if (RouteConstants.ABOUT.equals(path)) {
            intent = new Intent(context, AboutActivity.class);
        } else if (RouteConstants.RANK.equals(path)) {
            intent = new Intent(context, RankActivity.class);
        } else if (RouteConstants.EDIT_USERNAME.equals(path)) {
            intent = new Intent(context, EditUserNameActivity.class);
        } else if (RouteConstants.SELECT_CITY.equals(path)) {
            intent = new Intent(context, SelectCityActivity.class);
        } else if (RouteConstants.FEED_DETAIL.equals(path)) {
            intent = new Intent(context, FeedDetailActivity.class);
        } else if (RouteConstants.ENV_ALL_PIC.equals(path)) {
            intent = new Intent(context, EnvAllPicActivity.class);
        } else if (RouteConstants.BROWSER.equals(path)) {
            intent = new Intent(context, BrowserActivity.class);
        }
        // A null intent means none of the paths matched, so result stays false.
        if (intent != null) {
            // Every param parsed from the URL is copied onto the intent, so the target screen
            // reads its inputs, such as id or url, from its extras.
            intent.putExtras(extras);
            // For example, requestCode 3 with an Activity calls startActivityForResult, while
            // requestCode 0, or a non-Activity context, uses plain startActivity.
            if (requestCode > 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
            result = true;
        }
        return result;
    }

    /**
     * Handles the FUNCTION path; a null action or an unknown action returns false.
     */
    private boolean handleAction(String action) {
        if (action == null) {
            return false;
        }
        boolean result = false;
        // Passes the whole extras bundle to the popup; for links from ShareHelper.buildShareUrl it
        // holds title, text, targetUrl and imgUrl.
        if (RouteConstants.SHARE_ACTION.equals(action)) {
            //share action
            new SharePopup((Activity) context, extras).show(((Activity) context).getWindow().getDecorView());
            result = true;
        } else if (RouteConstants.CLEAR_CACHE_ACTION.equals(action)) {
            //clear cache action
            Fresco.getImagePipeline().clearCaches();
            // The callback is optional and receives null after clearCaches returns, so it signals
            // completion only, not a result.
            ResponseCallback callback = request.getCallback();
            if (callback != null) {
                //after clear cache, call back
                callback.onResponse(null);
            }
            result = true;
        }
        return result;
    }

    public Fragment createFragment() {
        return null;
    }
}
