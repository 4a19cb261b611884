/*
 * Shows a yes/no exit question as an AlertDialog built in onCreateDialog.
 */
package com.velnofen.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Asks whether to exit. Yes finishes the activity; No leaves it open.
 */
public class ExitDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage("Do you want to exit?");
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finishes the hosting activity; BackupTest checks that Yes leaves the home screen
                // finishing and No does not.
                getActivity().finish();
            }
        });
        // A null listener makes No only dismiss the dialog.
        dialog.setNegativeButton("No", null);
        return dialog.create();
    }
}
