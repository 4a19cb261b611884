/*
 * Tests the language switch in the home menu. Picking Urdu writes the ur flag to the
 * languagePrefrences preferences and relabels the New Client page. Picking English removes the
 * flag and restores the English labels. The flag also survives a relaunch and reaches the client
 * detail screen.
 */
package com.velnofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.velnofen.activities.ActivityClientDetail;
import com.velnofen.activities.ActivityHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest extends AppTest {

    /**
     * Reads the single-stitch caption, a label that both ActivityHome and ActivityClientDetail
     * show, so one helper serves both screens.
     */
    private static String caption(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.txtvwSingleSelai)).getText().toString();
    }

    @Test
    public void urduRelabelsTheNewClientPageAndEnglishRestoresIt() {
        ActivityHome home = launchHome();
        assertTrue(findItem(home, R.id.menuEnglish).isChecked());

        assertTrue(chooseMenuItem(home, R.id.menuUrdu));
        assertTrue(home.getSharedPreferences("languagePrefrences", Context.MODE_PRIVATE).getBoolean("ur", false));
        assertEquals("لمبائی", ((EditText) home.findViewById(R.id.edtxtLambai)).getHint().toString());
        assertEquals("سنگل سلائی", caption(home));

        assertTrue(chooseMenuItem(home, R.id.menuEnglish));
        // English is kept by removing the key rather than writing false, so the test checks
        // contains instead of the value.
        assertFalse(home.getSharedPreferences("languagePrefrences", Context.MODE_PRIVATE).contains("ur"));
        assertEquals("Length", ((EditText) home.findViewById(R.id.edtxtLambai)).getHint().toString());
        assertEquals("Single Stitch", caption(home));
    }

    @Test
    public void urduStaysCheckedAfterARestartAndReachesTheDetail() {
        storeClient("Asif", "5550101", "1");
        chooseMenuItem(launchHome(), R.id.menuUrdu);

        ActivityHome home = launchHome();
        assertTrue(findItem(home, R.id.menuUrdu).isChecked());
        touchRow(clientRows(home), 0, 0);
        // The detail activity is built from the very intent the home screen started, so the Urdu
        // caption proves the language was carried over from the relaunch.
        ActivityClientDetail detail = Robolectric.buildActivity(ActivityClientDetail.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("سنگل سلائی", caption(detail));
    }
}
