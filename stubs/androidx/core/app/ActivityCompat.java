// Stand-in for androidx.core's ActivityCompat: the call the zxing scanner makes, done by the platform.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Needs API 23; the library also handles older versions.
        activity.requestPermissions(permissions, requestCode);
    }
}
