/*
 * Tests backup, restore and the exit prompt on the home screen. Clients are stored through
 * AppTest, the backup file is made from the menu or directly through DatabaseBackup, and a restore
 * is judged by the home screen finishing, restarting itself, and a fresh launch listing exactly
 * the backed-up names.
 */
package com.velnofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import com.velnofen.activities.ActivityHome;
import com.velnofen.backup.DatabaseBackup;
import com.velnofen.clients.ClientDatabase;
import com.velnofen.model.Client;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackupTest extends AppTest {

    /**
     * After a restore, the old home must be finishing and must have started ActivityHome. A new
     * launch then has to list the given names in order.
     */
    private static void assertRestartedWith(ActivityHome home, String... names) {
        assertTrue(home.isFinishing());
        assertEquals(ActivityHome.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        RecyclerView rows = clientRows(launchHome());
        assertEquals(names.length, rows.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], rowName(rows, i));
        }
    }

    @Test
    public void backUpThenRestoreBringsBackTheSavedClients() {
        Client asif = storeClient("Asif", "5550101", "1");
        storeClient("Bilal", "5550102", "2");
        ActivityHome home = launchHome();
        assertFalse(new DatabaseBackup().hasBackup());

        assertTrue(chooseMenuItem(home, R.id.menuBackUp));
        // Item 0 of the backup menu's list writes the backup.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Backup saved to "));
        assertTrue(new DatabaseBackup().hasBackup());

        // Deleting one client and adding another after the backup makes the restored list
        // distinguishable from the live one.
        new ClientDatabase(home).deleteClient(asif.getClientId());
        storeClient("Danish", "5550103", "3");
        chooseMenuItem(home, R.id.menuBackUp);
        // Item 1 restores; the deleted client should return and the later one should be gone.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Backup restored", ShadowToast.getTextOfLatestToast());
        assertRestartedWith(home, "Asif", "Bilal");
    }

    @Test
    public void firstStartOffersTheBackupAndYesRestoresIt() {
        storeClient("Asif", "5550101", "1");
        // The backup holds only the first client, while the live database gets a second.
        new DatabaseBackup().backup(RuntimeEnvironment.getApplication(), "TailorDB.db");
        storeClient("Bilal", "5550102", "2");

        ActivityHome home = launchHome();
        // A backup on disk makes the launch offer to restore it; Yes restores and restarts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertRestartedWith(home, "Asif");
    }

    @Test
    public void noKeepsTheDatabaseAndALaterStartDoesNotAsk() {
        storeClient("Asif", "5550101", "1");
        new DatabaseBackup().backup(RuntimeEnvironment.getApplication(), "TailorDB.db");
        storeClient("Bilal", "5550102", "2");

        ActivityHome home = launchHome();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // No keeps both live clients and leaves the screen open.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(home.isFinishing());
        assertEquals(2, clientRows(home).getChildCount());

        launchHome();
        // The latest dialog is still the earlier one, so the second launch showed no new offer.
        assertEquals(offer, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backAsksBeforeExiting() {
        ActivityHome home = launchHome();
        // Back shows the exit question instead of finishing; No keeps the screen open and Yes
        // finishes it.
        home.onBackPressed();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(home.isFinishing());

        home.onBackPressed();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
    }
}
