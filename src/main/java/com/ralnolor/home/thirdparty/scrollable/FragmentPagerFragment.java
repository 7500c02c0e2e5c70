/*
 * Abstract fragment type that joins LBaseFragment with the library interfaces b_2 and j.
 */
package com.ralnolor.home.thirdparty.scrollable;

import com.ralnolor.home.ui.fragment.LBaseFragment;

import ru.noties.scrollable.j;

public abstract class FragmentPagerFragment extends LBaseFragment implements ru.noties.scrollable.b_2, j {
}
