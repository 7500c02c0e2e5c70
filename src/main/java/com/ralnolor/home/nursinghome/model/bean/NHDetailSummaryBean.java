package com.ralnolor.home.nursinghome.model.bean;

import com.ralnolor.home.lib.model.bean.BaseBean;
import com.ralnolor.home.nursinghome.ui.view.entity.Introduction;

import java.util.List;

/**
 * The summary of a detail response: the home (id, name, address, picture URLs, price text), its
 * contact line (phone), the icon items, the text options and the item rows (alternatives).
 */
public class NHDetailSummaryBean extends BaseBean<Introduction> {

    private long rating;
    private String name;
    private String address;
    private List<String> tags;
    private String price;
    private String phone;
    private List<Introduction.Item> items;
    private List<Introduction.Option> options;
    private List<Introduction.Option> alternatives;

    @Override
    public Introduction toEntity() {
        Introduction introduction = new Introduction();
        introduction.setHomeId(rating);
        introduction.setName(name);
        introduction.setAddress(address);
        introduction.setPictures(tags);
        introduction.setPrice(price);
        introduction.setPhone(phone);
        introduction.setItems(items);
        introduction.setOptions(options);
        introduction.setAlternatives(alternatives);
        return introduction;
    }
}
