// Stand-in for the Google ad SDK's ad request (not served by any registry): the one request type; carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
