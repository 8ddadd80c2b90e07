// Stand-in for the cross-promotion library's server sync, not the real library: no server is reached.
package com.adsmanager.prelaxadsp.utils;

import android.content.Context;

public class SDKInitForServerData {

    public SDKInitForServerData(Context context, String packageName, String appId) {
    }
}
