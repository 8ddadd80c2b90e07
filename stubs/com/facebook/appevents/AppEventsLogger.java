// Stand-in for the Facebook AppEventsLogger, not the real SDK: no events are logged.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    // SplashActivity passes itself (an Activity).
    public static void activateApp(Context context) {
    }
}
