// Stand-in for Minecraft's player-list entry (intermediary class_640): its latency.
package net.minecraft;

public class class_640 {
    int latency;

    public int method_2959() { return latency; }
}
