// Stand-in for the Facebook Audience Network Ad type, not the real SDK.
package com.facebook.ads;

public interface Ad {
}
