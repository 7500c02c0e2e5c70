/*
 * Fetches the user's comment replies from the comments endpoint as a MsgReplyListBean, cached by
 * DefaultCacheModel under one fixed key.
 */
package com.ralnolor.home.feed.request;

import com.ralnolor.home.constants.ApiUrls;
import com.ralnolor.home.feed.model.bean.MsgReplyListBean;
import com.ralnolor.home.feed.ui.view.entity.FeedLikePage;
import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.lib.net.UrlProvider;
import com.ralnolor.home.model.cache.BaseCacheModel;
import com.ralnolor.home.model.cache.DefaultCacheModel;
import com.ralnolor.home.request.BaseRequest;

public class MsgReplyListRequest extends BaseRequest<MsgReplyListBean, FeedLikePage> {

    public MsgReplyListRequest(ApiRequest request, BaseHttpCallback callback) {
        super(request, callback);
    }

    @Override
    protected Class getBeanClass() {
        return MsgReplyListBean.class;
    }

    @Override
    protected BaseCacheModel createCacheManager() {
        return new DefaultCacheModel();
    }

    @Override
    protected String getCacheKey(ApiRequest request) {
        // One shared slot for the reply list, so each fetch overwrites the last stored copy.
        return "key_comment_reply_list";
    }

    /**
     * Marked cacheable with the network-cache mode, the same setup as the liked-list fetch.
     */
    public static void fetchMsgReplies(UrlProvider provider, BaseHttpCallback callback) {
        ApiRequest request = new ApiRequest(provider);
        request.setUrl(ApiUrls.USER_COMMENTS_URL);
        request.setCacheable(true);
        request.setMode(MODE_NETWORK_CACHE);
        new MsgReplyListRequest(request, callback).load();
    }
}
