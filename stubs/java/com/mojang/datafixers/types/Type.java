// Stand-in for DataFixerUpper's Type (shipped with Minecraft 1.20.1): only named by BlockEntityType.Builder.build.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
