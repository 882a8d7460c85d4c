// Stand-in for Minecraft's MobEffect (not Mojang's code): a status effect type.
package net.minecraft.world.effect;

public class MobEffect {
}
