// Stand-in for Minecraft's screen (intermediary class_437).
package net.minecraft;

public class class_437 {
    protected class_327 field_22793 = new class_327();

    protected class_437(class_2561 title) { }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, class_332.WIDTH, class_332.HEIGHT, 0xFF101010);
    }
}
