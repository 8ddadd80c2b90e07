// Stand-in for the cross-promotion library's record store, not the real library: it holds no records.
package com.adsmanager.prelaxadsp.adapter;

import android.content.Context;

public class OurAppDatabaseAdapter {

    public OurAppDatabaseAdapter(Context context) {
    }

    // Nothing was fetched, so there are no records.
    public int getRecordFoundOrNot() {
        return 0;
    }
}
