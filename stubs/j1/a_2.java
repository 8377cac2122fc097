// Stand-in for an SDK start-up hook called with the activity (not served by any registry): does nothing.
package j1;

import android.app.Activity;

public final class a_2 {
    private a_2() {}

    public static void a(Activity activity) {}
}
