/*
 * Hooks the start of onWorldTimeUpdate so NetStatsManager records when each world-time packet
 * arrives, the timestamp its TPS estimate is measured from.
 */
package com.wellaren.netstats.mixin;

import com.wellaren.netstats.client.NetStatsManager;

import net.minecraft.class_2761;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {

    @Inject(method = "onWorldTimeUpdate", at = @At("HEAD"))
    private void netstats$onWorldTimeUpdate(class_2761 packet, CallbackInfo ci) {
        NetStatsManager.INSTANCE.onWorldTimePacket(packet);
    }
}
