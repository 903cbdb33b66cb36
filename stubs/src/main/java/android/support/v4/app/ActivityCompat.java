/*
 * Stand-in for android.support.v4.app.ActivityCompat (the support library, served only as an AAR
 * whose classes Maven can't use): only the member the app calls, handing on to the framework's
 * Activity.requestPermissions.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    /**
     * This stub always calls Activity.requestPermissions; the support library does so only from
     * API 23, and below that it answers an OnRequestPermissionsResultCallback activity itself.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
