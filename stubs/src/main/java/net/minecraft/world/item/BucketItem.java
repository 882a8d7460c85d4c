// Stand-in for Minecraft's BucketItem (not Mojang's code): a bucket holding a fluid (Forge's supplier constructor).
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.world.level.material.Fluid;

public class BucketItem extends Item {
    public BucketItem(Supplier<? extends Fluid> fluid, Properties p) { super(p); }
}
