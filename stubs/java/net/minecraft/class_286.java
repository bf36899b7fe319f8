// Stand-in for Minecraft 1.20.1 (BufferRenderer): a drawn buffer's quads are recorded into the frame.
package net.minecraft;

import standin.Frame;

public final class class_286 {
    private class_286() {}

    public static void method_43433(class_287.class_7433 buffer) {
        if (buffer.mode() != class_293.class_5596.field_27382) return;
        for (int i = 0; i + 3 < buffer.vertices().size(); i += 4) Frame.quad(buffer.vertices().get(i));
    }
}
