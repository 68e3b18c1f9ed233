/*
 * Hosts the four main tabs in a ViewPager tied to a TabLayout, asks for external-storage write
 * permission at start so downloads can be saved, and confirms exit with a dialog when back is
 * pressed. MainPagerAdapter creates the tab fragments and stores each one on this activity's
 * fields.
 */
package pellavex.apps.fullscreenvideostatus;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity {

    TabLayout tabLayout;
    MainFragment latestFragment ;
    PopularVideosFragment popularFragment ;
    SearchVideosFragment searchFragment ;
    CategoryFragment categoriesFragment ;
    String packageName = "";

    /**
     * The order must follow MainPagerAdapter.getItem: latest, categories, popular, search.
     */
    private int[] tabIcons = {
            R.drawable.ic_latest_tab,
            R.drawable.ic_category,
            R.drawable.ic_popular,
            R.drawable.ic_search1,
    };

    private void setupTabIcons() {
        // getTabAt returns tabs only after setupWithViewPager has created them from the adapter's
        // four pages, so this must run after that call.
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        tabLayout.getTabAt(3).setIcon(tabIcons[3]);
    }


    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // YES finishes the activity through ExitConfirmListener and RATE US goes to
        // RateAppListener; the dialog is cancelable, so pressing back just closes it.
        builder.setMessage("Are you sure you want to exit?").
                setCancelable(true).
                setPositiveButton("YES", new ExitConfirmListener(this)).
                setNegativeButton("RATE US", new RateAppListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        packageName = getPackageName();

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));

        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();

        // Request code 0 here is the one onRequestPermissionsResult checks.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            //Permission code 0 for write external storage
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[]
            grantResults) {
        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)){
                    // Only a toast is shown on denial; the app keeps running, and the request is
                    // not repeated until the next onCreate.
                    Toast.makeText(getApplicationContext(), "Give permission to app to download video.", Toast.LENGTH_LONG).show();
                }
            }
            default:

        }
    }
}
