/*
 * Shows one feed category as a pull-to-refresh list, with a banner header and a hot-topic header
 * above the feed items. Every load goes through loadNews with a mode string: "init" and "cache"
 * read the cache first, "down" fetches from the top timestamp, and "up" fetches from the bottom
 * timestamp when the scroll listener reaches the end. Each response passes through handleResponse,
 * which merges into the shared items list, refreshes the headers except on "up", and recomputes
 * both timestamps. The fragment registers with EventBus in onCreate and unregisters in onDestroy;
 * refresh and delete events act only while the fragment is visible.
 */
package com.ralnolor.home.feed.ui.fragment;

import com.ralnolor.home.constants.ApiUrls;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnolor.home.R;
import com.ralnolor.home.application.LApplication;
import com.ralnolor.home.util.EndlessScrollListener;
import com.ralnolor.home.c.route.RouteHelper;
import com.ralnolor.home.feed.request.FeedListRequest;
import com.ralnolor.home.feed.ui.popup.NewFeedTipsPopup;
import com.ralnolor.home.feed.ui.view.HotTopicHeaderView;
import com.ralnolor.home.feed.ui.view.adapter.FeedStyleAdapter;
import com.ralnolor.home.feed.ui.view.entity.FeedCategory;
import com.ralnolor.home.feed.ui.view.entity.FeedDetail;
import com.ralnolor.home.feed.ui.view.entity.FeedItem;
import com.ralnolor.home.feed.ui.view.entity.FeedMedia;
import com.ralnolor.home.lib.data.prefs.SharedPrefs;
import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.request.BaseRequest;
import com.ralnolor.home.lib.url.UrlBuilder;
import com.ralnolor.home.thirdparty.eventbus.event.DeleteItemEvent;
import com.ralnolor.home.thirdparty.eventbus.event.RefreshEvent;
import com.ralnolor.home.ui.fragment.LBaseFragment;
import com.ralnolor.home.ui.view.BannerView;
import com.ralnolor.home.ui.view.entity.BannerGroup;
import com.ralnolor.home.ui.view.entity.BannerItem;
import com.ralnolor.home.ui.view.entity.TypeNamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class RecommendCategoryFragment extends LBaseFragment {
    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String CATEGORY_KEY = "feed_category";

    private PullToRefreshListView pullToRefreshList;
    private ListView listView;
    private BannerView bannerView;
    private HotTopicHeaderView hotTopicHeader;
    private FeedStyleAdapter adapter;
    private FeedListRequest feedLoader;
    /**
     * Set when a request starts and cleared in each callback; LoadMoreListener checks it so that
     * "up" pages are not requested while another load is in flight.
     */
    private boolean loading;
    /**
     * Times of the first and last FeedItem in items, or 0 when there is none; they are sent as
     * "ts" for "down" and "up" loads respectively.
     */
    private long topTimestamp;
    private long bottomTimestamp;

    private FeedCategory category;
    /**
     * Shared with the adapter through setItems and mutated in place. It holds TypeNamed, so the
     * timestamp scans and the delete handler skip entries that are not FeedItem.
     */
    private List<TypeNamed> items = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * Kept so that onCreateView can refill both headers when the view is rebuilt after data has
     * already arrived.
     */
    private FeedDetail lastResponse;

    public static RecommendCategoryFragment newInstance(FeedCategory category) {
        RecommendCategoryFragment fragment = new RecommendCategoryFragment();
        Bundle args = new Bundle();
        args.putSerializable(CATEGORY_KEY, category);
        fragment.setArguments(args);

        return fragment;
    }

    public FeedCategory getCategory() {
        return category;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing or non-FeedCategory argument leaves category null, and loadNews then sends
            // nothing.
            Serializable category = bundle.getSerializable(CATEGORY_KEY);
            if (category instanceof FeedCategory) {
                this.category = (FeedCategory) category;
            }
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_category, container, false);
        pullToRefreshList = (PullToRefreshListView) view.findViewById(R.id.pull_to_refresh_listview);
        listView = (ListView) pullToRefreshList.getRefreshableView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The parent's adapter includes the two headers, which were added with null data,
                // so header rows fail the FeedItem check and clicks on them are ignored.
                Object object = parent.getAdapter().getItem(position);
                if (object instanceof FeedItem) {
                    FeedItem item = (FeedItem) object;
                    String url = RouteHelper.buildHomeUrl("/feed_detail");
                    UrlBuilder builder = new UrlBuilder(url);
                    // The feed id goes into the route as a string, for example id=42.
                    builder.putParam("id", "" + item.getFeedId());
                    RouteHelper.openRoute(getContext(), builder.toUrlString());
                }
            }
        });
        listView.setOnScrollListener(new LoadMoreListener());
        // Only pull-down is used, because the mode is PULL_FROM_START; older pages come from the
        // scroll listener instead.
        pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadDown();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        bannerView = new BannerView(getActivity());
        // Both headers are added before setAdapter, an order that older Android versions require.
        listView.addHeaderView(bannerView, null, true);
        hotTopicHeader = new HotTopicHeaderView(getActivity());
        listView.addHeaderView(hotTopicHeader, null, true);
        adapter = new FeedStyleAdapter(getActivity());
        listView.setAdapter(adapter);
        adapter.setItems(items);
        // The items field outlives the view, but the headers are new views, so they are refilled
        // here from the last response.
        if (lastResponse != null) {
            setBanners(lastResponse.getBanners());
            setHotTopics(lastResponse.getHotTopics());
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The first load is cache-first, and it runs through lazyLoad rather than view creation.
        loadInitial();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Puts the list into its refreshing state, as a user pull-down would, but only for the
        // visible fragment and only when no refresh is already showing.
        if (!pullToRefreshList.isRefreshing() && userVisible) {
            pullToRefreshList.setRefreshing(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteItemEvent(DeleteItemEvent event) {
        // Removes only the first FeedItem whose id matches, re-applies the list to the adapter and
        // deletes the same item from the local database.
        if (userVisible) {
            Iterator<TypeNamed> iterator = items.iterator();
            while (iterator.hasNext()) {
                TypeNamed typeNamed = iterator.next();
                if (typeNamed instanceof FeedItem) {
                    FeedItem item = (FeedItem) typeNamed;
                    if (item.getFeedId() == event.getId()) {
                        iterator.remove();
                        adapter.setItems(items);
                        LApplication.getDaoSession().getFeedItemEntityDao().delete(item);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the latest request and drops anything posted through handler, including the
        // delayed refresh and work posted by popups that were given this handler.
        if (feedLoader != null) {
            feedLoader.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void setBanners(List<BannerItem> banners) {
        BannerGroup bannerGroup = new BannerGroup();
        bannerGroup.setBanners(banners);
        bannerView.setData(bannerGroup);
    }

    private void setHotTopics(List<FeedMedia> topics) {
        hotTopicHeader.setTopics(topics);
    }

    /**
     * Stores the response, then merges its items. On "down", a page of at least 20 items (the
     * requested size) replaces the list, and a shorter page is prepended: 5 new items over 40
     * existing gives 45. Every other mode appends at the end.
     */
    private void handleResponse(FeedDetail data, String pull) {
        lastResponse = data;
        if (data != null) {
            List<FeedItem> feedItems = data.getFeedItems();
            if (feedItems != null && feedItems.size() > 0) {
                if ("down".equals(pull)) {
                    if (feedItems.size() >= 20) {
                        items.clear();
                    }
                    items.addAll(0, feedItems);
                } else {
                    items.addAll(feedItems);
                }
            }
        }
        // Paging older items with "up" leaves the headers as they are; every other mode replaces
        // them.
        if (!"up".equals(pull)) {
            setBanners(data.getBanners());
            setHotTopics(data.getHotTopics());
        }
        // The timestamps are recomputed after the merge, so the next "down" and "up" loads start
        // from the new edges of the list.
        topTimestamp = getFirstItemTimestamp();
        bottomTimestamp = getLastItemTimestamp();
        adapter.setItems(items);
    }

    /**
     * Returns the time of the first FeedItem, skipping other entry types, or 0 for an empty list.
     */
    private long getFirstItemTimestamp() {
        for (int i = 0; i < items.size(); i++) {
            TypeNamed item = items.get(i);
            if (item instanceof FeedItem) {
                return ((FeedItem) item).getTime();
            }
        }
        return 0;
    }

    /**
     * Uses one preference key per category id. It returns true when no time has been stored, or
     * when the stored time is more than 7,200,000 ms (2 hours) away in either direction; the abs
     * also catches a clock that was set back.
     */
    private boolean shouldRefreshOnInit(long cid) {
        long prevTime = SharedPrefs.getLong(getContext(), "time_millis_refresh_oninit" + cid, 0L);
        long currentTime = System.currentTimeMillis();
        return prevTime == 0 || Math.abs(currentTime - prevTime) > 1000 * 3600 * 2;
    }

    private void markRefreshTime(long cid) {
        // Writes the current time under the same per-category key that shouldRefreshOnInit reads.
        SharedPrefs.putLong(getContext(), "time_millis_refresh_oninit" + cid, System.currentTimeMillis());
    }

    /**
     * Scans from the end, so it returns the time of the last FeedItem, or 0 when there is none.
     */
    private long getLastItemTimestamp() {
        for (int i = items.size() - 1; i >= 0; i--) {
            TypeNamed item = items.get(i);
            if (item instanceof FeedItem) {
                return ((FeedItem) item).getTime();
            }
        }
        return 0;
    }

    /**
     * @param pull      (初始化init, 加载更多up, 下拉刷新down)
     */
    private void loadNews(long timestamp, final String pull) {
        // With no category, nothing is sent and loading is left unchanged.
        if (category != null) {
            loading = true;
            ApiRequest request = new ApiRequest(this);
            request.setUrl(ApiUrls.NEWS_BY_CID_URL);
            request.setCacheable(true);
            int policy = BaseRequest.MODE_NETWORK;
            // "init" and "cache" read the cache first, and "down" and "up" the network.
            if ("init".equals(pull) || "cache".equals(pull)) {
                policy = BaseRequest.MODE_CACHE_FIRST;
            } else if ("down".equals(pull)) {
                policy = BaseRequest.MODE_NETWORK;
            } else if ("up".equals(pull)) {
                policy = BaseRequest.MODE_NETWORK;
            }
            request.setMode(policy);
            // For example, cid=7, size=20, pull=up, ts=bottomTimestamp.
            request.addParam("cid", category.getId());
            request.addParam("size", 20);
            request.addParam("pull", pull);
            request.addParam("ts", timestamp);
            BaseHttpCallback<FeedDetail> callback = new BaseHttpCallback<FeedDetail>() {
                @Override
                public void onParsed(final FeedDetail response) {
                    super.onParsed(response);
                    if (!"up".equals(pull)) {
                        // For every mode except "up", the merge runs one second later. After it,
                        // the spinner ends, and a new-feed popup is shown if the fragment is
                        // visible, state is 0, and the page size is positive or the popup's own
                        // check allows it.
                        pullToRefreshList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handleResponse(response, pull);
                                pullToRefreshList.onRefreshComplete();
                                if (userVisible && state == 0) {
                                    int size = response.getPageSize();
                                    if (size > 0 || NewFeedTipsPopup.shouldShow(category.getId())) {
                                        NewFeedTipsPopup popup = new NewFeedTipsPopup(getActivity(),
                                                size, handler, category.getId());
                                        popup.show(listView);
                                    }
                                }
                            }
                        }, 1000);
                    } else {
                        // For "up", the items are appended at once, with no delay and no popup.
                        handleResponse(response, pull);
                    }
                    // Cleared straight away, even when the merge is still waiting on the
                    // one-second delay.
                    loading = false;
                }

                @Override
                public void onPartial(final FeedDetail response) {
                    super.onPartial(response);
                    handleResponse(response, pull);
                    loading = false;
                    // Reads as no feed items, OR (refresh is due AND the mode is init or cache).
                    // So an empty partial result always schedules a refresh, whatever the mode.
                    if (!response.hasFeedItems() ||
                            shouldRefreshOnInit(category.getId()) && ("init".equals(pull) || "cache".equals(pull))) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The time is marked before refreshing, so the two-hour window
                                // starts now.
                                markRefreshTime(category.getId());
                                pullToRefreshList.setRefreshing(true);
                            }
                        }, 1000);
                    }
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    super.onError(errCode, errMsg);
                    pullToRefreshList.onRefreshComplete();
                    loading = false;
                    // A failed cache-first load falls back to a network "down" load from
                    // topTimestamp; any other failure shows the error message.
                    if ("init".equals(pull) || "cache".equals(pull)) {
                        loadNews(topTimestamp, "down");
                    } else {
                        Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            };
            // Only the most recent request is kept, so onDestroy cancels only that one.
            feedLoader = new FeedListRequest(request, callback);
            feedLoader.load();
        }
    }

    private void loadFromCache() {
        loadNews(topTimestamp, "cache");
    }

    private void loadInitial() {
        loadNews(topTimestamp, "init");
    }

    private void loadMore() {
        loadNews(bottomTimestamp, "up");
    }

    private void loadDown() {
        loadNews(topTimestamp, "down");
    }

    private class LoadMoreListener extends EndlessScrollListener {
        @Override
        public void onLoadMore() {
            // Skips loading while a request is in flight or before anything is loaded. The count
            // comes from FeedStyleAdapter itself, so the two headers are not included.
            if (!loading && adapter != null && adapter.getCount() > 0) {
                loadMore();
            }
        }
    }
}
