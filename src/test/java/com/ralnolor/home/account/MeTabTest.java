/*
 * Robolectric tests of the me tab, MyAccountActivity and EditUserNameActivity, each test as its
 * own device. The helpers click a view and report which activity ends up on top (tap), press the
 * top screen's iv_back (back), or start a fresh runner at a route path and wait for the expected
 * screen (open). The tests check that the me tab first shows the nickname stored in SharedPrefs
 * and then the name the server gives, that each settings row opens its screen, and that a name
 * saved in the editor reaches the account row, the me tab, SharedPrefs and the server.
 */
package com.ralnolor.home.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnolor.home.AppRunner;
import com.ralnolor.home.R;
import com.ralnolor.home.account.ui.activity.EditUserNameActivity;
import com.ralnolor.home.account.ui.activity.MyAccountActivity;
import com.ralnolor.home.account.ui.fragment.MyTabFragment;
import com.ralnolor.home.constants.UserPrefKeys;
import com.ralnolor.home.lib.data.prefs.SharedPrefs;
import com.ralnolor.home.ui.activity.AboutActivity;
import com.ralnolor.home.ui.activity.FeedbackActivity;
import com.ralnolor.home.ui.activity.MainActivity;
import com.ralnolor.home.ui.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.ralnolor.home.account.AccountSteps.api;
import static com.ralnolor.home.account.AccountSteps.device;
import static com.ralnolor.home.account.AccountSteps.fragment;
import static com.ralnolor.home.account.AccountSteps.launch;
import static com.ralnolor.home.account.AccountSteps.mainTab;
import static com.ralnolor.home.account.AccountSteps.text;
import static org.junit.Assert.assertEquals;

/** The me tab, my account (/myaccount) and the nickname editor (/editusername). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppRunner.PermissionAsking.class)
public class MeTabTest {

    /** Taps the view and lets the app open what it opens; gives that screen's class. */
    private static Class<?> tap(AppRunner runner, View view) throws Exception {
        view.performClick();
        // One second of runner time lets the new activity start before the top activity's class is
        // read.
        return runner.run(1000).activity().getClass();
    }

    private static Class<?> back(AppRunner runner) throws Exception {
        // iv_back is looked up in whichever activity is on top, so this presses that screen's own
        // back button.
        runner.activity().findViewById(R.id.iv_back).performClick();
        return runner.run(500).activity().getClass();
    }

    /** Opens a route link and waits for its screen. */
    private static AppRunner open(String path, Class<?> screen) throws Exception {
        AppRunner runner = new AppRunner().open("lwl://deeplink.example" + path);
        // After the screen appears, 500 ms more lets it finish loading before the test reads it.
        return runner.runUntil(() -> screen.isInstance(runner.activity())).run(500);
    }

    private static View nameRow(AppRunner runner) {
        // The nickname row is the first child of layout_infos; its tv_info shows the name and
        // tapping it opens the editor.
        return ((ViewGroup) runner.activity().findViewById(R.id.layout_infos)).getChildAt(0);
    }

    @Test
    public void meTabShowsTheNameAndOpensItsRows() throws Exception {
        device(7201);
        // The nickname is stored before launch, so the me tab's first text comes from storage, not
        // from the server.
        SharedPrefs.put(RuntimeEnvironment.getApplication(), UserPrefKeys.KEY_NICKNAME, "存着的名字");
        AppRunner runner = launch(new AppRunner());
        View me = fragment(runner, MyTabFragment.class).getView();
        assertEquals("存着的名字", text(me, R.id.tv_name));
        mainTab(runner, 2);
        // Opening the me tab makes the name for device 7201 come from the server, replacing the
        // stored one; the test waits for that text.
        runner.runUntil(() -> "游客7201".equals(text(me, R.id.tv_name)));
        assertEquals("游客7201", text(me, R.id.tv_name));

        // The settings rows are read by index: 0 opens FeedbackActivity, 1 AboutActivity, 2
        // SettingActivity.
        ViewGroup rows = (ViewGroup) me.findViewById(R.id.layout_settings);
        assertEquals(FeedbackActivity.class, tap(runner, rows.getChildAt(0)));
        // Each opened screen is finished and the runner runs 300 ms so the main screen is on top
        // again before the next row is tapped.
        runner.activity().finish();
        assertEquals(AboutActivity.class, tap(runner.run(300), rows.getChildAt(1)));
        runner.activity().finish();
        assertEquals(SettingActivity.class, tap(runner.run(300), rows.getChildAt(2)));
        runner.activity().finish();
        assertEquals(MyAccountActivity.class, tap(runner.run(300), me.findViewById(R.id.myaccount_layout)));
    }

    @Test
    public void myAccountShowsTheNameAndOpensTheEditor() throws Exception {
        device(7202);
        SharedPrefs.put(RuntimeEnvironment.getApplication(), UserPrefKeys.KEY_NICKNAME, "账号页的名字");
        AppRunner runner = open("/myaccount", MyAccountActivity.class);
        assertEquals("账号页的名字", text(nameRow(runner), R.id.tv_info));
        assertEquals(EditUserNameActivity.class, tap(runner, nameRow(runner)));
        assertEquals(MyAccountActivity.class, back(runner));
        // Although the test opened the account screen by link, back from it lands on MainActivity.
        assertEquals(MainActivity.class, back(runner));
    }

    @Test
    public void editedNicknameShowsEverywhereAndIsStored() throws Exception {
        device(7203);
        AppRunner runner = open("/myaccount", MyAccountActivity.class);
        tap(runner, nameRow(runner));
        ((TextView) runner.activity().findViewById(R.id.et_name)).setText("新昵称");
        // Saving closes the editor and returns to the account screen.
        assertEquals(MyAccountActivity.class, tap(runner, runner.activity().findViewById(R.id.btn_save)));

        assertEquals("新昵称", text(nameRow(runner), R.id.tv_info));
        assertEquals(MainActivity.class, back(runner));
        assertEquals("新昵称", text(fragment(runner, MyTabFragment.class).getView(), R.id.tv_name));
        // The new name is also written to SharedPrefs under KEY_NICKNAME and sent to the server,
        // checked here through user/info.htm for device 7203.
        assertEquals("新昵称", SharedPrefs.getString(runner.app(), UserPrefKeys.KEY_NICKNAME, ""));
        assertEquals("新昵称", api("user/info.htm", "devid", 7203).getString("nickname"));
    }
}
