// Makes the content server's small PNG images under files/ (run once from this folder with
// `java MakeImages.java`; the PNGs are kept in the project): template backgrounds (also their
// thumbnails), catalogue stickers and catalogue backgrounds.
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

/**
 * Each gradient or sticker call replaces the shared static image current, and save writes whatever
 * current holds, so every drawing must be saved before the next call starts a new one. Template
 * lines split on spaces into name, width, height and two hex colours. The ring is cut with a Clear
 * composite, which leaves a transparent hole because stickers are ARGB.
 */
public class MakeImages {
    public static void main(String[] args) throws Exception {
        // template backgrounds: name, width, height (the category's ratio), top colour, bottom colour
        String[] templates = {
            "101 64 64 6d4c41 d7ccc8", "102 64 64 3e2723 ffcc80", "103 64 64 1565c0 90caf9", "104 64 64 2e7d32 c5e1a5",
            "201 60 80 c62828 ffcdd2", "202 60 80 ad1457 f8bbd0", "203 60 80 4527a0 b39ddb", "204 60 80 00695c 80cbc4",
            "301 40 70 263238 90a4ae", "302 40 70 f9a825 fff59d", "303 70 40 283593 9fa8da", "304 70 40 37474f eceff1",
            "401 60 80 f8bbd0 fffde7", "402 60 80 e1bee7 ffffff", "403 60 80 ff7043 ffe082", "404 60 80 29b6f6 e1f5fe"};
        for (String t : templates) {
            String[] f = t.split(" ");
            gradient("templates/" + f[0], Integer.parseInt(f[1]), Integer.parseInt(f[2]), f[3], f[4]);
        }
        gradient("backgrounds/Plain/blue", 60, 80, "1e88e5", "1e88e5");
        gradient("backgrounds/Plain/pink", 60, 80, "f06292", "f06292");
        gradient("backgrounds/Plain/green", 60, 80, "43a047", "43a047");
        gradient("backgrounds/Gradient/sunset", 60, 80, "ff8a65", "7e57c2");
        gradient("backgrounds/Gradient/sea", 60, 80, "00acc1", "1a237e");
        Graphics2D g = sticker("e91e63");
        g.fill(new Ellipse2D.Float(3, 3, 42, 42));
        save(g, "stickers/Shapes/circle");
        g = sticker("3f51b5");
        g.fillRect(6, 6, 36, 36);
        save(g, "stickers/Shapes/square");
        g = sticker("4caf50");
        g.fillPolygon(new int[] {24, 44, 4}, new int[] {4, 43, 43}, 3);
        save(g, "stickers/Shapes/triangle");
        g = sticker("ffc107");
        g.fillPolygon(new Polygon(new int[] {24, 30, 47, 33, 38, 24, 10, 15, 1, 18}, new int[] {2, 18, 18, 28, 45, 35, 45, 28, 18, 18}, 10));
        save(g, "stickers/Badges/star");
        g = sticker("9c27b0");
        g.fill(new Ellipse2D.Float(4, 4, 40, 40));
        g.setComposite(java.awt.AlphaComposite.Clear);
        g.fill(new Ellipse2D.Float(12, 12, 24, 24));
        save(g, "stickers/Badges/ring");
    }

    static void gradient(String name, int w, int h, String top, String bottom) throws Exception {
        current = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = current.createGraphics();
        g.setPaint(new GradientPaint(0, 0, new Color(Integer.parseInt(top, 16)), 0, h, new Color(Integer.parseInt(bottom, 16))));
        g.fillRect(0, 0, w, h);
        save(g, name);
    }

    static BufferedImage current;

    static Graphics2D sticker(String color) {
        current = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = current.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(Integer.parseInt(color, 16)));
        return g;
    }

    static void save(Graphics2D g, String name) throws Exception {
        g.dispose();
        File file = new File("files/" + name + ".png");
        file.getParentFile().mkdirs();
        ImageIO.write(current, "png", file);
    }
}
