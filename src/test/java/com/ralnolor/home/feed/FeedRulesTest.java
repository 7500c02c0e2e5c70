/*
 * Robolectric tests that drive the home feed and article screens through the Feeds helpers and
 * AppRunner to check paging, cold-start use of the store, row reuse, picture parts and where
 * comments land. Tests that need stored rows seed the greenDAO store with Feeds.store before
 * launching, because the home screen reads the store when it starts. The comment-placement test
 * reaches private members of FeedDetailFragment by reflection (items, headerCount, appendPage,
 * addComment), so renaming those members or changing their signatures breaks it. Each test waits
 * for its condition with runUntil rather than a fixed delay, since loads finish asynchronously.
 */
package com.ralnolor.home.feed;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import com.ralnolor.home.ApiStandIn;
import com.ralnolor.home.AppRunner;
import com.ralnolor.home.R;
import com.ralnolor.home.account.ui.view.entity.LikeMessage;
import com.ralnolor.home.feed.model.cache.FeedListLoader;
import com.ralnolor.home.feed.ui.fragment.FeedDetailFragment;
import com.ralnolor.home.feed.ui.view.FeedDetailContentItemView;
import com.ralnolor.home.feed.ui.view.FeedStyle1View;
import com.ralnolor.home.feed.ui.view.FeedStyle2View;
import com.ralnolor.home.feed.ui.view.entity.FeedAuthorInfo;
import com.ralnolor.home.feed.ui.view.entity.FeedContent;
import com.ralnolor.home.feed.ui.view.entity.FeedItem;
import com.ralnolor.home.feed.ui.view.entity.FeedPageData;
import com.ralnolor.home.ui.view.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the feed's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi", shadows = AppRunner.PermissionAsking.class)
public class FeedRulesTest {

    /** "down" asks for items newer than the top one, "up" for older than the bottom one; a full "down" page replaces the list and the store. */
    @Test
    public void pagingByTsAndDirection() throws Exception {
        // One stored row, id 25 and 4600 minutes old, with the refresh marked as recent, so the
        // start shows only this row and the assertion below expects exactly [25].
        Feeds.store(25, 4600);
        final AppRunner r = Feeds.home();
        assertEquals(Arrays.asList(25L), Feeds.ids(Feeds.rows(r.activity())));

        // Calling setRefreshing(true) starts the "down" refresh the way the end of a pull gesture
        // would.
        Feeds.pull(r.activity()).setRefreshing(true);
        // The second wait matters: once more than one row shows, the test still waits until id 25
        // has left the store, which proves a full "down" page replaced the stored rows instead of
        // merging with them.
        r.runUntil(() -> Feeds.rows(r.activity()).size() > 1).runUntil(() -> !Feeds.ids(Feeds.stored(1)).contains(25L));
        // Expected ids are 1 through 20, a full page of 20 newer items, with 25 gone from both the
        // list and the store.
        List<Long> newer = new ArrayList<>();
        for (long id = 1; id <= 20; id++) {
            newer.add(id);
        }
        assertEquals(newer, Feeds.ids(Feeds.rows(r.activity())));
        assertEquals(newer, Feeds.ids(Feeds.stored(1)));

        ListView list = Feeds.list(r.activity());
        // The last adapter position includes the list's headers, and selecting it scrolls to the
        // end, which triggers the "up" load of older items.
        list.setSelection(list.getAdapter().getCount() - 1);
        r.runUntil(() -> Feeds.rows(r.activity()).size() > 20);
        List<FeedItem> rows = Feeds.rows(r.activity());
        // The "up" page brings ids 21 to 30, the items older than bottom row 20, appended after
        // the first 20 rows.
        assertEquals(Arrays.asList(21L, 22L, 23L, 24L, 25L, 26L, 27L, 28L, 29L, 30L), Feeds.ids(rows.subList(20, rows.size())));
    }

    /** A cold start shows the stored rows of the channel in place of the cached page's rows, under the cached page's banners. */
    @Test
    public void theStoredItemsReplaceTheCachedPagesItemsAtAColdStart() throws Exception {
        // Caches a three-item "down" page for channel 1 under key_feed_list1, using the same
        // request the app itself makes, so it supplies the banners at start.
        new FeedListLoader().putCache("key_feed_list1", ApiStandIn.post("news/getNewsByCid.htm", "cid", 1, "size", 3, "pull", "down"));
        // Row 9 is 540 minutes old and row 10 is 660, so 9 is newer and comes first in the
        // newest-first order asserted below.
        Feeds.store(9, 540);
        Feeds.store(10, 660);
        final AppRunner r = Feeds.home();
        assertEquals(Arrays.asList(9L, 10L), Feeds.ids(Feeds.rows(r.activity())));
        // The key "stored 9" is only set by Feeds.store, so it shows the row object came from the
        // store and not from a network item with the same id.
        assertEquals("stored 9", Feeds.rows(r.activity()).get(0).getKey());
        // Adapter position 0 is the banner, and its three pages come from the cached page.
        assertEquals(3, ((BannerView) Feeds.row(Feeds.list(r.activity()), 0)).getCount());
    }

    /** A row reused for another item shows no category or cover of the item before. */
    @Test
    public void aReusedRowShowsNothingOfTheItemBefore() {
        FeedItem before = new FeedItem();
        before.setTags(Arrays.asList("养老"));
        before.setImages(Arrays.asList("http://127.0.0.1/img/a.png"));
        FeedStyle2View tagged = new FeedStyle2View(RuntimeEnvironment.getApplication());
        // Binding a tagged item and then an empty one to the same view mimics a list recycling a
        // row.
        tagged.bind(before);
        tagged.bind(new FeedItem());
        assertEquals("", ((TextView) tagged.findViewById(R.id.tv_category)).getText().toString());
        FeedStyle1View covered = new FeedStyle1View(RuntimeEnvironment.getApplication());
        covered.bind(before);
        covered.bind(new FeedItem());
        // The controller's string form is checked for the old file name, so the assertion holds
        // only if the earlier cover request was cleared.
        assertFalse(String.valueOf(((SimpleDraweeView) covered.findViewById(R.id.iv_pic)).getController()).contains("a.png"));
    }

    /** An article's picture part whose size has no width shows at the layout's size. */
    @Test
    public void aPicturePartWithNoWidthStillShows() {
        // The size object gives width 0 and height 300; the assertion only checks that the view
        // still requested b.png, not what size it drew.
        FeedContent.FeedContentPart part = new Gson().fromJson("{\"type\":\"pic\",\"videoUrl\":\"http://127.0.0.1/img/b.png\","
                + "\"author\":{\"name\":\"http://127.0.0.1/img/b.png\",\"width\":0,\"height\":300}}", FeedContent.FeedContentPart.class);
        FeedDetailContentItemView view = new FeedDetailContentItemView(RuntimeEnvironment.getApplication());
        view.bind(part);
        assertTrue(String.valueOf(((SimpleDraweeView) view.findViewById(R.id.iv_pic)).getController()).contains("b.png"));
    }

    /** A new comment goes first under the latest-comments header, which is added when missing, below any hot ones. */
    @Test
    public void aNewCommentGoesOnTopOfTheLatestWithOrWithoutHotOrLatestComments() throws Exception {
        final AppRunner r = Feeds.article(4);
        // The article page is taken as the first fragment of the activity's support fragment
        // manager.
        FeedDetailFragment page = (FeedDetailFragment) ((FragmentActivity) r.activity()).getSupportFragmentManager().getFragments().get(0);
        ListView list = Feeds.detail(r.activity());
        // Expected strings read: comments header, hot header, hot comment, latest header, the new
        // comment, then the old one. Across the four cases the latest header is present even when
        // no latest comments came, and the new comment always sits directly under it.
        assertEquals("评论|热门评论|热|最新评论|新|旧|", comments(page, list, Arrays.asList(comment("热")), Arrays.asList(comment("旧"))));
        assertEquals("评论|热门评论|热|最新评论|新|", comments(page, list, Arrays.asList(comment("热")), null));
        assertEquals("评论|最新评论|新|旧|", comments(page, list, null, Arrays.asList(comment("旧"))));
        assertEquals("评论|最新评论|新|", comments(page, list, null, null));
    }

    /** The comment rows shown after a first page of these hot and latest comments and a new comment. */
    private static String comments(FeedDetailFragment page, ListView list, List<LikeMessage> hot, List<LikeMessage> latest) throws Exception {
        // Clearing everything past headerCount resets the list to the article's header rows, so
        // each call starts from the same state before the page is appended.
        List<?> items = (List<?>) field(page, "items");
        int headers = (Integer) field(page, "headerCount");
        items.subList(headers, items.size()).clear();
        FeedPageData data = new FeedPageData();
        data.setHotComments(hot);
        data.setLatestComments(latest);
        // The page is appended with direction "down", then the new comment is added, in that
        // order, as a first page would arrive before a user comments.
        call(page, "appendPage", new Class<?>[]{FeedPageData.class, String.class}, data, "down");
        call(page, "addComment", new Class<?>[]{LikeMessage.class}, comment("新"));
        StringBuilder shown = new StringBuilder();
        // Rows after the headers: comment rows contribute their content text, and section-header
        // rows contribute all their visible texts through Feeds.texts, each text followed by "|".
        for (int i = headers; i < list.getAdapter().getCount(); i++) {
            TextView content = (TextView) Feeds.row(list, i).findViewById(R.id.tv_comment_content);
            shown.append(content != null ? content.getText() + "|" : Feeds.texts(Feeds.row(list, i)));
        }
        return shown.toString();
    }

    private static LikeMessage comment(String text) {
        LikeMessage comment = new LikeMessage();
        // The id is the text's hashCode, so "热", "旧" and "新" get distinct ids, while two comments
        // with the same text would share one.
        comment.setCommentId(text.hashCode());
        comment.setFromFeed(new FeedAuthorInfo());
        // The text that appears in the expected strings is this title on fromFeed.
        comment.getFromFeed().setTitle(text);
        return comment;
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, not its superclasses, so it throws
        // NoSuchFieldException if the field is renamed or moved up.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void call(Object target, String name, Class<?>[] types, Object... args) throws Exception {
        Method method = target.getClass().getDeclaredMethod(name, types);
        method.setAccessible(true);
        // Any exception thrown by the invoked method arrives wrapped in InvocationTargetException
        // and fails the test.
        method.invoke(target, args);
    }

    /** Each comment sent raises the shown count by one more. */
    @Test
    public void theCommentCountRisesWithEachComment() throws Exception {
        final AppRunner r = Feeds.article(5);
        final TextView count = (TextView) r.activity().findViewById(R.id.tv_comment_num);
        // The count text has the form "N评论"; stripping the suffix leaves N, and any other format
        // throws NumberFormatException.
        final int before = Integer.parseInt(count.getText().toString().replace("评论", ""));
        for (int i = 1; i <= 3; i++) {
            r.activity().findViewById(R.id.btn_comment).performClick();
            r.run(200);
            // The comment sheet is whichever dialog opened most recently, so the 200 ms run must
            // let the tap open it first.
            Dialog sheet = ShadowDialog.getLatestDialog();
            ((EditText) sheet.findViewById(R.id.edit_text)).setText("第" + i + "次评论");
            sheet.findViewById(R.id.btn_send).performClick();
            // A final copy of i, because the lambda below cannot capture the loop variable.
            final int sent = i;
            r.runUntil(() -> count.getText().toString().equals((before + sent) + "评论"));
            assertEquals((before + i) + "评论", count.getText().toString());
        }
        ListView list = Feeds.detail(r.activity());
        // One position past the latest-comments header is the newest comment.
        int top = Feeds.position(list, "最新评论|") + 1;
        assertTrue(Feeds.texts(Feeds.row(list, top)).contains("第3次评论"));
        // Three comments were sent with the newest first, so "第3次评论" is at top, "第2次评论" at top + 1
        // and "第1次评论" at top + 2.
        assertTrue(Feeds.texts(Feeds.row(list, top + 2)).contains("第1次评论"));
    }
}
