/*
 * Keys under which responses are stored in the data cache. Request tasks return them from
 * getCacheKey, either as is, as for NH_HOT_RANK, or with a suffix, as NHDetailTask appends the
 * request's id to NH_DETAIL.
 */
package com.ralnolor.home.model.key;

public class CacheKeys {
    public static final String FEED_CHANNELS = "key_feed_channels";
    public static final String FEED_LIST = "key_feed_list";
    public static final String FEED_DETAIL = "key_feed_detail";
    public static final String NH_RECOMMEND_LIST = "key_nh_recommend_list";
    public static final String NH_HOT_RANK = "key_nh_hot_rank";
    public static final String NH_FILTER_CONDITION = "key_nh_filter_condition";
    public static final String NH_DETAIL = "key_nh_detail";
    public static final String FEED_COMMENTS = "key_feed_comments";
    public static final String LIKED_LIST = "key_liked_list";
    public static final String NOTIFY_LIST = "key_notify_list";
    public static final String COMMENT_REPLY_LIST = "key_comment_reply_list";
    public static final String USER_INFO = "key_user_info";
}
