// Stand-in for Minecraft's Player (not Mojang's code): inventory, abilities, cooldowns, drops and the player tick events.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final String name;
    public Player(Level level, String name) { super(EntityType.PLAYER, level); this.name = name; uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public ItemCooldowns m_36335_() { return cooldowns; }
    public abstract boolean m_7500_();
    @Override public abstract boolean m_5833_();
    @Override public Component m_7755_() { return Component.m_237113_(name); }
    public String getName() { return name; }
    @Override public String m_6302_() { return name; }
    public void m_5661_(Component msg, boolean actionBar) {}
    /**
     * Eye height is fixed at 1.62 here, whereas in Minecraft it depends on pose and is lower when
     * crouching or swimming.
     */
    @Override public float getEyeHeight() { return 1.62F; }
    @Override public boolean isInvulnerableTo(DamageSource src) { return super.isInvulnerableTo(src) || abilities.invulnerable; }

    @Override public ItemStack getItemBySlot(EquipmentSlot s) {
        return s == EquipmentSlot.MAINHAND ? inventory.getSelected() : s == EquipmentSlot.OFFHAND ? inventory.f_35976_.get(0) : inventory.f_35975_.get(s.ordinal() - 2);
    }
    @Override public void setItemSlot(EquipmentSlot s, ItemStack st) {
        if (s == EquipmentSlot.MAINHAND) inventory.f_35974_.set(inventory.selected, st);
        else if (s == EquipmentSlot.OFFHAND) inventory.f_35976_.set(0, st);
        else inventory.f_35975_.set(s.ordinal() - 2, st);
    }
    protected ItemEntity createDrop(ItemStack s, boolean around) {
        if (s.m_41619_()) return null;
        ItemEntity e = new ItemEntity(m_9236_(), m_20185_(), m_146892_().f_82480_ - 0.3, m_20189_(), s);
        if (!around) e.m_20256_(m_20154_().scale(0.3));
        return e;
    }
    public ItemEntity m_36176_(ItemStack s, boolean named) {
        ItemEntity e = createDrop(s, false);
        if (e != null) m_9236_().m_7967_(e);
        return e;
    }
    /**
     * Always empties every slot, whereas Minecraft skips this when the keepInventory game rule is
     * on and first destroys items with Curse of Vanishing.
     */
    @Override protected void dropEquipment(List<ItemEntity> drops) {
        for (NonNullList<ItemStack> l : List.of(inventory.f_35974_, inventory.f_35975_, inventory.f_35976_))
            for (int i = 0; i < l.size(); i++) { ItemEntity e = createDrop(l.get(i), true); if (e != null) drops.add(e); l.set(i, ItemStack.f_41583_); }
    }
    @Override public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        cooldowns.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
