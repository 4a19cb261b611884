/*
 * Robolectric tests of the client list on the home screen. Each test stores clients through the
 * shared AppTest helpers and launches ActivityHome. It then drives the RecyclerView rows by taps,
 * long presses and the search menu item, and checks the started intents, dialogs, toasts and
 * database. Rows are not shown in the order clients were stored, and the row indexes below rely on
 * that.
 */
package com.velnofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.widget.ImageView;

import com.velnofen.activities.ActivityClientDetail;
import com.velnofen.activities.ActivityHome;
import com.velnofen.clients.ClientDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClientListTest extends AppTest {

    @Test
    public void rowWhosePhotoDoesNotLoadShowsTheProfileImage() throws InterruptedException {
        // Only the profile fallback is asserted, and not at once: waitFor polls until the image
        // holds a drawable created from R.drawable.profile.
        storeClient("Asif", "5550101", "1");
        ImageView photo = (ImageView) clientRows(launchHome()).getChildAt(0).findViewById(R.id.imgvwListRow);

        assertTrue(waitFor(() -> photo.getDrawable() != null
                && shadowOf(photo.getDrawable()).getCreatedFromResId() == R.drawable.profile));
    }

    @Test
    public void tapOpensTheClientsDetail() {
        storeClient("Bilal", "0300", "2");
        storeClient("Asif", "5550101", "1");
        ActivityHome home = launchHome();

        // Bilal was stored first yet sits at index 1, below Asif, so this tap checks the position
        // extra against the shown order rather than the order of storing.
        touchRow(clientRows(home), 1, 0);

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityClientDetail.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("position", -1));
        // The lookup default is true, so reading false proves the intent carries the English
        // setting itself.
        assertFalse(started.getBooleanExtra("ur", true));
        assertTrue(started.getStringExtra("clientsList").contains("\"name\":\"Bilal\""));
    }

    @Test
    public void searchFiltersByNameAndCollapsingShowsAll() {
        storeClient("Bilal", "0300", "2");
        storeClient("Asif", "5550101", "1");
        storeClient("Nabeel", "0302", "3");
        ActivityHome home = launchHome();
        RecyclerView rows = clientRows(home);
        MenuItem search = findItem(home, R.id.menuSearch);
        assertTrue(search.isVisible());

        // Matching ignores case and finds the query inside the name, so BEEL leaves only Nabeel.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("BEEL", false);
        idle();
        assertEquals(1, rows.getChildCount());
        assertEquals("Nabeel", rowName(rows, 0));
        ((SearchView) search.getActionView()).setQuery("bil", false);
        idle();
        // After filtering by bil, row 0 is Bilal, and the clients list handed to the detail still
        // carries Bilal.
        touchRow(rows, 0, 0);
        assertTrue(shadowOf(home).getNextStartedActivity().getStringExtra("clientsList").contains("Bilal"));

        search.collapseActionView();
        idle();
        assertEquals(3, rows.getChildCount());
    }

    @Test
    public void longPressCallsTextsAndDeletes() {
        storeClient("Asif", "5550101", "1");
        storeClient("Bilal", "", "2");
        ActivityHome home = launchHome();
        RecyclerView rows = clientRows(home);

        // A third argument of 1000 is what the long-press steps use, and it opens the action
        // dialog with call at item 0, text at 1 and delete at 2.
        touchRow(rows, 0, 1000);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550101", call.getDataString());

        touchRow(rows, 0, 1000);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        Intent sms = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:5550101", sms.getDataString());

        // Bilal was stored with an empty number, so calling starts no activity and only shows a
        // toast whose text ends in a space.
        touchRow(rows, 1, 1000);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Not a Valid Number ", ShadowToast.getTextOfLatestToast());

        touchRow(rows, 0, 1000);
        AlertDialog actions = ShadowAlertDialog.getLatestAlertDialog();
        // Delete removes both the row and the stored record, which a fresh ClientDatabase count
        // confirms.
        shadowOf(actions).clickOnItem(2);
        idle();
        assertEquals(1, rows.getChildCount());
        assertEquals("Bilal", rowName(rows, 0));
        assertEquals(1, new ClientDatabase(home).getAllClients().size());
    }
}
