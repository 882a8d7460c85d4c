// Stand-in for Minecraft's Tier (not Mojang's code): a tool material.
package net.minecraft.world.item;

public interface Tier {
    float getAttackDamageBonus();
}
