/*
 * Offers a two-item dialog that backs up or restores the "TailorDB.db" database file through
 * DatabaseBackup.
 */
package com.velnofen.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.velnofen.activities.ActivityHome;
import com.velnofen.backup.DatabaseBackup;

public class BackupRestoreDialog extends DialogFragment {

    DatabaseBackup backup;
    String[] options = {"BackUp", "Restore"};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        backup = new DatabaseBackup();
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item indexes follow the options array: 0 backs up, 1 restores.
                switch (which) {
                    case 0:
                        backup.backup(getActivity(), "TailorDB.db");
                        break;
                    case 1:
                        backup.restore(getActivity(), "TailorDB.db");
                        // After a restore the current activity finishes and ActivityHome starts in
                        // a new task without history, so the screens load again from the restored
                        // database.
                        getActivity().finish();
                        getActivity().startActivity(new Intent(getActivity(), ActivityHome.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;
                }
            }
        });
        return dialog.show();
    }


}
