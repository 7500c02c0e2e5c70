/*
 * Lists a home's environment entries. newInstance stores the list in the arguments, onCreate
 * copies its entries into `items`, and onActivityCreated binds `items` to an NHEnvAdapter. If no
 * list was passed, the list stays empty.
 */
package com.ralnolor.home.nursinghome.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralnolor.home.R;
import com.ralnolor.home.nursinghome.ui.view.adapter.NHEnvAdapter;
import com.ralnolor.home.nursinghome.ui.view.entity.EnvironmentEntity;
import com.ralnolor.home.ui.fragment.LBaseFragment;
import com.ralnolor.home.ui.view.entity.TypeNamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NHDetailEnvFragment extends LBaseFragment {
    private static final String ARG_ENVIRONMENT = "environment";

    private List<EnvironmentEntity> environments;

    protected ListView listView;

    protected NHEnvAdapter adapter;
    protected List<TypeNamed> items = new ArrayList<>();

    public static NHDetailEnvFragment newInstance(List<EnvironmentEntity> env) {
        NHDetailEnvFragment fragment = new NHDetailEnvFragment();
        Bundle args = new Bundle();
        if (env != null) {
            // The list must be of a Serializable type, such as ArrayList. Any other List fails
            // this cast with ClassCastException.
            args.putSerializable(ARG_ENVIRONMENT, (Serializable) env);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every onCreate, before the view exists, so items are complete when
        // onActivityCreated binds them.
        loadIfReady();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_nh_env, container, false);
        listView = (ListView) rootView.findViewById(R.id.listview);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new NHEnvAdapter(getActivity());
        listView.setAdapter(adapter);
        adapter.setItems(items);
    }

    private void loadIfReady() {
        Serializable obj = getArguments().getSerializable(ARG_ENVIRONMENT);
        if (obj != null) {
            // Unchecked cast: the element type is not verified here, so a mismatch would only fail
            // later, where entries are read as EnvironmentEntity.
            environments = (List<EnvironmentEntity>) obj;
        }

        if (environments != null) {
            // Entries are appended to `items` as TypeNamed rows, in the same order as the list
            // that was passed in.
            items.addAll(environments);
        }
    }
}
