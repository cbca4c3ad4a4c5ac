// Stand-in for Minecraft's client player (intermediary class_746): only its UUID.
package net.minecraft;

import java.util.UUID;

public class class_746 {
    private final UUID id = UUID.randomUUID();

    public UUID method_5667() { return id; }
}
