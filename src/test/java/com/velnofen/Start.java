/*
 * main runs this class's single test through JUnitCore and turns its result into the exit status,
 * while launch prints the toolbar title, every tab, and the serial, name and address of each
 * client row.
 */
package com.velnofen;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velnofen.activities.ActivityHome;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * README's start: launches ActivityHome under Robolectric, the host here, and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends AppTest {

    public static void main(String[] args) {
        // Exit status 0 means the launch test passed, 1 that it failed.
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() {
        ActivityHome home = launchHome();
        System.out.println("Toolbar: " + home.getSupportActionBar().getTitle());
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText() + (tabs.getTabAt(i).isSelected() ? " (selected)" : ""));
        }
        RecyclerView rows = clientRows(home);
        // getChildCount counts the row views the RecyclerView has attached, which equals the
        // stored clients only while all of them fit on screen.
        System.out.println("Clients in TailorDB.db: " + rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println("  " + ((TextView) rows.getChildAt(i).findViewById(R.id.txtvwSerialNo)).getText()
                    + "  " + rowName(rows, i) + ", "
                    + ((TextView) rows.getChildAt(i).findViewById(R.id.txtviewAddress)).getText());
        }
    }
}
