package com.ralnolor.home.nursinghome.ui.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralnolor.home.nursinghome.ui.view.NHEnvPicView;
import com.ralnolor.home.nursinghome.ui.view.entity.EnvPicEntity;
import com.ralnolor.home.ui.view.adapter.BaseListAdapter;

public class NHEnvPicAdapter extends BaseListAdapter {
    public NHEnvPicAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any non-null convertView is reused, so every recycled view passed in must be an
        // NHEnvPicView.
        View view = convertView;
        if (view == null) {
            view = new NHEnvPicView(context);
        }

        // Every item must be an EnvPicEntity or this cast throws.
        EnvPicEntity picEntity = (EnvPicEntity)items.get(position);
        ((NHEnvPicView)view).bind(picEntity);

        return view;
    }
}
