// Stand-in for the Google ad SDK's start-up entry point (not served by any registry): reports start-up as finished at once.
package com.google.android.gms.ads;

import android.content.Context;

import p0.b_2;
import p0.c_2;

public final class MobileAds {
    private MobileAds() {}

    /** Starts nothing; tells the listener once that start-up finished. */
    public static void b(Context context, c_2 listener) {
        if (listener != null) listener.a(new b_2());
    }
}
