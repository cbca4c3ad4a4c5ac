/*
 * Counts traffic by injecting at the start of the connection's send and channelRead0 methods. Each
 * hook passes a size estimate for the packet to NetStatsManager, with outbound packets going to
 * addOutboundBytes and inbound ones to addInboundBytes.
 */
package com.wellaren.netstats.mixin;

import com.wellaren.netstats.client.NetStatsManager;

import io.netty.channel.ChannelHandlerContext;

import net.minecraft.class_2535;
import net.minecraft.class_2596;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2535.class)
public class ClientConnectionMixin {

    @Inject(method = "send(Lnet/minecraft/network/packet/Packet;)V", at = @At("HEAD"))
    private void netstats$onSend(class_2596<?> packet, CallbackInfo ci) {
        NetStatsManager.INSTANCE.addOutboundBytes(estimate(packet));
    }

    @Inject(method = "channelRead0", at = @At("HEAD"))
    private void netstats$onRead(ChannelHandlerContext context, class_2596<?> packet, CallbackInfo ci) {
        NetStatsManager.INSTANCE.addInboundBytes(estimate(packet));
    }

    private int estimate(class_2596<?> packet) {
        // 近似估算：真实应 hook 写出阶段拿到实际字节数，这里用粗略值
        if (packet == null) return 0;
        // The estimate is twice the length of the packet's toString text, never below 32; a
        // 10-character string still counts as 32.
        return Math.max(32, packet.toString().length() * 2);
    }
}
