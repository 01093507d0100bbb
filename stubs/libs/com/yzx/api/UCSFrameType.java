// Stand-in for the UCS (YZX) RTC SDK's com.yzx.api.UCSFrameType, not the real library.
package com.yzx.api;

public enum UCSFrameType {
    FULLSCREEN
}
