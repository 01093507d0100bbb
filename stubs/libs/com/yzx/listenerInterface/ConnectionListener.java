// Stand-in for the UCS (YZX) RTC SDK's com.yzx.listenerInterface.ConnectionListener, not the real library.
package com.yzx.listenerInterface;

import com.yzxtcp.data.UcsReason;

/** Login state of the RTC connection. */
public interface ConnectionListener {
    void onConnectionFailed(UcsReason reason);

    void onConnectionSuccessful();
}
