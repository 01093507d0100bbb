// Stand-in for the UCS (YZX) TCP SDK's com.yzxtcp.listener.ILoginListener, not the real library.
package com.yzxtcp.listener;

import com.yzxtcp.data.UcsReason;

public interface ILoginListener {
    /** reason 300107 means logged in. */
    void onLogin(UcsReason reason);
}
