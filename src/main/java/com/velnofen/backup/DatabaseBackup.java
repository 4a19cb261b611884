/*
 * Copies the database file for a given name to a fixed file under the external storage root and
 * back again. backup and restore both go through copy, which creates the target's folders and
 * streams the bytes; any IOException becomes a toast carrying its message and is not rethrown.
 * hasBackup only checks that the fixed file exists. restore closes the database before overwriting
 * its file.
 */
package com.velnofen.backup;

import android.content.Context;
import android.os.Environment;

import com.velnofen.ToastHelper;
import com.velnofen.clients.ClientDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the app's database file to one backup file in external storage and back, telling the
 * user by a toast whether it worked.
 */
public class DatabaseBackup {

    /**
     * A new File is built on each call, always the same relative path under the external storage
     * root, so backup, restore and hasBackup all agree on one location.
     */
    private static File backupFile() {
        return new File(Environment.getExternalStorageDirectory(), "Tailors Notebook/Backup/TailorDB.backup");
    }

    public boolean hasBackup() {
        return backupFile().exists();
    }

    public void backup(Context context, String databaseName) {
        try {
            copy(context.getDatabasePath(databaseName), backupFile());
            // Reached only if copy returned without throwing, so this toast means the whole file
            // was written.
            ToastHelper.showToast(context, "Backup saved to " + backupFile().getAbsolutePath());
        } catch (IOException e) {
            ToastHelper.showToast(context, "Backup failed: " + e.getMessage());
        }
    }

    /**
     * The open helper is closed first, so the next query reads the restored file.
     */
    public void restore(Context context, String databaseName) {
        new ClientDatabase(context).closeDatabase();
        try {
            copy(backupFile(), context.getDatabasePath(databaseName));
            ToastHelper.showToast(context, "Backup restored");
        } catch (IOException e) {
            ToastHelper.showToast(context, "Restore failed: " + e.getMessage());
        }
    }

    /**
     * If the source is missing, FileInputStream throws before anything is written, so a failed
     * restore leaves the target as it was. The mkdirs result is not checked; a folder that could
     * not be made shows up as an IOException from FileOutputStream.
     */
    private void copy(File from, File to) throws IOException {
        to.getParentFile().mkdirs();
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // count actually read.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } finally {
                // The nested finally blocks close the output before the input, and close the input
                // even when opening the output throws.
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
