// Stand-in for the UCS (YZX) TCP SDK's com.yzxtcp.data.UcsReason, not the real library.
package com.yzxtcp.data;

/** A result or failure code with its message. */
public class UcsReason {
    private final int reason;
    private final String msg;

    public UcsReason(int reason, String msg) {
        this.reason = reason;
        this.msg = msg;
    }

    public int getReason() {
        return reason;
    }

    public String getMsg() {
        return msg;
    }
}
