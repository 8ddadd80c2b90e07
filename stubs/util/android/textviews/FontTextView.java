// Stand-in for the FontTextView library (no registry serves it), not the real library:
// a plain TextView usable from layouts.
package util.android.textviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontTextView extends TextView {

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
