// Stand-in for the Facebook SDK entry point, not the real SDK: initialising does nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
