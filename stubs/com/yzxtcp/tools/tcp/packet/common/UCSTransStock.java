// Stand-in for the call SDK: the content of a data-channel message.
package com.yzxtcp.tools.tcp.packet.common;

public abstract class UCSTransStock {
    public abstract String onTranslate();
}
