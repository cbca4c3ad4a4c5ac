// Stand-in for Minecraft's server entry (intermediary class_642): its address.
package net.minecraft;

public class class_642 {
    public String field_3761;

    class_642(String address) { field_3761 = address; }
}
