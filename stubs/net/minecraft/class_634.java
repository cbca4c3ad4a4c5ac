// Stand-in for Minecraft's play network handler (intermediary class_634).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_634 {
    private final Map<UUID, class_640> players = new HashMap<>();

    class_634(UUID player) { players.put(player, new class_640()); }

    public class_640 method_2871(UUID id) { return players.get(id); }

    public void method_11079(class_2761 packet) { }
}
