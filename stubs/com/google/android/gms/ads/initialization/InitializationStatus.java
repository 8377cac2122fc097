// Stand-in for the Google ad SDK's start-up status (not served by any registry): carries no details.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
