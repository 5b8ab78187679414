/*
 * Static wrappers over EasyPermissions: checkPermission is true only when every listed permission
 * is granted, and requestPermission asks for them, passing the explanation as rationale and
 * requestCode to tag the result.
 */
package com.zenrevo.smart.communities.permission;

import android.app.Activity;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionManager {
    public static boolean checkPermission(Activity context,String[] perms) {
        return EasyPermissions.hasPermissions(context, perms);


    }

    public static void requestPermission(Activity context, String permissionExplain, int requestCode,String[] perms) {
        EasyPermissions.requestPermissions(context,
                permissionExplain,
                requestCode,
                perms);
    }
}
