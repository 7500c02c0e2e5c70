package com.ralnolor.home.thirdparty.eventbus.event;

import com.ralnolor.home.account.ui.view.entity.ItemGroup;

/**
 * Carries the new-info result the main screen fetched on start.
 */
public class AccountChangedEvent {
    private ItemGroup itemGroup;

    public void setItemGroup(ItemGroup itemGroup) {
        this.itemGroup = itemGroup;
    }
}
