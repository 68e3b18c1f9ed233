package pellavex.apps.fullscreenvideostatus;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.a_2;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

/**
 * Four-tab home screen. The tab order comes from MainPagerAdapter and must match tabIcons.
 */
public class MainActivity extends android.support.v7.app.t {

    TabLayout tabLayout;
    MainFragment latestFragment ;
    PopularVideosFragment popularFragment ;
    SearchVideosFragment searchFragment ;
    CategoryFragment categoriesFragment ;
    String packageName = "";

    /**
     * Indexed by tab position: latest, categories, popular, search.
     */
    private int[] tabIcons = {
            R.drawable.ic_latest_tab,
            R.drawable.ic_category,
            R.drawable.ic_popular,
            R.drawable.ic_search1,
    };

    /**
     * Must run after setupWithViewPager creates the tabs. It assumes exactly four tabs.
     */
    private void setupTabIcons() {
        tabLayout.a(0).c(tabIcons[0]);
        tabLayout.a(1).c(tabIcons[1]);
        tabLayout.a(2).c(tabIcons[2]);
        tabLayout.a(3).c(tabIcons[3]);
    }


    @Override
    public void onBackPressed() {
        android.support.v7.app.s builder = new android.support.v7.app.s(this);
        builder.b("Are you sure you want to exit?").
                a(true).
                a("YES", new ExitConfirmListener(this)).
                b("RATE US", new RateAppListener(this));
        android.support.v7.app.r alert11 = builder.b();
        alert11.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        packageName = getPackageName();

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new MainPagerAdapter(this, f()));

        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();

        // Request code 0 is the only code onRequestPermissionsResult acts on.
        if(a_2.b(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            //Permission code 0 for write external storage
            android.support.v4.a.a.a(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[]
            grantResults) {
        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)){
                    Toast.makeText(getApplicationContext(), "Give permission to app to download video.", Toast.LENGTH_LONG).show();
                }
            }
            // Case 0 falls through to here, which does nothing.
            default:

        }
    }
}
