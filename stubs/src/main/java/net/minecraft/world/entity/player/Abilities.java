// Stand-in for Minecraft's Abilities (not Mojang's code): what the game mode allows a player.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable, f_35937_;
}
