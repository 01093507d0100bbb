// Stand-in for the UCS (YZX) TCP SDK's com.yzxtcp.tools.tcp.packet.common.UCSTransStock, not the real library.
package com.yzxtcp.tools.tcp.packet.common;

/** The content of a transparent (trans) message. */
public abstract class UCSTransStock {
    public abstract String onTranslate();
}
