// Stand-in for Minecraft's SwordItem (not Mojang's code): a tiered weapon with its attack damage.
package net.minecraft.world.item;

public class SwordItem extends Item {
    private final float attackDamage;
    /**
     * Speed is ignored, unlike Minecraft, which sets the sword's attack speed from it.
     */
    public SwordItem(Tier tier, int damage, float speed, Properties p) { super(p.m_41487_(1)); attackDamage = damage + tier.getAttackDamageBonus(); }
    public float getDamage() { return attackDamage; }
}
