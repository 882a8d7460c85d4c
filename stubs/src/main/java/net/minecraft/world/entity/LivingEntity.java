// Stand-in for Minecraft's LivingEntity (not Mojang's code): health, attributes, effects, equipment and Forge's hurt/death chain.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.*;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private float health;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final ItemStack[] equipment = new ItemStack[6];
    protected ItemStack useItem = ItemStack.f_41583_;
    public float f_20900_, f_20902_;
    public int deathTime;
    protected boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        health = m_21233_();
        Arrays.fill(equipment, ItemStack.f_41583_);
    }
    public AttributeInstance m_21051_(Attribute a) { return attributes.getInstance(a); }
    public double getAttributeValue(Attribute a) { return attributes.getValue(a); }
    public float m_21233_() { return (float) getAttributeValue(Attributes.f_22276_); }
    public float m_21223_() { return health; }
    public void m_21153_(float h) { health = Math.max(0, Math.min(m_21233_(), h)); }
    public boolean m_21224_() { return health <= 0; }
    @Override public boolean m_6084_() { return !isRemoved() && health > 0; }
    public RandomSource m_217043_() { return random; }
    public void m_5634_(float amount) {
        LivingHealEvent e = new LivingHealEvent(this, amount);
        amount = MinecraftForge.EVENT_BUS.post(e) ? 0 : e.getAmount();
        if (amount > 0 && health > 0) m_21153_(health + amount);
    }

    /**
     * No Forge effect event is posted and no effect ever acts, with no attribute changes or
     * per-tick actions, while Minecraft does both.
     */
    public boolean m_7292_(MobEffectInstance e) {
        MobEffectInstance old = effects.get(e.getEffect());
        if (old == null) { effects.put(e.getEffect(), e); return true; }
        return old.update(e);
    }
    public boolean m_21023_(MobEffect e) { return effects.containsKey(e); }
    public boolean m_21219_() { boolean any = !effects.isEmpty(); effects.clear(); return any; }

    public ItemStack getItemBySlot(EquipmentSlot s) { return equipment[s.ordinal()]; }
    public void setItemSlot(EquipmentSlot s, ItemStack st) { equipment[s.ordinal()] = st; }
    public ItemStack m_21120_(InteractionHand h) { return getItemBySlot(h == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand h, ItemStack s) { setItemSlot(h == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, s); }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }
    public void startUsingItem(InteractionHand h) { useItem = m_21120_(h); }
    public void stopUsingItem() { useItem = ItemStack.f_41583_; }
    public ItemStack m_21211_() { return useItem; }
    public boolean m_6117_() { return !useItem.m_41619_(); }
    public boolean m_21254_() { return m_6117_() && useItem.m_41720_().getUseAnimation(useItem) == UseAnim.BLOCK; }

    @Override public boolean m_6094_() { return m_6084_() && !m_5833_(); }
    protected void m_7324_(Entity e) { e.push(this); }

    /**
     * Damage goes straight to health, with no armour, no absorption and no invulnerability ticks
     * after a hit, all of which Minecraft applies.
     */
    @Override public boolean m_6469_(DamageSource src, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, src, amount))) return false;
        if (isInvulnerableTo(src) || m_9236_().f_46443_ || m_21224_()) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, src, amount);
        amount = MinecraftForge.EVENT_BUS.post(hurt) ? 0 : hurt.getAmount();
        if (amount > 0) {
            LivingDamageEvent dmg = new LivingDamageEvent(this, src, amount);
            amount = MinecraftForge.EVENT_BUS.post(dmg) ? 0 : dmg.getAmount();
            if (amount != 0) m_21153_(health - amount);
        }
        if (m_21224_() && !checkTotemDeathProtection(src)) die(src);
        return true;
    }
    /**
     * Any damage source can be stopped by a totem here, while in Minecraft sources that bypass
     * invulnerability skip it.
     */
    private boolean checkTotemDeathProtection(DamageSource src) {
        for (InteractionHand h : InteractionHand.values()) {
            ItemStack s = m_21120_(h);
            if (s.m_41720_() != Items.TOTEM_OF_UNDYING) continue;
            if (MinecraftForge.EVENT_BUS.post(new LivingUseTotemEvent(this, src, s, h))) return false;
            s.m_41774_(1);
            m_21153_(1); m_21219_();
            m_7292_(new MobEffectInstance(MobEffects.REGENERATION, 900, 1));
            m_7292_(new MobEffectInstance(MobEffects.ABSORPTION, 100, 1));
            m_7292_(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 800, 0));
            return true;
        }
        return false;
    }
    public void die(DamageSource src) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, src)) || dead) return;
        dead = true;
        Player killer = src.m_7639_() instanceof Player p ? p : null;
        // No experience orbs or loot-table drops appear; only equipment from dropEquipment is
        // offered to LivingDropsEvent.
        MinecraftForge.EVENT_BUS.post(new LivingExperienceDropEvent(this, killer, getExperienceReward()));
        List<ItemEntity> drops = new ArrayList<>();
        dropEquipment(drops);
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, src, drops, 0, killer != null))) drops.forEach(m_9236_()::m_7967_);
    }
    protected void dropEquipment(List<ItemEntity> drops) {}
    protected int getExperienceReward() { return 0; }
    public boolean causeFallDamage(float distance) {
        LivingFallEvent e = new LivingFallEvent(this, distance, 1);
        if (MinecraftForge.EVENT_BUS.post(e)) return false;
        // Jump boost does not lower the damage here, as it does in Minecraft.
        int d = (int) Math.ceil((e.getDistance() - 3) * e.getDamageMultiplier());
        return d > 0 && m_6469_(m_269291_().fall(), d);
    }

    @Override public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        if (isRemoved() || m_9236_() == null) return;
        effects.values().removeIf(e -> !e.tick());
        if (health > m_21233_()) health = m_21233_();
        if (m_21224_()) { if (++deathTime >= 20 && !(this instanceof Player)) m_146870_(); }
        else aiStep();
    }
    /**
     * Only pushes nearby entities; motion is never turned into movement, unlike Minecraft's
     * aiStep, which also travels.
     */
    protected void aiStep() {
        for (Entity e : m_9236_().m_6249_(this, m_20191_(), Entity::m_6094_)) m_7324_(e);
    }
}
