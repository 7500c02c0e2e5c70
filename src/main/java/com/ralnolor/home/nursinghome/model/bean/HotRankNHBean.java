/*
 * Response bean for a ranking split into groups: toEntity maps each HotRankNHItemBean, in order,
 * to a Category inside a CategoryList.
 */
package com.ralnolor.home.nursinghome.model.bean;

import com.ralnolor.home.model.bean.LBaseBean;
import com.ralnolor.home.nursinghome.ui.view.entity.Category;
import com.ralnolor.home.nursinghome.ui.view.entity.CategoryList;

import java.util.ArrayList;
import java.util.List;

public class HotRankNHBean extends LBaseBean {

    private List<HotRankNHItemBean> ranking;

    public List<HotRankNHItemBean> getRanking() {
        return ranking;
    }

    public void setRanking(List<HotRankNHItemBean> ranking) {
        this.ranking = ranking;
    }

    @Override
    public CategoryList toEntity(){
        CategoryList list = new CategoryList();

        // A null ranking leaves the categories unset rather than empty; an empty ranking gives an
        // empty list.
        if (ranking != null){
            List<Category> cats = new ArrayList<>();
            for (int i = 0; i < ranking.size(); i++) {
                cats.add(ranking.get(i).toEntity());
            }
            list.setCategories(cats);
        }

        return list;
    }
}
