package android.support.v7.a;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's AppCompatActivity under its shrunk name {@code d}. It hands
 * on to the real support-v4 FragmentActivity and to the framework's action bar.
 */
public class d extends FragmentActivity {

    /** Makes the toolbar the action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar, or null. */
    public Bar g() {
        ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new Bar(actionBar);
    }

    /** The action bar: {@code a(boolean)} shows the up arrow, {@code a(CharSequence)} sets the title. */
    public static class Bar {
        private final ActionBar actionBar;

        Bar(ActionBar actionBar) {
            this.actionBar = actionBar;
        }

        public void a(boolean showUp) {
            actionBar.setDisplayHomeAsUpEnabled(showUp);
        }

        public void a(CharSequence title) {
            actionBar.setTitle(title);
        }
    }
}
