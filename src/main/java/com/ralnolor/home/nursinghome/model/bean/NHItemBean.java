package com.ralnolor.home.nursinghome.model.bean;

import com.ralnolor.home.lib.model.bean.BaseBean;
import com.ralnolor.home.nursinghome.ui.view.entity.NursingHome;

import java.util.List;

/**
 * One home of a list response: id (rating), name, address, price text (phone) and picture URLs
 * (tags, the first is the cover).
 */
public class NHItemBean extends BaseBean<NursingHome> {

    private long rating;
    private String name;
    private String address;
    private String phone;
    private List<String> tags;

    @Override
    public NursingHome toEntity() {
        NursingHome home = new NursingHome();
        home.setHomeId(rating);
        home.setName(name);
        home.setAddress(address);
        home.setPrice(phone);
        home.setPictures(tags);
        return home;
    }
}
