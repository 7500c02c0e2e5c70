/*
 * Robolectric tests that open nursing-home screens through lwl route links and act on them as a
 * user would: the detail tabs, favourite and share, related homes, the environment photos, the
 * grid and the viewer, charges, rank, history and favourites. One AppRunner per test carries the
 * app state across screens, so later steps see the history and favourites that earlier steps
 * wrote. Helpers find fragments inside NHDetailActivity's child fragment managers, read visible
 * texts and tap labels. Most waits are fixed runs of a few hundred milliseconds, with runUntil
 * used where a new screen must first appear.
 */
package com.ralnolor.home.nursinghome;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.greendao.dao.NHItemEntityDao;
import com.ralnolor.home.AppRunner;
import com.ralnolor.home.R;
import com.ralnolor.home.Views;
import com.ralnolor.home.application.LApplication;
import com.ralnolor.home.nursinghome.ui.activity.EnvAllPicActivity;
import com.ralnolor.home.nursinghome.ui.activity.ImageViewerActivity;
import com.ralnolor.home.nursinghome.ui.activity.NHDetailActivity;
import com.ralnolor.home.nursinghome.ui.fragment.ImageViewerFragment;
import com.ralnolor.home.nursinghome.ui.fragment.NHDetailEnvFragment;
import com.ralnolor.home.nursinghome.ui.fragment.NHDetailIntroFragment;
import com.ralnolor.home.nursinghome.ui.view.entity.NursingHome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The nursing-home screens as a user reaches them: route links delivered to MainActivity, the API
 * stand-in's homes (3 = 徐汇松鹤护理院, photo categories 外景 5, 大厅 4, 房间 8, 餐厅 3, 活动室 3).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi", shadows = AppRunner.PermissionAsking.class)
public class NursingHomeTest {
    /**
     * The scheme and host shared by every route link opened in these tests.
     */
    private static final String LINK = "lwl://deeplink.example/";
    /**
     * A new runner for each test, created in setUp.
     */
    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner();
    }

    // ---- jobs ----

    @Test
    public void detailShowsIntroAndSwitchesTabs() throws Exception {
        openHome(3);
        String intro = texts(page(NHDetailIntroFragment.class).getView());
        for (String shown : new String[]{"徐汇松鹤护理院", "8000-12000元/月", "医保定点", "联系电话: 021-5555 0103", "床位数: 260张"}) {
            assertTrue(shown, intro.contains(shown));
        }
        // Tapping the "收费" label selects pager page 2.
        click(app.activity().findViewById(R.id.indicator), "收费");
        assertEquals(2, pager().getCurrentItem());
        // Moving the pager to page 1 must select the "环境" label, so the indicator follows the
        // pager in both directions.
        pager().setCurrentItem(1);
        app.run(300);
        assertTrue(text(app.activity().findViewById(R.id.indicator), "环境").isSelected());
        back(NHDetailActivity.class);
    }

    @Test
    public void favouriteStoresTheHomeAndShareSendsItsNamePriceAndPicture() throws Exception {
        openHome(3);
        View intro = page(NHDetailIntroFragment.class).getView();
        // Favourite comes first so the store check at the end finds the home, and the 500 ms run
        // after the share tap lets the sheet open.
        intro.findViewById(R.id.iv_fav).performClick();
        intro.findViewById(R.id.iv_share).performClick();
        app.run(500);
        PopupWindow sheet = shadowOf(app.app()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());

        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "share.app";
        sharer.activityInfo.name = "share.app.Send";
        // Registers an activity that handles text/plain ACTION_SEND, so the sheet's share option
        // has a target to resolve.
        shadowOf(app.app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
        click(sheet.getContentView(), "微信");
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser intent does.
        Intent sent = shadowOf(app.activity()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("徐汇松鹤护理院", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // (?s) lets "." match newlines: the text is the price, a newline, then content that
        // includes the cover image path.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).matches("(?s)8000-12000元/月\n.*/img/nh3-cover.*"));

        // The favourite row is looked up by typeNative 1, and unique() fails if more than one row
        // matches.
        NursingHome stored = LApplication.getDaoSession().getNHItemEntityDao().queryBuilder()
                .where(NHItemEntityDao.Properties.typeNative.eq(1)).unique();
        assertEquals(3, stored.getHomeId());
        assertEquals("徐汇松鹤护理院", stored.getName());
    }

    @Test
    public void relatedHomeOpensItsDetail() throws Exception {
        openHome(3);
        ListView intro = (ListView) page(NHDetailIntroFragment.class).getView().findViewById(R.id.listview);
        // Scrolling to the end lays out the related-homes rows so that click can find their text.
        intro.setSelection(intro.getCount() - 1);
        app.run(300);
        // Keeps the current screen so the wait below can tell when a new detail screen has
        // replaced it.
        Activity first = app.activity();
        click(intro, "浦东康乐养老院");
        app.runUntil(() -> app.activity() != first && page(NHDetailIntroFragment.class) != null
                && page(NHDetailIntroFragment.class).getView() != null);
        assertEquals("1", app.activity().getIntent().getStringExtra("id"));
        assertTrue(texts(page(NHDetailIntroFragment.class).getView()).contains("浦东康乐养老院"));
    }

    @Test
    public void environmentTabRowsAndAllPhotosLink() throws Exception {
        ListView rows = environment(3);
        // One row per photo category, five in all.
        assertEquals(5, rows.getCount());
        assertTrue(texts(rows.getChildAt(0)).startsWith("外景5张"));
        assertTrue(texts(rows.getChildAt(2)).startsWith("房间8张"));
        // Row 1, the category with 4 photos, shows container2, while the 3-photo category at the
        // end hides it.
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.container2).getVisibility());
        // getChildAt only sees laid-out rows, so the list is scrolled to position 4 and the last
        // laid-out child is used.
        rows.setSelection(4);
        app.run(300);
        View last = rows.getChildAt(rows.getChildCount() - 1);
        assertTrue(texts(last).startsWith("活动室3张"));
        assertEquals(View.GONE, last.findViewById(R.id.container2).getVisibility());

        last.findViewById(R.id.tv_all).performClick();
        app.run(500);
        // The "all photos" link opens the grid screen titled with that row's category.
        assertTrue(app.activity() instanceof EnvAllPicActivity);
        assertEquals("活动室", ((TextView) app.activity().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void allPhotosGridOpensTheViewerAndBackCloses() throws Exception {
        environment(3).getChildAt(1).findViewById(R.id.tv_all).performClick();
        app.run(500);
        AbsListView grid = (AbsListView) app.activity().findViewById(R.id.gridview);
        // Row 1's category has 4 photos, so the grid holds 4.
        assertEquals(4, grid.getCount());
        tap(grid, 2);
        app.run(500);
        assertTrue(app.activity() instanceof ImageViewerActivity);
        back(ImageViewerActivity.class);
        assertTrue(app.activity() instanceof EnvAllPicActivity);
        back(EnvAllPicActivity.class);
        assertTrue(app.activity() instanceof NHDetailActivity);
    }

    @Test
    public void viewerTitleFollowsThePhotoTapTogglesBarsAndShareOpensTheSheet() throws Exception {
        environment(3).getChildAt(0).findViewById(R.id.iv_pic11).performClick();
        app.run(500);
        Activity viewer = app.activity();
        // The title counts from 1 over the category's photos: the first of five reads "1/5".
        assertEquals("1/5", title());
        photos().setCurrentItem(4);
        app.run(300);
        // Pager index 4 is the fifth photo, "5/5".
        assertEquals("5/5", title());
        click(viewer.findViewById(R.id.indicator), "房间");
        app.run(300);
        assertEquals(2, pager().getCurrentItem());
        // Switching to the "房间" category selects pager page 2 and starts at "1/8".
        assertEquals("1/8", title());

        // Each tap on a photo toggles the title bar and the indicator between GONE and VISIBLE.
        photos().getChildAt(0).performClick();
        app.run(100);
        assertEquals(View.GONE, viewer.findViewById(R.id.title_layout).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.indicator).getVisibility());
        photos().getChildAt(0).performClick();
        app.run(100);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.title_layout).getVisibility());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.indicator).getVisibility());

        viewer.findViewById(R.id.iv_share).performClick();
        app.run(500);
        assertTrue(shadowOf(app.app()).getLatestPopupWindow().isShowing());
        back(ImageViewerActivity.class);
    }

    @Test
    public void chargesTabShowsTheHomesCharges() throws Exception {
        openHome(3);
        click(app.activity().findViewById(R.id.indicator), "收费");
        app.run(300);
        // Page 2 of the detail pager holds the charges.
        String charges = texts(pageView(2));
        assertTrue(charges, charges.contains("床位费：3200-4800元/月"));
        assertTrue(charges, charges.contains("合计：8000-12000元/月"));
    }

    @Test
    public void rankListsTheHotCategoriesAndOpensAHome() throws Exception {
        app.open(LINK + "rank").runUntil(() -> app.activity().findViewById(R.id.listview) != null);
        app.run(300);
        String tabs = texts(app.activity().findViewById(R.id.indicator));
        // This file's texts joins labels with no separator, so the three tab labels run together.
        assertEquals("口碑榜人气榜实惠榜", tabs);
        ListView rows = (ListView) pageView(0).findViewById(R.id.listview);
        assertEquals(6, rows.getCount());
        // The first row's title is kept so the opened detail can be matched against it.
        String first = ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
        tap(rows, 0);
        app.runUntil(() -> page(NHDetailIntroFragment.class) != null && page(NHDetailIntroFragment.class).getView() != null);
        assertTrue(texts(page(NHDetailIntroFragment.class).getView()).contains(first));
    }

    @Test
    public void historyListsOpenedHomesNewestFirstAndOpensOne() throws Exception {
        openHome(4);
        openHome(2);
        app.open(LINK + "history").run(500);
        ListView rows = (ListView) app.activity().findViewById(R.id.listview);
        // Home 2 was opened last, so it heads the history, ahead of home 4.
        assertEquals(Arrays.asList("静安颐和敬老院", "闵行福寿老年公寓"), titles(rows).subList(0, 2));
        tap(rows, 1);
        app.runUntil(() -> page(NHDetailIntroFragment.class) != null);
        // Tapping history row 1 opens home 4.
        assertEquals("4", app.activity().getIntent().getStringExtra("id"));
    }

    @Test
    public void favouritesShowEmptyViewThenTheFavouritedHome() throws Exception {
        app.open(LINK + "collection").run(500);
        // With no favourites yet, the empty text is on screen.
        assertTrue(text(app.activity().getWindow().getDecorView(), "暂无收藏").isShown());
        openHome(5);
        page(NHDetailIntroFragment.class).getView().findViewById(R.id.iv_fav).performClick();
        app.open(LINK + "collection").run(500);
        ListView rows = (ListView) app.activity().findViewById(R.id.listview);
        assertFalse(text(app.activity().getWindow().getDecorView(), "暂无收藏").isShown());
        // After home 5 is favourited, it is the first favourites row and the empty text is hidden.
        assertEquals("浦东海滨颐养中心", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        tap(rows, 0);
        app.runUntil(() -> page(NHDetailIntroFragment.class) != null);
        assertEquals("5", app.activity().getIntent().getStringExtra("id"));
    }

    // ---- rules ----

    @Test
    public void aHomeStaysInHistoryAndFavouritesAfterFavouritingAndReopening() throws Exception {
        openHome(6);
        page(NHDetailIntroFragment.class).getView().findViewById(R.id.iv_fav).performClick();
        openHome(1);
        // Reopening home 6 after home 1 moves it back to the top of the history.
        openHome(6);
        app.open(LINK + "history").run(500);
        List<String> history = titles((ListView) app.activity().findViewById(R.id.listview));
        assertEquals("朝阳安和养老中心", history.get(0));
        assertEquals("浦东康乐养老院", history.get(1));
        // indexOf equals lastIndexOf only if home 6 appears once, so reopening does not add a
        // second entry.
        assertEquals(history.indexOf("朝阳安和养老中心"), history.lastIndexOf("朝阳安和养老中心"));
        app.open(LINK + "collection").run(500);
        assertTrue(titles((ListView) app.activity().findViewById(R.id.listview)).contains("朝阳安和养老中心"));
    }

    @Test
    public void viewerStartsOnTheTappedCategoryAndPhoto() throws Exception {
        ListView rows = environment(3);
        // Tapping iv_pic21 in the "房间" row opens that category at photo index 3, as the title
        // "4/8" shows.
        rows.getChildAt(2).findViewById(R.id.iv_pic21).performClick();
        app.run(500);
        assertEquals(2, pager().getCurrentItem());
        assertTrue(text(app.activity().findViewById(R.id.indicator), "房间").isSelected());
        assertEquals(3, photos().getCurrentItem());
        assertEquals("4/8", title());
        // a later category starts at its first photo
        click(app.activity().findViewById(R.id.indicator), "活动室");
        app.run(300);
        // A category other than the tapped one starts at its first photo.
        assertEquals(0, photos().getCurrentItem());
        assertEquals("1/3", title());
        back(ImageViewerActivity.class);

        rows.getChildAt(1).findViewById(R.id.tv_all).performClick();
        app.run(500);
        tap((AbsListView) app.activity().findViewById(R.id.gridview), 3);
        app.run(500);
        // Grid position 3 of the 4-photo category opens pager page 1 at photo index 3, "4/4".
        assertEquals(1, pager().getCurrentItem());
        assertEquals(3, photos().getCurrentItem());
        assertEquals("4/4", title());
    }

    @Test
    public void anIdTheStandInDoesNotKnowShowsNoHomeAndRecordsNone() throws Exception {
        app.open(LINK + "history").run(500);
        int before = ((ListView) app.activity().findViewById(R.id.listview)).getCount();
        // Id 999 has no data, so a longer run of 1500 ms lets the request finish before checking.
        app.open(LINK + "nursinghome?id=999").run(1500);
        assertTrue(app.activity() instanceof NHDetailActivity);
        // The detail screen stays open, but its pager has no pages.
        assertEquals(0, pager().getAdapter().getCount());
        app.open(LINK + "history").run(500);
        // The history count is unchanged, so the unknown id was not recorded.
        assertEquals(before, ((ListView) app.activity().findViewById(R.id.listview)).getCount());
    }

    // ---- helpers ----

    private void openHome(long id) throws Exception {
        // Waits for the intro fragment's view, then runs 300 ms more so its content can load.
        app.open(LINK + "nursinghome?id=" + id)
                .runUntil(() -> page(NHDetailIntroFragment.class) != null && page(NHDetailIntroFragment.class).getView() != null);
        app.run(300);
    }

    /** The environment tab of a home's detail page, shown. */
    private ListView environment(long id) throws Exception {
        openHome(id);
        click(app.activity().findViewById(R.id.indicator), "环境");
        app.run(300);
        return (ListView) page(NHDetailEnvFragment.class).getView().findViewById(R.id.listview);
    }

    private Fragment page(Class<? extends Fragment> type) {
        // Returns null unless the detail screen is in front, so polling lambdas get null instead
        // of a ClassCastException while another screen is on top.
        if (!(app.activity() instanceof NHDetailActivity)) {
            return null;
        }
        // Searches one level down, the child fragments of each top-level fragment.
        for (Fragment detail : ((FragmentActivity) app.activity()).getSupportFragmentManager().getFragments()) {
            for (Fragment f : detail.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The view of pager page i (detail tabs, rank categories). */
    private View pageView(int i) {
        // Relies on the first top-level fragment holding the pager pages in index order; get(i)
        // throws if that page has not been added yet.
        return ((FragmentActivity) app.activity()).getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(i).getView();
    }

    private ViewPager pager() {
        return (ViewPager) app.activity().findViewById(R.id.viewpager);
    }

    /** The viewer's photo pager of the category shown. */
    private ViewPager photos() {
        for (Fragment f : ((FragmentActivity) app.activity()).getSupportFragmentManager().getFragments()) {
            // Several viewer fragments can exist at once, and only the one whose user-visible hint
            // is set belongs to the category on screen.
            if (f instanceof ImageViewerFragment && f.getUserVisibleHint()) {
                return (ViewPager) f.getView().findViewById(R.id.viewpager);
            }
        }
        return null;
    }

    private String title() {
        return ((TextView) app.activity().findViewById(R.id.tv_title)).getText().toString();
    }

    private void back(Class<? extends Activity> screen) throws Exception {
        Activity shown = app.activity();
        // Asserts the expected screen is in front, then taps its back button and checks that it is
        // finishing.
        assertTrue(screen.isInstance(shown));
        shown.findViewById(R.id.iv_back).performClick();
        app.run(300);
        assertTrue(shown.isFinishing());
    }

    private static List<String> titles(ListView rows) {
        List<String> titles = new ArrayList<>();
        // getChildCount counts only laid-out rows, so the titles cover just the rows on screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /** Taps the text, as a user does: the nearest clickable view that holds it. */
    private static void click(View root, String label) {
        Views.tap(text(root, label));
    }

    private static void tap(AbsListView rows, int position) {
        // The row's position doubles as its view argument's index among the laid-out children; the
        // id passed is 0.
        rows.performItemClick(rows.getChildAt(position), position, 0);
    }

    private static TextView text(View root, String label) {
        // Depth-first search for the first TextView whose whole text equals the label, or null
        // when none matches.
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts under a view, in layout order. */
    private static String texts(View root) {
        // Unlike Feeds.texts, this adds no separators and ignores visibility, so hidden texts are
        // included too.
        if (root instanceof TextView) {
            return ((TextView) root).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
