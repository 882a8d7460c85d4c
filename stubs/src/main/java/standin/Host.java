// Stand-in host (in place of Forge's mod loader and Minecraft's integrated server): loads the mod in Forge's order, starts the server, logs in the local player.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.u888.spireofechoes.SpireOfEchoes;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import yesman.epicfight.api.client.forgeevent.PatchedRenderersEvent;
import yesman.epicfight.api.forgeevent.EntityPatchRegistryEvent;
import yesman.epicfight.client.renderer.patched.entity.PatchedEntityRenderer;
import yesman.epicfight.main.EpicFightMod;
import com.p1nero.tcrcore.TCRCoreMod;
import software.bernie.geckolib.GeckoLib;

public class Host {
    // Loading happens once per process, like the game's; each start re-reads config and setup for its game dir.
    public static IEventBus modBus;
    public static FMLJavaModLoadingContext context;
    public static final EntityRenderersEvent.RegisterRenderers RENDERERS = new EntityRenderersEvent.RegisterRenderers();
    public static final Map<EntityType<?>, Function<EntityType<?>, PatchedEntityRenderer>> PATCHED_RENDERERS = new LinkedHashMap<>();
    public static final RegisterDimensionSpecialEffectsEvent DIMENSION_EFFECTS = new RegisterDimensionSpecialEffectsEvent();
    public final MinecraftServer server;
    public final String playerName;

    public static Host start(Path gameDir, String playerName) throws Exception {
        Files.createDirectories(gameDir);
        FMLPaths.loadAbsolutePaths(gameDir);
        boolean first = modBus == null;
        if (first) load();
        context.loadConfigs();
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        if (first) {
            modBus.post(RENDERERS);
            modBus.post(new PatchedRenderersEvent.Add(PATCHED_RENDERERS, new EntityRendererProvider.Context()));
            modBus.post(DIMENSION_EFFECTS);
        }
        return new Host(gameDir, playerName);
    }

    static void load() throws Exception {
        modBus = new EventBus();
        EpicFightMod.bootstrap();
        TCRCoreMod.bootstrap();
        com.p1nero.dialog_lib.DialogueLib.bootstrap();
        GeckoLib.initialize();
        for (Class<?> c : List.of(Blocks.class, Items.class, Fluids.class, MobEffects.class, Attributes.class, SoundEvents.class, ParticleTypes.class, EntityType.class))
            Class.forName(c.getName(), true, c.getClassLoader());
        ModList.get().loadedMods.add(SpireOfEchoes.MODID);
        context = new FMLJavaModLoadingContext(modBus);
        new SpireOfEchoes(context);
        for (String name : modClasses()) {
            Class<?> c = Class.forName(name, false, Host.class.getClassLoader());
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            // Forge skips a subscriber whose value() leaves out the running side, but here every
            // annotated class is registered on its bus, whatever sides it names.
            if (s != null) (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        for (ForgeRegistry<?> r : List.copyOf(ForgeRegistry.REGISTRIES.values())) modBus.post(new RegisterEvent(r.getRegistryKey()));
        Modpack.register();
        EntityAttributeCreationEvent attributes = new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS);
        Modpack.attributes(attributes);
        modBus.post(attributes);
        EntityPatchRegistryEvent patches = new EntityPatchRegistryEvent();
        Modpack.patches(patches);
        modBus.post(patches);
        // One process plays client and server: the respawned player becomes the client's player.
        MinecraftForge.EVENT_BUS.addListener((PlayerEvent.PlayerRespawnEvent e) -> {
            if (e.getEntity() instanceof ServerPlayer p) Minecraft.m_91087_().f_91074_ = new LocalPlayer(p);
        });
    }

    // The mod's classes in class-name order (its mixins are not loaded as classes).
    static List<String> modClasses() throws Exception {
        Path base = Path.of(SpireOfEchoes.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path root = Files.isDirectory(base) ? base : FileSystems.newFileSystem(base).getPath("/");
        try (Stream<Path> s = Files.walk(root.resolve("com/u888/spireofechoes"))) {
            return s.map(p -> root.relativize(p).toString()).filter(n -> n.endsWith(".class") && !n.startsWith("com/u888/spireofechoes/mixin/"))
                    .map(n -> n.substring(0, n.length() - 6).replace('/', '.')).sorted().toList();
        }
    }

    Host(Path gameDir, String playerName) {
        this.playerName = playerName;
        server = new MinecraftServer(gameDir);
        Modpack.structures(server.registryAccess());
        level("minecraft:overworld", -64, 384);
        level("tcrcore:sanctum", -64, 384);
        for (String name : List.of("trials", "sediment")) {
            String typeId = json("data/spireofechoes/dimension/" + name + ".json").get("type").getAsString();
            JsonObject dimensionType = json("data/" + typeId.replace(":", "/dimension_type/") + ".json");
            level("spireofechoes:" + name, dimensionType.get("min_y").getAsInt(), dimensionType.get("height").getAsInt());
        }
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        Minecraft.m_91087_().f_91074_ = new LocalPlayer(server.m_6846_().login(playerName, 4));
    }

    void level(String id, int minY, int height) {
        ServerLevel level = server.createLevel(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(id)), minY, height);
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
    }

    static JsonObject json(String resource) {
        try (var in = new InputStreamReader(Objects.requireNonNull(Host.class.getClassLoader().getResourceAsStream(resource), resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public ServerPlayer player() { return server.m_6846_().getPlayerByName(playerName); }

    public void tick(int n) { for (int i = 0; i < n; i++) server.tickServer(); }

    public int run(String commandLine) { return server.m_129892_().m_230957_(player().m_20203_(), commandLine); }

    public void stop() {
        for (ServerPlayer p : List.copyOf(server.m_6846_().getPlayers())) server.m_6846_().logout(p);
        server.stop();
    }
}
