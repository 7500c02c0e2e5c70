/*
 * Abstract base for this app's response beans: it adds the _status code and _info text that each
 * subclass carries on top of BaseBean typed with BaseItem.
 */
package com.ralnolor.home.model.bean;

import com.ralnolor.home.lib.model.bean.BaseBean;
import com.ralnolor.home.ui.view.entity.BaseItem;

public abstract class LBaseBean extends BaseBean<BaseItem> {

    private int _status;
    private String _info;

    public int get_status() {
        return _status;
    }

    public void set_status(int status) {
        this._status = status;
    }

    public String get_info() {
        return _info;
    }

    public void set_info(String info) {
        this._info = info;
    }
}
