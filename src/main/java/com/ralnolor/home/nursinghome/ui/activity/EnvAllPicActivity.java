/*
 * Shows the photos of one environment category as a grid. loadPictures reads the "title" extra,
 * finds the cached environment whose name equals it, and wraps each of its photo URLs in an
 * EnvPicEntity for NHEnvPicAdapter. Tapping a cell opens ImageViewerActivity with the cell
 * position and the same title, and that activity reads the same cache entry itself. loadPictures
 * has to run before the views are set up, because the title view and the adapter read the fields
 * it fills.
 */
package com.ralnolor.home.nursinghome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.lib.common.util.StringUtils;
import com.ralnolor.home.lib.data.cache.DataCache;
import com.ralnolor.home.nursinghome.ui.view.adapter.NHEnvPicAdapter;
import com.ralnolor.home.nursinghome.ui.view.entity.EnvPicEntity;
import com.ralnolor.home.nursinghome.ui.view.entity.EnvironmentEntity;
import com.ralnolor.home.ui.activity.LBaseActivity;
import com.ralnolor.home.ui.view.entity.PictureItem;

import java.util.ArrayList;
import java.util.List;

public class EnvAllPicActivity extends LBaseActivity {
    private TextView titleView;
    private ImageView backButton;
    private GridView gridView;
    private NHEnvPicAdapter adapter;
    /**
     * Category name from the "title" extra. It picks the matching environment and is passed on to
     * the viewer as its category.
     */
    private String title;
    /**
     * Stays null unless some cached environment's name equals the title.
     */
    private List<PictureItem> picList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_env_allpic);

        // Must come before the view setup below, which reads title and picList.
        loadPictures();

        titleView = (TextView) findViewById(R.id.tv_title);
        // When the "title" extra is absent, the layout's own text stays.
        if (title != null) {
            titleView.setText(title);
        }

        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gridView = (GridView) findViewById(R.id.gridview);
        adapter = new NHEnvPicAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EnvAllPicActivity.this, ImageViewerActivity.class);
                // Grid order follows getPhotos order, so the grid position is also the photo index
                // the viewer opens at within the category.
                intent.putExtra(ImageViewerActivity.EXTRA_POS, position);
                intent.putExtra(ImageViewerActivity.EXTRA_CATEGORY, title);
                startActivity(intent);
            }
        });
        adapter.setPictures(picList);
    }

    private void loadPictures() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // This key is shared with ImageViewerActivity. The entry must be a List of EnvironmentEntity.
        Object object = DataCache.getInstance(this).getAsObject("environment_data");
        if (object != null) {
            List<EnvironmentEntity> envList = (List<EnvironmentEntity>) object;
            for (int i = 0; i < envList.size(); i++) {
                EnvironmentEntity env = envList.get(i);

                // Only the first environment whose name equals the title is used; the break ends
                // the search.
                if (StringUtils.valueOf(title).equals(env.getName())) {
                    picList = new ArrayList<>();
                    // Photos are wrapped in order, so entity j holds photo j.
                    for (int j = 0; j < env.getPhotos().size(); j++) {
                        EnvPicEntity pic = new EnvPicEntity();
                        pic.setUrl(env.getPhotos().get(j));
                        picList.add(pic);
                    }
                    break;
                }
            }
        }
    }
}
