/*
 * Shows a paged list of notification items, with the same load-and-merge pattern as the like list.
 * Instead of building an ApiRequest here, it sends through NotifyRequest.send, using the hosting
 * activity as the URL provider. The callback records the page, merges the result through
 * applyResult and binds the empty view when a parsed result leaves the list empty. Errors clear
 * the loading flag and end the refresh animation, and they leave the list and page number as they
 * were.
 */
package com.ralnolor.home.account.ui.fragment;

import com.ralnolor.home.R;
import com.ralnolor.home.account.ui.view.adapter.NotifyMessageAdapter;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.lib.net.UrlProvider;
import com.ralnolor.home.request.NotifyRequest;
import com.ralnolor.home.ui.fragment.BaseListFragment;
import com.ralnolor.home.ui.view.adapter.BaseListAdapter;
import com.ralnolor.home.ui.view.entity.ActionItem;
import com.ralnolor.home.ui.view.entity.ItemGroup;

public class MessageNotifyFragment extends BaseListFragment {

    @Override
    protected ActionItem createStatusView() {
        // Uses notification strings but the same icon as the like list.
        ActionItem item = new ActionItem();
        item.setTitle(getString(R.string.tips_no_notification));
        item.setSubtitle(getString(R.string.tips_no_notification_tip));
        item.setIconRes(R.drawable.default_icon_like);
        return item;
    }

    @Override
    protected void requestPage(final int page, final String direction) {
        // Cleared only by the parsed and error paths below, so it stays set through a partial
        // delivery.
        loading = true;
        BaseHttpCallback<ItemGroup> callback = new BaseHttpCallback<ItemGroup>() {

            @Override
            public void onParsed(ItemGroup result) {
                super.onParsed(result);
                refreshView.onRefreshComplete();
                // Recorded only on success, so after an error the next request is still worked out
                // from the old page.
                currentPage = page;
                applyResult(result, direction);
                if (items.size() == 0) {
                    emptyView.bind(statusView);
                }
                loading = false;
            }

            @Override
            public void onPartial(ItemGroup result) {
                super.onPartial(result);
                // a cached page is appended again when the network answer comes: only a first page shows it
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

        // The cast requires the hosting activity to implement UrlProvider; any other host throws
        // ClassCastException here before anything is sent.
        NotifyRequest.send((UrlProvider) getActivity()
                , page, PAGE_SIZE, callback);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new NotifyMessageAdapter(getContext());
    }

    /**
     * Follows the same rule as the other message lists, reading from ItemGroup.getItems: "up"
     * appends, and any other direction clears and replaces. A null item list adds nothing.
     */
    private void applyResult(ItemGroup result, String direction) {
        if (!"up".equals(direction)) {
            items.clear();
        }
        totalCount = result.getTotalCount();
        if (result.getItems() != null) {
            items.addAll(result.getItems());
        }
        listAdapter.setItems(items);
    }
}
