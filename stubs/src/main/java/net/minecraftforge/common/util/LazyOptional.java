// Stand-in for Forge's LazyOptional (not Forge's code): a lazily resolved, possibly absent capability value.
package net.minecraftforge.common.util;

import java.util.function.Function;
import java.util.function.Supplier;

public class LazyOptional<T> {
    private final Supplier<T> supplier;
    private T value;

    private LazyOptional(Supplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(Supplier<T> instanceSupplier) { return new LazyOptional<>(instanceSupplier); }

    private T resolve() {
        // A null from the supplier means absent and is asked for again on the next call; Forge's
        // throws.
        if (value == null && supplier != null) value = supplier.get();
        return value;
    }

    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) {
        T v = resolve();
        return new LazyOptional<>(v == null ? null : () -> mapper.apply(v));
    }

    public T orElse(T other) {
        T v = resolve();
        return v != null ? v : other;
    }
}
