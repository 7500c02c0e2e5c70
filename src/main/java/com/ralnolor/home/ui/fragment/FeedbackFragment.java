/*
 * Feedback form with a content field and a contact field, under the shared title bar from
 * LBaseFragment. The submit button is enabled whenever the content field holds any text, and a tap
 * on it shows a short toast.
 */
package com.ralnolor.home.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnolor.home.R;

public class FeedbackFragment extends LBaseFragment {

    private EditText contentInput;
    private EditText contactInput;

    private TextView submitButton;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_feedback, container, false);

        // These inherited fields are set here, before onActivityCreated runs, so LBaseFragment can
        // attach the back handler and setTitle finds the title view.
        backButton = (ImageView) view.findViewById(R.id.iv_back);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        setTitle(getString(R.string.me_feedback));

        contentInput = (EditText) view.findViewById(R.id.et_content);
        contactInput = (EditText) view.findViewById(R.id.et_contact);
        // Only the content field is watched: after each edit its full text decides whether submit
        // is enabled.
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState(s.toString());
            }
        });

        submitButton = (TextView) view.findViewById(R.id.tv_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "submit", Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }

    /**
     * Any non-empty text enables submit, including text made only of spaces. The state changes
     * only after the first edit, so the layout decides the initial state.
     */
    private void updateSubmitState(String s) {
        if (!TextUtils.isEmpty(s)) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }


}
