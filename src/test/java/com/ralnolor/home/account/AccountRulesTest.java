/*
 * Robolectric tests that run the whole app through the AccountSteps helpers: each test sets its
 * own device id, seeds replies and likes through the API as other users, launches with an
 * AppRunner, taps tabs and reads the views. The paging test opens each message sub-tab in turn and
 * pushes it past its first page of 20 rows. The badge test sets counts directly on the
 * MessageCountManager singleton and reads each sub-tab's news view. The nickname test saves a name
 * in the editor, then clears UserInfoManager's singleton by reflection before launching again on
 * the same runner.
 */
package com.ralnolor.home.account;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnolor.home.AppRunner;
import com.ralnolor.home.R;
import com.ralnolor.home.account.model.store.MessageCountManager;
import com.ralnolor.home.account.model.store.UserInfoManager;
import com.ralnolor.home.account.ui.fragment.MessageLikeFragment;
import com.ralnolor.home.account.ui.fragment.MessageNotifyFragment;
import com.ralnolor.home.account.ui.fragment.MessageReplyFragment;
import com.ralnolor.home.account.ui.fragment.MyTabFragment;
import com.ralnolor.home.account.ui.view.MessagePagerIndicator;
import com.ralnolor.home.account.ui.view.entity.ItemGroup;
import com.ralnolor.home.account.ui.view.entity.LikeMessage;
import com.ralnolor.home.ui.activity.MainActivity;
import com.ralnolor.home.ui.view.entity.FeedItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import static com.ralnolor.home.account.AccountSteps.api;
import static com.ralnolor.home.account.AccountSteps.comment;
import static com.ralnolor.home.account.AccountSteps.device;
import static com.ralnolor.home.Views.find;
import static com.ralnolor.home.account.AccountSteps.fragment;
import static com.ralnolor.home.account.AccountSteps.launch;
import static com.ralnolor.home.account.AccountSteps.like;
import static com.ralnolor.home.account.AccountSteps.list;
import static com.ralnolor.home.account.AccountSteps.mainTab;
import static com.ralnolor.home.account.AccountSteps.reply;
import static com.ralnolor.home.account.AccountSteps.tab;
import static com.ralnolor.home.account.AccountSteps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The rules under the account jobs: paging, badges per tab, the stored nickname. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppRunner.PermissionAsking.class)
public class AccountRulesTest {

    /** What tells one row from another: who wrote what, when; or the notice's text and time. */
    private static String key(Object row) {
        // Only FeedItem rows are keyed by content plus timestamp; any other row is cast to
        // LikeMessage, so a row of a third type fails with ClassCastException. Two distinct rows
        // with equal keys would count once and make the duplicate check fail.
        if (row instanceof FeedItem) {
            return ((FeedItem) row).getContent() + ((FeedItem) row).getTimestamp();
        }
        LikeMessage message = (LikeMessage) row;
        return message.getFromFeed().getAuthor().getKey() + message.getFromFeed().getTitle() + message.getCreateTime();
    }

    /** Scrolls to the end of the list, where the app asks for the next page: a few scroll callbacks before it arrives. */
    private static void scrollToEnd(AppRunner runner, ListView list) throws Exception {
        // setSelection alone only records the position; measuring at the list's current size with
        // EXACTLY and laying it out builds the child rows there, so getFirstVisiblePosition and
        // getChildCount report the end of the list.
        list.setSelection(list.getCount() - 1);
        int exactly = View.MeasureSpec.EXACTLY;
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), exactly), View.MeasureSpec.makeMeasureSpec(list.getHeight(), exactly));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // No real scroll happens in Robolectric, so the listener the app set is taken from the
        // list's shadow and called by hand with the end-of-list values, three times.
        AbsListView.OnScrollListener scrolls = shadowOf(list).getOnScrollListener();
        for (int i = 0; i < 3; i++) {
            scrolls.onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getCount());
        }
        // 1500 ms of runner time lets the page request go out and its answer be added to the list.
        runner.run(1500);
    }

    @Test
    public void listsPageWithoutDuplicates() throws Exception {
        // 25 users (8100 to 8124) each reply to and like one comment of device 7301, so the reply
        // and like lists hold 25 rows: a full page of 20 and a second page of 5.
        int rid = comment(7301, "很多人回复的评论");
        for (int user = 8100; user < 8125; user++) {
            reply(user, rid, "回复" + user);
            like(user, rid);
        }
        device(7301);
        AppRunner runner = launch(new AppRunner());
        mainTab(runner, 1);
        MessagePagerIndicator tabs = find(runner.activity().getWindow().getDecorView(), MessagePagerIndicator.class);
        Class<?>[] lists = {MessageReplyFragment.class, MessageLikeFragment.class, MessageNotifyFragment.class};
        // The notification total is not seeded by the test, so it is read from the server for
        // device 7301.
        int[] totals = {25, 25, api("device/notify.htm", "devid", 7301).getInt("total")};
        for (int i = 0; i < 3; i++) {
            tab(tabs, i).performClick();
            ListView list = list(runner, lists[i].asSubclass(Fragment.class));
            // Waits for the first page: 20 rows.
            runner.runUntil(() -> list.getCount() == 20);
            scrollToEnd(runner, list);
            // A second scroll reaches the end again after page two; a repeated request or a page
            // added twice would show as more rows than the total.
            scrollToEnd(runner, list);
            // Row keys go in a set, so a count equal to the set size means no row appears twice.
            Set<String> rows = new HashSet<>();
            for (int row = 0; row < list.getCount(); row++) {
                rows.add(key(list.getItemAtPosition(row)));
            }
            assertEquals(lists[i].getSimpleName(), totals[i], list.getCount());
            assertEquals(lists[i].getSimpleName(), totals[i], rows.size());
        }
    }

    @Test
    public void eachTabBadgeShowsItsOwnCount() throws Exception {
        device(7302);
        AppRunner runner = launch(new AppRunner()).run(1000);
        // The counts are set before the message tab is opened, so its badges start from them:
        // reply 5, like 0, notify 8 reads "5,,8", the zero badge being hidden.
        MessageCountManager.getInstance().setCounts(counts(5, 0, 8));
        mainTab(runner, 1);
        MessagePagerIndicator tabs = find(runner.activity().getWindow().getDecorView(), MessagePagerIndicator.class);
        assertEquals("5,,8", badges(tabs));

        // A second update while the tabs are on screen: 0 hides the reply badge, 3 and 1 show,
        // giving ",3,1".
        MessageCountManager.getInstance().setCounts(counts(0, 3, 1));
        runner.run(100);
        assertEquals(",3,1", badges(tabs));
    }

    private static ItemGroup counts(int reply, int like, int notify) {
        ItemGroup counts = new ItemGroup();
        counts.setReply(reply);
        counts.setLike(like);
        counts.setNotify(notify);
        return counts;
    }

    /**
     * Joins the three badge texts with commas, putting an empty string for any badge that is not
     * VISIBLE.
     */
    private static String badges(MessagePagerIndicator tabs) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            TextView badge = (TextView) tab(tabs, i).findViewById(R.id.news);
            out.append(i == 0 ? "" : ",").append(badge.getVisibility() == View.VISIBLE ? badge.getText() : "");
        }
        return out.toString();
    }

    @Test
    public void nicknameIsKeptAcrossARestart() throws Exception {
        device(7303);
        // The editor is opened by route link, not through the launcher and the me tab.
        AppRunner runner = new AppRunner().open("lwl://deeplink.example/editusername").run(1000);
        ((TextView) runner.activity().findViewById(R.id.et_name)).setText("留下的名字");
        runner.activity().findViewById(R.id.btn_save).performClick();
        // Saving leaves the editor; the test waits until MainActivity is on top.
        runner.runUntil(() -> runner.activity() instanceof MainActivity);

        // a new process: the user info manager starts empty and loads what was stored
        Field instance = UserInfoManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // instance is a static field, so set takes null as its target object; the next getInstance
        // then builds a new manager that must read the name from storage.
        instance.set(null, null);
        launch(runner);
        View me = fragment(runner, MyTabFragment.class).getView();
        assertEquals("留下的名字", text(me, R.id.tv_name));
        // The name is checked again after opening the me tab and waiting, so whatever the tab does
        // on opening must leave the saved name in place.
        mainTab(runner, 2);
        runner.run(1000);
        assertEquals("留下的名字", text(me, R.id.tv_name));
    }
}
