// Stand-in for Minecraft's Items (not Mojang's code): the vanilla items the game logic needs, registered under minecraft: ids.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_41852_ = reg("air", new Item(new Item.Properties()));
    public static final Item SHIELD = reg("shield", new ShieldItem(new Item.Properties().m_41487_(1)));
    public static final Item TOTEM_OF_UNDYING = reg("totem_of_undying", new Item(new Item.Properties().m_41487_(1)));

    private static Item reg(String id, Item item) { ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item); return item; }
}
