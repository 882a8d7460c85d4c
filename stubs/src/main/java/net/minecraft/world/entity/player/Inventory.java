// Stand-in for Minecraft's Inventory (not Mojang's code): 36 main slots, 4 armour, 1 offhand.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.withSize(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.withSize(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.withSize(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public final Player player;
    public int selected;
    public Inventory(Player player) { this.player = player; }
    public ItemStack getSelected() { return f_35974_.get(selected); }
    @Override public int m_6643_() { return 41; }
    @Override public ItemStack m_8020_(int slot) { for (NonNullList<ItemStack> l : compartments) { if (slot < l.size()) return l.get(slot); slot -= l.size(); } return ItemStack.f_41583_; }
    public int m_36062_() { for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i; return -1; }
    /**
     * Stacking looks only at the 36 main slots from the first, while Minecraft checks the selected
     * slot and the offhand first.
     */
    private int slotWithSpace(ItemStack s) {
        for (int i = 0; i < f_35974_.size(); i++) { ItemStack t = f_35974_.get(i); if (!t.m_41619_() && ItemStack.isSameItemSameTags(t, s) && t.m_41613_() < t.getMaxStackSize()) return i; }
        return -1;
    }
    public boolean m_36054_(ItemStack s) {
        if (s.m_41619_()) return false;
        int start = s.m_41613_();
        while (!s.m_41619_()) {
            int slot = slotWithSpace(s), n;
            if (slot >= 0) { ItemStack t = f_35974_.get(slot); n = Math.min(s.m_41613_(), t.getMaxStackSize() - t.m_41613_()); t.grow(n); }
            else if ((slot = m_36062_()) >= 0) { ItemStack t = s.copy(); t.setCount(n = Math.min(s.m_41613_(), s.getMaxStackSize())); f_35974_.set(slot, t); }
            else break;
            s.m_41774_(n);
        }
        if (s.m_41613_() == start && player.m_150110_().f_35937_) { s.setCount(0); return true; }
        return s.m_41613_() < start;
    }
    public void removeItem(ItemStack s) { for (NonNullList<ItemStack> l : compartments) for (int i = 0; i < l.size(); i++) if (l.get(i) == s) l.set(i, ItemStack.f_41583_); }
}
