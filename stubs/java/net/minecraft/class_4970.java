// Stand-in for Minecraft 1.20.1 (AbstractBlock).
package net.minecraft;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) { this.settings = settings; }

    public abstract class_1792 method_8389();

    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }
    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    public static class class_2251 {
        float hardness;
        boolean collides = true;
        String fluid;

        public static class_2251 method_9637() { return new class_2251(); }
        public class_2251 method_31710(class_3620 color) { return this; }
        /**
         * The resistance argument is dropped here, while the game keeps blast resistance apart
         * from hardness.
         */
        public class_2251 method_9629(float hardness, float resistance) { this.hardness = hardness; return this; }
        /**
         * The sounds are ignored here, unlike the game's block settings.
         */
        public class_2251 method_9626(class_2498 sounds) { return this; }
        public class_2251 noCollision() { collides = false; return this; }
        public class_2251 fluid(String fluid) { this.fluid = fluid; collides = false; return this; }
    }

    public abstract static class class_4971 {
        private final class_2248 block;

        protected class_4971(class_2248 block) { this.block = block; }

        public class_2248 method_26204() { return block; }
        public boolean method_27852(class_2248 b) { return block == b; }
        public boolean method_26215() { return block == class_2246.field_10124; }
        public float method_26214(class_1922 world, class_2338 pos) { return block.settings.hardness; }
        public class_265 method_26220(class_1922 world, class_2338 pos) {
            return block.settings.collides && !method_26215() ? class_265.FULL_CUBE : class_265.EMPTY;
        }
        public boolean method_26212(class_1922 world, class_2338 pos) { return !method_26220(world, pos).method_1110(); }
        public class_3610 method_26227() { return block.settings.fluid == null ? class_3610.EMPTY : new class_3610(block.settings.fluid); }
        @Override public String toString() { return block.toString(); }
    }
}
