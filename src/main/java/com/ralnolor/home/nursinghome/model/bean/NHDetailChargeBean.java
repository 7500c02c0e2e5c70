/*
 * Wraps the charges text of a detail response in a Remark; a missing text yields a Remark whose
 * text is null.
 */
package com.ralnolor.home.nursinghome.model.bean;

import com.ralnolor.home.lib.model.bean.BaseBean;
import com.ralnolor.home.nursinghome.ui.view.entity.Remark;

/**
 * The charges of a detail response, as text.
 */
public class NHDetailChargeBean extends BaseBean<Remark> {

    private String text;

    @Override
    public Remark toEntity() {
        Remark remark = new Remark();
        remark.setText(text);
        return remark;
    }
}
