package com.ralnolor.home.account.model.bean;

import com.ralnolor.home.account.ui.view.entity.TextItem;
import com.ralnolor.home.model.bean.LBaseBean;

/**
 * user/nickname.htm: the nickname the server kept.
 */
public class ModifyNickResponseBean extends LBaseBean {
    private String nickname;

    @Override
    public TextItem toEntity() {
        TextItem item = new TextItem();
        item.setText(nickname);
        return item;
    }
}
