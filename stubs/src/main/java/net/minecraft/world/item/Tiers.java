// Stand-in for Minecraft's Tiers (not Mojang's code).
package net.minecraft.world.item;

public enum Tiers implements Tier {
    NETHERITE(4);
    private final float damage;
    Tiers(float damage) { this.damage = damage; }
    @Override public float getAttackDamageBonus() { return damage; }
}
