/*
 * Holds a reply's id, like count and time text; its entity conversion always returns null.
 */
package com.ralnolor.home.feed.model.bean;

import com.ralnolor.home.account.ui.view.entity.EmptyItem;
import com.ralnolor.home.model.bean.LBaseBean;

public class MyCommentReplyBean extends LBaseBean {


    private int rid;
    private int like;
    private String timeInfo;

    @Override
    public EmptyItem toEntity() {
        return null;
    }
}
