// Stand-in for the Google ad SDK's banner view (not served by any registry): keeps the last request; loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ads.AdRequests;

public class AdView extends View {
    private AdRequests request;

    public AdView(Context context, AttributeSet attrs) { super(context, attrs); }

    /** Would load an ad for this request; here it only keeps it. */
    public void b(AdRequests request) { this.request = request; }
}
