// Stand-in for Minecraft 1.20.1 (DrawContext): what is drawn is recorded into the frame.
package net.minecraft;

import standin.Frame;

/**
 * Draws nothing: each call adds a line to Frame.current, whereas Minecraft renders.
 */
public class class_332 {
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int w, int h, int texW, int texH) { Frame.current.add("texture " + texture); }
    public void method_27534(class_327 renderer, class_2561 text, int x, int y, int color) { Frame.current.add("text " + Frame.plain(text.getString())); }
    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        Frame.current.add("text " + Frame.plain(text.getString()));
        return x + renderer.getWidth(text.getString());
    }
    public void button(class_339 b) { Frame.current.add("button [" + Frame.plain(b.method_25369().getString()) + "] at " + b.x + "," + b.y); }
    public void slot(class_1735 s) { if (s.method_7681()) Frame.current.add("slot " + s.id + ": " + s.method_7677()); }
}
