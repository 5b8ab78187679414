// Stand-in for the call SDK: login result callback.
package com.yzxtcp.listener;

import com.yzxtcp.data.UcsReason;

public interface ILoginListener {
    void onLogin(UcsReason reason);
}
