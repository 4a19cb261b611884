/*
 * Runs a form screen that gathers one client's contact, order, measurement, extra-option and note
 * details, then saves them as a new record through ClientDatabase. onCreate prepares the language
 * preferences, typeface and database. onViewCreated binds the views, and the shared onClick
 * dispatches taps by view id to the section toggles, the quantity buttons and the date picker.
 * Photos come back through onActivityResult from the camera or the gallery and end up as a file
 * path in photoPath. The save menu item calls saveClient, which validates the form, inserts the
 * record, notifies the shared adapter and clears the form.
 */
package com.velnofen.addclient;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velnofen.R;
import com.velnofen.ToastHelper;
import com.velnofen.backup.DatePickerUtils;
import com.velnofen.clients.ClientDatabase;
import com.velnofen.model.AdapterHolder;
import com.velnofen.model.Client;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AddClientFragment extends Fragment implements View.OnClickListener {

    /**
     * The five collapsible sections; noteInput acts as a sixth section on its own, with no
     * wrapping layout.
     */
    private LinearLayout personalLayout, measurementLayout, orderLayout;
    private EditText cellNoInput, serialNoInput, orderCompletionInput, addressInput, nameInput, geeraInput, shalwarInput, chatiInput, bazoInput, lambaiInput, kamerInput, terahInput, panchaInput, kalerInput;
    private EditText noteInput;
    private TextInputLayout nameInputLayout, addressInputLayout, serialNoInputLayout;
    private TextView contactLabel, othersLabel, orderLabel, measurementLabel, noteLabel;
    private TextView quantityText, singleSalaiText, doubleSalaiText, labelText, shalwarPocketText, chamakDhagaText;
    private Button quantityPlusButton, quantityMinusButton;
    private CheckBox singleSalaiCheck, doubleSalaiCheck, chamakDhagaCheck, labelCheck, shalwarPocketCheck;
    private ImageView photoButton;
    private EditText dateInput;
    private CircleImageView profileImage;
    /**
     * Opened in onCreate and closed in onDestroy; saveClient uses it for every insert.
     */
    private ClientDatabase database;
    /**
     * Rebuilt from scratch on each saveClient call, so a failed save leaves no partial state for
     * the next one.
     */
    private Client client;
    /**
     * Read in onCreate; only the boolean key "ur" is consulted, and it picks Urdu or English hint
     * and label strings.
     */
    private SharedPreferences languagePrefs;
    private Typeface typeface;
    /**
     * Starts empty and is set by handleCameraResult or handleGalleryResult. saveClient stores it
     * as the record id, and clearForm resets it to empty.
     */
    private String photoPath = "";
    private RelativeLayout otherLayout;

    /**
     * The option is matched by its label text, not by its position, so renaming an entry in the
     * options array without changing the matching equals check makes that choice do nothing.
     */
    private void showPhotoOptions() {
        final CharSequence[] options = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (options[which].equals("Take Photo")) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The request code must match the one onActivityResult checks to route the
                    // result to handleCameraResult.
                    startActivityForResult(intent, 321);
                } else if (options[which].equals("Choose from Library")) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    // The chooser wraps the pick intent; the request code must match the one
                    // onActivityResult uses for handleGalleryResult.
                    startActivityForResult(Intent.createChooser(intent, "Select File"), 123);
                } else if (options[which].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Needs the inputs from findFormViews and the option texts from findLabelViews to be bound
     * first, which onViewCreated ensures. When the key is absent it defaults to false, giving the
     * English strings. The label option text is not changed in either branch.
     */
    private void applyLanguageStrings() {
        boolean urdu = languagePrefs.getBoolean("ur", false);
        if (urdu) {
            lambaiInput.setHint(R.string.Lambai_ur);
            bazoInput.setHint(R.string.Bazo_ur);
            chatiInput.setHint(R.string.Chati_ur);
            kalerInput.setHint(R.string.Collar_ur);
            kamerInput.setHint(R.string.Kamer_ur);
            terahInput.setHint(R.string.Terah_ur);
            geeraInput.setHint(R.string.Geera_ur);
            shalwarInput.setHint(R.string.Shalwar_ur);
            panchaInput.setHint(R.string.Pancha_ur);
            noteInput.setHint(R.string.Note_hint_ur);
            singleSalaiText.setText(R.string.singlesalai_ur);
            doubleSalaiText.setText(R.string.doublesalai_ur);
            chamakDhagaText.setText(R.string.Chamakdhaga_ur);
            shalwarPocketText.setText(R.string.Shalwarpocket_ur);
        } else {
            lambaiInput.setHint(R.string.Lambai);
            bazoInput.setHint(R.string.Bazo);
            chatiInput.setHint(R.string.Chati);
            kalerInput.setHint(R.string.Collar);
            kamerInput.setHint(R.string.Kamer);
            terahInput.setHint(R.string.Terah);
            geeraInput.setHint(R.string.Geera);
            shalwarInput.setHint(R.string.Shalwar);
            panchaInput.setHint(R.string.Pancha);
            noteInput.setHint(R.string.Note_hint);
            singleSalaiText.setText(R.string.singlesalai);
            doubleSalaiText.setText(R.string.doublesalai);
            chamakDhagaText.setText(R.string.Chamakdhaga);
            shalwarPocketText.setText(R.string.Shalwarpocket);
        }
    }

    /**
     * Resets the inputs, checkboxes, errors, profile image and photoPath after a successful save.
     * The quantity and the order completion field are not reset here.
     */
    private void clearForm() {
        nameInputLayout.setError("");
        addressInputLayout.setError("");
        serialNoInputLayout.setError("");
        profileImage.setImageResource(R.drawable.profile);
        photoPath = "";
        nameInput.setText("");
        cellNoInput.setText("");
        serialNoInput.setText("");
        dateInput.setText("");
        addressInput.setText("");
        bazoInput.setText("");
        lambaiInput.setText("");
        shalwarInput.setText("");
        chatiInput.setText("");
        terahInput.setText("");
        geeraInput.setText("");
        kamerInput.setText("");
        kalerInput.setText("");
        shalwarPocketCheck.setChecked(false);
        labelCheck.setChecked(false);
        chamakDhagaCheck.setChecked(false);
        doubleSalaiCheck.setChecked(false);
        singleSalaiCheck.setChecked(false);
        panchaInput.setText("");
        noteInput.setText("");
    }

    /**
     * Uses the activity's framework fragment manager, which is why the annotation names the API
     * level; findFormViews only wires the date field's click on that level or above.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showDatePicker() {
        DatePickerUtils.showDatePicker(getActivity().getFragmentManager(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based, so one is added; monthOfYear 11 is written as
                // 12. The text is day/month/year with no zero padding.
                dateInput.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
            }
        });
    }

    /**
     * The quantity text must hold an integer, or Integer.valueOf throws NumberFormatException. It
     * has no upper limit here, so repeated taps keep counting up.
     */
    private void increaseQuantity() {
        int quantity = Integer.valueOf(quantityText.getText().toString().trim());
        quantity++;
        quantityText.setText(String.valueOf(quantity));
    }

    /**
     * The value stops at zero: at 0 nothing changes, and at 1 one tap gives 0. As with the
     * increase, the text must parse as an integer.
     */
    private void decreaseQuantity() {
        int quantity = Integer.valueOf(quantityText.getText().toString().trim());
        if (quantity > 0) {
            quantity--;
            quantityText.setText(String.valueOf(quantity));
        }
    }

    /**
     * Binds the section headers and the quantity buttons, and routes all their clicks to this
     * fragment's onClick.
     */
    private void findLabelViews(View parentView) {
        contactLabel = (TextView) parentView.findViewById(R.id.txtvwContactDetails);
        // Each header's typeface change is posted to the view's message queue, so it is applied on
        // a later pass rather than while the views are still being bound; typeface must already be
        // loaded by onCreate.
        contactLabel.post(new Runnable() {
            @Override
            public void run() {
                contactLabel.setTypeface(typeface);
            }
        });
        orderLabel = (TextView) parentView.findViewById(R.id.txtvwOrderDetails);
        orderLabel.post(new Runnable() {
            @Override
            public void run() {
                orderLabel.setTypeface(typeface);
            }
        });
        measurementLabel = (TextView) parentView.findViewById(R.id.txtvwMeasurementDetails);
        measurementLabel.post(new Runnable() {
            @Override
            public void run() {
                measurementLabel.setTypeface(typeface);
            }
        });
        othersLabel = (TextView) parentView.findViewById(R.id.txtvwOthersDetails);
        othersLabel.post(new Runnable() {
            @Override
            public void run() {
                othersLabel.setTypeface(typeface);
            }
        });
        noteLabel = (TextView) parentView.findViewById(R.id.txtvwNotetDetails);
        noteLabel.post(new Runnable() {
            @Override
            public void run() {
                noteLabel.setTypeface(typeface);
            }
        });
        // Only the contact header gets a down arrow here; the other headers keep whatever drawable
        // the layout gives them until a section toggle runs.
        contactLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowdown, 0, 0, 0);
        contactLabel.setOnClickListener(this);
        orderLabel.setOnClickListener(this);
        measurementLabel.setOnClickListener(this);
        othersLabel.setOnClickListener(this);
        noteLabel.setOnClickListener(this);
        quantityPlusButton = (Button) parentView.findViewById(R.id.btnQuantityPlus);
        quantityPlusButton.setOnClickListener(this);
        quantityMinusButton = (Button) parentView.findViewById(R.id.btnQuantityMinus);
        quantityMinusButton.setOnClickListener(this);
        singleSalaiText = (TextView) parentView.findViewById(R.id.txtvwSingleSelai);
        doubleSalaiText = (TextView) parentView.findViewById(R.id.txtvwDoubleSelai);
        labelText = (TextView) parentView.findViewById(R.id.txtvwLabel);
        shalwarPocketText = (TextView) parentView.findViewById(R.id.txtvwShalwarPocket);
        chamakDhagaText = (TextView) parentView.findViewById(R.id.txtvwChamakDhaga);
    }

    // The captured photo is saved as a JPEG in the app's files, and its path is taken.
    private void handleCameraResult(Intent data) {
        // Uses the small thumbnail bitmap the camera returns in the "data" extra, since no output
        // file is passed with the capture intent.
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        // The current time in milliseconds names the file, so each capture gets its own file under
        // the app's private files directory.
        File file = new File(getContext().getFilesDir(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes.toByteArray());
            // photoPath is set only after the write succeeds; on IOException it keeps its previous
            // value and that previous photo is reloaded below.
            photoPath = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        loadPhoto(photoPath);
    }

    /**
     * Binds the form inputs, input layouts and checkboxes that saveClient, clearForm and
     * applyLanguageStrings read, so it must run before any of them.
     */
    private void findFormViews(View parentView) {
        quantityText = (TextView) parentView.findViewById(R.id.txtvwQuantity);

        nameInputLayout = (TextInputLayout) parentView.findViewById(R.id.name_inputLayout);
        addressInputLayout = (TextInputLayout) parentView.findViewById(R.id.address_inputLayout);
        serialNoInputLayout = (TextInputLayout) parentView.findViewById(R.id.serialNoInputLayout);
        noteInput = (EditText) parentView.findViewById(R.id.editTextNote);
        nameInput = (EditText) parentView.findViewById(R.id.edtxtName);
        cellNoInput = (EditText) parentView.findViewById(R.id.edtxtCellNo);
        serialNoInput = (EditText) parentView.findViewById(R.id.edtxtSerialNo);
        orderCompletionInput = (EditText) parentView.findViewById(R.id.edtxtOrderCompletion);
        addressInput = (EditText) parentView.findViewById(R.id.edtxtAddress);
        dateInput = (EditText) parentView.findViewById(R.id.edtxtDate);
        // The date field opens the picker on click only when the API level is not below
        // HONEYCOMB_MR2. Otherwise it gets no listener here.
        if(!DatePickerUtils.isApiBelow(Build.VERSION_CODES.HONEYCOMB_MR2)){
            dateInput.setOnClickListener(this);
        }

        lambaiInput = (EditText) parentView.findViewById(R.id.edtxtLambai);
        bazoInput = (EditText) parentView.findViewById(R.id.edtxtBazo);
        terahInput = (EditText) parentView.findViewById(R.id.edtxtTerah);
        kalerInput = (EditText) parentView.findViewById(R.id.edtxtKaler);
        chatiInput = (EditText) parentView.findViewById(R.id.edtxtChati);
        kamerInput = (EditText) parentView.findViewById(R.id.edtxtKamer);
        geeraInput = (EditText) parentView.findViewById(R.id.edtxtGeera);
        shalwarInput = (EditText) parentView.findViewById(R.id.edtxtShalwar);
        panchaInput = (EditText) parentView.findViewById(R.id.edtxtPancha);


        singleSalaiCheck = (CheckBox) parentView.findViewById(R.id.chckboxSingleSalai);
        doubleSalaiCheck = (CheckBox) parentView.findViewById(R.id.chkboxDoubleSalai);
        chamakDhagaCheck = (CheckBox) parentView.findViewById(R.id.chkboxChamakDhaga);
        labelCheck = (CheckBox) parentView.findViewById(R.id.chkboxLabel);
        shalwarPocketCheck = (CheckBox) parentView.findViewById(R.id.chkboxShalwarPocket);

    }


    /**
     * Picasso loads the file asynchronously into profileImage, cropped to 70 by 80. It shows the
     * progress drawable while loading and the default profile drawable if the file cannot be
     * decoded. profileImage must already be bound.
     */
    private void loadPhoto(String photoPath) {
        Picasso.with(getActivity()).load(new File(photoPath)).resize(70, 80).centerCrop().error(R.drawable.profile).placeholder(R.drawable.progress_animation).into(profileImage);
    }

    /**
     * Resolves the picked content Uri to a file path by querying its MediaStore DATA column and
     * reading the first row, then shows that file.
     */
    private void handleGalleryResult(Intent data) {
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContext().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
        cursor.moveToFirst();
        photoPath = cursor.getString(columnIndex);
        cursor.close();
        loadPhoto(photoPath);
    }

    /**
     * Copies every input, trimmed, into a new Client and inserts it only if name, address and
     * serial number are all non-empty. insertClient's result picks the outcome: positive is the
     * new id and counts as success, negative is a failure toast, zero gets its own toast. Only
     * success clears the form.
     */
    public void saveClient() {
        client = new Client();
        // The serial number is stored through setCity, and the quantity text through setMobile
        // below; the validation further down checks getCity, so the serial number is what it
        // requires.
        client.setCity(serialNoInput.getText().toString().trim());
        client.setName(nameInput.getText().toString().trim());
        client.setPhone(cellNoInput.getText().toString().trim());
        client.setMobile(quantityText.getText().toString().trim());
        client.setNotes(orderCompletionInput.getText().toString().trim());
        client.setAddress(addressInput.getText().toString().trim());
        client.setZipCode(dateInput.getText().toString().trim());
        client.setEmail(lambaiInput.getText().toString().trim());
        client.setDateOfBirth(bazoInput.getText().toString().trim());
        client.setChest(terahInput.getText().toString().trim());
        client.setWaist(kalerInput.getText().toString().trim());
        client.setHip(chatiInput.getText().toString().trim());
        client.setShoulder(kamerInput.getText().toString().trim());
        client.setSleeve(geeraInput.getText().toString().trim());
        client.setInseam(shalwarInput.getText().toString().trim());
        client.setNeck(panchaInput.getText().toString().trim());
        // The photo path, possibly empty, is kept in the record id field.
        client.setRecordId(photoPath);
        client.setPrice(noteInput.getText().toString().trim());
        // Each option checkbox is stored as the string "1" when checked and "0" when not, in the
        // Client fields set below: single salai in length, double salai in thigh, chamak dhaga in
        // cuff, label in collar and shalwar pocket in deliveryDate.
        if (singleSalaiCheck.isChecked()) {
            client.setLength("1");

        } else {
            client.setLength("0");

        }
        if (doubleSalaiCheck.isChecked()) {
            client.setThigh("1");
        } else {
            client.setThigh("0");
        }
        if (chamakDhagaCheck.isChecked()) {
            client.setCuff("1");
        } else {
            client.setCuff("0");
        }
        if (labelCheck.isChecked()) {
            client.setCollar("1");
        } else {
            client.setCollar("0");
        }
        if (shalwarPocketCheck.isChecked()) {
            client.setDeliveryDate("1");
        } else {
            client.setDeliveryDate("0");
        }

        // The check runs on the trimmed values, so an input of only spaces counts as empty.
        if (!(client.getName().isEmpty() || client.getAddress().isEmpty() || client.getCity().isEmpty())) {
            long clientId = database.insertClient(client);

            if (clientId > 0) {
                ToastHelper.showToast(getActivity(), clientId + "  " + client.getName() + " Added Successfully...!");
                // The database id is written back so the copy added to the list carries it.
                client.setClientId(String.valueOf(clientId));
                if (client != null) {
                    // AdapterHolder.adapter is a shared static slot; when no list adapter is
                    // registered, the insert still happens and only the list update is skipped.
                    if (AdapterHolder.adapter != null) {
                        AdapterHolder.adapter.addClient(client);
                    }
                }
                // Runs after the client is handed to the adapter; clearForm only resets the views
                // and photoPath, not the Client object.
                clearForm();
            } else if (clientId < 0) {
                ToastHelper.showToast(getActivity(), "adding user unsuccessfull..!");

            } else {
                ToastHelper.showToast(getActivity(), "dont know :o");
            }
        } else {
            ToastHelper.showToast(getActivity(), " Enter Name or Address please.!");
            // All three errors are shown whenever any one of the three fields is empty, and they
            // stay until clearForm runs after a later successful save.
            nameInputLayout.setError("Name required..!");
            addressInputLayout.setError("Address required..!");
            serialNoInputLayout.setError("Serial No required..!");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; views are bound in onViewCreated, which runs after this
        // returns.
        return inflater.inflate(R.layout.add_new, container, false);
    }

    /**
     * The sections work as an accordion. This toggles the measurement section, then hides the
     * personal, other, note and order sections and points their arrows right.
     */
    public void toggleMeasurementDetails() {
        if (measurementLayout.getVisibility() == View.VISIBLE) {
            measurementLayout.setVisibility(View.GONE);
            measurementLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        } else {
            measurementLayout.setVisibility(View.VISIBLE);
            measurementLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowdown, 0, 0, 0);
        }
        personalLayout.setVisibility(View.GONE);
        otherLayout.setVisibility(View.GONE);
        noteInput.setVisibility(View.GONE);
        orderLayout.setVisibility(View.GONE);
        orderLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        othersLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        contactLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        noteLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result is ignored, so photoPath and the shown image stay as they
        // were.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 123) {
                handleGalleryResult(data);
            } else if (requestCode == 321) {
                handleCameraResult(data);
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the fields, including photoPath and the open database,
        // across configuration changes; the view is rebuilt, and onViewCreated binds the new views
        // again.
        languagePrefs = getActivity().getSharedPreferences("languagePrefrences", Context.MODE_PRIVATE);
        // The font is loaded once from the assets folder and applied to the section headers in
        // findLabelViews.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "english.ttf");
        database = new ClientDatabase(getActivity());
        setHasOptionsMenu(true);
        setRetainInstance(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The shared main menu is inflated, then save and backup are shown and search is hidden
        // for this screen.
        inflater.inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.menuSaveClient).setVisible(true);
        menu.findItem(R.id.menuSearch).setVisible(false);
        menu.findItem(R.id.menuBackUp).setVisible(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sections are bound before the helpers so the toggles find them. findFormViews and
        // findLabelViews must both run before applyLanguageStrings, which touches views from each.
        personalLayout = (LinearLayout) view.findViewById(R.id.linear);
        measurementLayout = (LinearLayout) view.findViewById(R.id.linearMeasurement);
        otherLayout = (RelativeLayout) view.findViewById(R.id.otherDetailLayout);
        orderLayout = (LinearLayout) view.findViewById(R.id.linearOrderDetails);
        findFormViews(view);
        findLabelViews(view);
        // languagePrefs is set in onCreate, which runs before this, so the guard only matters if
        // that order changes.
        if (languagePrefs != null) {
            applyLanguageStrings();
        }

        // Bound after applyLanguageStrings since nothing above uses it; loadPhoto and clearForm
        // depend on it.
        profileImage = (CircleImageView) view.findViewById(R.id.imageView_round);
        photoButton = (ImageView) view.findViewById(R.id.btnclick);
        // The photo button uses its own listener instead of the shared onClick, which has no case
        // for it.
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoOptions();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuSaveClient) {
            // Saving does not consume the event; it still falls through to the superclass result.
            saveClient();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (database != null) {
            // With the instance retained, this runs only when the fragment is finally destroyed,
            // not on each rotation, so the database stays open across configuration changes.
            database.closeDatabase();
        }
    }

    /**
     * Same accordion pattern as the other toggles, except that the note section is the note input
     * itself; the other four sections are hidden and their arrows turned right.
     */
    public void noteDetail() {
        if (noteInput.getVisibility() == View.VISIBLE) {
            noteInput.setVisibility(View.GONE);
            noteLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        } else {
            noteInput.setVisibility(View.VISIBLE);
            noteLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowdown, 0, 0, 0);
        }
        measurementLayout.setVisibility(View.GONE);
        personalLayout.setVisibility(View.GONE);
        otherLayout.setVisibility(View.GONE);
        orderLayout.setVisibility(View.GONE);
        orderLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        measurementLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        contactLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        othersLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the headers, quantity buttons and date field, matched by view id;
        // ids not listed fall to the default and do nothing.
        switch (v.getId()) {
            case R.id.txtvwContactDetails:
                personalDetail();
                break;
            case R.id.txtvwOrderDetails:
                orderDetails();
                break;
            case R.id.edtxtDate:
                // Only reachable where findFormViews attached this listener, which is on the API
                // levels showDatePicker is marked for.
                showDatePicker();
                break;
            case R.id.btnQuantityMinus:
                decreaseQuantity();
                break;
            case R.id.btnQuantityPlus:
                increaseQuantity();
                break;
            case R.id.txtvwMeasurementDetails:
                toggleMeasurementDetails();
                break;
            case R.id.txtvwOthersDetails:
                otherDetail();
                break;
            case R.id.txtvwNotetDetails:
                noteDetail();
                break;
            default:
                break;
        }

    }

    /**
     * Toggles the order section and its arrow, then hides the other four sections and turns their
     * arrows right, so at most one section is open after any toggle.
     */
    public void orderDetails() {
        if (orderLayout.getVisibility() == View.VISIBLE) {
            orderLayout.setVisibility(View.GONE);
            orderLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        } else {
            orderLayout.setVisibility(View.VISIBLE);
            orderLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowdown, 0, 0, 0);
        }
        measurementLayout.setVisibility(View.GONE);
        personalLayout.setVisibility(View.GONE);
        otherLayout.setVisibility(View.GONE);
        noteInput.setVisibility(View.GONE);
        othersLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        measurementLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        noteLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        contactLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
    }

    /**
     * Toggles the extra-options section and its arrow, then hides the other four sections with
     * right arrows, keeping only one open.
     */
    public void otherDetail() {
        if (otherLayout.getVisibility() == View.VISIBLE) {
            otherLayout.setVisibility(View.GONE);
            othersLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        } else {
            otherLayout.setVisibility(View.VISIBLE);
            othersLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowdown, 0, 0, 0);
        }
        measurementLayout.setVisibility(View.GONE);
        personalLayout.setVisibility(View.GONE);
        noteInput.setVisibility(View.GONE);
        orderLayout.setVisibility(View.GONE);
        orderLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        measurementLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        contactLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        noteLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
    }

    /**
     * Toggles the contact section and its arrow, then closes the other four. The contact header
     * starts with a down arrow from findLabelViews, so the first tap closes the section if the
     * layout shows it open.
     */
    public void personalDetail() {
        if (personalLayout.getVisibility() == View.VISIBLE) {
            personalLayout.setVisibility(View.GONE);
            contactLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        } else {
            personalLayout.setVisibility(View.VISIBLE);
            contactLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowdown, 0, 0, 0);
        }
        measurementLayout.setVisibility(View.GONE);
        otherLayout.setVisibility(View.GONE);
        noteInput.setVisibility(View.GONE);
        othersLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        measurementLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        noteLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
        orderLayout.setVisibility(View.GONE);
        orderLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowright, 0, 0, 0);
    }

}
