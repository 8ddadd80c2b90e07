// Stand-in for the Facebook Audience Network AdError, not the real SDK.
package com.facebook.ads;

/**
 * Holds no error code or message here, unlike the real AdError.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError();
}
