// Stand-in for Fabric API (Minecraft 1.20.1).
package net.fabricmc.fabric.api.event;

import java.util.Arrays;
import java.util.function.Function;

public final class EventFactory {
    private EventFactory() {}

    /** An event whose invoker calls its listeners in registration order. */
    @SuppressWarnings("unchecked")
    public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
        return new Event<>() {
            private T[] listeners = (T[]) java.lang.reflect.Array.newInstance(type, 0);
            { invoker = invokerFactory.apply(listeners); }

            // There are no listener phases here, unlike Fabric API's phased register.
            public void register(T listener) {
                listeners = Arrays.copyOf(listeners, listeners.length + 1);
                listeners[listeners.length - 1] = listener;
                invoker = invokerFactory.apply(listeners);
            }
        };
    }
}
