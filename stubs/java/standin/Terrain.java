// Stand-in host plumbing (Minecraft 1.20.1 world storage): the blocks of the flat world and their block entities.
package standin;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

/** Stone below y=64, air above, unless a block was set there. */
public final class Terrain {
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final Map<class_2338, class_2586> blockEntities = new HashMap<>();

    public class_2680 get(class_2338 pos) {
        class_2680 s = blocks.get(pos);
        if (s != null) return s;
        return (pos.method_10264() < 64 ? class_2246.STONE : class_2246.field_10124).method_9564();
    }

    /** Sets the block; the old block entity goes, and a block that provides one gets a new one. */
    public boolean set(class_2338 pos, class_2680 state) {
        if (get(pos) == state) return false;
        blocks.put(pos, state);
        blockEntities.remove(pos);
        createBlockEntity(pos);
        return true;
    }

    /** The block entity of the block there, if it provides one. */
    public class_2586 createBlockEntity(class_2338 pos) {
        class_2680 state = get(pos);
        class_2586 be = state.method_26204() instanceof class_2343 provider ? provider.method_10123(pos, state) : null;
        if (be != null) blockEntities.put(pos, be);
        return be;
    }
}
