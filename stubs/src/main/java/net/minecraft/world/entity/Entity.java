// Stand-in for Minecraft's Entity (not Mojang's code): position, motion, tags, data, removal and the mod's hooks.
package net.minecraft.world.entity;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements CommandSource {
    private static final AtomicInteger IDS = new AtomicInteger();
    protected static final EntityDataAccessor<Byte> f_19805_ = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.BYTE);
    protected final SynchedEntityData f_19804_;
    protected final RandomSource random = RandomSource.create();
    private final EntityType<?> type;
    private Level level;
    private final int id = IDS.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO, motion = Vec3.ZERO;
    private float yRot, xRot;
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;
    private Component customName;
    private boolean customNameVisible, invulnerable, noGravity, removed;
    public int f_19797_;
    public boolean f_19864_;
    public Vec3 stuckSpeedMultiplier = Vec3.ZERO;

    public Entity(EntityType<?> type, Level level) {
        this.type = type; this.level = level;
        f_19804_ = new SynchedEntityData(this);
        f_19804_.m_135372_(f_19805_, (byte) 0);
        m_8097_();
    }
    protected void m_8097_() {}
    public SynchedEntityData m_20088_() { return f_19804_; }
    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public String m_20149_() { return uuid.toString(); }
    public Set<String> m_19880_() { return tags; }
    public boolean m_20049_(String tag) { return tags.size() < 1024 && tags.add(tag); }
    public boolean m_20137_(String tag) { return tags.remove(tag); }
    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }

    public Vec3 m_20182_() { return position; }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public BlockPos m_20183_() { return BlockPos.m_274446_(position); }
    public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { m_6034_(x, y, z); m_146922_(yRot); m_146926_(xRot); }
    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float r) { yRot = r; }
    public void m_146926_(float r) { xRot = r; }
    public void m_5616_(float r) {}
    public void m_5618_(float r) {}
    public Vec3 m_20184_() { return motion; }
    public void m_20256_(Vec3 v) { motion = v; }
    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }
    public void m_5997_(double x, double y, double z) { motion = motion.m_82520_(x, y, z); }
    /**
     * Both entities are always pushed, unlike Minecraft, which skips riders of the same vehicle,
     * entities with noPhysics, and entities that are not pushable.
     */
    public void push(Entity other) {
        double dx = other.m_20185_() - m_20185_(), dz = other.m_20189_() - m_20189_(), d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d < 0.01) return;
        d = Math.sqrt(d); double f = Math.min(1, 1 / d) * 0.05 / d;
        m_5997_(-dx * f, 0, -dz * f); other.m_5997_(dx * f, 0, dz * f);
    }
    public boolean m_6094_() { return false; }
    public float getEyeHeight() { return type.height * 0.85F; }
    public Vec3 m_146892_() { return new Vec3(m_20185_(), m_20186_() + getEyeHeight(), m_20189_()); }
    public Vec3 m_20154_() {
        double p = Math.toRadians(xRot), y = Math.toRadians(-yRot);
        return new Vec3(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }
    public AABB m_20191_() {
        double w = type.width / 2;
        return new AABB(m_20185_() - w, m_20186_(), m_20189_() - w, m_20185_() + w, m_20186_() + type.height, m_20189_() + w);
    }
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }
    public double m_20280_(Entity e) { return m_20275_(e.m_20185_(), e.m_20186_(), e.m_20189_()); }
    public double m_20275_(double x, double y, double z) { return position.distanceToSqr(new Vec3(x, y, z)); }

    public void m_6593_(Component name) { customName = name; }
    public Component getCustomName() { return customName; }
    public void m_20340_(boolean v) { customNameVisible = v; }
    public Component m_7755_() { return customName != null ? customName : Component.m_237115_(type.m_20675_()); }
    public String m_6302_() { return m_20149_(); }
    public boolean m_20147_() { return invulnerable; }
    public void m_20331_(boolean v) { invulnerable = v; }
    public void m_20242_(boolean v) { noGravity = v; }
    public void m_20095_() {} // no fire burns in the stand-in
    /**
     * Minecraft also resets the fall distance here, while this stub only stores the multiplier.
     */
    public void m_7601_(BlockState state, Vec3 mult) { stuckSpeedMultiplier = mult; }
    protected boolean getSharedFlag(int bit) { return (f_19804_.m_135370_(f_19805_) & 1 << bit) != 0; }
    public boolean m_6144_() { return getSharedFlag(1); }
    public boolean m_5833_() { return false; }

    public boolean isRemoved() { return removed; }
    public void m_146870_() { removed = true; if (level != null) level.removeEntity(this); }
    public boolean m_6084_() { return !removed; }
    /**
     * The damage source is ignored, unlike Minecraft, where sources that bypass invulnerability,
     * or a creative player, still hurt an invulnerable entity.
     */
    public boolean isInvulnerableTo(DamageSource source) { return invulnerable || removed; }
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public DamageSources m_269291_() { return level.m_269111_(); }
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    /**
     * Calls each overlapped block's entityInside hook every tick even at rest, while Minecraft
     * does this during movement, and its base tick also handles fire, water and portals.
     */
    public void m_8119_() {
        f_19797_++;
        if (level == null || removed) return;
        double w = type.width / 2 - 1e-7;
        for (int x = (int) Math.floor(m_20185_() - w); x <= (int) Math.floor(m_20185_() + w); x++)
            for (int y = (int) Math.floor(m_20186_() + 1e-7); y <= (int) Math.floor(m_20186_() + type.height - 1e-7); y++)
                for (int z = (int) Math.floor(m_20189_() - w); z <= (int) Math.floor(m_20189_() + w); z++) {
                    BlockPos p = new BlockPos(x, y, z); BlockState s = level.m_8055_(p);
                    s.m_60734_().m_7892_(s, level, p, this);
                }
    }

    public MinecraftServer m_20194_() { return level == null ? null : level.m_7654_(); }
    protected int getPermissionLevel() { return 0; }
    public boolean m_20310_(int lvl) { return getPermissionLevel() >= lvl; }
    public void m_213846_(Component msg) {}
    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this, position, level instanceof ServerLevel s ? s : null, getPermissionLevel(), m_7755_().getString(), m_7755_(), m_20194_(), this);
    }
}
