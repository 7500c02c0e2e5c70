/*
 * Feeds MainActivity lwl-scheme VIEW links through AppRunner and checks which activity it starts
 * next. The first link arrives at launch and later ones arrive through newIntent on the top
 * activity, so both entry paths are covered. nextScreen reads Robolectric's queue of started
 * activities and skips permission requests, so only screen starts are compared.
 */
package com.ralnolor.home.ui;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ralnolor.home.AppRunner;
import com.ralnolor.home.account.ui.activity.EditUserNameActivity;
import com.ralnolor.home.account.ui.activity.MyAccountActivity;
import com.ralnolor.home.browser.ui.activity.BrowserActivity;
import com.ralnolor.home.feed.ui.activity.FeedDetailActivity;
import com.ralnolor.home.nursinghome.ui.activity.EnvAllPicActivity;
import com.ralnolor.home.nursinghome.ui.activity.HistoryActivity;
import com.ralnolor.home.nursinghome.ui.activity.MyCollectionActivity;
import com.ralnolor.home.nursinghome.ui.activity.NHDetailActivity;
import com.ralnolor.home.nursinghome.ui.activity.RankActivity;
import com.ralnolor.home.ui.activity.AboutActivity;
import com.ralnolor.home.ui.activity.MainActivity;
import com.ralnolor.home.ui.activity.SelectCityActivity;
import com.ralnolor.home.ui.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Links given to MainActivity, at its start or later (onNewIntent). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppRunner.PermissionAsking.class)
public class RouteLinksTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachPathOpensItsScreenWithTheLinkParams() throws Exception {
        // Each entry pairs a link path with the activity it must open; every one is sent with id=3
        // so the extra can be checked.
        Object[][] routes = {{"main", MainActivity.class}, {"nursinghome", NHDetailActivity.class},
                {"myaccount", MyAccountActivity.class}, {"collection", MyCollectionActivity.class},
                {"history", HistoryActivity.class}, {"setting", SettingActivity.class},
                {"about", AboutActivity.class}, {"rank", RankActivity.class},
                {"editusername", EditUserNameActivity.class}, {"select_city", SelectCityActivity.class},
                {"feed_detail", FeedDetailActivity.class}, {"env_all_pic", EnvAllPicActivity.class},
                {"browser", BrowserActivity.class}};
        // The launch link uses path about with id=1, which tests the start path before the loop
        // tests the later-link path.
        AppRunner runner = new AppRunner().open("lwl://deeplink.example/about?id=1");
        assertEquals(AboutActivity.class.getName(), nextScreen().getComponent().getClassName());
        for (Object[] route : routes) {
            // Each link goes to whichever activity is on top through newIntent, not through a
            // fresh start.
            runner.top().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("lwl://deeplink.example/" + route[0] + "?id=3")));
            Intent opened = nextScreen();
            assertEquals(((Class<?>) route[1]).getName(), opened.getComponent().getClassName());
            // Query parameters must reach the opened screen as string extras, so "3" here is a
            // String and not an int.
            assertEquals("3", opened.getStringExtra("id"));
        }
    }

    @Test
    public void linkOfAnotherSchemeOpensNothing() throws Exception {
        // The class is set explicitly so MainActivity starts even though its link uses the http
        // scheme.
        AppRunner runner = new AppRunner().start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://deeplink.example/about"))
                .setClass(app, MainActivity.class));
        runner.top().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink.example/setting")));
        // Null means the queue held nothing but permission requests, so no screen was started for
        // the https link.
        assertNull(nextScreen());
    }

    /** The next activity the app started, past the system's permission dialogs. */
    private Intent nextScreen() {
        Intent next;
        // Intents are popped in start order, and those with ACTION_REQUEST_PERMISSIONS are
        // dropped; the loop ends at the first other intent or at null when the queue is empty.
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()));
        return next;
    }
}
