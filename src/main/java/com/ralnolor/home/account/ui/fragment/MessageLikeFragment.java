/*
 * Shows a paged list of like messages fetched from the liked-list endpoint, filling the list
 * inherited from BaseListFragment. requestPage builds an ApiRequest from the device id, page
 * number and page size in network-plus-cache mode. It hands that request, with a callback, to a
 * LikedListRequest that is kept in a field so onDestroy can cancel it. Both the parsed and the
 * partial results go through applyResult, which replaces the list unless the direction is "up", in
 * which case it appends.
 */
package com.ralnolor.home.account.ui.fragment;

import com.ralnolor.home.constants.ApiUrls;
import com.ralnolor.home.R;
import com.ralnolor.home.account.ui.view.adapter.LikeMessageAdapter;
import com.ralnolor.home.config.GlobalState;
import com.ralnolor.home.feed.request.LikedListRequest;
import com.ralnolor.home.feed.ui.view.entity.FeedCommentPage;
import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.request.BaseRequest;
import com.ralnolor.home.ui.fragment.BaseListFragment;
import com.ralnolor.home.ui.view.adapter.BaseListAdapter;
import com.ralnolor.home.ui.view.entity.ActionItem;

public class MessageLikeFragment extends BaseListFragment {

    /**
     * Holds only the latest request, because each requestPage call overwrites it; onDestroy
     * cancels whatever it points to.
     */
    private LikedListRequest likeRequest;

    @Override
    protected ActionItem createStatusView() {
        ActionItem item = new ActionItem();
        item.setTitle(getString(R.string.tips_no_like));
        item.setSubtitle(getString(R.string.tips_no_like_tip));
        item.setIconRes(R.drawable.default_icon_like);
        return item;
    }

    @Override
    protected void requestPage(final int page, final String direction) {
        // Set before sending. The parsed and error paths clear it, but a partial delivery leaves
        // it set, so the list still counts as loading until the network answer or an error
        // arrives.
        loading = true;
        ApiRequest httpRequest = new ApiRequest(this);
        httpRequest.setUrl(ApiUrls.USER_LIKED_URL);
        httpRequest.setCacheable(true);
        httpRequest.addParam("devid", GlobalState.deviceId);
        httpRequest.addParam("page", page);
        httpRequest.addParam("size", PAGE_SIZE);
        httpRequest.setMode(BaseRequest.MODE_NETWORK_CACHE);

        BaseHttpCallback<FeedCommentPage> callback = new BaseHttpCallback<FeedCommentPage>() {

            @Override
            public void onParsed(FeedCommentPage result) {
                super.onParsed(result);
                refreshView.onRefreshComplete();
                // Advanced only on a parsed answer, so a failed request keeps the previous page
                // number.
                currentPage = page;
                applyResult(result, direction);
                // Checked after applyResult has merged the page, so an "up" page that adds nothing
                // to a filled list does not bring up the empty view.
                if (items.size() == 0) {
                    emptyView.bind(statusView);
                }
                loading = false;
            }

            @Override
            public void onPartial(FeedCommentPage result) {
                super.onPartial(result);
                // the cache holds the last page fetched: it only stands in for a first page
                if (!"up".equals(direction)) {
                    applyResult(result, direction);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                loading = false;
                refreshView.onRefreshComplete();
            }
        };
        likeRequest = new LikedListRequest(httpRequest, callback);
        likeRequest.load();
    }


    @Override
    protected BaseListAdapter createAdapter() {
        return new LikeMessageAdapter(getContext());
    }


    /**
     * Example: with 20 items shown, direction "up" and 10 comments returned, the list grows to 30;
     * with any other direction, null included, it is cleared first and ends with 10. totalCount
     * always takes the server's value. A null comment list adds nothing, but the list is still
     * handed to the adapter, so a replace with no comments leaves it empty.
     */
    private void applyResult(FeedCommentPage result, String direction) {
        if (!"up".equals(direction)) {
            items.clear();
        }
        totalCount = result.getTotalCount();
        if (result.getComments() != null) {
            items.addAll(result.getComments());
        }
        listAdapter.setItems(items);
    }


    @Override
    public void onDestroy() {
        // Stays null until the first requestPage call, so a fragment destroyed before any load
        // skips the cancel.
        if (likeRequest != null) {
            likeRequest.cancel();
        }
        super.onDestroy();
    }
}
