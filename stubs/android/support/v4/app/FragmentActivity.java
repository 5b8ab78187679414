// Stand-in for the support library's FragmentActivity: a platform Activity with a wrapped fragment manager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        // New wrapper each call; the library returns one manager instance.
        return new FragmentManager(getFragmentManager());
    }
}
