package com.ralnolor.home.feed;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.greendao.dao.FeedItemEntityDao;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnolor.home.AppRunner;
import com.ralnolor.home.R;
import com.ralnolor.home.application.LApplication;
import com.ralnolor.home.feed.ui.fragment.RecommendCategoryFragment;
import com.ralnolor.home.feed.ui.view.entity.FeedItem;
import com.ralnolor.home.lib.data.prefs.SharedPrefs;
import com.ralnolor.home.ui.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Test support: starts the home tab, finds the feed's pages, rows and texts, reads and seeds the store. */
final class Feeds {

    /** Taps the launcher icon and waits for the first channel's rows. */
    static AppRunner home() throws Exception {
        final AppRunner r = new AppRunner().launch();
        return r.runUntil(() -> rows(r.activity()).size() > 0).run(300);
    }

    /** Opens an article by its link and waits for its comments section. */
    static AppRunner article(long id) throws Exception {
        final AppRunner r = new AppRunner().open("lwl://deeplink.example/feed_detail?id=" + id);
        return r.runUntil(() -> texts(detail(r.activity())).contains("|评论|")).run(300);
    }

    /** The channel page the user sees on the home tab (null before the channels show). */
    static RecommendCategoryFragment page(Activity activity) {
        return activity instanceof FragmentActivity ? find(((FragmentActivity) activity).getSupportFragmentManager().getFragments()) : null;
    }

    private static RecommendCategoryFragment find(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof RecommendCategoryFragment && f.getUserVisibleHint()) {
                return (RecommendCategoryFragment) f;
            }
            RecommendCategoryFragment inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    static PullToRefreshListView pull(Activity activity) {
        RecommendCategoryFragment page = page(activity);
        return page == null || page.getView() == null ? null
                : (PullToRefreshListView) page.getView().findViewById(R.id.pull_to_refresh_listview);
    }

    /** The visible channel's list (its headers and rows). */
    static ListView list(Activity activity) {
        PullToRefreshListView pull = pull(activity);
        return pull == null ? null : pull.getRefreshableView();
    }

    /** The article page's list. */
    static ListView detail(Activity activity) {
        return activity == null ? null : (ListView) activity.findViewById(R.id.listview);
    }

    /** The feed rows of the visible channel, in list order. */
    static List<FeedItem> rows(Activity activity) {
        List<FeedItem> rows = new ArrayList<>();
        ListView list = activity instanceof MainActivity ? list(activity) : null;
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof FeedItem) {
                rows.add((FeedItem) list.getAdapter().getItem(i));
            }
        }
        return rows;
    }

    static List<Long> ids(List<FeedItem> items) {
        List<Long> ids = new ArrayList<>();
        for (FeedItem item : items) {
            ids.add(item.getFeedId());
        }
        return ids;
    }

    /** The stored rows of a channel, newest first. */
    static List<FeedItem> stored(int cid) {
        return LApplication.getDaoSession().getFeedItemEntityDao().queryBuilder()
                .where(FeedItemEntityDao.Properties.cid.eq(cid))
                .orderDesc(FeedItemEntityDao.Properties.timeInfo).list();
    }

    /** Stores a row of channel 1 as an earlier start left it, and marks that start's refresh as recent. */
    static void store(long id, int minutesAgo) {
        FeedItem item = new FeedItem();
        item.setFeedId(id);
        item.setKey("stored " + id);
        item.setTime(System.currentTimeMillis() - minutesAgo * 60000L);
        item.setTitle("[]");
        item.setDesc("[]");
        item.setCid(1);
        LApplication.getDaoSession().getFeedItemEntityDao().insertOrReplace(item);
        SharedPrefs.putLong(RuntimeEnvironment.getApplication(), "time_millis_refresh_oninit1", System.currentTimeMillis());
    }

    /** The text of the popup on screen, or "" when none shows. */
    static String popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? texts(popup.getContentView()) : "";
    }

    /** The texts of a view and its shown children, each followed by "|". */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && view.getVisibility() == View.VISIBLE && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The row view a list's adapter makes for a position, as the list shows it. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The first position whose row's texts contain the text, or -1. */
    static int position(ListView list, String text) {
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            if (texts(row(list, i)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private Feeds() {
    }
}
