// Stand-in for Minecraft 1.20.1 (HandledScreen): a menu's screen, drawing its background, buttons and slots.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected int field_2792 = 176, field_2779 = 166, field_2776, field_2800, field_25270;

    protected class_465(T handler, class_1661 inventory, class_2561 title) { super(title); this.field_2797 = handler; }

    public T handler() { return field_2797; }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }
    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
        for (class_1735 s : field_2797.field_7761) context.slot(s);
    }
    /** The tooltip of the slot under the mouse: the mouse is over no slot here. */
    protected void method_2380(class_332 context, int x, int y) {}

    @Override
    public void method_25419() {
        field_22787.field_1724.closeHandledScreen();
        super.method_25419();
    }
}
