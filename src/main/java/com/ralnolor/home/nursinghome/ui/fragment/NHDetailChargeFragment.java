/*
 * Shows a home's charge note as a list with at most one row. newInstance stores a Remark in the
 * arguments, onCreate turns its text into a ChargeItem in `items`, and onActivityCreated binds
 * `items` to an NHChargeAdapter. Only the Remark's text is carried over.
 */
package com.ralnolor.home.nursinghome.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralnolor.home.R;
import com.ralnolor.home.nursinghome.ui.view.adapter.NHChargeAdapter;
import com.ralnolor.home.nursinghome.ui.view.entity.ChargeItem;
import com.ralnolor.home.nursinghome.ui.view.entity.Remark;
import com.ralnolor.home.ui.fragment.LBaseFragment;
import com.ralnolor.home.ui.view.entity.TypeNamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NHDetailChargeFragment extends LBaseFragment {
    private static final String ARG_CHARGE = "charge";

    private Remark charge;

    protected ListView listView;

    protected NHChargeAdapter adapter;
    protected List<TypeNamed> items = new ArrayList<>();

    public static NHDetailChargeFragment newInstance(Remark chargeEntity) {
        NHDetailChargeFragment fragment = new NHDetailChargeFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CHARGE, chargeEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every onCreate, before the view exists, so the row is ready when
        // onActivityCreated binds it.
        loadIfReady();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_nh_charge, container, false);
        listView = (ListView) rootView.findViewById(R.id.listview);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new NHChargeAdapter(getActivity());
        listView.setAdapter(adapter);
        adapter.setItems(items);
    }

    private void loadIfReady() {
        // Requires the arguments bundle from newInstance. A null Remark passed there leaves the
        // key empty, so no row is added.
        Serializable obj = getArguments().getSerializable(ARG_CHARGE);
        if (obj != null) {
            // Any non-null value under this key must be a Remark, or the cast throws
            // ClassCastException.
            charge = (Remark) obj;
        }

        if (charge != null) {
            // Example: a Remark with text T yields exactly one row whose description is T.
            ChargeItem chargeItem = new ChargeItem();
            chargeItem.setDescription(charge.getText());

            items.add(chargeItem);
        }
    }
}
