/*
 * Hosts the home screen: a toolbar and a two-page ViewPager whose tabs show a client list and a
 * new-client form. onCreate builds the pager through setupViewPager and only then links the
 * TabLayout, because the tabs are created from the adapter's pages. The nested HomePagerAdapter
 * keeps fragments and titles in two parallel lists. As a RefreshListener, the activity rebuilds
 * the new-client page on request. The back key opens an exit dialog, and the backup menu item
 * opens a backup/restore dialog.
 */
package com.velnofen.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.velnofen.R;
import com.velnofen.dialogs.BackupRestoreDialog;
import com.velnofen.dialogs.ExitDialog;
import com.velnofen.addclient.AddClientFragment;
import com.velnofen.addclient.ClientListFragment;
import com.velnofen.listeners.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ActivityHome extends AppCompatActivity implements RefreshListener {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ClientListFragment clientsFragment;
    private HomePagerAdapter pagerAdapter;
    String clientsTitle = "Clients";
    String newClientTitle = "New Client";

    /**
     * Page order matters: refresh reads position 1 as the new-client page, and onCreate sets icons
     * on tabs 0 and 1, so the list goes first and the form second.
     */
    private void setupViewPager(ViewPager viewPager) {

        clientsFragment = new ClientListFragment();

        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());

        pagerAdapter.addFragment(clientsFragment, clientsTitle);

        pagerAdapter.addFragment(new AddClientFragment(), newClientTitle);

        viewPager.setAdapter(pagerAdapter);

    }

    @Override
    public void refresh() {

        if (pagerAdapter != null) {
            // Position 1 always exists because setupViewPager adds two pages, and the overridden
            // getItem returns the stored instance rather than building a new one.
            Fragment newClientPage = pagerAdapter.getItem(1);

            // Reload the new client page
            if (newClientPage instanceof AddClientFragment) {
                if (!newClientPage.isDetached()) {
                    // Detaching and reattaching in one transaction destroys and recreates the
                    // fragment's view, so the form is redrawn from scratch. A fragment that is
                    // already detached is left alone.
                    getSupportFragmentManager().beginTransaction().detach(newClientPage).attach(newClientPage).commit();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Back never reaches super here, so leaving the screen is left to the dialog.
        ExitDialog exitDialog = new ExitDialog();
        exitDialog.show(getSupportFragmentManager(), "alert");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        Typeface.createFromAsset(getAssets(), "english.ttf");

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // Must follow setupViewPager: tabs are made from the adapter's page count and titles, so
        // getTabAt(0) and getTabAt(1) below return tabs only after this call.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.getTabAt(0).setIcon(R.drawable.selector_tabicons);

        tabLayout.getTabAt(1).setIcon(R.drawable.selector_new);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.menuBackUp) {

             BackupRestoreDialog backupRestoreDialog = new BackupRestoreDialog();
             backupRestoreDialog.show(getSupportFragmentManager(), "alert");

        }

        // The backup item still falls through to the default handling, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    class HomePagerAdapter extends FragmentPagerAdapter {

        /**
         * Parallel lists: index i of each describes page i, which addFragment keeps by appending
         * to both together.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public HomePagerAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {

            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return titles.get(position);
        }

    }
}
