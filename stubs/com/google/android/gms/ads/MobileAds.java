// Stand-in for the Google Mobile Ads entry point, not the real SDK: initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
