/*
 * Wires client events to the shared NetStatsManager singleton. A tick callback drives sampling,
 * joining a server starts a session, and disconnecting closes the session and stores it. It also
 * registers a client-side /netstats command that opens the stats screen.
 */
package com.wellaren.netstats.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_310;

public class NetStatsClientMod implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Tick采样（每秒）
        ClientTickEvents.END_CLIENT_TICK.register(NetStatsManager.INSTANCE::tick);

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // When method_1558() returns null, the session is labelled singleplayer; otherwise its
            // field_3761 value becomes the session's server label.
            String target = client.method_1558() == null ? "singleplayer" : client.method_1558().field_3761;
            NetStatsManager.INSTANCE.beginSession(target);
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            NetStatsManager.INSTANCE.endSession();
        });

        // 注册命令 /netstats
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(
                ClientCommandManager.literal("netstats")
                    .executes(ctx -> {
                        class_310.method_1551().method_1507(new NetStatsScreen());
                        // Returning 1 reports success to the command dispatcher.
                        return 1;
                    })
            );
        });
    }
}
