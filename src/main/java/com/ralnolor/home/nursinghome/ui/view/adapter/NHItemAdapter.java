/*
 * Adapter for the nursing-home list, which mixes filter title rows with home rows. getItemViewType
 * picks the kind of row from the item's type name. getView reuses a recycled view of the right
 * class or creates one, then binds the item to it. Every item must implement TypeNamed.
 */
package com.ralnolor.home.nursinghome.ui.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralnolor.home.nursinghome.ui.view.NHFilterTitleView;
import com.ralnolor.home.nursinghome.ui.view.NursingHomeItemView;
import com.ralnolor.home.nursinghome.ui.view.entity.NursingHome;
import com.ralnolor.home.nursinghome.ui.view.entity.TitleEntity;
import com.ralnolor.home.ui.view.adapter.BaseListAdapter;
import com.ralnolor.home.ui.view.entity.TypeNamed;

public class NHItemAdapter extends BaseListAdapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FILTER_TITLE = 3;
    private static final int TYPE_EXTRA = 4;

    public NHItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        TypeNamed entity = (TypeNamed) getItem(position);
        // Only the name "NHTitleEntity" yields a filter title row; every other name yields
        // TYPE_ITEM, and that item is later cast to NursingHome.
        if ("NHTitleEntity".equals(entity.getTypeName())) {
            return TYPE_FILTER_TITLE;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // The types returned are 0 and 3, both below this count of 4, as ListView requires of
        // every view type.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TypeNamed entity = (TypeNamed) items.get(position);
        int itemType = getItemViewType(position);

        if (itemType == TYPE_ITEM) {
            NursingHomeItemView itemView;
            // A recycled title row fails this instanceof check, so a home row never reuses it.
            if (convertView == null || !(convertView instanceof NursingHomeItemView)) {
                itemView = new NursingHomeItemView(context);
                convertView = itemView;
            } else {
                itemView = (NursingHomeItemView) convertView;
            }
            itemView.bind((NursingHome) entity);
        } else if (itemType == TYPE_FILTER_TITLE) {
            NHFilterTitleView titleView;
            if (convertView == null || !(convertView instanceof NHFilterTitleView)) {
                titleView = new NHFilterTitleView(context);
                convertView = titleView;
            } else {
                titleView = (NHFilterTitleView) convertView;
            }
            titleView.bind((TitleEntity) entity);
        }
        return convertView;
    }
}
