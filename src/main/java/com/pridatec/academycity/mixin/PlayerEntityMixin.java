/*
 * Ties AbilityManager data to the player's NBT load and save. After readCustomDataFromNbt
 * finishes, the parsed PlayerAbilityData is stored under the player's method_5667 key. At the
 * start of writeCustomDataToNbt, the data returned by AbilityManager.getData is written into the
 * same compound. Both hooks skip when method_37908() is non-null and its field_9236 is true.
 */
package com.pridatec.academycity.mixin;

import com.pridatec.academycity.data.AbilityManager;
import com.pridatec.academycity.data.PlayerAbilityData;

import net.minecraft.class_1657;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 玩家持久化 mixin。
 */
@Mixin(class_1657.class)
public class PlayerEntityMixin {

    @Inject(method = "readCustomDataFromNbt", at = @At("TAIL"))
    private void academycity_readData(class_2487 nbt, CallbackInfo ci) {
        class_1657 self = (class_1657) (Object) this;
        if (self.method_37908() != null && self.method_37908().field_9236) {
            return;
        }
        AbilityManager.putData(self.method_5667(), PlayerAbilityData.readFromNbt(nbt));
    }

    @Inject(method = "writeCustomDataToNbt", at = @At("HEAD"))
    private void academycity_writeData(class_2487 nbt, CallbackInfo ci) {
        class_1657 self = (class_1657) (Object) this;
        if (self.method_37908() != null && self.method_37908().field_9236) {
            return;
        }
        AbilityManager.save(self.method_5667(), AbilityManager.getData(self), nbt);
    }
}
