package com.velnofen.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.j;

/**
 * Asks whether to exit. Yes finishes the activity; No leaves it open.
 */
public class ExitDialog extends j {

    @Override
    public Dialog c(Bundle savedInstanceState) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(i());
        dialog.setMessage("Do you want to exit?");
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                i().finish();
            }
        });
        dialog.setNegativeButton("No", null);
        return dialog.create();
    }
}
