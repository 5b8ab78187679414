// Stand-in for the support library's Fragment: the platform fragment with its own lifecycle.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
