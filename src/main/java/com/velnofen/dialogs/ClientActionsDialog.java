/*
 * Shows Call, Sms and Delete actions for one client taken from a list handed over as JSON.
 * onCreateDialog decodes the "modelList" and "position" arguments set by the list fragment, and
 * each choice looks up the client at that position. Delete removes the database row and, only when
 * a row was actually removed, drops it from the adapter shared through AdapterHolder.
 */
package com.velnofen.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnofen.ToastHelper;
import com.velnofen.clients.ClientDatabase;
import com.velnofen.model.AdapterHolder;
import com.velnofen.model.Client;

import java.lang.reflect.Type;
import java.util.List;

public class ClientActionsDialog extends DialogFragment {
    String[] options = {"Call", "Sms", "Delete"};
    ClientDatabase database;
    List<Client> clients;
    int position;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        database = new ClientDatabase(getActivity());
        Bundle data = getArguments();
        if (data != null) {
            position = data.getInt("position");
            // The TypeToken keeps the generic List<Client> type that erasure would lose, so Gson
            // builds Client objects rather than maps.
            Type type = new TypeToken<List<Client>>() {
            }.getType();
            clients = new Gson().fromJson(data.get("modelList").toString(), type);

        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without arguments this empty Client has a null phone, so Call and Sms both fall
                // through to the toast.
                Client client = new Client();
                if (clients != null)
                    client = clients.get(position);
                switch (which) {
                    case 0:
                        if (client.getPhone() != null && !client.getPhone().isEmpty()) {
                            dialNumber(client.getPhone());
                        } else {
                            ToastHelper.showToast(getActivity(), "Not a Valid Number ");
                        }
                        break;
                    case 1:
                        if (client.getPhone() != null && !client.getPhone().isEmpty()) {
                            sendSms(client.getPhone());
                        } else {
                            ToastHelper.showToast(getActivity(), "Not a Valid Number ");
                        }
                        break;
                    case 2:
                        // The adapter row is removed only when the database reports at least one
                        // deleted row, keeping the list and the table in step.
                        if (deleteClient(position) > 0) {
                            if (AdapterHolder.adapter != null) {
                                AdapterHolder.adapter.removeClient(position);
                            }
                        }
                        break;
                }
            }
        });
        return dialog.show();
    }

    private void dialNumber(String phoneNo) {
        // ACTION_CALL places the call at once instead of opening the dialer, which Android allows
        // only with the CALL_PHONE permission.
        Intent dialNumber = new Intent(Intent.ACTION_CALL);
        dialNumber.setData(Uri.parse("tel:" + phoneNo));
        startActivity(dialNumber);
    }

    private void sendSms(String phoneNo) {
        Intent sendSms = new Intent(Intent.ACTION_VIEW);
        // An sms: URI with ACTION_VIEW opens a messaging app addressed to the number.
        sendSms.setData(Uri.parse("sms:" + phoneNo));
        startActivity(sendSms);
    }


    /**
     * Deletes the client at this index of the list from the database and returns the number of
     * rows removed. The caller treats any value above zero as success.
     */
    private int deleteClient(int index) {
        return database.deleteClient(clients.get(index).getClientId());
    }
}
