// Stand-in for Forge's FMLJavaModLoadingContext (not Forge's code): the mod bus and the mod's configs; the host loads them.
package net.minecraftforge.fml.javafmlmod;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.loading.FMLPaths;

public class FMLJavaModLoadingContext {
    private final IEventBus modEventBus;
    private final List<ModConfig> configs = new ArrayList<>();
    private boolean configsLoaded;

    public FMLJavaModLoadingContext(IEventBus modEventBus) { this.modEventBus = modEventBus; }

    public IEventBus getModEventBus() { return modEventBus; }

    // The mod id is the one of the @Mod class registering the config (Forge takes it from the active mod container).
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        String modId = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
                .walk(s -> s.map(f -> f.getDeclaringClass().getAnnotation(Mod.class)).filter(Objects::nonNull).findFirst())
                .orElseThrow(() -> new IllegalStateException("registerConfig called outside a @Mod class")).value();
        configs.add(new ModConfig(type, spec, modId));
    }

    // Host op: reads (or writes with defaults) each registered config in <gamedir>/config, then posts
    // ModConfigEvent.Loading on the mod bus (Reloading on later calls).
    public void loadConfigs() {
        for (ModConfig c : configs) {
            c.getSpec().load(FMLPaths.CONFIGDIR.get().resolve(c.getFileName()));
            modEventBus.post(configsLoaded ? new ModConfigEvent.Reloading(c) : new ModConfigEvent.Loading(c));
        }
        configsLoaded = true;
    }
}
