/*
 * Holds the client's copy of ability data in one shared INSTANCE, written by the sync receiver in
 * AcademyCityClient and read by its tick handler. An ability is owned when the bit at its ordinal
 * is set, e.g. ordinal 2 tests bit value 4. A currentIndex of -1, or any index out of range, makes
 * current() return null.
 */
package com.pridatec.academycity.client;

import com.pridatec.academycity.ability.AbilityLevels;
import com.pridatec.academycity.ability.AbilityType;

import java.util.Arrays;

public final class ClientAbilityState {
    public static final ClientAbilityState INSTANCE = new ClientAbilityState();
    public int ownedMask = 0;
    public int currentIndex = -1;
    public final int[] level = new int[AbilityType.values().length];
    public int levelUpRemaining = 0;
    public double blinkDistance = AbilityLevels.BLINK_DEFAULT_RANGE;
    public boolean selectionShown = false;
    public boolean introShown = false;

    private ClientAbilityState() {
    }

    public AbilityType current() {
        if (currentIndex >= 0 && currentIndex < AbilityType.values().length) {
            return AbilityType.values()[currentIndex];
        }
        return null;
    }

    public boolean owns(AbilityType t) {
        return (ownedMask & (1 << t.ordinal())) != 0;
    }

    public int levelOf(AbilityType t) {
        return level[t.ordinal()];
    }

    /**
     * blinkDistance is left unchanged, so the chosen blink distance carries over into the next
     * world.
     */
    public void resetForWorld() {
        ownedMask = 0;
        currentIndex = -1;
        Arrays.fill(level, 0);
        levelUpRemaining = 0;
        selectionShown = false;
        introShown = false;
    }
}
