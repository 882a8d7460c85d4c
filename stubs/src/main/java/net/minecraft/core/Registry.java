// Stand-in for Minecraft's Registry (not Mojang's code).
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.*;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();
    ResourceLocation m_7981_(T value);
    Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key);
}
