/*
 * Shows a paged list of reply messages from the user-comments endpoint. Unlike the like and notify
 * lists, requestPage picks the request mode and caching from the direction, and the partial
 * callback applies results for every direction. The MsgReplyListRequest is kept in a field so
 * onDestroy can cancel it. Parsed and partial results both pass through applyResult, which
 * replaces the list unless the direction is "up".
 */
package com.ralnolor.home.account.ui.fragment;

import com.ralnolor.home.constants.ApiUrls;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralnolor.home.R;
import com.ralnolor.home.account.ui.view.adapter.ReplyMessageAdapter;
import com.ralnolor.home.config.GlobalState;
import com.ralnolor.home.feed.request.MsgReplyListRequest;
import com.ralnolor.home.feed.ui.view.entity.FeedLikePage;
import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.request.BaseRequest;
import com.ralnolor.home.ui.fragment.BaseListFragment;
import com.ralnolor.home.ui.view.adapter.BaseListAdapter;
import com.ralnolor.home.ui.view.entity.ActionItem;

public class MessageReplyFragment extends BaseListFragment {

    /**
     * Points at the most recent request only; earlier ones are no longer reachable for
     * cancellation once requestPage runs again.
     */
    private MsgReplyListRequest replyRequest;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Supplies the reply-specific content that the empty view binds to when a parsed page leaves
     * no items.
     */
    @Override
    protected ActionItem createStatusView() {
        ActionItem item = new ActionItem();
        item.setTitle(getString(R.string.tips_no_reply));
        item.setSubtitle(getString(R.string.tips_no_reply_tip));
        item.setIconRes(R.drawable.default_icon_reply);
        return item;
    }

    @Override
    public void onDestroy() {
        // Null until requestPage has run once, so destroying the fragment before any load skips
        // the cancel.
        if (replyRequest != null) {
            replyRequest.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Reads getReplies from the FeedLikePage result. "up" appends to the current items, and any
     * other direction clears them first. totalCount always takes the server's value, even when the
     * reply list is null and nothing is added.
     */
    private void applyResult(FeedLikePage result, String direction) {
        if (!"up".equals(direction)) {
            items.clear();
        }
        totalCount = result.getTotalCount();
        if (result.getReplies() != null) {
            items.addAll(result.getReplies());
        }
        listAdapter.setItems(items);
    }

    @Override
    protected void requestPage(final int page, final String direction) {
        // Set before the request is built and cleared only on a parsed result or an error.
        loading = true;

        ApiRequest httpRequest = new ApiRequest(this);
        httpRequest.setUrl(ApiUrls.USER_COMMENTS_URL);
        // The direction chooses one of three setups. "down" reads only the network and caches the
        // answer. "up" reads only the network and does not cache, so an appended page is never
        // written to the cache. Any other value, null included, uses network-plus-cache mode and
        // caches the answer.
        if ("down".equals(direction)) {
            httpRequest.setMode(BaseRequest.MODE_NETWORK);
            httpRequest.setCacheable(true);
        } else if ("up".equals(direction)) {
            httpRequest.setMode(BaseRequest.MODE_NETWORK);
            httpRequest.setCacheable(false);
        } else {
            httpRequest.setMode(BaseRequest.MODE_NETWORK_CACHE);
            httpRequest.setCacheable(true);
        }
        httpRequest.addParam("devid", GlobalState.deviceId);
        httpRequest.addParam("page", page);
        httpRequest.addParam("size", PAGE_SIZE);
        BaseHttpCallback<FeedLikePage> callback = new BaseHttpCallback<FeedLikePage>() {

            @Override
            public void onParsed(FeedLikePage result) {
                super.onParsed(result);
                refreshView.onRefreshComplete();
                // Only a parsed answer moves currentPage, so a failed request can be retried with
                // the same page logic.
                currentPage = page;
                applyResult(result, direction);
                if (items.size() == 0) {
                    emptyView.bind(statusView);
                }
                loading = false;
            }

            @Override
            public void onPartial(FeedLikePage result) {
                super.onPartial(result);
                // Applied with no direction check, so a partial result delivered for an "up"
                // request would be appended just as a parsed one is.
                applyResult(result, direction);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Leaves the items and currentPage untouched; only the loading flag and the
                // refresh animation are reset.
                super.onError(errorCode, errorMessage);
                loading = false;
                refreshView.onRefreshComplete();
            }
        };
        replyRequest = new MsgReplyListRequest(httpRequest, callback);
        replyRequest.load();
    }


    @Override
    protected BaseListAdapter createAdapter() {
        return new ReplyMessageAdapter(getContext());
    }

}
