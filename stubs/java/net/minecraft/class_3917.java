// Stand-in for Minecraft 1.20.1 (ScreenHandlerType).
package net.minecraft;

import net.fabricmc.fabric.api.screenhandler.v1.ScreenHandlerRegistry;

public class class_3917<T extends class_1703> {
    private final ScreenHandlerRegistry.SimpleClientHandlerFactory<T> factory;

    public class_3917(ScreenHandlerRegistry.SimpleClientHandlerFactory<T> factory) { this.factory = factory; }

    /** The client's copy of a menu opened on the server. */
    public T create(int syncId, class_1661 inventory) { return factory.create(syncId, inventory); }
}
