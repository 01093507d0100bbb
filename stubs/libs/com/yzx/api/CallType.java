// Stand-in for the UCS (YZX) RTC SDK's com.yzx.api.CallType, not the real library.
package com.yzx.api;

public enum CallType {
    VOIP, VIDEO, DIRECT
}
