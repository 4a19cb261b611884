package android.support.v4.view;

import android.view.MenuItem;

/**
 * Stand-in for the support library's MenuItemCompat under its shrunk name {@code p}. It hands on
 * to the framework's MenuItem.
 */
public class p {

    /** Listens for a collapsible action view: {@code a} on collapse, {@code b} on expand. */
    public interface e {
        boolean a(MenuItem item);

        boolean b(MenuItem item);
    }

    /** The item's action view. */
    public static android.view.View a(MenuItem item) {
        return item.getActionView();
    }

    public static MenuItem a(MenuItem item, final e listener) {
        return item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return listener.b(item);
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return listener.a(item);
            }
        });
    }
}
