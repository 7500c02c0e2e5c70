package com.ralnolor.home.account.ui.view.entity;

import com.ralnolor.home.ui.view.entity.BaseItem;

/**
 * A result that carries nothing but its status.
 */
public class EmptyItem extends BaseItem {
}
