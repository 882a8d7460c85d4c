package com.u888.spireofechoes;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import com.u888.spireofechoes.manager.TowerSession;
import com.u888.spireofechoes.manager.TowerSessionManager;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** Each test class runs in its own JVM (surefire reuseForks=false) on a host started as the program starts it. */
public abstract class SpireTest {
    /**
     * This directory is static, so every test in the class and every restart share one game
     * directory, and files one run writes are seen by the next.
     */
    @TempDir
    protected static Path gameDir;
    protected static Host host;

    @BeforeAll
    static void startHost() throws Exception { host = Host.start(gameDir, "Dev"); }

    @AfterAll
    static void stopHost() { host.stop(); }

    protected static ServerPlayer player() { return host.player(); }

    protected static ServerPlayer login(String name) { return host.server.m_6846_().login(name, 0); }

    /**
     * This fails with an index error if the player has received nothing.
     */
    protected static String last(ServerPlayer p) { return p.received.get(p.received.size() - 1); }

    protected static TowerSession session() { return TowerSessionManager.getSession(player()); }

    protected static ServerLevel level(String id) {
        return host.server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(id)));
    }

    protected static EntityType<?> entityType(String id) { return ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id)); }

    /** A new entity of the registered type at x y z, not yet added to the level. */
    @SuppressWarnings("unchecked")
    protected static <T extends Entity> T create(String id, Level level, double x, double y, double z) {
        // The cast is unchecked, so a wrong type only shows up at the caller's assignment.
        T e = (T) entityType(id).m_20615_(level);
        e.m_6034_(x, y, z);
        return e;
    }

    protected static <T extends Entity> T spawn(String id, Level level, double x, double y, double z) {
        T e = create(id, level, x, y, z);
        level.m_7967_(e);
        return e;
    }

    protected interface Action { void run() throws Exception; }

    /** Runs the action and returns what it wrote to standard error. */
    protected static String stderrOf(Action action) throws Exception {
        // The original stream is kept so that finally restores it even when the action throws.
        // Autoflush makes every write reach log before it is read.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try { action.run(); } finally { System.setErr(err); }
        return log.toString();
    }

    /** Stops the host and starts it again on the same game dir, as a second run of the program; returns its error log. */
    protected static String restart() throws Exception {
        // Only the stop and the new start are captured. host is replaced, so later calls use the
        // new server on the same gameDir.
        return stderrOf(() -> { host.stop(); host = Host.start(gameDir, "Dev"); });
    }
}
