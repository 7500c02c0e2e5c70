/*
 * Response bean for a notification list: toEntity turns each NotifyItemBean into a FeedItem,
 * keeping order, and wraps the items in an ItemGroup together with the count and total figures.
 */
package com.ralnolor.home.model.bean;

import com.ralnolor.home.ui.view.entity.FeedItem;
import com.ralnolor.home.ui.view.entity.ItemGroup;

import java.util.ArrayList;
import java.util.List;

public class NotifyResponseBean extends LBaseBean {
    private int total;
    private int count;
    private List<NotifyItemBean> list;

    @Override
    public ItemGroup toEntity(){
        // With a null list the group's items are left unset, not empty; size and total are set
        // either way.
        ItemGroup group = new ItemGroup();

        if (list != null){
            List<FeedItem> items = new ArrayList<>();
            for (NotifyItemBean bean : list){
                items.add(bean.toEntity());
            }
            group.setItems(items);
        }

        // Size comes from count as sent, not from items.size(), so the two can differ, for example
        // when list is null but count is 20.
        group.setSize(count);
        group.setTotalCount(total);

        return group;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<NotifyItemBean> getList() {
        return list;
    }

    public void setList(List<NotifyItemBean> list) {
        this.list = list;
    }


}
