/*
 * Tests the client detail screen, opened the way a tap on a list row opens it: one client with
 * serial "7" is stored, its row is tapped, and the started intent builds the detail activity.
 * Tests check read-only display and the section accordion, then edit and update, changing the
 * photo and date, the exported PDF and its viewer intent, and the leave animations. The home field
 * keeps the list screen so an update can be checked in its row.
 */
package com.velnofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.velnofen.activities.ActivityClientDetail;
import com.velnofen.activities.ActivityHome;
import com.velnofen.clients.ClientDatabase;
import com.velnofen.model.Client;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClientDetailTest extends AppTest {

    /**
     * Kept so the update test can read the refreshed row on the home list.
     */
    private ActivityHome home;

    /** Opens the detail screen as a tap on the client's row does. */
    private ActivityClientDetail openDetail() {
        storeClient("Asif", "5550101", "7");
        home = launchHome();
        // A hold of 0 is a plain tap, which opens the detail screen rather than a long-press
        // action.
        touchRow(clientRows(home), 0, 0);
        Intent started = shadowOf(home).getNextStartedActivity();
        // The detail is built from the very intent the home screen started.
        ActivityClientDetail detail = Robolectric.buildActivity(ActivityClientDetail.class, started).setup().get();
        idle();
        return detail;
    }

    private static String text(ActivityClientDetail detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheClientReadOnlyWithSections() {
        ActivityClientDetail detail = openDetail();

        // The title is the client's name, and up navigation is shown.
        assertEquals("Asif", detail.getSupportActionBar().getTitle());
        assertTrue((detail.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals("Asif", text(detail, R.id.dispalyname));
        assertEquals("5550101", text(detail, R.id.displaycontactNo));
        assertEquals("7", text(detail, R.id.edtxtSerialNo));
        // "40" is the value storeClient put in the first measurement slot.
        assertEquals("40", text(detail, R.id.displaylambai));
        assertEquals("a note", text(detail, R.id.editTextNote));
        assertFalse(detail.findViewById(R.id.dispalyname).isEnabled());
        // Single salai and double salai show the flag slots storeClient filled with "1" and "0";
        // every field and box stays disabled until edit.
        assertTrue(((CheckBox) detail.findViewById(R.id.chckboxSingleSalai)).isChecked());
        assertFalse(((CheckBox) detail.findViewById(R.id.chkboxDoubleSalai)).isChecked());
        assertTrue(((CheckBox) detail.findViewById(R.id.chkboxShalwarPocket)).isChecked());
        assertFalse(detail.findViewById(R.id.chckboxSingleSalai).isEnabled());
        // Measurements are the section open by default here, unlike the form's contact section.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linearMeasurement).getVisibility());

        detail.findViewById(R.id.txtvwOrderDetails).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.relativeOrdersDetails).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.linearMeasurement).getVisibility());
        detail.findViewById(R.id.txtvwContactDetails).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linear).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.relativeOrdersDetails).getVisibility());
        detail.findViewById(R.id.txtvwOthersDetails).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.otherDetailLayout).getVisibility());
        detail.findViewById(R.id.txtvwNotetDetails).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.editTextNote).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.otherDetailLayout).getVisibility());
    }

    @Test
    public void editThenUpdateStoresTheChangeAndRefreshesTheRow() {
        ActivityClientDetail detail = openDetail();

        // Edit enables the fields and hides its own menu item until update.
        assertTrue(chooseMenuItem(detail, R.id.menuEditClientDetail));
        assertTrue(detail.findViewById(R.id.dispalyname).isEnabled());
        assertFalse(findItem(detail, R.id.menuEditClientDetail).isVisible());
        ((EditText) detail.findViewById(R.id.dispalyname)).setText("Asif Ali");
        ((CheckBox) detail.findViewById(R.id.chkboxDoubleSalai)).setChecked(true);
        detail.findViewById(R.id.btnQuantityPlus).performClick();
        assertTrue(chooseMenuItem(detail, R.id.menuUpdateClientDetail));

        // The toast starts with the client's id, 1 for the only stored row.
        assertEquals("1 updated successfully", ShadowToast.getTextOfLatestToast());
        Client stored = new ClientDatabase(detail).getAllClients().get(0);
        assertEquals("Asif Ali", stored.getName());
        // Checking double salai stores "1" in the thigh slot, and one plus click raises the
        // quantity slot from "1" to "2".
        assertEquals("1", stored.getThigh());
        assertEquals("2", stored.getMobile());
        // The home list row shows the new name without relaunching.
        assertEquals("Asif Ali", rowName(clientRows(home), 0));
        assertFalse(detail.findViewById(R.id.dispalyname).isEnabled());
        assertTrue(findItem(detail, R.id.menuEditClientDetail).isVisible());
    }

    @Test
    public void updateWithoutAChangeWritesNothing() {
        ActivityClientDetail detail = openDetail();
        // Toasts from opening the screen are cleared, so the count below covers only the update.
        ShadowToast.reset();

        chooseMenuItem(detail, R.id.menuEditClientDetail);
        chooseMenuItem(detail, R.id.menuUpdateClientDetail);

        // With nothing changed, update shows no toast and still leaves edit mode.
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(detail.findViewById(R.id.dispalyname).isEnabled());
    }

    @Test
    public void whileEditingPhotoAndDateCanBeChanged() {
        ActivityClientDetail detail = openDetail();
        chooseMenuItem(detail, R.id.menuEditClientDetail);

        detail.findViewById(R.id.btnImageEdit).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(detail).getNextStartedActivityForResult();
        // The camera uses request code 321 here too, compared here without masking.
        assertEquals(321, camera.requestCode);
        shadowOf(detail).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        chooseMenuItem(detail, R.id.menuUpdateClientDetail);
        File photo = new File(new ClientDatabase(detail).getAllClients().get(0).getRecordId());
        // The captured thumbnail is written to a file whose path goes into the record id slot.
        assertTrue(photo.getPath(), photo.isFile() && photo.length() > 0);

        chooseMenuItem(detail, R.id.menuEditClientDetail);
        detail.findViewById(R.id.edtxtDate).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) detail.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // The month is zero-based: (2027, 0, 9) is shown as "9/1/2027".
        picker.onDayOfMonthSelected(2027, 0, 9);
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        assertEquals("9/1/2027", text(detail, R.id.edtxtDate));
    }

    @Test
    public void pdfHoldsTheStoredRowAndIsOpened() throws Exception {
        ActivityClientDetail detail = openDetail();

        chooseMenuItem(detail, R.id.menuPdf);

        // Exactly one PDF is written, into Documents/Tailors Notebook under external storage.
        File[] files = new File(Environment.getExternalStorageDirectory(), "Documents/Tailors Notebook").listFiles();
        assertEquals(1, files.length);
        // The name starts with the serial, two spaces and the client's name, and must hold no
        // colon.
        assertTrue(files[0].getName().startsWith("7  Asif Measurements "));
        assertFalse(files[0].getName(), files[0].getName().contains(":"));
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(files[0].getAbsolutePath()), 1);
        // Page 1 holds the flags as YES/NO and the measurement labelled Lambai.
        assertTrue(text, text.contains("Single Salai YES") && text.contains("Double Salai NO"));
        assertTrue(text, text.contains("Lambai 40"));
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // The viewer gets a content Uri, as DatePickerUtils.openFile builds through the
        // FileProvider.
        assertEquals("content", viewer.getData().getScheme());
        assertEquals("PDF saved to path: " + files[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upAndBackReturnWithTheSlide() {
        ActivityClientDetail detail = openDetail();
        // Up finishes the screen with the left-in slide.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
        assertEquals(R.anim.transition_left_in, shadowOf(detail).getPendingTransitionEnterAnimationResourceId());

        // A second instance from the same intent checks that back finishes with the right-out
        // slide.
        ActivityClientDetail again = Robolectric.buildActivity(ActivityClientDetail.class, detail.getIntent()).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(R.anim.transition_right_out, shadowOf(again).getPendingTransitionExitAnimationResourceId());
    }
}
