package android.support.v4.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the support library's DialogFragment under its shrunk name {@code j}. The real
 * support-v4 DialogFragment does the work.
 */
public class j extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return c(savedInstanceState);
    }

    /** Makes the dialog. */
    public Dialog c(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /** Shows the dialog. */
    public final void a(p manager, String tag) {
        show(manager.manager, tag);
    }

    public final FragmentActivity i() {
        return getActivity();
    }

    public final Bundle g() {
        return getArguments();
    }

    public final void g(Bundle arguments) {
        setArguments(arguments);
    }

    public final void a(Intent intent) {
        startActivity(intent);
    }
}
