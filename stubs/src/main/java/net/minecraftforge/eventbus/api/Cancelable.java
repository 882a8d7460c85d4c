// Stand-in for Forge's @Cancelable (not Forge's code): marks events that may be cancelled (inherited by subclasses).
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE) @Inherited
public @interface Cancelable {}
