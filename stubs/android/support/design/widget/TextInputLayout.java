package android.support.design.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the design library's TextInputLayout: it wraps an EditText, and
 * {@code setError} shows the error on that EditText ("" or null clears it).
 */
public class TextInputLayout extends LinearLayout {

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setError(CharSequence error) {
        ((EditText) getChildAt(0)).setError(TextUtils.isEmpty(error) ? null : error);
    }
}
