/*
 * Stand-in for android.support.v4.content.ContextCompat (the support library, served only as an
 * AAR whose classes Maven can't use): only the member the app calls, handing on to the framework's
 * Context.checkSelfPermission.
 */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    /**
     * Calls Context.checkSelfPermission, which exists from API 23; the support library uses
     * checkPermission with this process's pid and uid instead.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
