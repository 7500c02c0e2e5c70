/*
 * Full-screen pager over the photos of one environment entry. The arguments supply the
 * EnvironmentEntity and a start position. onCreate builds one SimpleDraweeView per photo, and the
 * pager adapter attaches these prebuilt views and sets each image URI when a page is instantiated.
 * While the fragment is visible and its view exists, it posts a PageChangeEvent (1-based page,
 * total count) on EventBus, either on page selection or when it becomes visible. Tapping a photo
 * posts an ImageClickEvent.
 */
package com.ralnolor.home.nursinghome.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnolor.home.R;
import com.ralnolor.home.lib.log.Logger;
import com.ralnolor.home.nursinghome.ui.view.entity.EnvironmentEntity;
import com.ralnolor.home.thirdparty.eventbus.event.ImageClickEvent;
import com.ralnolor.home.thirdparty.eventbus.event.PageChangeEvent;
import com.ralnolor.home.ui.fragment.LBaseFragment;
import com.ralnolor.home.ui.view.entity.SizeInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImageViewerFragment extends LBaseFragment {
    private static final String ARG_ENV_DATA = "env_data";
    private static final String ARG_SELECTED_POS = "selected_pos";

    private ViewPager viewPager;

    //环境数据
    private EnvironmentEntity envData;
    // 选中的图片位置
    private int initialPos;

    private List<SizeInfo> imageUrls = new ArrayList<>();
    private List<SimpleDraweeView> imageViews = new ArrayList<>();

    private PagerAdapter pagerAdapter;

    /**
     * True from onCreateView until onDestroyView. Visibility changes outside that window post no
     * page event.
     */
    private boolean pageReady;

    /**
     * Last value passed to setUserVisibleHint. It is false until the first call.
     */
    private boolean visible;
    /**
     * 1-based index of the selected page. Position 0 gives 1.
     */
    private int currentPage = 1;

    public static ImageViewerFragment newInstance(EnvironmentEntity env, int position) {
        ImageViewerFragment fragment = new ImageViewerFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ENV_DATA, env);
        args.putInt(ARG_SELECTED_POS, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView. In that case loadIfReady posts nothing, and
        // the first event comes later from onCreateView.
        visible = isVisibleToUser;
        loadIfReady();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_imageviewer, container, false);

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        final ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: selecting position 2 of 5 photos gives currentPage 3 and, if visible,
                // the event (3, 5).
                currentPage = position + 1;
                Logger.debug("onpageselect:" + currentPage);

                // Only the fragment on screen reports its page, so a neighbour built in the same pass
                // does not overwrite the title.
                if (visible) {
                    PageChangeEvent message = new PageChangeEvent(position + 1, imageViews.size());
                    EventBus.getDefault().post(message);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.setOnPageChangeListener(listener);

        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count is the number of prebuilt views, so it is 0 when the entry has no
                // photos.
                return imageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so identity comparison
                // is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same prebuilt view is added again if a page is destroyed and later
                // re-created. Its URI is set again on each attach.
                container.addView(imageViews.get(position));

                SimpleDraweeView imgView = imageViews.get(position);
                SizeInfo detail = imageUrls.get(position);
                imgView.setImageURI(detail.getName());

                return imageViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only detaches the view; the view stays in imageViews for reuse.
                container.removeView(imageViews.get(position));
            }
        };
        viewPager.setAdapter(pagerAdapter);

        // Set before the manual onPageSelected call below, so that a visibility hint arriving
        // afterwards can also post.
        pageReady = true;
        // ViewPager limits the requested item to the page range. With no pages the call has no
        // effect.
        viewPager.setCurrentItem(initialPos);
        // setCurrentItem does not report a selection when the item is already current, as with
        // position 0, so the first event is posted by hand (only when this fragment is on screen).
        listener.onPageSelected(initialPos);
        return rootView;
    }

    private void loadIfReady() {
        // Example: becoming visible on page 3 of 5 after the view exists posts (3, 5). Without a
        // view, nothing is posted.
        if (visible && pageReady) {

            Logger.debug("sendImagePagerEvent:" + currentPage + " " + this);

            PageChangeEvent message = new PageChangeEvent(currentPage, imageViews.size());
            EventBus.getDefault().post(message);
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before the view goes away, so a later visibility hint posts nothing for a pager
        // that no longer exists.
        pageReady = false;
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadArguments() {
        // Assumes arguments exist, as newInstance always sets them. A fragment built any other way
        // would fail here with a null bundle.
        Serializable obj = getArguments().getSerializable(ARG_ENV_DATA);
        if (obj instanceof EnvironmentEntity) {
            envData = (EnvironmentEntity) obj;
        }

        //如果不传position的话是0
        initialPos = getArguments().getInt(ARG_SELECTED_POS);

        // Without data or photos, imageUrls and imageViews stay empty.
        if (envData != null && envData.getPhotos() != null) {
            // Fresh lists are built only when photos exist. Otherwise the empty lists from the
            // field initialisers remain.
            imageUrls = new ArrayList<>();
            imageViews = new ArrayList<>();
            for (int i = 0; i < envData.getPhotos().size(); i++) {
                SizeInfo imageInfo = new SizeInfo();
                // Each photo string becomes the name of a SizeInfo, which instantiateItem later
                // uses as the image URI.
                imageInfo.setName(envData.getPhotos().get(i));

                imageUrls.add(imageInfo);

                // Views are built with the activity in onCreate, ahead of the pager, so the
                // adapter can return them by index.
                SimpleDraweeView imgView = new SimpleDraweeView(getActivity());
                //设置scaleType为Fit-center，原图全显
                imgView.getHierarchy()
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                imageViews.add(imgView);

                imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageClickEvent clickEvent = new ImageClickEvent();
                        // The event carries position 0 for every photo.
                        clickEvent.setPosition(0);

                        EventBus.getDefault().post(clickEvent);
                    }
                });
            }
        }
    }
}
