/*
 * Intro page of a home's details: a list topped by three fixed headers (cover, icon row and text),
 * whose rows are the home's alternative label/value pairs followed by one block of related homes.
 * The summary and the related list arrive as arguments from newInstance. loadIfReady in onCreate
 * turns them into rows, onCreateView binds the headers, and onActivityCreated attaches the adapter
 * and writes the home to the local database.
 */
package com.ralnolor.home.nursinghome.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralnolor.home.R;
import com.ralnolor.home.application.LApplication;
import com.ralnolor.home.util.StringListUtils;
import com.ralnolor.home.nursinghome.ui.view.NHIntroCoverView;
import com.ralnolor.home.nursinghome.ui.view.NHIntroIconView;
import com.ralnolor.home.nursinghome.ui.view.NHIntroTextView;
import com.ralnolor.home.nursinghome.ui.view.adapter.NHIntroAdapter;
import com.ralnolor.home.nursinghome.ui.view.entity.Introduction;
import com.ralnolor.home.nursinghome.ui.view.entity.IntroEntity;
import com.ralnolor.home.nursinghome.ui.view.entity.IntroItemEntity;
import com.ralnolor.home.nursinghome.ui.view.entity.NursingHome;
import com.ralnolor.home.nursinghome.ui.view.entity.SimilarList;
import com.ralnolor.home.ui.fragment.LBaseFragment;
import com.ralnolor.home.ui.view.entity.TypeNamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NHDetailIntroFragment extends LBaseFragment {

    private static final String SUMMARY_KEY = "summary";
    private static final String RELATED_KEY = "related";
    //listview
    protected ListView listView;
    //adapter
    protected NHIntroAdapter adapter;
    /**
     * Rows for the adapter, filled once in onCreate: one IntroItemEntity per alternative, then at
     * most one SimilarList.
     */
    protected List<TypeNamed> items = new ArrayList<>();
    private Introduction summary;
    private List<NursingHome> related;

    public static NHDetailIntroFragment newInstance(Introduction introduction, List<NursingHome> relatedList) {
        NHDetailIntroFragment fragment = new NHDetailIntroFragment();
        Bundle args = new Bundle();
        args.putSerializable(SUMMARY_KEY, introduction);
        // A null related list is left out of the bundle, so reading it back yields null.
        if (relatedList != null) {
            args.putSerializable(RELATED_KEY, (Serializable) relatedList);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIfReady();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nh_intro, container, false);
        //listview
        listView = (ListView) view.findViewById(R.id.listview);

        //cover header view
        NHIntroCoverView coverView = new NHIntroCoverView(getActivity());
        // Without a summary, the cover view is added but never bound.
        if (summary != null) {
            coverView.bind(summary.toNursingHome());
        }
        // Headers are added with isSelectable false, so taps on them do not count as list item
        // clicks.
        listView.addHeaderView(coverView, null, false);

        //icon header view
        NHIntroIconView iconView = new NHIntroIconView(getActivity());
        // Built even when summary is null, so the icon and text headers are then bound to an empty
        // entity. The text header below reuses this same entity.
        IntroEntity iconEntity = new IntroEntity();
        if (summary != null) {
            iconEntity.setItems(summary.getItems());
            iconEntity.setOptions(summary.getOptions());
            iconEntity.setPhone(summary.getPhone());
        }
        iconView.bind(iconEntity);
        listView.addHeaderView(iconView, null, false);

        //text header view
        NHIntroTextView introTextView = new NHIntroTextView(getActivity());
        introTextView.bind(iconEntity);
        listView.addHeaderView(introTextView, null, false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //adapter
        adapter = new NHIntroAdapter(getActivity());
        listView.setAdapter(adapter);
        adapter.setItems(items);

        //save the home to the local database
        if (summary != null) {
            // The native type 2 and the pictures joined into one string are set before
            // insertOrReplace, which overwrites any stored row with the same key instead of adding
            // a second one.
            NursingHome nursingHome = summary.toNursingHome();
            nursingHome.setTypeNative(2);
            nursingHome.setJoinedPictures(StringListUtils.joinList(nursingHome.getPictures()));
            LApplication.getDaoSession().getNHItemEntityDao().insertOrReplace(nursingHome);
        }
    }

    private void loadIfReady() {
        // Expects the argument bundle that newInstance always sets.
        Serializable serializable = getArguments().getSerializable(SUMMARY_KEY);
        // instanceof also rejects null, which leaves summary null.
        if (serializable instanceof Introduction) {
            summary = (Introduction) serializable;
        }
        Serializable relatedLisSerializable = getArguments().getSerializable(RELATED_KEY);
        if (serializable != null) {
            related = (List<NursingHome>) relatedLisSerializable;
        }

        //convert to item entity
        List<Introduction.Option> alternatives = summary != null ? summary.getAlternatives() : null;
        if (alternatives != null) {
            for (int i = 0; i < alternatives.size(); i++) {
                IntroItemEntity itemEntity = new IntroItemEntity();
                itemEntity.setName(alternatives.get(i).getLabel());
                itemEntity.setDescription(alternatives.get(i).getValue());
                items.add(itemEntity);
            }
        }

        // The related block is added only when it holds homes, and always as the last row. For
        // example, 2 alternatives and 3 related homes give 3 rows: two IntroItemEntity rows, then
        // one SimilarList holding all three homes.
        if (related != null && related.size() > 0) {
            SimilarList similarList = new SimilarList();
            similarList.setTitle("相关机构");
            similarList.setHomes(related);
            items.add(similarList);
        }
    }
}
