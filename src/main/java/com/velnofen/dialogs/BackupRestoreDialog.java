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
 * Two-item menu. Index 0 backs up "TailorDB.db" and index 1 restores it.
 */
public class BackupRestoreDialog extends j {

    DatabaseBackup backup;
    String[] options = {"BackUp", "Restore"};

    @Override
    public Dialog c(Bundle savedInstanceState) {
        backup = new DatabaseBackup();
        AlertDialog.Builder dialog = new AlertDialog.Builder(i());
        dialog.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        backup.backup(i(), "TailorDB.db");
                        break;
                    case 1:
                        // After a restore, this activity is finished and ActivityHome is started
                        // in a new task, so the client list is loaded again from the restored
                        // file.
                        backup.restore(i(), "TailorDB.db");
                        i().finish();
                        i().startActivity(new Intent(i(), ActivityHome.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;
                }
            }
        });
        return dialog.show();
    }


}
