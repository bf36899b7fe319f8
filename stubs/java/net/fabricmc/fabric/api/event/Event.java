// Stand-in for Fabric API (Minecraft 1.20.1).
package net.fabricmc.fabric.api.event;

public abstract class Event<T> {
    protected volatile T invoker;

    public final T invoker() { return invoker; }
    public abstract void register(T listener);
}
