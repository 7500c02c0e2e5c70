/*
 * Robolectric tests for app start-up: how long the splash waits, what the main activity sets up
 * (the saved user, the device id and LService), when a device id is kept, and how the bottom tabs
 * behave. GlobalState.deviceId and AppConstants.appVersion are statics that outlive a single test.
 * Each test that depends on them therefore resets or restores them itself. Time moves only through
 * AppRunner's run and runUntil calls, so the splash timing is checked in fixed steps.
 */
package com.ralnolor.home.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnolor.home.AppRunner;
import com.ralnolor.home.R;
import com.ralnolor.home.Views;
import com.ralnolor.home.account.model.store.UserInfoManager;
import com.ralnolor.home.config.AppConstants;
import com.ralnolor.home.config.GlobalState;
import com.ralnolor.home.lib.data.prefs.SharedPrefs;
import com.ralnolor.home.service.LService;
import com.ralnolor.home.ui.activity.MainActivity;
import com.ralnolor.home.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppRunner.PermissionAsking.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashWaitsTwoSecondsThenMainKeepsUserDeviceIdAndService() throws Exception {
        // The device id must start empty, because the runUntil below waits for it to become
        // non-empty.
        GlobalState.deviceId = "";
        // This saved nickname is expected to be loaded into UserInfoManager once the main activity
        // starts.
        SharedPrefs.put(app, "nickname", "老王");
        // 1500 ms is still short of the 2 s splash wait.
        AppRunner runner = new AppRunner().launch().run(1500);
        // leaving and coming back waits the full 2 s again; Back does nothing
        runner.top().pause().resume();
        runner.activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        runner.activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // 3000 ms have passed since launch but only 1500 ms since the resume, so staying on an
        // unfinished splash shows that the wait restarted and that Back was ignored.
        runner.run(1500);
        assertTrue(runner.activity() instanceof SplashActivity);
        assertFalse(runner.activity().isFinishing());

        // The extra 600 ms takes the time since the resume to 2100 ms, past the 2 s wait; runUntil
        // then waits for the device-id answer.
        runner.run(600).runUntil(() -> !GlobalState.deviceId.isEmpty());
        assertTrue(runner.activity() instanceof MainActivity);
        assertEquals("老王", UserInfoManager.getInstance().getUserInfo().getName());
        assertTrue(Integer.parseInt(GlobalState.deviceId) > 1000);
        assertEquals(GlobalState.deviceId, SharedPrefs.getString(app, "devid", ""));
        // getNextStartedService takes the oldest started service from the shadow's queue, so
        // LService must be the first service started.
        assertEquals(LService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        runner.top().pause().stop().destroy();
        // Destroying the main activity must stop the same service.
        assertEquals(LService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void deviceIdIsKeptOnlyForAPositiveAnswer() throws Exception {
        GlobalState.deviceId = "";
        // Saved so that the finally block restores it for later tests, even if the start throws.
        String version = AppConstants.appVersion;
        // the stand-in gives no id (status 0, devid 0) to a device that names no app version
        AppConstants.appVersion = "";
        try {
            // Starts MainActivity directly, which skips the splash wait.
            new AppRunner().start(new Intent(app, MainActivity.class)).run(2000);
        } finally {
            AppConstants.appVersion = version;
        }
        assertEquals("", GlobalState.deviceId);
        // The "none" default proves that nothing at all was saved under devid.
        assertEquals("none", SharedPrefs.getString(app, "devid", "none"));

        // With the version restored, a fresh start must obtain and save a numeric id.
        new AppRunner().start(new Intent(app, MainActivity.class)).run(2000);
        assertTrue(Integer.parseInt(GlobalState.deviceId) > 1000);
        assertEquals(GlobalState.deviceId, SharedPrefs.getString(app, "devid", ""));
    }

    @Test
    public void tabsSwitchPagesAndRetappingHomeRefreshesTheChannel() throws Exception {
        AppRunner runner = new AppRunner().start(new Intent(app, MainActivity.class)).run(1500);
        Activity main = runner.activity();
        View root = main.getWindow().getDecorView();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);

        // Views.tap with a root and a text taps the view that shows that tab label; pages 0, 1 and
        // 2 are home, message and me.
        Views.tap(root, main.getString(R.string.tab_message));
        assertEquals(1, pager.getCurrentItem());
        Views.tap(root, main.getString(R.string.tab_me));
        assertEquals(2, pager.getCurrentItem());
        Views.tap(root, main.getString(R.string.tab_home));
        assertEquals(0, pager.getCurrentItem());
        // the home page's first load (its own refresh) ends with the channel's news shown
        PullToRefreshListView channel = (PullToRefreshListView) pager.getChildAt(0).findViewById(R.id.pull_to_refresh_listview);
        // Waits until the first load has finished and the list holds more than five rows.
        runner.runUntil(() -> !channel.isRefreshing() && channel.getRefreshableView().getCount() > 5);
        assertFalse(channel.isRefreshing());

        Views.tap(root, main.getString(R.string.tab_home));
        assertEquals(0, pager.getCurrentItem());
        // Re-tapping the already selected home tab keeps page 0 and starts a refresh at once,
        // before any looper time passes.
        assertTrue(channel.isRefreshing());
    }
}
