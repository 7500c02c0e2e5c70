package com.ralnolor.home.thirdparty.eventbus.event;

import com.ralnolor.home.account.ui.view.entity.KeyValue;

/**
 * The user's info changed; the key value holds the new name.
 */
public class UserChangedEvent {
    private KeyValue keyValue;

    public UserChangedEvent(KeyValue keyValue) {
        this.keyValue = keyValue;
    }

    public KeyValue getKeyValue() {
        return keyValue;
    }
}
