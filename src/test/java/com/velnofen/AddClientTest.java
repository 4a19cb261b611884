/*
 * Drives the new-client tab of the home screen under Robolectric. Each test opens tab 1, fills or
 * taps the form's views, picks the save item as the toolbar would, then checks the latest toast,
 * the views, and the rows read back through ClientDatabase. The nested Gallery provider answers
 * the picker's query, so a picked photo resolves to a real PNG file the test wrote. Photo results
 * are fed back through the shadow activity, and the background image load is awaited with waitFor.
 */
package com.velnofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnofen.activities.ActivityHome;
import com.velnofen.clients.ClientDatabase;
import com.velnofen.model.Client;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddClientTest extends AppTest {

    /**
     * Tab 1 is the new-client form; idle lets the tab switch and the fragment's setup run before
     * views are looked up.
     */
    private static ActivityHome openNewClientPage() {
        ActivityHome home = launchHome();
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        return home;
    }

    /**
     * Sets the text directly, so no key events or focus changes are involved.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Serves the picked photo's row with its file path, as the gallery's provider does. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; the test sets it before
         * registering the provider, and every query returns it.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // One row with the DATA column is all a lookup of a picked image's file path needs
            // here.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * insert, delete and update change nothing and report no rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void saveStoresEveryFieldShowsTheRowAndClearsTheForm() {
        // The save item is shown and search is hidden only while the form tab is selected.
        ActivityHome home = openNewClientPage();
        assertTrue(findItem(home, R.id.menuSaveClient).isVisible());
        assertFalse(findItem(home, R.id.menuSearch).isVisible());
        // The padded name is expected back trimmed in the stored row and in the toast.
        type(home, R.id.edtxtName, " Kamran ");
        type(home, R.id.edtxtCellNo, "5550101");
        type(home, R.id.edtxtSerialNo, "12");
        type(home, R.id.edtxtAddress, "Mall Road");
        type(home, R.id.edtxtOrderCompletion, "done");
        type(home, R.id.edtxtDate, "5/3/2026");
        // Nine measurement fields get 30 to 38 in order, so each expected value shows which slot a
        // field landed in.
        int[] measures = {R.id.edtxtLambai, R.id.edtxtBazo, R.id.edtxtTerah, R.id.edtxtKaler, R.id.edtxtChati,
                R.id.edtxtKamer, R.id.edtxtGeera, R.id.edtxtShalwar, R.id.edtxtPancha};
        for (int i = 0; i < measures.length; i++) {
            type(home, measures[i], String.valueOf(30 + i));
        }
        type(home, R.id.editTextNote, "wide cuffs");
        ((CheckBox) home.findViewById(R.id.chckboxSingleSalai)).setChecked(true);
        ((CheckBox) home.findViewById(R.id.chkboxLabel)).setChecked(true);
        // Two clicks raise the quantity from 0 to 2, which is stored as "2".
        home.findViewById(R.id.btnQuantityPlus).performClick();
        home.findViewById(R.id.btnQuantityPlus).performClick();

        assertTrue(chooseMenuItem(home, R.id.menuSaveClient));

        List<Client> stored = new ClientDatabase(home).getAllClients();
        assertEquals(1, stored.size());
        Client client = stored.get(0);
        // The toast starts with the new row's id followed by two spaces.
        assertEquals(client.getClientId() + "  Kamran Added Successfully...!", ShadowToast.getTextOfLatestToast());
        // Each Client slot is paired with the form field it holds, in the form's order: serial in
        // city, quantity in mobile, order completion in notes, date in zip code, the nine measures
        // from email to neck, the two checked boxes as "1" among the five flag slots, an empty
        // photo path in record id, and the note in price.
        String[] expected = {"Kamran", "5550101", "12", "Mall Road", "2", "done", "5/3/2026", "30", "31", "32", "33",
                "34", "35", "36", "37", "38", "1", "0", "0", "1", "0", "", "wide cuffs"};
        String[] actual = {client.getName(), client.getPhone(), client.getCity(), client.getAddress(), client.getMobile(),
                client.getNotes(), client.getZipCode(), client.getEmail(), client.getDateOfBirth(), client.getChest(),
                client.getWaist(), client.getHip(), client.getShoulder(), client.getSleeve(), client.getInseam(),
                client.getNeck(), client.getLength(), client.getThigh(), client.getCuff(), client.getCollar(),
                client.getDeliveryDate(), client.getRecordId(), client.getPrice()};
        // The "field i" message names the index that failed, since the getter names do not match
        // the form fields.
        for (int i = 0; i < expected.length; i++) {
            assertEquals("field " + i, expected[i], actual[i]);
        }
        // A successful save clears the form, including the checkboxes.
        assertEquals("", ((EditText) home.findViewById(R.id.edtxtName)).getText().toString());
        assertFalse(((CheckBox) home.findViewById(R.id.chckboxSingleSalai)).isChecked());
        // The list tab is refreshed with the new row without relaunching.
        RecyclerView rows = clientRows(home);
        assertEquals(1, rows.getChildCount());
        assertEquals("Kamran", rowName(rows, 0));
    }

    /**
     * A serial of only spaces counts as blank. The test expects the same toast and all three input
     * errors even though name and address are filled, and no row is stored.
     */
    @Test
    public void saveWithoutNameAddressOrSerialStoresNothing() {
        ActivityHome home = openNewClientPage();
        type(home, R.id.edtxtName, "Kamran");
        type(home, R.id.edtxtAddress, "Mall Road");
        type(home, R.id.edtxtSerialNo, "  ");

        chooseMenuItem(home, R.id.menuSaveClient);

        assertEquals(" Enter Name or Address please.!", ShadowToast.getTextOfLatestToast());
        assertEquals("Name required..!", ((TextInputLayout) home.findViewById(R.id.name_inputLayout)).getError().toString());
        assertEquals("Address required..!", ((TextInputLayout) home.findViewById(R.id.address_inputLayout)).getError().toString());
        assertEquals("Serial No required..!", ((TextInputLayout) home.findViewById(R.id.serialNoInputLayout)).getError().toString());
        assertTrue(new ClientDatabase(home).getAllClients().isEmpty());
    }

    /**
     * Opening a section header collapses the one open before it, and a second click on an open
     * header collapses it too. The contact section starts open.
     */
    @Test
    public void sectionHeadersWorkAsAnAccordion() {
        ActivityHome home = openNewClientPage();
        View contact = home.findViewById(R.id.linear);
        View order = home.findViewById(R.id.linearOrderDetails);
        View measurement = home.findViewById(R.id.linearMeasurement);
        View others = home.findViewById(R.id.otherDetailLayout);
        View note = home.findViewById(R.id.editTextNote);
        assertEquals(View.VISIBLE, contact.getVisibility());

        home.findViewById(R.id.txtvwOrderDetails).performClick();
        assertEquals(View.VISIBLE, order.getVisibility());
        assertEquals(View.GONE, contact.getVisibility());
        home.findViewById(R.id.txtvwMeasurementDetails).performClick();
        assertEquals(View.VISIBLE, measurement.getVisibility());
        assertEquals(View.GONE, order.getVisibility());
        home.findViewById(R.id.txtvwOthersDetails).performClick();
        assertEquals(View.VISIBLE, others.getVisibility());
        assertEquals(View.GONE, measurement.getVisibility());
        home.findViewById(R.id.txtvwNotetDetails).performClick();
        assertEquals(View.VISIBLE, note.getVisibility());
        assertEquals(View.GONE, others.getVisibility());
        home.findViewById(R.id.txtvwContactDetails).performClick();
        assertEquals(View.VISIBLE, contact.getVisibility());
        assertEquals(View.GONE, note.getVisibility());
        home.findViewById(R.id.txtvwContactDetails).performClick();
        assertEquals(View.GONE, contact.getVisibility());
    }

    /**
     * Minus at 0 leaves the quantity at 0 rather than going negative.
     */
    @Test
    public void quantityStepsButNeverBelowZero() {
        ActivityHome home = openNewClientPage();
        TextView quantity = (TextView) home.findViewById(R.id.txtvwQuantity);
        home.findViewById(R.id.btnQuantityPlus).performClick();
        assertEquals("1", quantity.getText().toString());
        home.findViewById(R.id.btnQuantityMinus).performClick();
        home.findViewById(R.id.btnQuantityMinus).performClick();
        assertEquals("0", quantity.getText().toString());
    }

    @Test
    public void dateFieldPicksADate() {
        ActivityHome home = openNewClientPage();
        home.findViewById(R.id.edtxtDate).performClick();
        idle();
        // The tag matches the one DatePickerUtils.showDatePicker uses; the picker opens on today's
        // date.
        DatePickerDialog picker = (DatePickerDialog) home.getFragmentManager().findFragmentByTag("Datepickerdialog");
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.DAY_OF_MONTH), picker.getSelectedDay().getDay());
        assertEquals(today.get(Calendar.MONTH), picker.getSelectedDay().getMonth());

        // The month is zero-based, so (2026, 2, 5) must appear as "5/3/2026", day/month+1/year.
        picker.onDayOfMonthSelected(2026, 2, 5);
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        idle();

        assertEquals("5/3/2026", ((EditText) home.findViewById(R.id.edtxtDate)).getText().toString());
    }

    @Test
    public void galleryOrCameraPhotoIsShownAndStoredWithItsClientOnly() throws Exception {
        // A real 100x100 PNG is written so the app can decode the path the provider returns.
        File photo = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Gallery.path = photo.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        ActivityHome home = openNewClientPage();

        home.findViewById(R.id.btnclick).performClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the photo options is the library and item 0 the camera.
        assertEquals("Choose from Library", options.getListView().getAdapter().getItem(1).toString());
        shadowOf(options).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // Masking keeps the low 16 bits, so only the request code the app passed, 123 for the
        // gallery, is compared.
        assertEquals(123, pick.requestCode & 0xffff);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
        ImageView round = (ImageView) home.findViewById(R.id.imageView_round);
        // The picture loads off the main thread; the test waits until the round view holds a
        // bitmap 70 pixels wide.
        assertTrue(waitFor(() -> round.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) round.getDrawable()).getBitmap().getWidth() == 70));

        type(home, R.id.edtxtName, "Kamran");
        type(home, R.id.edtxtAddress, "Mall Road");
        type(home, R.id.edtxtSerialNo, "12");
        chooseMenuItem(home, R.id.menuSaveClient);
        // The record id slot holds the picked photo's absolute path.
        assertEquals(photo.getAbsolutePath(), new ClientDatabase(home).getAllClients().get(0).getRecordId());

        home.findViewById(R.id.btnclick).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        // The camera request uses code 321, and its result carries a 40x40 thumbnail in the "data"
        // extra.
        assertEquals(321, camera.requestCode & 0xffff);
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        type(home, R.id.edtxtName, "Bilal");
        type(home, R.id.edtxtAddress, "Mall Road");
        type(home, R.id.edtxtSerialNo, "13");
        // This save follows the camera photo; the save after it uses a form cleared again.
        chooseMenuItem(home, R.id.menuSaveClient);
        type(home, R.id.edtxtName, "Nabeel");
        type(home, R.id.edtxtAddress, "Mall Road");
        type(home, R.id.edtxtSerialNo, "14");
        chooseMenuItem(home, R.id.menuSaveClient);

        List<Client> stored = new ClientDatabase(home).getAllClients();
        File captured = new File(stored.get(0).getRecordId());
        // The first stored client's photo path must name a non-empty file, and the third, saved
        // after the form was cleared, must have no photo path.
        assertTrue(captured.getPath(), captured.isFile() && captured.length() > 0);
        assertEquals("", stored.get(2).getRecordId());
    }
}
