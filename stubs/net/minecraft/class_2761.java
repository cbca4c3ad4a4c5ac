// Stand-in for Minecraft's world-time packet (intermediary class_2761).
package net.minecraft;

public class class_2761 implements class_2596<class_634> { }
