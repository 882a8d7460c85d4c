// Stand-in for Minecraft's MinecraftServer (not Mojang's code): levels, players, commands and the tick loop.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.*;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer implements CommandSource {
    public long seed;
    private final Path gameDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final Scoreboard scoreboard = new Scoreboard();
    private final Commands commands = new Commands();
    private final StructureTemplateManager structureManager = new StructureTemplateManager();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final PlayerList playerList = new PlayerList(this);
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public MinecraftServer(Path gameDir) {
        this.gameDir = gameDir;
        registryAccess.add(new MappedRegistry<>(Registries.f_256944_));
        ServerLifecycleHooks.currentServer = this;
    }

    public ServerLevel createLevel(ResourceKey<Level> key, int minY, int height) {
        ServerLevel l = new ServerLevel(this, key, minY, height);
        levels.put(key, l);
        return l;
    }
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public RegistryAccess registryAccess() { return registryAccess; }
    public Scoreboard getScoreboard() { return scoreboard; }
    public Commands m_129892_() { return commands; }
    public StructureTemplateManager getStructureManager() { return structureManager; }
    public PlayerList m_6846_() { return playerList; }
    public ServerAdvancementManager m_129889_() { return advancements; }
    public Path m_129843_(LevelResource r) { return gameDir.resolve("world").resolve(r.getId()).normalize(); }

    public CommandSourceStack m_129893_() {
        ServerLevel o = overworld();
        BlockPos s = o == null ? BlockPos.f_121853_ : o.getSharedSpawnPos();
        return new CommandSourceStack(this, new Vec3(s.m_123341_(), s.m_123342_(), s.m_123343_()), o, 4, "Server", Component.m_237113_("Server"), this, null);
    }
    public void m_213846_(Component message) { System.out.println(message.getString()); }

    public void execute(Runnable task) { tasks.add(task); }

    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, () -> true, this));
        for (ServerLevel l : levels.values()) l.tick();
        for (ServerPlayer p : new ArrayList<>(playerList.getPlayers())) if (!p.isRemoved()) p.m_8119_();
        // Queued tasks run here inside the tick, after the players; Minecraft runs them between
        // ticks.
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, () -> true, this));
    }

    public void stop() {
        // Only ServerStoppedEvent is posted and nothing is saved; Minecraft with Forge posts
        // ServerStoppingEvent first and saves levels and players before this.
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
        ServerLifecycleHooks.currentServer = null;
    }
}
