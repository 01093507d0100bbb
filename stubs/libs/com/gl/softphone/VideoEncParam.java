// Stand-in for the UCS (YZX) RTC SDK's com.gl.softphone.VideoEncParam, not the real library.
package com.gl.softphone;

/** Video encoder settings handed to UCSCall.setVideoAttr. */
public class VideoEncParam {
    public int usStartBitrate;
    public int usMinBitrate;
    public int usMaxBitrate;
    public int ucmaxFramerate;
    public int usWidth;
    public int usHeight;
    public boolean ucFixedResolution;
}
