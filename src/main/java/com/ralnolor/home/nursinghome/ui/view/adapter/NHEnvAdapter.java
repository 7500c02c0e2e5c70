/*
 * List adapter that shows each EnvironmentEntity in the base adapter's items as an NHEnvItemView,
 * reusing a recycled view when it already has that type.
 */
package com.ralnolor.home.nursinghome.ui.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralnolor.home.nursinghome.ui.view.NHEnvItemView;
import com.ralnolor.home.nursinghome.ui.view.entity.EnvironmentEntity;
import com.ralnolor.home.ui.view.adapter.BaseListAdapter;

public class NHEnvAdapter extends BaseListAdapter {
    public NHEnvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // A missing convertView, or one of another class, is replaced by a new NHEnvItemView, so
        // the later cast to NHEnvItemView cannot fail.
        if (convertView == null || !(convertView instanceof NHEnvItemView)) {
            NHEnvItemView envItemView = new NHEnvItemView(context);
            view = envItemView;
        } else {
            view = convertView;
        }

        NHEnvItemView envItemView = (NHEnvItemView)view;
        // Items must be EnvironmentEntity objects; anything else fails this cast.
        EnvironmentEntity entity = (EnvironmentEntity)items.get(position);
        envItemView.bind(entity);
        return view;
    }
}
