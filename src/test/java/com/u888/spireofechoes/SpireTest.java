package com.u888.spireofechoes;

import java.nio.file.Path;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** Each test class runs in its own JVM (surefire reuseForks=false) on a host started as the program starts it. */
public abstract class SpireTest {
    @TempDir
    protected static Path gameDir;
    protected static Host host;

    @BeforeAll
    static void startHost() throws Exception { host = Host.start(gameDir, "Dev"); }

    @AfterAll
    static void stopHost() { host.stop(); }

    protected static ServerPlayer player() { return host.player(); }

    protected static ServerLevel level(String id) {
        return host.server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(id)));
    }
}
