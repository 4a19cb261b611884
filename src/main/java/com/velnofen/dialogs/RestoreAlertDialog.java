package com.velnofen.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.velnofen.activities.ActivityHome;
import com.velnofen.backup.DatabaseBackup;

/**
 * Offers to restore the backup of "TailorDB.db". Yes restores it and starts ActivityHome again, so
 * the client list is loaded from the restored file; No leaves the database as it is.
 */
public class RestoreAlertDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage("A backup was found. Do you want to restore it?");
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new DatabaseBackup().restore(getActivity(), "TailorDB.db");
                getActivity().finish();
                getActivity().startActivity(new Intent(getActivity(), ActivityHome.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        dialog.setNegativeButton("No", null);
        return dialog.create();
    }
}
