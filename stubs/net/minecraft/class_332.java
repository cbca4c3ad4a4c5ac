// Stand-in for Minecraft's draw context (intermediary class_332): prints texts, paints an image.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import javax.imageio.ImageIO;

public class class_332 {
    static final int WIDTH = 640, HEIGHT = 360;
    private final BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
    private final Graphics2D graphics = image.createGraphics();

    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        System.out.println(text);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void method_49601(int x, int y, int w, int h, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.drawRect(x, y, w - 1, h - 1);
    }

    void save(Path file) throws IOException { ImageIO.write(image, "png", file.toFile()); }
}
