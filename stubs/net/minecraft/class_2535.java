// Stand-in for Minecraft's connection (intermediary class_2535).
package net.minecraft;

import io.netty.channel.ChannelHandlerContext;

public class class_2535 {
    class_634 listener;

    public void method_10743(class_2596<?> packet) { }

    protected void channelRead0(ChannelHandlerContext context, class_2596<?> packet) {
        if (packet instanceof class_2761 time && listener != null) listener.method_11079(time);
    }
}
