// Stand-in for the call SDK: connection state callbacks of the calling service.
package com.yzx.listenerInterface;

import com.yzxtcp.data.UcsReason;

public interface ConnectionListener {
    void onConnectionSuccessful();

    void onConnectionFailed(UcsReason reason);
}
