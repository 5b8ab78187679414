// Stand-in for androidx's FragmentActivity: the zxing scanner's IntentIntegrator names it as a support fragment's activity.
package androidx.fragment.app;

import android.app.Activity;

/**
 * No getSupportFragmentManager here, unlike androidx's FragmentActivity.
 */
public class FragmentActivity extends Activity {
}
