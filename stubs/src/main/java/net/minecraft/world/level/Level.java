// Stand-in for Minecraft's Level (not Mojang's code): block states per position, entities, time and recorded effects.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level implements LevelAccessor {
    public record Recorded(String kind, Object what, double x, double y, double z, int count) {}

    public static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.create();
    public final List<Recorded> recorded = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final int minY, height;
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final ChunkSource chunkSource;
    private final Scoreboard scoreboard = new Scoreboard();
    private DamageSources damageSources;
    private Holder<Biome> biome;
    private long gameTime;

    public Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, boolean clientSide, int minY, int height) {
        this.dimension = dimension; this.registryAccess = registryAccess; f_46443_ = clientSide; this.minY = minY; this.height = height;
        chunkSource = this instanceof ServerLevel s ? new ServerChunkCache(s) : new ChunkSource(this);
        setBiome(ResourceKey.m_135785_(ResourceKey.createRegistryKey(new ResourceLocation("worldgen/biome")), new ResourceLocation("plains")));
    }

    public ResourceKey<Level> m_46472_() { return dimension; }
    public boolean m_5776_() { return f_46443_; }
    public RegistryAccess m_9598_() { return registryAccess; }
    public int m_141937_() { return minY; }
    public int getHeight() { return height; }
    public long m_46467_() { return gameTime; }
    public RandomSource m_213780_() { return f_46441_; }
    public MinecraftServer m_7654_() { return null; }
    public Scoreboard m_6188_() { return scoreboard; }
    public ChunkSource m_7726_() { return chunkSource; }
    public DamageSources m_269111_() { if (damageSources == null) damageSources = new DamageSources(); return damageSources; }
    /**
     * Every position shares the one biome set by setBiome, where Minecraft looks the biome up per
     * position.
     */
    public Holder<Biome> m_204166_(BlockPos pos) { return biome; }
    public void setBiome(ResourceKey<Biome> key) { biome = new Holder.Reference<>(key, new Biome()); }

    private boolean outside(BlockPos p) { return p.m_123342_() < minY || p.m_123342_() >= minY + height; }
    private static long key(BlockPos p) { return ((long) p.m_123341_() & 0x3FFFFFF) << 38 | ((long) p.m_123343_() & 0x3FFFFFF) << 12 | p.m_123342_() & 0xFFF; }
    public boolean m_46749_(BlockPos p) { return !outside(p) && chunkSource.hasChunk(p.m_123341_() >> 4, p.m_123343_() >> 4); }
    /**
     * Positions outside the height range give plain air from this map, where Minecraft returns
     * void air.
     */
    public BlockState m_8055_(BlockPos p) { return blocks.getOrDefault(key(p), Blocks.f_50016_.m_49966_()); }
    public FluidState m_6425_(BlockPos p) { return m_8055_(p).getFluidState(); }

    public BlockState storeBlock(BlockPos p, BlockState s) {
        BlockState old = s.m_60795_() ? blocks.remove(key(p)) : blocks.put(key(p), s);
        if (old == null) old = Blocks.f_50016_.m_49966_();
        return old == s ? null : old;
    }

    /**
     * Only flag 16 is read: neighborChanged, which Minecraft calls under flag 1, never runs, and
     * reshaped neighbours are set with 16 added, so shape updates reach one block out.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (outside(pos) || storeBlock(pos, state) == null) return false;
        if ((flags & 16) == 0) for (Direction d : Direction.values()) {
            BlockPos neighbourPos = pos.m_121945_(d);
            BlockState neighbour = m_8055_(neighbourPos), updated = neighbour.m_60734_().m_7417_(neighbour, d.getOpposite(), state, this, neighbourPos, pos);
            if (updated != neighbour) m_7731_(neighbourPos, updated, flags & ~1 | 16);
        }
        return true;
    }

    public boolean m_7967_(Entity e) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this))) return false;
        entities.put(e.m_19879_(), e);
        return true;
    }
    public void removeEntity(Entity e) { entities.remove(e.m_19879_(), e); }
    public List<Entity> getAllEntities() { return new ArrayList<>(entities.values()); }
    public Entity m_6815_(int id) { return entities.get(id); }

    public void tick() {
        gameTime++;
        for (Entity e : getAllEntities()) if (!(e instanceof Player) && entities.get(e.m_19879_()) == e) e.m_8119_();
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = m_6443_(Entity.class, box, filter);
        out.remove(except);
        return out;
    }
    public <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities.values()) if (cls.isInstance(e) && e.m_20191_().intersects(box) && filter.test(cls.cast(e))) out.add(cls.cast(e));
        return out;
    }
    public List<? extends Player> m_6907_() { return ofType(Player.class); }
    protected <T> List<T> ofType(Class<T> c) { return entities.values().stream().filter(c::isInstance).map(c::cast).toList(); }

    /**
     * Only records the request; no fluid tick is scheduled or run, unlike Minecraft.
     */
    public void m_186469_(BlockPos pos, Fluid fluid, int delay) { recorded.add(new Recorded("tick", fluid, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), delay)); }
    /**
     * Records the sound at the block centre, dropping player, source, volume and pitch; nothing
     * plays.
     */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        recorded.add(new Recorded("sound", sound, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 1));
    }
    /**
     * Records the particle and position, dropping the velocity; nothing is shown.
     */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { recorded.add(new Recorded("particle", particle, x, y, z, 1)); }
}
