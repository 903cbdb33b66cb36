/*
 * Stand-in for android.support.v7.app.AppCompatActivity (the support library, served only as an AAR
 * whose classes and themes Maven can't use): the screens that extend it run as plain framework
 * Activities.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Adds nothing to Activity, unlike the support library's class, which extends FragmentActivity and
 * rejects a theme that isn't Theme.AppCompat.
 */
public class AppCompatActivity extends Activity {
}
