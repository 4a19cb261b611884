/*
 * Checks the first screen of ActivityHome: the toolbar, two tabs with icons and the first one
 * selected, no restore dialog when no backup exists, and the stored clients shown as list rows.
 */
package com.velnofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velnofen.activities.ActivityHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    @Test
    public void startShowsToolbarTabsAndStoredClients() {
        storeClient("Zahid", "0300", "7");
        // Akram is stored after Zahid but must appear first, and his row shows the serial 3 passed
        // here as the third argument.
        storeClient("Akram", "0301", "3");

        ActivityHome home = launchHome();

        assertNotNull(home.getSupportActionBar());
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Clients", tabs.getTabAt(0).getText().toString());
        assertEquals("New Client", tabs.getTabAt(1).getText().toString());
        assertNotNull(tabs.getTabAt(0).getIcon());
        assertNotNull(tabs.getTabAt(1).getIcon());
        assertTrue(tabs.getTabAt(0).isSelected());
        // A null latest dialog means no dialog of any kind was shown during launch.
        assertNull("no backup, so no restore offer", ShadowAlertDialog.getLatestAlertDialog());
        RecyclerView rows = clientRows(home);
        assertEquals(2, rows.getChildCount());
        assertEquals("Akram", rowName(rows, 0));
        assertEquals("Zahid", rowName(rows, 1));
        assertEquals("3", ((TextView) rows.getChildAt(0).findViewById(R.id.txtvwSerialNo)).getText().toString());
    }
}
