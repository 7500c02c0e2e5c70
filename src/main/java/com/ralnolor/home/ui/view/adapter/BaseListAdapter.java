/*
 * Keeps the rows given by setItems and answers count, item and id from that list, leaving getView
 * to subclasses.
 */
package com.ralnolor.home.ui.view.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.ralnolor.home.ui.view.entity.TypeNamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over TypeNamed rows; subclasses build the row views in getView.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    protected Context context;

    protected List<TypeNamed> items = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<TypeNamed> items) {
        // The list is stored as given, not copied, so later changes to it show only after another
        // notifyDataSetChanged; a null list makes getCount throw.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so an id follows the slot rather than the row when the data
        // changes.
        return position;
    }
}
