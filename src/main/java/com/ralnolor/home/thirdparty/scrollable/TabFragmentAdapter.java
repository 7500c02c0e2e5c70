/*
 * Pager adapter over a list of TabInfo entries. Each position takes its title from the entry and
 * gets its fragment by calling the entry's factory. The list is stored as given, not copied, so
 * later changes by the caller show through. getCount reports 0 when the list is null.
 */
package com.ralnolor.home.thirdparty.scrollable;

import android.support.v4.app.Fragment;
import android.support.v4.app.ae;
import android.support.v4.app.ah;

import java.util.List;

public class TabFragmentAdapter extends ah {

    private final List<TabInfo> tabs;

    public TabFragmentAdapter(ae fm, List<TabInfo> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment a(int position) {
        // Calls the factory on every invocation, so each call yields whatever new fragment the
        // factory builds.
        return tabs.get(position).fragmentFactory.createFragment();
    }

    @Override
    public int getCount() {
        return tabs != null ? tabs.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }

    public interface FragmentFactory {
        Fragment createFragment();
    }

    public static class TabInfo {
        final String title;
        final FragmentFactory fragmentFactory;
        public TabInfo(String title, FragmentFactory fragmentFactory) {
            this.title = title;
            this.fragmentFactory = fragmentFactory;
        }
    }
}
