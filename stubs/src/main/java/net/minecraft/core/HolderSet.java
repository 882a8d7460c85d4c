// Stand-in for Minecraft's HolderSet (not Mojang's code).
package net.minecraft.core;

import java.util.*;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    @SafeVarargs
    static <T> Direct<T> m_205809_(Holder<T>... holders) { return new Direct<>(List.of(holders)); }

    record Direct<T>(List<Holder<T>> contents) implements HolderSet<T> {
        public Iterator<Holder<T>> iterator() { return contents.iterator(); }
    }
}
