package com.velnofen.backup;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

/**
 * Shows the date picker with today preselected, tells the API level, and opens a saved PDF.
 */
public class DatePickerUtils {

    public static void showDatePicker(FragmentManager manager, DatePickerDialog.OnDateSetListener listener) {
        Calendar today = Calendar.getInstance();
        DatePickerDialog.newInstance(listener, today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH)).show(manager, "Datepickerdialog");
    }

    /**
     * True when the device's API level is below the given one.
     */
    public static boolean isApiBelow(int apiLevel) {
        return Build.VERSION.SDK_INT < apiLevel;
    }

    /**
     * Starts a PDF viewer for the file through the app's FileProvider, since a file Uri may not
     * leave the app.
     */
    public static void openFile(Context context, File file) throws IOException {
        Uri uri = FileProvider.getUriForFile(context, "com.velnofen.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
