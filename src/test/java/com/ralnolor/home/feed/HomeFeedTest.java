/*
 * Robolectric tests of the home tab as a user meets it: the channel tabs, the rows of a channel in
 * three styles, pull and retap refresh, loading more at the end, the greenDAO store feeding the
 * next start, and an article that no longer exists. The tests launch through Feeds.home or
 * AppRunner.launch, then read the visible channel's list and the store through the Feeds helpers.
 * Tests that need stored rows seed them with Feeds.store before launching. Asynchronous work is
 * awaited with runUntil.
 */
package com.ralnolor.home.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralnolor.home.AppRunner;
import com.ralnolor.home.Views;
import com.ralnolor.home.application.LApplication;
import com.ralnolor.home.feed.ui.view.FeedStyle1View;
import com.ralnolor.home.feed.ui.view.FeedStyle2View;
import com.ralnolor.home.feed.ui.view.FeedStyleTextView;
import com.ralnolor.home.feed.ui.view.entity.FeedCategory;
import com.ralnolor.home.feed.ui.view.entity.FeedItem;
import com.ralnolor.home.lib.data.cache.DataCache;
import com.ralnolor.home.thirdparty.viewpagerindicator.TabPageIndicator;
import com.ralnolor.home.ui.activity.MainActivity;
import com.ralnolor.home.ui.view.BannerView;
import com.ralnolor.home.ui.view.MainPagerIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home tab's jobs: channels, a channel's list, refresh, load more, the store, a missing article. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi", shadows = AppRunner.PermissionAsking.class)
public class HomeFeedTest {

    @Test
    public void channelsSavedBeforeShowAtOnceThenTheServersListIsSavedAndTabsSwitch() throws Exception {
        FeedCategory saved = new FeedCategory();
        saved.setId(4);
        saved.setName("政策");
        // Seeds the saved channel list in DataCache under key_mychannels with a single channel, id
        // 4, before the app starts.
        DataCache.getInstance(RuntimeEnvironment.getApplication()).put("key_mychannels", new ArrayList<>(Arrays.asList(saved)));
        final AppRunner r = Feeds.home();
        final TabPageIndicator tabs = Views.find(r.activity().getWindow().getDecorView(), TabPageIndicator.class);
        // Waits until the tabs show the server's five channels, which means the server list has
        // arrived after the saved one.
        r.runUntil(() -> Feeds.texts(tabs).equals("推荐|养老|健康|政策|生活|"));
        // the saved channel was the first page, and stays in view under the server's list
        assertEquals(4, Feeds.page(r.activity()).getCategory().getId());
        // The saved list of one was overwritten with the server's list of five.
        assertEquals(5, ((List<?>) DataCache.getInstance(r.app()).getAsObject("key_mychannels")).size());

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        r.runUntil(() -> Feeds.page(r.activity()).getCategory().getId() == 2 && Feeds.rows(r.activity()).size() > 0);
        assertEquals("社区养老服务中心新增日间照料床位", Feeds.rows(r.activity()).get(0).getKey());
    }

    @Test
    public void aChannelShowsBannerHotTopicsAndRowsInThreeStyles() throws Exception {
        ListView list = Feeds.list(Feeds.home().activity());
        // Row 0 is the banner with three pages, and row 1 is the hot-topics header.
        assertEquals(3, ((BannerView) Feeds.row(list, 0)).getCount());
        assertTrue(Feeds.texts(Feeds.row(list, 1)).startsWith("#topic# 长护险扩面|哪些人可以申请？一文看懂|#topic# 补贴申请|"));
        // one picture: a cover row; three: a row of pictures; none: a text row
        assertTrue(Feeds.texts(Feeds.row(list, 2)).matches("社区养老服务中心新增日间照料床位\\|\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\\|\\d+评论\\|"));
        assertEquals("冬季老人防跌倒的五个小习惯|健康|", Feeds.texts(Feeds.row(list, 3)));
        assertTrue(Feeds.texts(Feeds.row(list, 4)).matches("长期护理保险试点范围继续扩大\\|[-\\d :]+\\|\\d+评论\\|"));
        assertTrue(Feeds.row(list, 2) instanceof FeedStyle1View);
        assertTrue(Feeds.row(list, 3) instanceof FeedStyle2View);
        assertTrue(Feeds.row(list, 4) instanceof FeedStyleTextView);
    }

    @Test
    public void pullAndRetapOfTheHomeTabPutNewerItemsOnTopWithATip() throws Exception {
        Feeds.store(4, 100);
        // Rows 4 and 5 are 100 and 180 minutes old, so 4 is newer and shows first.
        Feeds.store(5, 180);
        final AppRunner r = Feeds.home();
        assertEquals(Arrays.asList(4L, 5L), Feeds.ids(Feeds.rows(r.activity())));

        // a pull down: the gesture's end (its spinner animation does not run here) starts the refresh
        Feeds.pull(r.activity()).setRefreshing(true);
        r.runUntil(() -> Feeds.popup().length() > 0);
        // Three newer items, ids 1 to 3, go above the stored 4 and 5, and the tip reports the
        // count of three.
        assertEquals("为您推荐了3条新内容|", Feeds.popup());
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L, 5L), Feeds.ids(Feeds.rows(r.activity())));

        // Waiting for the tip to close first stops the next popup check from matching the old tip.
        r.runUntil(() -> Feeds.popup().isEmpty());
        View homeTab = ((ViewGroup) Views.find(r.activity().getWindow().getDecorView(), MainPagerIndicator.class).getChildAt(1)).getChildAt(0);
        homeTab.performClick();
        r.runUntil(() -> Feeds.popup().length() > 0);
        // Any of three "nothing new" messages is accepted, and the popup text is passed as the
        // failure message so a mismatch shows what appeared.
        assertTrue(Feeds.popup(), Arrays.asList("暂无新内容，休息一下再来看看|", "已经是最新内容了|", "没有更多新内容，稍后再刷新试试|").contains(Feeds.popup()));
        // A retap that finds nothing new leaves the five rows unchanged.
        assertEquals(5, Feeds.rows(r.activity()).size());
    }

    @Test
    public void scrollingToTheEndAppendsOlderItems() throws Exception {
        final AppRunner r = Feeds.home();
        List<FeedItem> first = Feeds.rows(r.activity());
        assertEquals(20, first.size());
        ListView list = Feeds.list(r.activity());
        // Selecting the last adapter position scrolls to the end and starts loading older items.
        list.setSelection(list.getAdapter().getCount() - 1);
        r.runUntil(() -> Feeds.rows(r.activity()).size() > 20);
        List<FeedItem> rows = Feeds.rows(r.activity());
        assertEquals(30, rows.size());
        assertEquals(Feeds.ids(first), Feeds.ids(rows.subList(0, 20)));
        // Strictly falling times across all 30 rows show the appended ten are older than row 20
        // and that no row repeats at a boundary.
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(rows.get(i).getTime() < rows.get(i - 1).getTime());
        }
    }

    @Test
    public void networkPagesAreStoredAndTheNextStartShowsThem() throws Exception {
        final AppRunner r = Feeds.home();
        // The first page of 20 has to be written to the store before the test compares it with the
        // list.
        r.runUntil(() -> Feeds.stored(1).size() == 20);
        assertEquals(Feeds.ids(Feeds.rows(r.activity())), Feeds.ids(Feeds.stored(1)));
        ListView list = Feeds.list(r.activity());
        list.setSelection(list.getAdapter().getCount() - 1);
        // After loading more, the store holds all 30 rows.
        r.runUntil(() -> Feeds.stored(1).size() == 30);

        // the next start shows the newest 20 stored rows (without the one dropped here), not a network page
        LApplication.getDaoSession().getFeedItemEntityDao().deleteByKey(1L);
        // A second launch over the same store plays the part of the next start.
        final AppRunner next = new AppRunner().launch();
        next.runUntil(() -> next.activity() instanceof MainActivity && Feeds.rows(next.activity()).size() > 0);
        assertEquals(Feeds.ids(Feeds.stored(1)).subList(0, 20), Feeds.ids(Feeds.rows(next.activity())));
        // Row 1 was deleted, so the newest stored row is now id 2.
        assertEquals(2L, Feeds.rows(next.activity()).get(0).getFeedId());
    }

    @Test
    public void aMissingArticleClosesWithAToastAndLeavesTheListAndTheStore() throws Exception {
        final AppRunner r = Feeds.home();
        r.runUntil(() -> Feeds.stored(1).size() == 20);
        ListView list = Feeds.list(r.activity());
        // article 7 was deleted on the server after the list was fetched
        int position = list.getHeaderViewsCount() + Feeds.ids(Feeds.rows(r.activity())).indexOf(7L);
        list.performItemClick(Feeds.row(list, position), position, position);
        // First waits for the article screen to replace MainActivity, then for MainActivity to
        // come back after the toast.
        r.runUntil(() -> !(r.activity() instanceof MainActivity)).runUntil(() -> r.activity() instanceof MainActivity);
        assertTrue(ShadowToast.showedToast("此文章不存在!"));
        assertFalse(Feeds.ids(Feeds.rows(r.activity())).contains(7L));
        assertFalse(Feeds.ids(Feeds.stored(1)).contains(7L));
        // The first page's 20 stored rows minus article 7 leaves 19.
        assertEquals(19, Feeds.stored(1).size());
    }
}
