// Stand-in for the UCS (YZX) RTC SDK's com.yzx.api.UCSCameraType, not the real library.
package com.yzx.api;

public enum UCSCameraType {
    REMOTECAMERA, BACKGROUNDCAMERA, ALL
}
