/*
 * Shared helpers for the Robolectric tests. storeClient writes a client through ClientDatabase
 * with fixed values in the same slot order the form uses. launchHome, clientRows, touchRow and
 * chooseMenuItem reach the screens the way a user would. idle and waitFor run the main looper
 * between steps. resetStatics runs after every test and closes the database and clears Picasso's
 * singleton, so no test sees another's connections or threads.
 */
package com.velnofen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Window;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnofen.activities.ActivityHome;
import com.velnofen.clients.ClientDatabase;
import com.velnofen.model.Client;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the tests share: clients stored as the app stores them, the home screen launched as the
 * launcher starts it, and the main looper run until it is idle.
 */
public abstract class AppTest {

    /**
     * The open helper and Picasso are static: left over, they would reach into the next test's
     * database and its finished threads.
     */
    @After
    public void resetStatics() throws ReflectiveOperationException {
        // A fresh instance is enough to call closeDatabase here, as DatabaseBackup.restore does.
        new ClientDatabase(RuntimeEnvironment.getApplication()).closeDatabase();
        // Picasso keeps its instance in a private "singleton" field; setting it to null by
        // reflection makes the next test build a new one.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
    }

    protected static Client storeClient(String name, String phone, String serial) {
        Client client = new Client();
        // Index i feeds the i-th setter below. Serial goes to city, "40" to the first measure
        // slot, flags "1","0","1","0","1", an empty photo path, and "a note" in price.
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
        // insertClient's returned id becomes the client's id as text, which tests pass to
        // deleteClient.
        client.setClientId(String.valueOf(new ClientDatabase(RuntimeEnvironment.getApplication()).insertClient(client)));
        return client;
    }

    protected static ActivityHome launchHome() {
        // setup runs create, start, postCreate, resume and visible; idle then runs anything they
        // posted, such as the restore offer dialog.
        ActivityController<ActivityHome> controller = Robolectric.buildActivity(ActivityHome.class).setup();
        idle();
        return controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, letting background loads finish, until the condition holds. */
    protected static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds, each sleeping 20 ms of real time for background threads and then
        // advancing the looper 250 ms. That is about 2 s real and 25 s looper time before it gives
        // up.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        // Checked once more after the loop, so the caller's assert sees the final state.
        return condition.getAsBoolean();
    }

    protected static RecyclerView clientRows(ActivityHome home) {
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(0);
        idle();
        return (RecyclerView) home.findViewById(R.id.Data_list);
    }

    /** A finger on the row's middle, held for holdMillis, then lifted. */
    protected static void touchRow(RecyclerView rows, int position, long holdMillis) {
        View row = rows.getChildAt(position);
        // The touch lands at the row's centre in RecyclerView coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // A hold of 0 makes a tap; advancing the looper clock lets a long-press timeout fire for
        // longer holds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        // The up event keeps the down event's time, so both belong to one gesture.
        rows.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Chooses a menu item as the toolbar does when it is tapped; false if it isn't shown. */
    protected static boolean chooseMenuItem(Activity activity, int id) {
        idle();
        MenuItem item = findItem(activity, id);
        // Returns false for a missing or hidden item without selecting it, so tests can assert
        // visibility through the result.
        if (item == null || !item.isVisible()) {
            return false;
        }
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        idle();
        return true;
    }

    protected static MenuItem findItem(Activity activity, int id) {
        // Only the home screen's toolbar has id toolbar; every other activity here uses appBar.
        Toolbar toolbar = (Toolbar) activity.findViewById(activity instanceof ActivityHome ? R.id.toolbar : R.id.appBar);
        return toolbar.getMenu().findItem(id);
    }

    protected static String rowName(RecyclerView rows, int position) {
        View row = rows.getChildAt(position);
        // Each row shows the client's name in txtview.
        return ((TextView) row.findViewById(R.id.txtview)).getText().toString();
    }
}
