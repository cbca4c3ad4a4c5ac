// Stand-in for Minecraft's client (intermediary class_310): plays the README's commands.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private final class_2535 connection = new class_2535();
    public class_746 field_1724;
    private class_634 handler;
    private class_642 server;
    private class_437 screen;

    public static class_310 method_1551() { return INSTANCE; }

    public class_634 method_1562() { return handler; }

    public class_642 method_1558() { return server; }

    public void method_1507(class_437 screen) { this.screen = screen; }

    public void run(CommandDispatcher<FabricClientCommandSource> dispatcher) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            String[] words = line.split(" ", 2);
            String arg = words.length > 1 ? words[1] : "";
            switch (words[0]) {
                case "join" -> {
                    field_1724 = new class_746();
                    handler = connection.listener = new class_634(field_1724.method_5667());
                    server = arg.isEmpty() ? null : new class_642(arg);
                    ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, null, this);
                }
                case "ping" -> handler.method_2871(field_1724.method_5667()).latency = Integer.parseInt(arg);
                case "send" -> connection.method_10743(packet(arg));
                case "recv" -> connection.channelRead0(null, packet(arg));
                case "time" -> connection.channelRead0(null, new class_2761());
                case "wait" -> {
                    for (int ms = 0, end = Integer.parseInt(arg); ms < end; ms += 50, Thread.sleep(50)) {
                        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
                    }
                }
                case "disconnect" -> {
                    ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, this);
                    handler = connection.listener = null;
                    server = null;
                }
                default -> {
                    try {
                        dispatcher.execute(line.replaceFirst("^/", ""), new FabricClientCommandSource() { });
                    } catch (CommandSyntaxException e) {
                        System.out.println(e.getMessage());
                    }
                }
            }
            if (screen != null) {
                class_332 frame = new class_332();
                screen.method_25394(frame, 0, 0, 0);
                frame.save(Path.of("screen.png"));
                screen = null;
            }
        }
    }

    private static class_2596<?> packet(String text) {
        return new class_2596<>() {
            @Override
            public String toString() { return text; }
        };
    }
}
