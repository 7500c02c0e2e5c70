package com.ralnolor.home.account.model.bean;

import com.ralnolor.home.account.ui.view.entity.HeaderItem;
import com.ralnolor.home.account.ui.view.entity.KeyValue;
import com.ralnolor.home.model.bean.LBaseBean;

/**
 * user/info.htm: the user's nickname and avatar URL.
 */
public class UserInfoResponseBean extends LBaseBean {
    private String nickname;
    private String portrait;

    @Override
    public HeaderItem toEntity() {
        KeyValue user = new KeyValue();
        user.setKey(nickname);
        user.setValue(portrait);

        HeaderItem item = new HeaderItem();
        item.setData(user);
        return item;
    }
}
