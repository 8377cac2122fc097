// Stand-in for the Google ad SDK's banner view (not served by any registry): keeps the last request; loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) { super(context, attrs); }

    /** Would load an ad for this request; here it only keeps it. */
    public void loadAd(AdRequest request) { this.request = request; }
}
