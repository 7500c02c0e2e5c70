/*
 * Posts a reply or comment to the reply endpoint and parses the response as a CommentBean.
 * sendReply builds the ApiRequest and starts it. The request is marked non-cacheable, uses network
 * mode and returns a null cache key, so replies are never stored.
 */
package com.ralnolor.home.feed.request;

import com.ralnolor.home.constants.ApiUrls;
import com.ralnolor.home.account.ui.view.entity.LikeMessage;
import com.ralnolor.home.config.GlobalState;
import com.ralnolor.home.feed.model.bean.CommentBean;
import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.lib.net.UrlProvider;
import com.ralnolor.home.model.cache.BaseCacheModel;
import com.ralnolor.home.model.cache.DefaultCacheModel;
import com.ralnolor.home.request.BaseRequest;

/**
 * 评论回复Request
 */
public class CommentRequest extends BaseRequest<CommentBean, LikeMessage> {

    public CommentRequest(ApiRequest request, BaseHttpCallback callback) {
        super(request, callback);
    }

    @Override
    protected Class getBeanClass() {
        return CommentBean.class;
    }

    @Override
    protected BaseCacheModel createCacheManager() {
        return new DefaultCacheModel();
    }

    /**
     * Returns null instead of a key, which matches sendReply marking the request non-cacheable.
     */
    @Override
    protected String getCacheKey(ApiRequest request) {
        return null;
    }

    /**
     * aid and rid are added only when positive, so passing 0 omits them, for example with no rid
     * to reply to. devid and msg are always sent.
     */
    public static void sendReply(UrlProvider provider, long aid,long rid, String msg,
                                 BaseHttpCallback callback) {
        // A null provider falls back to the no-argument ApiRequest constructor.
        ApiRequest request = provider != null ? new ApiRequest(provider) : new ApiRequest();
        request.setUrl(ApiUrls.INFO_REPLY_URL);
        if(aid > 0){
            request.addParam("aid", aid);
        }
        if(rid > 0){
            request.addParam("rid", rid);//评论id
        }
        request.addParam("devid", GlobalState.deviceId);
        request.addParam("msg", msg);
        request.setCacheable(false);
        request.setMode(MODE_NETWORK);
        new CommentRequest(request, callback).load();
    }
}
