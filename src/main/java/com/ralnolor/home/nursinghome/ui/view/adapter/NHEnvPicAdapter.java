/*
 * Adapter for environment photos: setPictures turns a list of PictureItem into EnvPicEntity cells
 * and hands them to setItems, and getView draws each cell with an NHEnvPicView.
 */
package com.ralnolor.home.nursinghome.ui.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralnolor.home.nursinghome.ui.view.NHEnvPicView;
import com.ralnolor.home.nursinghome.ui.view.entity.EnvPicEntity;
import com.ralnolor.home.ui.view.adapter.BaseListAdapter;
import com.ralnolor.home.ui.view.entity.PictureItem;
import com.ralnolor.home.ui.view.entity.TypeNamed;

import java.util.ArrayList;
import java.util.List;

public class NHEnvPicAdapter extends BaseListAdapter {
    public NHEnvPicAdapter(Context context) {
        super(context);
    }

    /**
     * Shows the given photos, which must be EnvPicEntity cells; null shows none.
     */
    public void setPictures(List<PictureItem> pictures) {
        List<TypeNamed> cells = new ArrayList<>();
        if (pictures != null) {
            for (int i = 0; i < pictures.size(); i++) {
                // The cast happens here, so a PictureItem that is not an EnvPicEntity throws
                // ClassCastException before setItems runs, and the adapter keeps its previous
                // items.
                cells.add((EnvPicEntity) pictures.get(i));
            }
        }
        setItems(cells);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Any non-null convertView is cast to NHEnvPicView without a type check, so this depends
        // on recycled views coming only from this adapter's own rows.
        if (view == null) {
            view = new NHEnvPicView(context);
        }

        EnvPicEntity picEntity = (EnvPicEntity)items.get(position);
        ((NHEnvPicView)view).bind(picEntity);

        return view;
    }
}
