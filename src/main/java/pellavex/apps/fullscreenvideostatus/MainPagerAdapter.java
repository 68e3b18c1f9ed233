/*
 * Supplies the four fragments of MainActivity's pager, creating one per position and also storing
 * it on the matching field of the activity, where other code can reach it.
 */
package pellavex.apps.fullscreenvideostatus;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MainPagerAdapter extends FragmentPagerAdapter {
    final int tabCount;
    private String tabTitles[] ;
    final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
        // Must match the length of tabTitles, the cases in getItem(position) and the four icons in
        // MainActivity.setupTabIcons.
        tabCount = 4;
        tabTitles = new String[] {"Latest", "Categories", "Popular", "Search" };
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment for a position yet, so
        // each activity field holds the most recently created instance; positions above 3 return
        // null.
        Fragment f = null;
        switch (position){
            case 0:

                activity.latestFragment = new MainFragment();
                f = activity.latestFragment;
                break;
            case 1:
                activity.categoriesFragment = new CategoryFragment();
                f = activity.categoriesFragment;
                break;
            case 2:
                activity.popularFragment = new PopularVideosFragment();
                f = activity.popularFragment;
                break;
            case 3:
                activity.searchFragment = new SearchVideosFragment();
                f = activity.searchFragment;
        }
        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returning null leaves the tab labels empty, so the tabs show only the icons set in
        // MainActivity.
        return null;
    }
}
