// Stand-in for the UCS (YZX) RTC SDK's com.yzx.api.RotateType, not the real library.
package com.yzx.api;

public enum RotateType {
    DEFAULT, RETATE_0, RETATE_90, RETATE_180, RETATE_270
}
