/*
 * Serves pages from a fragment list that setDataSource can swap for another. The pager asks
 * getCount, getItem and getPageTitle by position. When it rechecks its items, getItemPosition
 * decides whether each fragment it holds keeps its page.
 */
package library.common.framework.ui.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager of a fixed list of fragments with optional titles. Fragments get setUserVisibleHint
 * calls (LazyFragment relies on them). After setDataSource, fragments no longer in the list are
 * replaced.
 */
public class FragmentStatePagerItemAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentStatePagerItemAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, null);
    }

    @SuppressWarnings("deprecation")
    public FragmentStatePagerItemAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * Only replaces the lists; the pager sees them after notifyDataSetChanged is called.
     */
    public void setDataSource(List<Fragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment still in the list (by equals) keeps its page; any other returns
        // POSITION_NONE, so the pager drops it and calls getItem for that position again.
        return fragments.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by the same index as fragments, so a non-null titles list needs at least
        // as many entries.
        return titles == null ? null : titles.get(position);
    }
}
