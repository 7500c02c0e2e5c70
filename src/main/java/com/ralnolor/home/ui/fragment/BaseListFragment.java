/*
 * Base for paged list screens. It inflates a pull-to-refresh list, attaches an empty view, and
 * takes the adapter and status view from subclasses. Every load goes through requestPage with a
 * page index and a mode: the lazy first load asks for page 1 as "init", pull-down asks for page 1
 * as "down", and scrolling near the end asks for currentPage + 1 as "up". Subclasses keep loading,
 * totalCount and currentPage up to date, and the scroll listener reads them to decide whether
 * another page exists.
 */
package com.ralnolor.home.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnolor.home.R;
import com.ralnolor.home.util.EndlessScrollListener;
import com.ralnolor.home.ui.view.ListEmptyView;
import com.ralnolor.home.ui.view.adapter.BaseListAdapter;
import com.ralnolor.home.ui.view.entity.ActionItem;
import com.ralnolor.home.ui.view.entity.TypeNamed;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment extends LBaseFragment {


    /**
     * Number of items per page, used by the scroll listener to turn totalCount into a page count.
     */
    protected static final int PAGE_SIZE = 20;

    // A flag indicating data is loading
    protected boolean loading;

    /**
     * Total item count across all pages; while it is 0 the computed page count is 0 and no next
     * page is requested.
     */
    protected int totalCount;
    /**
     * Number of the last loaded page, counted from 1; loadNextPage requests the page after it.
     */
    protected int currentPage = 1;

    // A list where the data will be stored
    protected List<TypeNamed> items = new ArrayList<>();

    protected ListView listView;
    protected ListEmptyView emptyView;
    protected PullToRefreshListView refreshView;
    protected BaseListAdapter listAdapter;

    protected ActionItem statusView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list, container, false);

        //刷新view初始化
        refreshView = (PullToRefreshListView) view.findViewById(R.id.pull_to_refresh_listview);
        listView = refreshView.getRefreshableView();
        statusView = createStatusView();


        // The empty view is added to the list's parent so that setEmptyView can switch visibility
        // between the list and it.
        emptyView = new ListEmptyView(getActivity());
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);

        listAdapter = createAdapter();
        listView.setAdapter(listAdapter);
        // Hidden right after the adapter is set, because setting an adapter that starts empty
        // would show it at once; the list updates its visibility again when the adapter data
        // changes.
        emptyView.setVisibility(View.GONE);

        listView.setOnScrollListener(new ScrollLoadListener());

        //刷新回调
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            //下拉刷新回调
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
            }
        });
        // Only pull-down is enabled, so onPullUpToRefresh never fires; further pages come from
        // ScrollLoadListener instead.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        return view;
    }

    /**
     * 创建列表的状态view
     */
    protected abstract ActionItem createStatusView();


    @Override
    protected void lazyLoad() {
        requestPage(1, "init");
    }

    protected void refresh() {
        requestPage(1, "down");
    }

    protected void loadNextPage() {
        requestPage(currentPage + 1, "up");
    }

    /**
     * 请求某页数据
     *
     * @param pageIndex 加载的页数，从一开始
     * @param mode      加载模式：init, down, up
     */
    protected abstract void requestPage(int pageIndex, String mode);

    /**
     * 创建该列表使用的adapter
     */
    protected abstract BaseListAdapter createAdapter();

    private class ScrollLoadListener extends EndlessScrollListener {

        /**
         * Requests the next page only when no load is running, the list already has items, and
         * pages remain. The page count is totalCount rounded up to whole pages: with 45 items, (45
         * + 19) / 20 = 3, so loads stop once currentPage reaches 3.
         */
        @Override
        public void onLoadMore() {
            // 未全部加载时才请求下一页
            if (!loading && listAdapter != null && listAdapter.getCount() > 0
                    && currentPage < (totalCount + PAGE_SIZE - 1) / PAGE_SIZE) {
                loadNextPage();
            }

        }
    }
}
