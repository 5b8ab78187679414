// Stand-in for EasyPermissions: runtime permission checks and requests through the platform.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            // There is no shortcut for systems before Android 6.0, where the library returns true
            // without checking.
            if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Shows the rationale first when the platform says the user should see one. */
    public static void requestPermissions(final Activity activity, String rationale, final int requestCode, final String... perms) {
        for (String perm : perms) {
            if (activity.shouldShowRequestPermissionRationale(perm)) {
                new AlertDialog.Builder(activity)
                        .setMessage(rationale)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.requestPermissions(perms, requestCode);
                            }
                        }).show();
                return;
            }
        }
        activity.requestPermissions(perms, requestCode);
    }

    /** Receivers that implement PermissionCallbacks hear granted (all given) or denied (the refused ones). */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                // Only one callback fires, denied whenever any permission was refused, whereas the
                // library calls granted and denied for each non-empty list and runs
                // AfterPermissionGranted methods once all are granted.
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                } else if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
            }
        }
    }
}
