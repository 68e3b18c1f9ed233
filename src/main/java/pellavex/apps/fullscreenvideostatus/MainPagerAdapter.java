package pellavex.apps.fullscreenvideostatus;

class MainPagerAdapter extends android.support.v4.a.av {
    final int tabCount;
    private String tabTitles[] ;
    final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, android.support.v4.a.ab fm) {
        super(fm);
        this.activity = activity;
        // Must match the length of tabTitles, the cases in a(position) and the four icons in
        // MainActivity.setupTabIcons.
        tabCount = 4;
        tabTitles = new String[] {"Latest", "Categories", "Popular", "Search" };
    }

    @Override
    public int b() {
        return tabCount;
    }

    @Override
    public android.support.v4.a.o a(int position) {
        // A position outside 0 to 3 returns null.
        android.support.v4.a.o f = null;
        switch (position){
            case 0:

                // Each creation overwrites the activity's field, so it refers to the most recent
                // fragment for that tab.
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
    public CharSequence c(int position) {
        // Returns null, so tabs show only the icons from setupTabIcons.
        return null;
    }
}
