/*
 * Adapter for the introduction tab that mixes two kinds of row. getItemViewType maps each item's
 * type name to an intro row or a similar-homes row. getView then creates or reuses the matching
 * view and binds the item to it. Each item must implement TypeNamed, and its class must match the
 * cast that its type name selects.
 */
package com.ralnolor.home.nursinghome.ui.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralnolor.home.nursinghome.ui.view.NHIntroItemView;
import com.ralnolor.home.nursinghome.ui.view.NHSimilarView;
import com.ralnolor.home.nursinghome.ui.view.entity.IntroItemEntity;
import com.ralnolor.home.nursinghome.ui.view.entity.SimilarList;
import com.ralnolor.home.ui.view.adapter.BaseListAdapter;
import com.ralnolor.home.ui.view.entity.TypeNamed;

public class NHIntroAdapter extends BaseListAdapter {

    private static final int TYPE_INTRO = 0;
    private static final int TYPE_SIMILAR = 1;
    private static final int TYPE_EXTRA = 2;

    public NHIntroAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        TypeNamed entity = (TypeNamed) getItem(position);
        // "NHIntroItemEntity" gives TYPE_INTRO and "NHSimilarEntitiy" gives TYPE_SIMILAR; any
        // other name, including null, also falls back to TYPE_INTRO.
        if ("NHIntroItemEntity".equals(entity.getTypeName())) {
            return TYPE_INTRO;
        } else if ("NHSimilarEntitiy".equals(entity.getTypeName())) {
            return TYPE_SIMILAR;
        }
        return TYPE_INTRO;
    }

    @Override
    public int getViewTypeCount() {
        // ListView expects every type from getItemViewType to lie between 0 and count-1; the two
        // values returned, 0 and 1, fit a count of 2.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TypeNamed entity = (TypeNamed) items.get(position);
        int itemType = getItemViewType(position);

        if (itemType == TYPE_INTRO) {
            NHIntroItemView introItemView;
            // The instanceof check catches a recycled view of the other row kind and creates a
            // fresh view instead of casting the wrong class.
            if (convertView == null || !(convertView instanceof NHIntroItemView)) {
                introItemView = new NHIntroItemView(context);
                convertView = introItemView;
            } else {
                introItemView = (NHIntroItemView) convertView;
            }
            // Items with an unknown type name also reach this cast, so they must still be
            // IntroItemEntity objects.
            introItemView.bind((IntroItemEntity) entity);
        } else if (itemType == TYPE_SIMILAR) {
            NHSimilarView similarView;
            if (convertView == null || !(convertView instanceof NHSimilarView)) {
                similarView = new NHSimilarView(context);
                convertView = similarView;
            } else {
                similarView = (NHSimilarView) convertView;
            }
            similarView.bind((SimilarList) entity);
        }
        return convertView;
    }
}
