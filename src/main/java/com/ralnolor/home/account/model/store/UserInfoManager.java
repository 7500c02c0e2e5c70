package com.ralnolor.home.account.model.store;

import com.ralnolor.home.constants.UserPrefKeys;
import com.ralnolor.home.lib.application.BaseApplication;
import com.ralnolor.home.lib.data.prefs.SharedPrefs;
import com.ralnolor.home.ui.view.entity.IdNameItem;

/**
 * The user's info (nickname) for the screens, kept in the prefs for the next start.
 */
public class UserInfoManager {
    private static UserInfoManager instance;

    private IdNameItem userInfo = new IdNameItem();

    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    public void loadFromPreferences() {
        userInfo.setName(SharedPrefs.getString(BaseApplication.instance, UserPrefKeys.KEY_NICKNAME, ""));
    }

    public IdNameItem getUserInfo() {
        return userInfo;
    }

    public void setName(String name) {
        userInfo.setName(name);
        SharedPrefs.put(BaseApplication.instance, UserPrefKeys.KEY_NICKNAME, name);
    }
}
