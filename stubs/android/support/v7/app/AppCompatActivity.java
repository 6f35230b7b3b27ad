// Stand-in for the support library's AppCompatActivity: the platform's Activity does the work.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class AppCompatActivity extends Activity {

    /** The platform action bar, or null when the window has none. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }

    public FragmentManager getSupportFragmentManager() {
        // A new wrapper comes back on each call, while the library keeps one manager.
        return new FragmentManager(getFragmentManager());
    }
}
