// Stand-in for the support library's AppCompatDialog: a platform Dialog without a title bar.
package android.support.v7.app;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class AppCompatDialog extends Dialog {

    public AppCompatDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
