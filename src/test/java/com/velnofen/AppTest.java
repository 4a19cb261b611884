package com.velnofen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnofen.activities.ActivityHome;
import com.velnofen.clients.ClientDatabase;
import com.velnofen.model.Client;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the tests share: clients stored as the app stores them, the home screen launched as the
 * launcher starts it, and the main looper run until it is idle.
 */
public abstract class AppTest {

    protected static Client storeClient(String name, String phone, String serial) {
        Client client = new Client();
        String[] values = {name, phone, serial, "Street 1", "1", "done", "5/3/2026", "40", "22", "18", "15", "30",
                "34", "24", "38", "16", "1", "0", "1", "0", "1", "", "a note"};
        client.setName(values[0]);
        client.setPhone(values[1]);
        client.setCity(values[2]);
        client.setAddress(values[3]);
        client.setMobile(values[4]);
        client.setNotes(values[5]);
        client.setZipCode(values[6]);
        client.setEmail(values[7]);
        client.setDateOfBirth(values[8]);
        client.setChest(values[9]);
        client.setWaist(values[10]);
        client.setHip(values[11]);
        client.setShoulder(values[12]);
        client.setSleeve(values[13]);
        client.setInseam(values[14]);
        client.setNeck(values[15]);
        client.setLength(values[16]);
        client.setThigh(values[17]);
        client.setCuff(values[18]);
        client.setCollar(values[19]);
        client.setDeliveryDate(values[20]);
        client.setRecordId(values[21]);
        client.setPrice(values[22]);
        client.setClientId(String.valueOf(new ClientDatabase(RuntimeEnvironment.getApplication()).insertClient(client)));
        return client;
    }

    protected static ActivityHome launchHome() {
        ActivityController<ActivityHome> controller = Robolectric.buildActivity(ActivityHome.class).setup();
        idle();
        return controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static RecyclerView clientRows(ActivityHome home) {
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(0);
        idle();
        return (RecyclerView) home.findViewById(R.id.Data_list);
    }

    protected static String rowName(RecyclerView rows, int position) {
        View row = rows.getChildAt(position);
        return ((TextView) row.findViewById(R.id.txtview)).getText().toString();
    }
}
