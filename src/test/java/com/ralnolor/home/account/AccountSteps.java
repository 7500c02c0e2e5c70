package com.ralnolor.home.account;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnolor.home.ApiStandIn;
import com.ralnolor.home.AppRunner;
import com.ralnolor.home.Views;
import com.ralnolor.home.config.GlobalState;
import com.ralnolor.home.constants.UserPrefKeys;
import com.ralnolor.home.lib.data.prefs.SharedPrefs;
import com.ralnolor.home.ui.activity.MainActivity;
import com.ralnolor.home.ui.view.BasePagerIndicator;
import com.ralnolor.home.ui.view.MainPagerIndicator;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Steps of the account tests: a device of the test's own, data other users make through the API
 * stand-in (replies and likes to the device's comment), and the views the tests tap and read.
 */
final class AccountSteps {
    /** The article the tests' comments go on. */
    static final int AID = 30;

    private AccountSteps() {
    }

    /** The app as a device that registered before with this id: LApplication restores it at start. */
    static void device(int id) {
        GlobalState.deviceId = "" + id;
        SharedPrefs.put(RuntimeEnvironment.getApplication(), UserPrefKeys.KEY_DEVICE_ID, "" + id);
    }

    /** Posts to the API stand-in as another client does; gives the answer's data. */
    static JSONObject api(String endpoint, Object... params) throws Exception {
        return new JSONObject(ApiStandIn.post(endpoint, params)).getJSONObject("data");
    }

    /** A comment of the user's own; gives its id. */
    static int comment(int user, String text) throws Exception {
        return api("info/reply.htm", "devid", user, "aid", AID, "msg", text).getInt("rid");
    }

    static void reply(int user, int rid, String text) throws Exception {
        api("info/reply.htm", "devid", user, "aid", AID, "rid", rid, "msg", text);
    }

    static void like(int user, int rid) throws Exception {
        api("info/like.htm", "devid", user, "aid", AID, "rid", rid);
    }

    /** Taps the launcher icon and waits for the main screen. */
    static AppRunner launch(AppRunner runner) throws Exception {
        runner.launch().runUntil(() -> runner.activity() instanceof MainActivity);
        return runner.run(500);
    }

    /** Taps tab i of the main tab bar (0 home, 1 message, 2 me). */
    static void mainTab(AppRunner runner, int i) throws Exception {
        tab(Views.find(runner.activity().getWindow().getDecorView(), MainPagerIndicator.class), i).performClick();
        runner.run(300);
    }

    /** The view of tab i of a tab strip. */
    static View tab(BasePagerIndicator indicator, int i) {
        return ((ViewGroup) indicator.getChildAt(1)).getChildAt(i);
    }

    static <T extends Fragment> T fragment(AppRunner runner, Class<T> type) {
        return fragment(((FragmentActivity) runner.activity()).getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : fragment(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list of a list fragment of the top activity. */
    static ListView list(AppRunner runner, Class<? extends Fragment> type) {
        return Views.find(fragment(runner, type).getView(), ListView.class);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

}
