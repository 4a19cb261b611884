package com.velnofen.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.j;

import com.velnofen.activities.ActivityHome;
import com.velnofen.backup.DatabaseBackup;

/**
 * Offers to restore the backup of "TailorDB.db". Yes restores it and starts ActivityHome again, so
 * the client list is loaded from the restored file; No leaves the database as it is.
 */
public class RestoreAlertDialog extends j {

    @Override
    public Dialog c(Bundle savedInstanceState) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(i());
        dialog.setMessage("A backup was found. Do you want to restore it?");
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new DatabaseBackup().restore(i(), "TailorDB.db");
                i().finish();
                i().startActivity(new Intent(i(), ActivityHome.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        dialog.setNegativeButton("No", null);
        return dialog.create();
    }
}
