// Stand-in for the CustomCheckBox library (no registry serves it), not the real library:
// a plain CheckBox that takes no clicks or focus, so grid items still get item clicks.
package net.igenius.customcheckbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CustomCheckBox extends CheckBox {

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(false);
        setFocusable(false);
    }
}
