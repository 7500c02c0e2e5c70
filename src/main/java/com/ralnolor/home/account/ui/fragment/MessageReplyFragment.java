package com.ralnolor.home.account.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralnolor.home.R;
import com.ralnolor.home.account.ui.view.adapter.ReplyMessageAdapter;
import com.ralnolor.home.config.GlobalState;
import com.ralnolor.home.feed.request.MsgReplyListRequest;
import com.ralnolor.home.feed.ui.view.entity.FeedLikePage;
import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.ui.fragment.BaseListFragment;
import com.ralnolor.home.ui.view.adapter.BaseListAdapter;
import com.ralnolor.home.ui.view.entity.ActionItem;

public class MessageReplyFragment extends BaseListFragment {

    private MsgReplyListRequest replyRequest;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ActionItem createStatusView() {
        ActionItem item = new ActionItem();
        item.setLabel(getString(R.string.tips_no_reply));
        item.setUrl(getString(R.string.tips_no_reply_tip));
        item.setPriority(R.drawable.default_icon_reply);
        return item;
    }

    @Override
    public void onDestroy() {
        if (replyRequest != null) {
            replyRequest.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void applyResult(FeedLikePage result, String direction) {
        if (!"up".equals(direction)) {
            items.clear();
        }
        totalCount = result.getTotalCount();
        if (result.getLikers() != null) {
            items.addAll(result.getLikers());
        }
        listAdapter.setItems(items);
    }

    @Override
    protected void requestPage(final int page, final String direction) {
        loading = true;

        ApiRequest httpRequest = new ApiRequest(this);
        httpRequest.setUrl("http://203.0.113.10/app/v1/user/comments.htm");
        if ("down".equals(direction)) {
            httpRequest.setMode(0);
            httpRequest.setCacheEnabled(true);
        } else if ("up".equals(direction)) {
            httpRequest.setMode(0);
            httpRequest.setCacheEnabled(false);
        } else {
            httpRequest.setMode(2);
            httpRequest.setCacheEnabled(true);
        }
        httpRequest.addParam("devid", GlobalState.deviceId);
        httpRequest.addParam("page", page);
        httpRequest.addParam("size", 20);
        BaseHttpCallback<FeedLikePage> callback = new BaseHttpCallback<FeedLikePage>() {

            @Override
            public void onParsed(FeedLikePage result) {
                super.onParsed(result);
                refreshView.finishRefresh();
                currentPage = page;
                applyResult(result, direction);
                if (items.size() == 0) {
                    emptyView.setStatusView(statusView);
                }
                loading = false;
            }

            @Override
            public void onPartial(FeedLikePage result) {
                super.onPartial(result);
                applyResult(result, direction);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                loading = false;
                refreshView.finishRefresh();
            }
        };
        replyRequest = new MsgReplyListRequest(httpRequest, callback);
        replyRequest.load();
    }


    @Override
    protected BaseListAdapter loadIfReady() {
        return new ReplyMessageAdapter(getContext());
    }

}
