/*
 * Hooks LootTableEvents.MODIFY so that every builtin table with namespace minecraft and a path
 * beginning with chests/ gets two extra pools, each rolled once. One pool yields a
 * LEVEL_UPPER_ITEM at weight 20 against an empty entry at weight 80. The other yields an
 * ESPER_BOOK at weight 5 against 95.
 */
package com.pridatec.academycity.loot;

import com.pridatec.academycity.item.ModItems;

import net.fabricmc.fabric.api.loot.v2.LootTableEvents;
import net.minecraft.class_44;
import net.minecraft.class_55;
import net.minecraft.class_73;
import net.minecraft.class_77;

/**
 * 箱子随机掉落强化剂药水与念动力书。
 *
 * <p>使用 Fabric API {@link LootTableEvents#MODIFY} 钩子。</p>
 */
public final class ModLootTables {

    private ModLootTables() {
    }

    public static void register() {
        LootTableEvents.MODIFY.register((resourceManager, lootManager, id, tableBuilder, source) -> {
            // 仅修改内置的原版宝箱表
            if (!source.isBuiltin()) {
                return;
            }
            if (!id.method_12836().equals("minecraft") || !id.method_12832().startsWith("chests/")) {
                return;
            }

            // 为任何原版箱子追加两个 LootPool：
            //  - 强化剂：20% 概率，1 个
            //  - 念动力书：5% 概率，1 个
            tableBuilder.pool(class_55.method_347()
                    .method_352(class_44.method_32448(1.0f))
                    .method_351(class_77.method_411(ModItems.LEVEL_UPPER_ITEM)
                            .method_437(20))
                    .method_351(class_73.method_401()
                            .method_437(80))
                    .method_355());

            // This pool rolls independently of the one above at 5/(5+95) = 5%, so a chest holds
            // both items about 0.2 × 0.05 = 1% of the time.
            tableBuilder.pool(class_55.method_347()
                    .method_352(class_44.method_32448(1.0f))
                    .method_351(class_77.method_411(ModItems.ESPER_BOOK)
                            .method_437(5))
                    .method_351(class_73.method_401()
                            .method_437(95))
                    .method_355());
        });
    }
}
