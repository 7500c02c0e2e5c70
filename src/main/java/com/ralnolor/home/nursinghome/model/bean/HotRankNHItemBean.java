/*
 * One ranking group: cat becomes the Category name, even when null, and each NHItemBean in list
 * becomes a NursingHome through its own toEntity, in the same order. When list is null the homes
 * stay unset instead of becoming an empty list.
 */
package com.ralnolor.home.nursinghome.model.bean;

import com.ralnolor.home.model.bean.LBaseBean;
import com.ralnolor.home.nursinghome.ui.view.entity.Category;
import com.ralnolor.home.nursinghome.ui.view.entity.NursingHome;

import java.util.ArrayList;
import java.util.List;

public class HotRankNHItemBean extends LBaseBean {

    private String cat;

    private List<NHItemBean> list;

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public List<NHItemBean> getList() {
        return list;
    }

    public void setList(List<NHItemBean> list) {
        this.list = list;
    }

    @Override
    public Category toEntity(){
        Category category = new Category();

        category.setName(cat);

        if (list != null){
            List<NursingHome> homes = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                homes.add(list.get(i).toEntity());
            }
            category.setHomes(homes);
        }

        return category;
    }
}
