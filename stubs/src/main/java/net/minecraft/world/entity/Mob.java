// Stand-in for Minecraft's Mob (not Mojang's code): goals, target (LivingChangeTargetEvent), persistence, interaction.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    private LivingEntity target;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.f_46443_) m_8099_();
    }
    public static AttributeSupplier.Builder m_21552_() { return new AttributeSupplier.Builder().m_22268_(Attributes.FOLLOW_RANGE, 16); }
    protected void m_8099_() {}
    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity t) {
        LivingChangeTargetEvent e = new LivingChangeTargetEvent(this, t);
        if (!MinecraftForge.EVENT_BUS.post(e)) target = e.getNewTarget();
    }
    public void m_21530_() { persistenceRequired = true; }
    public boolean m_6785_(double distSqr) { return true; }
    // Its equipment drops on death (dropCustomDeathLoot).
    @Override protected void dropEquipment(java.util.List<net.minecraft.world.entity.item.ItemEntity> drops) {
        // Every non-empty slot drops, while Minecraft rolls each slot's drop chance.
        for (EquipmentSlot s : EquipmentSlot.values()) if (!getItemBySlot(s).m_41619_()) drops.add(new net.minecraft.world.entity.item.ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), getItemBySlot(s)));
    }
    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    @Override public InteractionResult interact(Player player, InteractionHand hand) { return m_6084_() ? m_6071_(player, hand) : InteractionResult.PASS; }
    @Override protected void aiStep() {
        super.aiStep();
        Player p = m_9236_().m_45930_(this, -1);
        // Only the despawn beyond 128 blocks (16384 squared) exists; Minecraft also despawns at
        // random beyond 32 blocks.
        if (p != null && !persistenceRequired && m_20280_(p) > 16384 && m_6785_(m_20280_(p))) { m_146870_(); return; }
        if (target != null && !target.m_6084_()) target = null;
        f_21345_.tick();
    }
}
