// Stand-in for Minecraft 1.20.1 (LivingEntity).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final float maxHealth;
    private float health;
    public final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    protected class_1799 offHand = class_1799.field_8037;
    private class_1268 activeHand;
    private class_1799 activeStack = class_1799.field_8037;
    private int useTimeLeft;

    protected class_1309(class_1299<?> type, class_1937 world, float maxHealth) {
        super(type, world);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public float getHealth() { return health; }
    public float method_6063() { return maxHealth; }
    @Override public boolean method_5805() { return super.method_5805() && health > 0; }

    /** Takes the damage; at 0 health the entity dies and is removed. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (!method_5805() || isInvulnerable()) return false;
        // No armor, effects or hurt cooldown here; Minecraft reduces the damage and briefly
        // ignores weaker repeat hits.
        health = Math.max(0, health - amount);
        // Removed at once, unlike Minecraft, where a dead living entity first plays its death
        // animation.
        if (health <= 0) remove();
        return true;
    }
    protected boolean isInvulnerable() { return false; }

    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.MAIN_HAND ? method_6047() : offHand; }
    /**
     * Always empty here; Minecraft returns the entity's main-hand equipment.
     */
    public class_1799 method_6047() { return class_1799.field_8037; }
    public void setStackInHand(class_1268 hand, class_1799 stack) { if (hand == class_1268.OFF_HAND) offHand = stack; }

    public boolean method_6092(class_1293 effect) { effects.put(effect.effect, effect); return true; }
    public boolean method_6059(class_1291 effect) { return effects.containsKey(effect); }
    public boolean method_6016(class_1291 effect) { return effects.remove(effect) != null; }
    public boolean method_6012() { boolean any = !effects.isEmpty(); effects.clear(); return any; }

    /** Starts using the stack in that hand for the item's use time. */
    public void method_6019(class_1268 hand) {
        activeHand = hand;
        activeStack = method_5998(hand);
        useTimeLeft = activeStack.method_7909().method_7881(activeStack);
    }
    public boolean isUsingItem() { return activeHand != null; }
    public void stopUsingItem() { activeHand = null; activeStack = class_1799.field_8037; useTimeLeft = 0; }

    @Override
    public void tick() {
        super.tick();
        effects.values().removeIf(e -> --e.duration <= 0);
        if (activeHand == null) return;
        class_1799 inHand = method_5998(activeHand);
        if (inHand != activeStack) { stopUsingItem(); return; }
        activeStack.method_7909().method_7852(world, this, activeStack, useTimeLeft);
        if (--useTimeLeft == 0 && !world.field_9236) {
            class_1268 hand = activeHand;
            class_1799 result = activeStack.method_7909().method_7861(activeStack, world, this);
            if (result != activeStack) setStackInHand(hand, result);
            stopUsingItem();
        }
    }

    @Override
    public String describe() {
        return super.describe() + String.format(java.util.Locale.ROOT, " health %.1f/%.1f", health, maxHealth)
                + (effects.isEmpty() ? "" : " effects " + effects.keySet());
    }
}
