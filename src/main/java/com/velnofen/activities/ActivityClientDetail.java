/*
 * Shows one client record picked from a list passed in the starting intent, lets the user edit and
 * save it, and exports it as a PDF. onCreate turns the JSON list back into objects, binds the
 * views, sets the labels, then posts a task that fills the fields from the chosen client. The Edit
 * menu item unlocks the fields and clears the modified flag. Text watchers, checkbox listeners,
 * quantity steps and new photos set the flag again, and the Update item writes the record through
 * ClientDatabase and the shared list adapter only when it is set. A photo from the camera or the
 * gallery arrives in onActivityResult, and its path becomes the saved record id.
 */
package com.velnofen.activities;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.squareup.picasso.Picasso;
import com.velnofen.R;
import com.velnofen.ToastHelper;
import com.velnofen.backup.DatePickerUtils;
import com.velnofen.clients.ClientDatabase;
import com.velnofen.model.AdapterHolder;
import com.velnofen.model.Client;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is its own click, checkbox and text listener, so one instance of each handler
 * serves every field, and the shared state lives in the fields below.
 */
public class ActivityClientDetail extends AppCompatActivity  implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,TextWatcher {
    /**
     * The record on screen, taken from clients at position in onCreate; updateClient builds a new
     * Client rather than changing this one, and copies only its client id and, when no photo was
     * picked, its record id.
     */
    Client client;
    /**
     * Filled from the "clientsList" JSON extra; it is read only once, to pick out client.
     */
    List<Client> clients;
    Toolbar toolbar;
    EditText name, contactNo, serialNo, address, date, lambai, bazo, chati, collar, kamer, terah, geera,
            shalwar, pancha, note, orderCompletion;
    CheckBox singleSalai, doubleSalai, chamakDhaga, label, shalwarPocket;
    /**
     * The four collapsible sections; the note field acts as a fifth, and each toggle method shows
     * one of the five and hides the rest.
     */
    RelativeLayout personalLayout, measurementLayout, ordersLayout, otherLayout;
    /**
     * Set in onCreateOptionsMenu and switched by the Edit and Update items so that only one of
     * them is visible at a time.
     */
    MenuItem updateItem, editItem;
    Button quantityPlusButton, quantityMinusButton;
    private ImageView profileImage;
    private TextView contactDetails, orderDetails, measurementDetails, othersDetails, noteDetails, quantity,
            singleSalaiLabel, doubleSalaiLabel, chamakDhagaLabel, shalwarPocketLabel, labelLabel;
    private Typeface typeface;
    /**
     * Index of client in clients, and also the row that updateClient refreshes in
     * AdapterHolder.adapter, so both lists must share the same order.
     */
    int position;
    /**
     * Created by updateClient and closed and cleared in onStop; while no update has run it stays
     * null.
     */
    ClientDatabase database;
    /**
     * Set by every text change, checkbox change, quantity step and new photo; the Update item only
     * writes to the database when it is true.
     */
    boolean modified = false;
    //Path of the image picked from either the library or the camera.
    private String imagePath = "";
    private int defaultPosition = 1234567889;
    /**
     * Read from the "ur" intent extra; setLabels uses it to choose between two sets of label
     * strings.
     */
    private boolean urdu = false;

    /**
     * Switches the form between read mode and edit mode: focus, enabled state, the date picker
     * listener, the checkboxes and the quantity buttons all follow the flag, and the cursor is
     * hidden only when the flag is false.
     */
    private void setEditable(Boolean edit) {
        name.setFocusableInTouchMode(edit);
        contactNo.setFocusableInTouchMode(edit);
        serialNo.setFocusableInTouchMode(edit);
        address.setFocusableInTouchMode(edit);
        date.setFocusableInTouchMode(edit);
        if (edit) {
            // The picker is attached only when DatePickerUtils.isApiBelow does not report the
            // device as below HONEYCOMB_MR2, the level that showDatePicker's TargetApi annotation
            // names; in read mode the listener is removed so tapping the date does nothing.
            if (!DatePickerUtils.isApiBelow(Build.VERSION_CODES.HONEYCOMB_MR2)) {
                date.setOnClickListener(this);
            }
        } else {
            date.setOnClickListener(null);
        }
        lambai.setFocusableInTouchMode(edit);
        bazo.setFocusableInTouchMode(edit);
        terah.setFocusableInTouchMode(edit);
        collar.setFocusableInTouchMode(edit);
        chati.setFocusableInTouchMode(edit);
        kamer.setFocusableInTouchMode(edit);
        geera.setFocusableInTouchMode(edit);
        shalwar.setFocusableInTouchMode(edit);
        pancha.setFocusableInTouchMode(edit);
        note.setFocusableInTouchMode(edit);
        orderCompletion.setFocusableInTouchMode(edit);

        // This block runs only when editing is being switched off.
        if (!edit) {
            name.setCursorVisible(edit);
            contactNo.setCursorVisible(edit);
            serialNo.setCursorVisible(edit);
            address.setCursorVisible(edit);
            date.setCursorVisible(edit);
            lambai.setCursorVisible(edit);
            bazo.setCursorVisible(edit);
            terah.setCursorVisible(edit);
            collar.setCursorVisible(edit);
            chati.setCursorVisible(edit);
            kamer.setCursorVisible(edit);
            geera.setCursorVisible(edit);
            shalwar.setCursorVisible(edit);
            pancha.setCursorVisible(edit);
            note.setCursorVisible(edit);
            orderCompletion.setCursorVisible(edit);
        }

        name.setEnabled(edit);
        contactNo.setEnabled(edit);
        serialNo.setEnabled(edit);
        address.setEnabled(edit);
        date.setEnabled(edit);
        lambai.setEnabled(edit);
        bazo.setEnabled(edit);
        terah.setEnabled(edit);
        collar.setEnabled(edit);
        chati.setEnabled(edit);
        kamer.setEnabled(edit);
        geera.setEnabled(edit);
        shalwar.setEnabled(edit);
        pancha.setEnabled(edit);
        note.setEnabled(edit);
        singleSalai.setEnabled(edit);
        doubleSalai.setEnabled(edit);
        chamakDhaga.setEnabled(edit);
        label.setEnabled(edit);
        shalwarPocket.setEnabled(edit);
        quantityMinusButton.setEnabled(edit);
        quantityPlusButton.setEnabled(edit);
        orderCompletion.setEnabled(edit);
    }

    //Loads an image file into the profile image view
    private void loadImage(String resource) {
        // Picasso loads the file off the main thread, shows the placeholder while it works and the
        // profile drawable if the load fails, and crops the image to 250 by 250 pixels;
        // profileImage is found only in the task that onCreate posts, so this call depends on that
        // task having run first.
        Picasso.with(this)
                .load(new File(resource))
                .resize(250, 250)
                .centerCrop()
                .error(R.drawable.profile)
                .placeholder(R.drawable.progress_icon)
                .into(profileImage);
    }

    /**
     * Handles the result of request code 321, which showPhotoDialog sends for the camera. The
     * returned extras must contain a "data" Bitmap, which is saved as a JPEG in the app's files.
     */
    private void handleCameraImage(Intent intent) {
        // Compresses the small preview bitmap to JPEG at quality 90 and writes it under a
        // millisecond timestamp name, so two photos never share a file unless they are taken in
        // the same millisecond.
        Bitmap bitmap = (Bitmap) intent.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        //Saves the captured image and takes its path
        File photo = new File(getFilesDir(), System.currentTimeMillis() + ".jpg");
        // imagePath changes only after the write succeeds; if the write throws, it keeps its
        // earlier value and loadImage shows whatever that value points to.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(bytes.toByteArray());
            imagePath = photo.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        loadImage(imagePath);
    }

    /**
     * Handles request code 123, the gallery chooser; it turns the returned content URI into a file
     * path by reading the MediaStore DATA column of the first row.
     */
    private void handleGalleryImage(Intent intent) {
        Uri selectedImage = intent.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        // The projection asks for the DATA column only, so getColumnIndexOrThrow finds it at index
        // 0 when the provider returns that column.
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();

        // The picked path is stored here and later saved by updateClient as the record id, so the
        // picked file, not a copy of it, becomes the stored image.
        imagePath = cursor.getString(column_index);
        cursor.close();
        loadImage(imagePath);
    }

    /**
     * Binds the section headers. Only the measurement header gets this activity as its click
     * listener here, and it starts with the down arrow because onCreate calls
     * toggleMeasurementDetails at the end.
     */
    private void findTextViews() {
        contactDetails = (TextView) findViewById(R.id.txtvwContactDetails);
        measurementDetails = (TextView) findViewById(R.id.txtvwMeasurementDetails);
        measurementDetails.setOnClickListener(this);
        othersDetails = (TextView) findViewById(R.id.txtvwOthersDetails);
        noteDetails = (TextView) findViewById(R.id.txtvwNotetDetails);
        orderDetails = (TextView) findViewById(R.id.txtvwOrderDetails);
        measurementDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowdown, 0, 0, 0);
        quantity = (TextView) findViewById(R.id.txtvwQuantity);
    }

    /**
     * Every field and checkbox gets this activity as its listener, so any change sets modified.
     */
    private void findEditViews() {
        // Every EditText and CheckBox is registered here before onCreate's posted task fills them,
        // so filling them also sets modified; the Edit menu item clears the flag again for that
        // reason.
        name = (EditText) findViewById(R.id.dispalyname);
        name.addTextChangedListener(this);
        contactNo = (EditText) findViewById(R.id.displaycontactNo);
        contactNo.addTextChangedListener(this);
        serialNo = (EditText) findViewById(R.id.edtxtSerialNo);
        serialNo.addTextChangedListener(this);
        address = (EditText) findViewById(R.id.displayaddress);
        address.addTextChangedListener(this);
        date = (EditText) findViewById(R.id.edtxtDate);
        date.addTextChangedListener(this);
        lambai = (EditText) findViewById(R.id.displaylambai);
        lambai.addTextChangedListener(this);
        bazo = (EditText) findViewById(R.id.displaybazo);
        bazo.addTextChangedListener(this);
        orderCompletion = (EditText) findViewById(R.id.edtxtOrderCompletion);
        orderCompletion.addTextChangedListener(this);
        terah = (EditText) findViewById(R.id.displayterah);
        terah.addTextChangedListener(this);
        collar = (EditText) findViewById(R.id.displaykaler);
        collar.addTextChangedListener(this);
        chati = (EditText) findViewById(R.id.displaychati);
        chati.addTextChangedListener(this);
        kamer = (EditText) findViewById(R.id.displaykamer);
        kamer.addTextChangedListener(this);
        geera = (EditText) findViewById(R.id.displaygeera);
        geera.addTextChangedListener(this);
        shalwar = (EditText) findViewById(R.id.displayshalwar);
        shalwar.addTextChangedListener(this);
        note = (EditText) findViewById(R.id.editTextNote);
        note.addTextChangedListener(this);
        pancha = (EditText) findViewById(R.id.displaypancha);
        pancha.addTextChangedListener(this);
        // The five checkboxes are stored as "1" or "0" in Client fields whose names differ from
        // theirs; updateClient and onCreate's fill task hold the same pairing.
        singleSalai = (CheckBox) findViewById(R.id.chckboxSingleSalai);
        singleSalai.setOnCheckedChangeListener(this);
        doubleSalai = (CheckBox) findViewById(R.id.chkboxDoubleSalai);
        doubleSalai.setOnCheckedChangeListener(this);
        chamakDhaga = (CheckBox) findViewById(R.id.chkboxChamakDhaga);
        chamakDhaga.setOnCheckedChangeListener(this);
        label = (CheckBox) findViewById(R.id.chkboxLabel);
        label.setOnCheckedChangeListener(this);
        shalwarPocket = (CheckBox) findViewById(R.id.chkboxShalwarPocket);
        shalwarPocket.setOnCheckedChangeListener(this);
        // These labels sit next to the checkboxes; setLabels swaps their text between the two
        // languages.
        singleSalaiLabel = (TextView) findViewById(R.id.txtvwSingleSelai);
        doubleSalaiLabel = (TextView) findViewById(R.id.txtvwDoubleSelai);
        labelLabel = (TextView) findViewById(R.id.txtvwLabel);
        shalwarPocketLabel = (TextView) findViewById(R.id.txtvwShalwarPocket);
        chamakDhagaLabel = (TextView) findViewById(R.id.txtvwChamakDhaga);
    }

    /**
     * Applies the asset font to the section headers and writes language-specific strings into the
     * fields and checkbox labels. The field texts are overwritten when onCreate's fill task runs,
     * because that task is posted later on the same main thread queue.
     */
    private void setLabels() {
        // Posted to the main thread's queue, so the typeface is applied after onCreate returns and
        // before the fill task, which is posted after it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                contactDetails.setTypeface(typeface);
                orderDetails.setTypeface(typeface);
                measurementDetails.setTypeface(typeface);
                othersDetails.setTypeface(typeface);
                noteDetails.setTypeface(typeface);
            }
        });
        // Only the Urdu branch sets contactNo, and both branches set labelLabel from the same
        // string resource.
        if (urdu) {
            contactNo.setText(R.string.Cell);
            lambai.setText(R.string.Lambai_ur);
            bazo.setText(R.string.Bazo_ur);
            chati.setText(R.string.Chati_ur);
            collar.setText(R.string.Collar_ur);
            kamer.setText(R.string.Kamer_ur);
            terah.setText(R.string.Terah_ur);
            geera.setText(R.string.Geera_ur);
            shalwar.setText(R.string.Shalwar_ur);
            pancha.setText(R.string.Pancha_ur);
            note.setText(R.string.Note_hint_ur);
            singleSalaiLabel.setText(R.string.singlesalai_ur);
            doubleSalaiLabel.setText(R.string.doublesalai_ur);
            chamakDhagaLabel.setText(R.string.Chamakdhaga_ur);
            shalwarPocketLabel.setText(R.string.Shalwarpocket_ur);
            labelLabel.setText(R.string.Label);
        } else {
            bazo.setText(R.string.Bazo);
            chati.setText(R.string.Chati);
            collar.setText(R.string.Collar);
            kamer.setText(R.string.Kamer);
            terah.setText(R.string.Terah);
            geera.setText(R.string.Geera);
            shalwar.setText(R.string.Shalwar);
            pancha.setText(R.string.Pancha);
            note.setText(R.string.Note_hint);
            singleSalaiLabel.setText(R.string.singlesalai);
            doubleSalaiLabel.setText(R.string.doublesalai);
            chamakDhagaLabel.setText(R.string.Chamakdhaga);
            shalwarPocketLabel.setText(R.string.Shalwarpocket);
            labelLabel.setText(R.string.Label);
        }
    }

    /**
     * Builds a fresh Client from the current field text and writes it to the database by client
     * id. Each field pairs with the same Client property that onCreate's fill task reads; for
     * example serialNo goes to City, date to ZipCode, quantity to Mobile and note to Price.
     * Renaming one side without the other moves data between columns.
     */
    private void updateClient() {
        Client updatedClient = new Client();
        updatedClient.setName(name.getText().toString().trim());
        updatedClient.setPhone(contactNo.getText().toString().trim());
        updatedClient.setCity(serialNo.getText().toString().trim());
        updatedClient.setNotes(orderCompletion.getText().toString().trim());
        updatedClient.setAddress(address.getText().toString().trim());
        updatedClient.setZipCode(date.getText().toString().trim());
        updatedClient.setMobile(quantity.getText().toString().trim());
        updatedClient.setEmail(lambai.getText().toString().trim());
        updatedClient.setDateOfBirth(bazo.getText().toString().trim());
        updatedClient.setChest(terah.getText().toString().trim());
        updatedClient.setWaist(collar.getText().toString().trim());
        updatedClient.setHip(chati.getText().toString().trim());
        updatedClient.setShoulder(kamer.getText().toString().trim());
        updatedClient.setSleeve(geera.getText().toString().trim());
        updatedClient.setInseam(shalwar.getText().toString().trim());
        updatedClient.setNeck(pancha.getText().toString().trim());
        updatedClient.setPrice(note.getText().toString().trim());
        // The record id is the image file path, which onCreate passes to loadImage: a newly picked
        // image replaces the stored one.
        updatedClient.setRecordId(imagePath.isEmpty() ? client.getRecordId() : imagePath);
        // The five flags are written as "1" when checked and "0" otherwise, the same strings
        // onCreate compares with "1" and that exportPdf turns into YES or NO.
        if (singleSalai.isChecked()) {
            updatedClient.setLength("1");
        } else {
            updatedClient.setLength("0");
        }
        if (doubleSalai.isChecked()) {
            updatedClient.setThigh("1");
        } else {
            updatedClient.setThigh("0");
        }
        if (chamakDhaga.isChecked()) {
            updatedClient.setCuff("1");
        } else {
            updatedClient.setCuff("0");
        }
        if (label.isChecked()) {
            updatedClient.setCollar("1");
        } else {
            updatedClient.setCollar("0");
        }
        if (shalwarPocket.isChecked()) {
            updatedClient.setDeliveryDate("1");
        } else {
            updatedClient.setDeliveryDate("0");
        }
        // The client id from the shown record picks the database row, which is why client must be
        // set before Update can be used.
        updatedClient.setClientId(client.getClientId());
        // Kept in a field so that onStop can close it.
        database = new ClientDatabase(this);
        long id = database.updateClient(updatedClient);
        // The shared adapter is refreshed only when updateClient returns a positive value and an
        // adapter is registered; otherwise the list screen keeps its old row.
        if (id > 0) {
            if (AdapterHolder.adapter != null) {
                AdapterHolder.adapter.updateClient(position, updatedClient);
            }
        }
        // The toast shows the returned value whatever it is, including when it is zero or
        // negative.
        ToastHelper.showToast(this,id + " updated successfully");
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showDatePicker(){
        // DatePickerUtils shows the dialog through the platform fragment manager; the listener
        // writes the picked date back into the field, which fires the text watcher and sets
        // modified.
        DatePickerUtils.showDatePicker(getFragmentManager(), new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based, hence the plus one: dayOfMonth 5 and monthOfYear 2 give
            // "5/3/" followed by the year. Day and month are not zero-padded.
            date.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
        }
    });
    }
    /**
     * Offers camera, gallery or cancel; the chosen action returns later through onActivityResult
     * under request code 321 for the camera or 123 for the gallery.
     */
    private void showPhotoDialog(){
        final CharSequence[] options = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The choice is matched by comparing the option text, so changing any of the
                // strings in options also changes these checks.
                if (options[item].equals("Take Photo")) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // No output URI is given, so the camera returns only a small bitmap in the
                    // "data" extra, which handleCameraImage reads.
                    startActivityForResult(intent, 321);

                } else if (options[item].equals("Choose from Library")) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    // The chooser wraps the pick intent; its result still arrives under 123.
                    startActivityForResult(
                            Intent.createChooser(intent, "Select File"),123);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Parses the quantity label, adds one and writes it back; text that is not a whole number
     * makes Integer.valueOf throw NumberFormatException.
     */
    private void incrementQuantity() {
        modified = true;
        int value = Integer.valueOf(quantity.getText().toString().trim());
        value++;
        quantity.setText(String.valueOf(value));
    }

    /**
     * Never goes below zero: at 0 the label is left as it is, but modified is still set.
     */
    private void decrementQuantity() {
        modified = true;
        int value = Integer.valueOf(quantity.getText().toString().trim());
        if (value > 0) {
            value--;
            quantity.setText(String.valueOf(value));
        }
    }

    private void showAd() {
    }

    /**
     * Reads the client's row straight from the database, not from the fields on screen, so unsaved
     * edits are not in the PDF. It writes a title and then a two-column table of column name and
     * value. iText and file errors propagate to onOptionsItemSelected, which shows them in a
     * toast.
     */
    public void exportPdf(String filename) throws DocumentException, FileNotFoundException {
        ClientDatabase helper = new ClientDatabase(this);
        Cursor cr = helper.queryClientById(client.getClientId());
        // The folder is created under the root of external storage; mkdirs does nothing when the
        // folder already exists.
        String filePath = Environment.getExternalStorageDirectory() + File.separator + "Documents/Tailors Notebook";
        File myDirectory = new File(filePath);
        myDirectory.mkdirs();
        // The current time is appended to the name so repeated exports of the same client do not
        // overwrite each other. Its colons become dots, as shared storage refuses colons in names.
        File pdfFile = new File(filePath, filename + " Measurements " + Calendar.getInstance().getTime().toString().replace(':', '.') + ".pdf");
        Document doc = new Document();
        // The writer is attached before open so that everything added afterwards goes to pdfFile.
        PdfWriter.getInstance(doc, new FileOutputStream(pdfFile));
        doc.open();
        Paragraph para = new Paragraph();
        para.setAlignment(Paragraph.ALIGN_CENTER);
        // filename comes from onOptionsItemSelected as the City value, two spaces and the name, so
        // a City of "12" and a name "Client" give the title "Client" preceded by "12  " and
        // followed by "'s  Measurements".
        para.add("\t\t" + filename + "'s  Measurements\n\n");
        doc.add(para);
        // Two columns: each database column adds one row made of its name cell and its value cell.
        PdfPTable table = new PdfPTable(2);
        // Only the first row of the cursor is used; when the query returns no row, the table is
        // added with no cells.
        if (cr.moveToFirst()) {
            for (int i = 0; i < cr.getColumnCount(); i++) {
                PdfPCell first = new PdfPCell();
                PdfPCell second = new PdfPCell();
                String Column_name = cr.getColumnName(i);
                String column_data = cr.getString(i);
                // The five flag columns hold "1" or "0"; any value other than "1" prints as NO.
                // For example Shalwar_Pocket with "1" becomes the row "Shalwar Pocket" | "YES".
                if (Column_name.equals("Single_Salai") || Column_name.equals("Double_Salai") || Column_name.equals("Chamak_Dhaga") || Column_name.equals("Label") || Column_name.equals("Shalwar_Pocket")) {
                    if (column_data.equals("1")) {
                        column_data = "YES";
                    } else {
                        column_data = "NO";
                    }
                }
                // Underscores become spaces only after the flag check, which needs the exact
                // column names.
                Column_name = Column_name.replace("_", " ");
                para.clear();
                para.add(Column_name);
                first.addElement(para);
                first.setVerticalAlignment(Element.ALIGN_MIDDLE);
                table.addCell(first);
                para.clear();
                para.add(column_data);
                second.setVerticalAlignment(Element.ALIGN_MIDDLE);
                second.addElement(para);
                table.addCell(second);
            }
        }
        // The cursor and the helper are closed before the document is finished because the table
        // already holds all the data.
        cr.close();
        helper.closeDatabase();
        doc.add(table);
        doc.addCreationDate();
        doc.close();

        // Open the pdf for viewing
        try {
            // The file is already complete here; a failure to open it is only printed, and the
            // toast with the path still shows.
            DatePickerUtils.openFile(this, pdfFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ToastHelper.showToast(this,"PDF saved to path: " + pdfFile.getAbsolutePath());
    }

    @Override
    public void afterTextChanged(Editable s) {
        modified = true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Accordion toggle for the measurement section: it flips that section, then hides the other
     * four and turns their arrows to the right, so at most one section is open. The other section
     * toggles below follow the same pattern for their own section.
     */
    public void toggleMeasurementDetails() {
        if (measurementLayout.getVisibility() == View.VISIBLE) {
            measurementLayout.setVisibility(View.GONE);
            measurementDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        } else {
            measurementLayout.setVisibility(View.VISIBLE);
            measurementDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowdown, 0, 0, 0);
        }
        personalLayout.setVisibility(View.GONE);
        otherLayout.setVisibility(View.GONE);
        note.setVisibility(View.GONE);
        ordersLayout.setVisibility(View.GONE);
        orderDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        othersDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        contactDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        noteDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
    }

    /**
     * The note field is itself the collapsible body of the note section. The View parameter is
     * unused; the signature matches what an android:onClick handler needs.
     */
    public void noteDetail(View v) {
        if (note.getVisibility() == View.VISIBLE) {
            note.setVisibility(View.GONE);
            noteDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        } else {
            note.setVisibility(View.VISIBLE);
            noteDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowdown, 0, 0, 0);
        }
        measurementLayout.setVisibility(View.GONE);
        personalLayout.setVisibility(View.GONE);
        otherLayout.setVisibility(View.GONE);
        ordersLayout.setVisibility(View.GONE);
        orderDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        measurementDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        contactDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        othersDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
    }

    /**
     * Any successful result counts as a change, even one whose request code matches neither
     * branch. A cancelled pick leaves imagePath and modified as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            modified = true;
            // 123 and 321 must match the codes that showPhotoDialog passes to
            // startActivityForResult.
            if (requestCode == 123) {
                handleGalleryImage(data);
            } else if (requestCode == 321) {
                handleCameraImage(data);
            }
        }
    }

    /**
     * Keeps a press counter in this activity's private preferences. A missing value reads as 123,
     * which takes the first branch, so the first press ever calls showAd and stores 1. The count
     * then goes 2, 3, and the press that finds 3 calls showAd again and stores 1, so showAd runs
     * on the first press and on every third press after it.
     */
    @Override
    public void onBackPressed() {
        int counter = getPreferences(MODE_PRIVATE).getInt("adCounter", 123);
        if (counter == 123) {
            showAd();
            counter = 0;
        } else if (counter == 3) {
            showAd();
            counter = 0;
        }
        counter = counter + 1;
        // commit writes synchronously, so the new count is stored before the activity finishes.
        getPreferences(MODE_PRIVATE).edit().putInt("adCounter", counter).commit();
        super.onBackPressed();
        // Must follow super.onBackPressed so that the slide animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.transition_left_in, R.anim.transition_right_out);
    }

    /**
     * Any checkbox change marks the record as changed, including the changes made when onCreate's
     * fill task sets the initial states.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        modified = true;
    }

    /**
     * Dispatches clicks by view id for the views that have this activity as their listener; ids
     * not listed are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtvwMeasurementDetails:
                toggleMeasurementDetails();
                break;

            case R.id.btnImageEdit:
                showPhotoDialog();
                break;

            case R.id.edtxtDate:
                showDatePicker();
                break;

            case R.id.btnQuantityMinus:
                decrementQuantity();
                break;

            case R.id.btnQuantityPlus:
                incrementQuantity();
                break;
        }
    }

    /**
     * Sets up the screen in a fixed order: read the intent extras, bind the views and their
     * listeners, set the labels, install the toolbar, post the task that fills the fields, set the
     * title, then open the measurement section. The fields are filled in the posted task, so they
     * stay empty until onCreate has returned.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailed_activity);
        // The font is loaded from the app assets on each creation and applied to the section
        // headers by setLabels.
        typeface = Typeface.createFromAsset(getAssets(), "english.ttf");
        //Getting clients list and position of client in list as well as the label language (Urdu or not) from starting activity
        urdu = getIntent().getBooleanExtra("ur", false);
        // The TypeToken carries the generic element type, so Gson builds Client objects rather
        // than plain maps.
        Type type = new TypeToken<List<Client>>() {
        }.getType();
        Gson gson = new Gson();
        clients = gson.fromJson(getIntent().getStringExtra("clientsList"), type);
        // position must be a valid index into clients; with the default value get would throw
        // IndexOutOfBoundsException.
        position = getIntent().getIntExtra("position", defaultPosition);
        // When the extra is missing, clients and client stay null.
        if (clients != null) {
            client = clients.get(position);
        }
        toolbar = (Toolbar) findViewById(R.id.appBar);
        personalLayout = (RelativeLayout) findViewById(R.id.linear);
        measurementLayout = (RelativeLayout) findViewById(R.id.linearMeasurement);
        otherLayout = (RelativeLayout) findViewById(R.id.otherDetailLayout);
        ordersLayout = (RelativeLayout) findViewById(R.id.relativeOrdersDetails);
        quantityPlusButton = (Button) findViewById(R.id.btnQuantityPlus);
        quantityPlusButton.setOnClickListener(this);
        quantityMinusButton = (Button) findViewById(R.id.btnQuantityMinus);
        quantityMinusButton.setOnClickListener(this);

        // Listeners are attached before setLabels writes text, so the label text and the client
        // values that follow both pass through afterTextChanged.
        findEditViews();
        findTextViews();
        setLabels();
        setSupportActionBar(toolbar);

        // Fills the views with the client's data once the current message has been handled
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The image view is found only here, so loadImage must not be called for the image
                // before this task has run.
                profileImage = (ImageView) findViewById(R.id.imgvwClientDetail);
                // The stored record id is used as the image file path, the same value updateClient
                // writes.
                loadImage(client.getRecordId());
                name.setText(client.getName());
                contactNo.setText(client.getPhone());
                serialNo.setText(client.getCity());
                address.setText(client.getAddress());
                date.setText(client.getZipCode());
                orderCompletion.setText(client.getNotes());
                quantity.setText(client.getMobile());
                lambai.setText(client.getEmail());
                bazo.setText(client.getDateOfBirth());
                chati.setText(client.getHip());
                collar.setText(client.getWaist());
                kamer.setText(client.getShoulder());
                terah.setText(client.getChest());
                geera.setText(client.getSleeve());
                shalwar.setText(client.getInseam());
                pancha.setText(client.getNeck());
                note.setText(client.getPrice());
                // A flag is ticked only for the exact string "1"; any other value leaves its box
                // unticked.
                if (client.getLength().equals("1")) {
                    singleSalai.setChecked(true);
                } else {
                    singleSalai.setChecked(false);
                }
                if (client.getThigh().equals("1")) {
                    doubleSalai.setChecked(true);
                } else {
                    doubleSalai.setChecked(false);
                }
                if (client.getCuff().equals("1")) {
                    chamakDhaga.setChecked(true);
                } else {
                    chamakDhaga.setChecked(false);
                }
                if (client.getCollar().equals("1")) {
                    label.setChecked(true);
                } else {
                    label.setChecked(false);
                }
                if (client.getDeliveryDate().equals("1")) {
                    shalwarPocket.setChecked(true);
                } else {
                    shalwarPocket.setChecked(false);
                }
            }
        });
        // The title is set from the client's name, which here comes from the deserialized record.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(client.getName());
        }
        // Called once so that the measurement section flips from its layout state and the other
        // sections start collapsed.
        toggleMeasurementDetails();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        // Both items are kept so the Edit and Update branches can swap which one is visible.
        updateItem = menu.findItem(R.id.menuUpdateClientDetail);
        editItem = menu.findItem(R.id.menuEditClientDetail);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow goes through onBackPressed, so it also updates the press counter
        // and plays the same transition.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.menuPdf) {
            // The PDF file name starts with City and the client name separated by two spaces; when
            // there is no client, only a toast is shown.
            if (client != null) {
                try {
                    exportPdf(client.getCity() + "  " + client.getName());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    ToastHelper.showToast(this, "PDF not saved: " + e.getMessage());
                } catch (DocumentException e) {
                    e.printStackTrace();
                    ToastHelper.showToast(this, "PDF not saved: " + e.getMessage());
                }
            }else {
                ToastHelper.showToast(this, "No Data found!");
            }
            return true;
        } else if (item.getItemId() == R.id.menuEditClientDetail) {
            // Clears the flag set while the fields were filled, so that only changes made from now
            // on lead to a database write.
            modified = false;
            setEditable(true);
            editItem.setVisible(false);
            updateItem.setVisible(true);
            return true;
        } else if (item.getItemId() == R.id.menuUpdateClientDetail) {
            // Nothing is written when no field changed, yet the form still goes back to read mode.
            if (modified) {
                updateClient();
            }
            setEditable(false);

            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // The keyboard can be hidden only through a focused view's window token; with no
            // focused view this step is skipped.
            View view = this.getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            editItem.setVisible(true);
            updateItem.setVisible(false);
        }
        // Reached by the Update branch and by any item not handled above.
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Closes the connection that updateClient opened and clears the field, so the next update
        // opens a new one.
        super.onStop();
        if (database != null) {
            database.closeDatabase();
            database = null;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Section toggle for the order details: it shows or hides its own section and collapses the
     * other four. The View parameter is unused.
     */
    public void orderDetails(View view){
        if (ordersLayout.getVisibility() == View.VISIBLE) {
            ordersLayout.setVisibility(View.GONE);
            orderDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        } else {
            ordersLayout.setVisibility(View.VISIBLE);
            orderDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowdown, 0, 0, 0);
        }
        measurementLayout.setVisibility(View.GONE);
        personalLayout.setVisibility(View.GONE);
        otherLayout.setVisibility(View.GONE);
        note.setVisibility(View.GONE);
        othersDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        measurementDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        noteDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        contactDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
    }
    /**
     * Section toggle for the other details, following the same one-open-at-a-time pattern.
     */
    public void otherDetail(View view){
        if (otherLayout.getVisibility() == View.VISIBLE) {
            otherLayout.setVisibility(View.GONE);
            othersDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        } else {
            otherLayout.setVisibility(View.VISIBLE);
            othersDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowdown, 0, 0, 0);
        }
        personalLayout.setVisibility(View.GONE);
        measurementLayout.setVisibility(View.GONE);
        note.setVisibility(View.GONE);
        ordersLayout.setVisibility(View.GONE);
        orderDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        measurementDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        contactDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        noteDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
    }
    /**
     * Section toggle for the contact details, following the same pattern.
     */
    public void personalDetail(View view){
        if (personalLayout.getVisibility() == View.VISIBLE) {
            personalLayout.setVisibility(View.GONE);
            contactDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        } else {
            personalLayout.setVisibility(View.VISIBLE);
            contactDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowdown, 0, 0, 0);
        }
        measurementLayout.setVisibility(View.GONE);
        otherLayout.setVisibility(View.GONE);
        note.setVisibility(View.GONE);
        ordersLayout.setVisibility(View.GONE);
        orderDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        othersDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        measurementDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        noteDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
    }
}
