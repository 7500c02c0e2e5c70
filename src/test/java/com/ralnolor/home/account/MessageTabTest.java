/*
 * Robolectric tests of the message tab and its three sub-tabs (replies, likes, notifications).
 * Each test seeds data through the API as other users acting on its own device's comment, then
 * launches as that device with messages, which opens main tab 1 and the chosen sub-tab. The tests
 * then wait on the list counts or on MessageCountManager before reading rows, badges, empty-view
 * tips or dialogs. Counts the test does not seed, such as notifications, are read from the server
 * and compared with what the screen shows.
 */
package com.ralnolor.home.account;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnolor.home.AppRunner;
import com.ralnolor.home.R;
import com.ralnolor.home.account.model.store.MessageCountManager;
import com.ralnolor.home.account.ui.fragment.MessageLikeFragment;
import com.ralnolor.home.account.ui.fragment.MessageNotifyFragment;
import com.ralnolor.home.account.ui.fragment.MessageReplyFragment;
import com.ralnolor.home.account.ui.view.MessagePagerIndicator;
import com.ralnolor.home.account.ui.view.entity.LikeMessage;
import com.ralnolor.home.ui.view.ListEmptyView;
import com.ralnolor.home.ui.view.MainPagerIndicator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The message tab: unread badges, the replies, likes and notifications lists, and a reply row's actions. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppRunner.PermissionAsking.class)
public class MessageTabTest {

    /** Launches as device me, opens the message tab and its sub-tab i. */
    private static AppRunner messages(int me, int i) throws Exception {
        // Sets the device before launch, so the app starts already registered as that id.
        device(me);
        AppRunner runner = launch(new AppRunner());
        mainTab(runner, 1);
        tab(find(runner.activity().getWindow().getDecorView(), MessagePagerIndicator.class), i).performClick();
        return runner.run(300);
    }

    private static String badge(View tab) {
        TextView badge = (TextView) tab.findViewById(R.id.news);
        // A hidden badge reads as an empty string, whatever text it still holds.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @Test
    public void unreadCountsShowOnTheMessageTabs() throws Exception {
        // Device 7101 gets two replies and one like on its comment; the notify count is not
        // seeded, so it is read from info/newinfo.htm before launch.
        int rid = comment(7101, "计数用的评论");
        reply(8001, rid, "回复一");
        reply(8002, rid, "回复二");
        like(8003, rid);
        JSONObject counts = api("info/newinfo.htm", "devid", 7101);
        device(7101);
        AppRunner runner = launch(new AppRunner());
        // A reply count of 2 in MessageCountManager shows the counts have arrived before the
        // message tab is opened.
        runner.runUntil(() -> MessageCountManager.getInstance().getCount("reply") == 2);
        mainTab(runner, 1);

        MessagePagerIndicator tabs = find(runner.activity().getWindow().getDecorView(), MessagePagerIndicator.class);
        assertEquals("2", badge(tab(tabs, 0)));
        assertEquals("1", badge(tab(tabs, 1)));
        assertEquals("" + counts.getInt("notify"), badge(tab(tabs, 2)));
        // the main tab bar reads the total when it is made: on the next start it shows it
        launch(runner);
        View messageTab = tab(find(runner.activity().getWindow().getDecorView(), MainPagerIndicator.class), 1);
        // The main tab's total is the sum: 2 replies plus 1 like give 3, plus the notify count
        // from the server.
        assertEquals("" + (3 + counts.getInt("notify")), text(messageTab, R.id.tv_badge));
    }

    @Test
    public void repliesListShowsRepliesAndRefreshes() throws Exception {
        int rid = comment(7102, "我的评论");
        reply(8011, rid, "第一条回复");
        AppRunner runner = messages(7102, 0);
        ListView list = list(runner, MessageReplyFragment.class);
        runner.runUntil(() -> list.getCount() == 1);
        // getChildAt indexes the row views on screen, here the only row, which shows the reply and
        // the comment it answers.
        assertEquals("第一条回复", text(list.getChildAt(0), R.id.tv_reply_content));
        assertEquals("我的评论", text(list.getChildAt(0), R.id.tv_comment_content));

        reply(8012, rid, "第二条回复");
        // setRefreshing(true) starts a refresh just as a pull-down does.
        find(fragment(runner, MessageReplyFragment.class).getView(), PullToRefreshListView.class).setRefreshing(true);
        runner.runUntil(() -> list.getCount() == 2).run(300);
        // The newer reply comes first, at row 0.
        assertEquals("第二条回复", text(list.getChildAt(0), R.id.tv_reply_content));
    }

    @Test
    public void emptyListsShowTheirTips() throws Exception {
        // Device 7103 has no comment, so both the reply and like lists come back empty; sub-tab 1
        // (likes) is the one opened.
        AppRunner runner = messages(7103, 1);
        runner.run(1000);
        // The reply fragment's list is read as well, so both fragments' empty views must be set up
        // by then.
        ListEmptyView empty = (ListEmptyView) list(runner, MessageReplyFragment.class).getEmptyView();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无回复", text(empty, R.id.tv_title));
        assertEquals("收到的回复会显示在这里", text(empty, R.id.tv_subtitle));
        assertNotNull(((ImageView) empty.findViewById(R.id.iv_icon)).getDrawable());

        empty = (ListEmptyView) list(runner, MessageLikeFragment.class).getEmptyView();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无点赞", text(empty, R.id.tv_title));
    }

    @Test
    public void likesListShowsLikesOfMyComments() throws Exception {
        int rid = comment(7104, "被赞的评论");
        like(8021, rid);
        like(8022, rid);
        AppRunner runner = messages(7104, 1);
        ListView list = list(runner, MessageLikeFragment.class);
        runner.runUntil(() -> list.getCount() == 2).run(300);
        assertEquals("被赞的评论", text(list.getChildAt(1), R.id.tv_comment_content));
        // each row names the user who liked it
        JSONObject liker = api("user/liked.htm", "devid", 7104).getJSONArray("comments").getJSONObject(1).getJSONObject("comment");
        // The rows are assumed to follow the server's order: entry 1 of user/liked.htm gives the
        // liker's key expected in row 1's tv_name.
        assertEquals(liker.getJSONObject("user").getString("key"), text(list.getChildAt(1), R.id.tv_name));
    }

    @Test
    public void notificationsListShowsTheNewestFirst() throws Exception {
        AppRunner runner = messages(7105, 2);
        ListView list = list(runner, MessageNotifyFragment.class);
        runner.runUntil(() -> list.getCount() > 0).run(300);
        // Page 1 with size 20 asks for the same first page the list loads, so the row count and
        // the first row's content must match it.
        JSONObject page = api("device/notify.htm", "devid", 7105, "page", 1, "size", 20);
        assertEquals(page.getJSONArray("list").length(), list.getCount());
        assertEquals(page.getJSONArray("list").getJSONObject(0).getString("content"), text(list.getChildAt(0), R.id.tv_content));
    }

    @Test
    public void replyRowRepliesAndLikes() throws Exception {
        // User 8031 posts both replies, so they later receive the answer sent from the sheet.
        int rid = comment(7106, "问个问题");
        reply(8031, rid, "哪里能报名？");
        reply(8031, rid, "要带什么？");
        AppRunner runner = messages(7106, 0);
        ListView list = list(runner, MessageReplyFragment.class);
        runner.runUntil(() -> list.getCount() == 2);

        // tv_reply on a reply row opens a dialog sheet for answering that reply.
        list.getChildAt(0).findViewById(R.id.tv_reply).performClick();
        runner.run(300);
        // The sheet is the latest dialog Robolectric has seen.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.edit_text)).setText("社区服务中心就能报");
        sheet.findViewById(R.id.btn_send).performClick();
        // One second lets the answer be posted before the server is asked.
        runner.run(1000);
        // the replied-to user finds it among the replies to them
        assertTrue(api("user/comments.htm", "devid", 8031).toString().contains("社区服务中心就能报"));

        View row = list.getChildAt(0);
        TextView likeButton = (TextView) row.findViewById(R.id.tv_like);
        likeButton.performClick();
        // the row shows the other reply when the answer comes: it stays unliked
        list.getAdapter().getView(1, row, list);
        // The answer marks item 0 liked (status 1), but the row view now shows item 1.
        runner.runUntil(() -> ((LikeMessage) list.getAdapter().getItem(0)).getStatus() == 1).run(300);
        assertEquals("点赞", likeButton.getText().toString());
        assertTrue(likeButton.isClickable());
        // Drawing item 0 into the row again shows it as liked, and the button stops taking taps.
        list.getAdapter().getView(0, row, list);
        assertEquals("已点赞", likeButton.getText().toString());
        assertFalse(likeButton.isClickable());
    }
}
