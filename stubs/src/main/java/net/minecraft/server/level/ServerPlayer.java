// Stand-in for Minecraft's ServerPlayer (not Mojang's code): messages, game mode, teleports and the host's player actions.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
    public final MinecraftServer f_8924_;
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);
    public final List<String> received = new ArrayList<>();
    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) { super(level, name); f_8924_ = server; }
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    @Override public boolean m_7500_() { return f_8941_.m_9290_() == GameType.CREATIVE; }
    @Override public boolean m_5833_() { return f_8941_.m_9290_() == GameType.SPECTATOR; }
    public boolean m_143403_(GameType t) { return f_8941_.changeGameModeForPlayer(t); }
    @Override protected int getPermissionLevel() { return f_8924_.m_6846_().getOpLevel(getName()); }
    public PlayerAdvancements m_8960_() { return f_8924_.m_6846_().getPlayerAdvancements(this); }

    /**
     * Messages are stored in received and printed instead of being sent as packets to the client.
     */
    private void say(String prefix, Component msg) { String t = msg.getString(); received.add(t); System.out.println("[" + prefix + "] " + t); }
    @Override public void m_5661_(Component msg, boolean actionBar) { say(actionBar ? getName() + " action bar" : getName(), msg); }
    @Override public void m_213846_(Component msg) { say(getName(), msg); }

    public void m_8999_(ServerLevel to, double x, double y, double z, float yRot, float xRot) {
        Level from = m_9236_();
        m_7678_(x, y, z, yRot, xRot);
        if (from == to) return;
        from.removeEntity(this);
        setLevel(to);
        to.m_7967_(this);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.m_46472_(), to.m_46472_()));
    }

    public InteractionResult useItem(InteractionHand hand) {
        ItemStack s = m_21120_(hand);
        if (m_5833_() || s.m_41619_() || m_36335_().isOnCooldown(s.m_41720_())
                || MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(this, hand))) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> r = s.m_41720_().m_7203_(m_9236_(), this, hand);
        setItemInHand(hand, r.getObject().m_41619_() ? ItemStack.f_41583_ : r.getObject());
        return r.getResult();
    }
    public InteractionResult useItemOn(BlockPos pos, Direction face, InteractionHand hand) {
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5), face, pos, false);
        if (m_5833_() || MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this, hand, pos, hit))) return InteractionResult.PASS;
        ItemStack s = m_21120_(hand);
        if (s.m_41619_() || m_36335_().isOnCooldown(s.m_41720_())) return InteractionResult.PASS;
        // The clicked block's own use is skipped; Minecraft normally tries it before the item.
        return s.m_41720_().m_6225_(new UseOnContext(this, hand, hit));
    }
    public InteractionResult interact(Entity e, InteractionHand hand) {
        if (m_5833_() || MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, e))) return InteractionResult.PASS;
        return e.interact(this, hand);
    }
    public boolean attack(Entity e) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, e))) return false;
        // Damage is the attack attribute plus the sword's damage only, with no crits, enchantments
        // or cooldown scaling as in Minecraft.
        float dmg = (float) getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_);
        if (m_21205_().m_41720_() instanceof SwordItem sw) dmg += sw.getDamage();
        return e.m_6469_(m_269291_().playerAttack(this), dmg);
    }
    public boolean breakBlock(BlockPos pos) {
        BlockState st = m_9236_().m_8055_(pos);
        if (m_5833_() || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(m_9236_(), pos, st, this))) return false;
        // Sets air with no drops; Minecraft's block breaking can also drop items.
        return m_9236_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }
    public boolean placeBlock(BlockPos pos, BlockState st) {
        if (m_5833_() || MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(m_9236_(), pos, st, this))) return false;
        return m_9236_().m_7731_(pos, st, 3);
    }
    public boolean dropItem(ItemStack s) {
        if (s.m_41619_() || !s.m_41720_().onDroppedByPlayer(s, this)) return false;
        m_150109_().removeItem(s);
        return m_36176_(s, true) != null;
    }
}
