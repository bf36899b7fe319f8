/*
 * Client view of the mint machine container, which draws a fixed 176x166 background from a texture
 * and adds a single mint button. The button reports the handler's BTN_MINT id together with the
 * handler's sync id, so the mint logic lives outside this screen.
 */
package com.pridatec.academycity.client.screen;

import com.pridatec.academycity.block.MintMachineScreenHandler;
import com.pridatec.academycity.util.ModUtil;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;

/** 造币机界面：背景 + 「铸币」按钮 */
public class MintMachineScreen extends class_465<MintMachineScreenHandler> {
    private static final int BG_W = 176, BG_H = 166;

    public MintMachineScreen(MintMachineScreenHandler handler, class_1661 inv, class_2561 title) {
        super(handler, inv, title);
        this.field_2792 = BG_W;
        this.field_2779 = BG_H;
        // Places the inventory label 94 above the bottom edge: 166 - 94 = 72.
        this.field_25270 = this.field_2779 - 94;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        boolean zh = ModUtil.isChineseClient();
        // The 60-wide button starts 58 in from the left edge, so it is centred in the 176-wide
        // background: (176 - 60) / 2 = 58.
        int bx = this.field_2776 + 58;
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("§6" + (zh ? "铸币" : "Mint")),
                b -> this.field_22787.field_1761.method_2900(this.field_2797.field_7763, MintMachineScreenHandler.BTN_MINT)
        ).method_46434(bx, this.field_2800 + 56, 60, 20).method_46431());
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        // The texture is read as a 256x256 sheet, and the BG_W by BG_H region is copied from its
        // top-left corner.
        context.method_25290(ModUtil.id("textures/gui/mint_machine.png"),
                this.field_2776, this.field_2800, 0, 0, this.field_2792, this.field_2779, 256, 256);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context);
        super.method_25394(context, mouseX, mouseY, delta);
        // Called after super, so whatever it draws lands on top of the slots and the button.
        this.method_2380(context, mouseX, mouseY);
    }
}
