// Stand-in for Minecraft's ServerLevel (not Mojang's code): a level of the server with its chunk cache, spawn and particles.
package net.minecraft.server.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.scores.Scoreboard;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final StructureManager structureManager = new StructureManager(this);
    /**
     * The spawn is fixed here; Minecraft reads it from the level data.
     */
    private BlockPos spawn = new BlockPos(0, 64, 0);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int minY, int height) {
        super(dimension, server.registryAccess(), false, minY, height);
        this.server = server;
    }
    public MinecraftServer m_7654_() { return server; }
    public ServerLevel m_6018_() { return this; }
    public ServerChunkCache m_7726_() { return (ServerChunkCache) super.m_7726_(); }
    public Scoreboard m_6188_() { return server.getScoreboard(); }
    public List<ServerPlayer> m_6907_() { return ofType(ServerPlayer.class); }
    public StructureManager structureManager() { return structureManager; }
    public StructureTemplateManager m_215082_() { return server.getStructureManager(); }
    public BlockPos getSharedSpawnPos() { return spawn; }
    // Host op: a natural spawn (NaturalSpawner): Forge's FinalizeSpawn, then the mob joins unless its spawn was cancelled.
    public boolean spawnNaturally(net.minecraft.world.entity.Mob mob) {
        var e = new net.minecraftforge.event.entity.living.MobSpawnEvent.FinalizeSpawn(mob, this, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), net.minecraft.world.entity.MobSpawnType.NATURAL);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(e);
        return !e.isSpawnCancelled() && m_7967_(mob);
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Records the call instead of sending packets; Minecraft sends one to each counted player.
        recorded.add(new Recorded("particle", particle, x, y, z, count));
        int n = 0;
        for (ServerPlayer p : m_6907_()) if (p.m_20275_(x, y, z) < 1024) n++;
        return n;
    }
}
