/*
 * Exercises client-side parts of the mod on the shared host: entity renderers, the sediment
 * dimension sky, tar fluid textures, the files injected at client setup, and two commands.
 * Rendering checks go through draw, which renders into a recording BufferSource and checks the
 * PoseStack afterwards. top and swirl then read the recorded vertices of each render type. The
 * injector test relies on restart, which starts the host again on the same game directory, so each
 * run sees the files the previous run left.
 */
package com.u888.spireofechoes.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.u888.spireofechoes.SpireTest;
import com.u888.spireofechoes.core.init.*;
import com.u888.spireofechoes.entity.custom.SamsaraBossEntity;
import java.nio.file.*;
import java.util.List;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import standin.Host;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

@SuppressWarnings({"rawtypes", "unchecked"})
class ClientToolsTest extends SpireTest {
    static ClientLevel client() {
        // Builds a fresh ClientLevel for the sediment dimension, passing the overworld server
        // level's m_9598_ value along with -64 and 384.
        return new ClientLevel(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("spireofechoes:sediment")), level("minecraft:overworld").m_9598_(), -64, 384);
    }

    // Looks up the factory registered for the entity's type in Host.RENDERERS and builds a new
    // renderer on every call.
    static EntityRenderer renderer(Entity e) { return Host.RENDERERS.renderers.get(e.m_6095_()).create(new EntityRendererProvider.Context()); }

    static BufferSource draw(Entity e) {
        BufferSource buf = new BufferSource();
        PoseStack ps = new PoseStack();
        // Both float arguments are zero and the light value is 15. The stack is checked through
        // ps.clear() before the buffer is returned.
        renderer(e).render(e, 0f, 0f, ps, buf, 15);
        assertTrue(ps.clear());
        return buf;
    }

    // Highest y over every vertex of every builder. It is 0 when nothing was drawn, so a renderer
    // that draws nothing fails the height checks instead of throwing.
    static double top(BufferSource b) { return b.builders.values().stream().flatMap(x -> x.vertices.stream()).mapToDouble(v -> v.y).max().orElse(0); }

    // A builder that exists for energy_swirl but holds no vertices does not count.
    static boolean swirl(BufferSource b) { return b.builders.entrySet().stream().anyMatch(x -> x.getKey().name().equals("energy_swirl") && !x.getValue().vertices.isEmpty()); }

    @Test
    void renderersDrawTheirEntities() {
        ClientLevel level = client();
        // Each guide model has its own expected top height (3.0, 2.4, 2.0), compared within 1e-4.
        assertEquals(3.0, top(draw(EntityInit.SPIRE_GUIDE.get().m_20615_(level))), 1e-4);
        assertEquals(2.4, top(draw(EntityInit.NPC2.get().m_20615_(level))), 1e-4);
        assertEquals(2.0, top(draw(EntityInit.NPC3.get().m_20615_(level))), 1e-4);

        SamsaraBossEntity s = EntityInit.SAMSARA.get().m_20615_(level);
        // With only glow_red set, no energy_swirl vertices are drawn. With glow_white set and
        // m_21153_ at 400, they are.
        s.m_20049_("glow_red");
        assertFalse(swirl(draw(s)));
        s.m_20137_("glow_red");
        s.m_20049_("glow_white");
        s.m_21153_(400f);
        assertTrue(swirl(draw(s)));
        // After both draws, the level's recorded list must hold exactly these two particle types,
        // in this order.
        assertEquals(List.of(ParticleTypes.f_123744_, ParticleTypes.f_123810_), level.recorded.stream().map(r -> r.what()).toList());

        BufferSource buf = new BufferSource();
        // The patched renderer for the same type receives the entity's patch and its plain
        // renderer cast to LivingEntityRenderer. It must also draw the swirl while glow_white is
        // still set.
        Host.PATCHED_RENDERERS.get(s.m_6095_()).apply(s.m_6095_()).render(s, EpicFightCapabilities.getEntityPatch(s, LivingEntityPatch.class),
                (LivingEntityRenderer) renderer(s), buf, new PoseStack(), 15, 0f);
        assertTrue(swirl(buf));
    }

    @Test
    void sedimentSkyDrawsDomeSunAndMoons() {
        Tesselator t = Tesselator.m_85913_();
        // Earlier records are cleared so the count below reflects only this renderSky call.
        t.draws.clear();
        PoseStack ps = new PoseStack();
        assertTrue(Host.DIMENSION_EFFECTS.effects.get(new ResourceLocation("spireofechoes:sediment")).renderSky(client(), 0, 0f, ps, null, new Matrix4f(), false, () -> {}));
        assertTrue(ps.clear());
        // Six draws: the first is not checked for texture, followed by two sun draws and three
        // moon draws.
        assertEquals(6, t.draws.size());
        ResourceLocation sun = new ResourceLocation("textures/environment/sun.png"), moon = new ResourceLocation("textures/environment/moon_phases.png");
        assertEquals(List.of(sun, sun, moon, moon, moon), t.draws.subList(1, 6).stream().map(Tesselator.Draw::texture).toList());
        // The first sun draw carries a shader colour whose y component is 0.3.
        assertEquals(0.3f, t.draws.get(1).shaderColor().y);
        // Each moon draw's v coordinates run from 0 to 0.5, the top half of the texture's height.
        for (Tesselator.Draw d : t.draws.subList(3, 6)) assertEquals(List.of(0f, 0f, 0.5f, 0.5f), d.uvs().stream().map(uv -> uv.y).toList(), "one whole moon phase");
    }

    @Test
    void tarFluidHasItsClientTextures() {
        IClientFluidTypeExtensions ext = IClientFluidTypeExtensions.of(FluidInit.TAR_FLUID_TYPE.get());
        assertEquals(new ResourceLocation("spireofechoes:block/liquid2"), ext.getStillTexture());
        assertEquals(new ResourceLocation("spireofechoes:block/liquid1"), ext.getFlowingTexture());
    }

    // Reads the "servers" list from servers.dat; tag type 10 is the NBT compound type.
    static ListTag servers() throws Exception { return NbtIo.m_128953_(gameDir.resolve("servers.dat").toFile()).m_128437_("servers", 10); }

    @Test
    void clientSetupInjectorsRunOnce() throws Exception {
        Path cfg = gameDir.resolve("config"), layout = cfg.resolve("fancymenu/customization/title_screen_layout.txt"),
                sdrp = cfg.resolve("sdrp-common.json"), toml = cfg.resolve("block_factorys_bosses-client.toml");
        String roll = "\"Will there be a GUI element displaying current roll count\" = ";
        // The first start has already written servers.dat with the injected entry's ip at index 0.
        // It also set the roll option in the server toml to false, with the patch marker as its
        // last line.
        assertEquals("203.0.113.10", servers().m_128728_(0).m_128461_("ip"));
        String server = Files.readString(cfg.resolve("block_factorys_bosses-server.toml"));
        assertTrue(server.contains("\"Can players use the Roll ability\" = false") && server.endsWith("# SOE_ROLL_PATCH_V1\n"));

        // Seeds prior user files: a layout, a servers.dat holding only an entry named Mine, an
        // empty JSON object for sdrp, and a client toml with the roll option true and no marker.
        Files.createDirectories(layout.getParent());
        Files.writeString(layout, "layout\n");
        CompoundTag mine = new CompoundTag(), root = new CompoundTag();
        mine.m_128359_("name", "Mine");
        ListTag list = new ListTag();
        list.add(mine);
        root.m_128365_("servers", list);
        NbtIo.m_128955_(root, gameDir.resolve("servers.dat").toFile());
        Files.writeString(sdrp, "{}");
        Files.writeString(toml, roll + "true\n");
        restart();
        // After restart the injected entry comes before the user's entry, and the client toml is
        // rewritten to false with the marker appended.
        assertEquals(List.of("NelumboServers (Auto added)", "Mine"), servers().stream().map(x -> ((CompoundTag) x).m_128461_("name")).toList());
        assertTrue(Files.readString(sdrp).contains("000000000000000000"));
        assertEquals(roll + "false\n# SOE_ROLL_PATCH_V1\n", Files.readString(toml));

        ListTag l = servers();
        // Second round: the injected entry's ip is altered, and the toml is set back to true while
        // keeping the marker.
        l.m_128728_(0).m_128359_("ip", "old");
        root.m_128365_("servers", l);
        NbtIo.m_128955_(root, gameDir.resolve("servers.dat").toFile());
        Files.writeString(toml, roll + "true\n# SOE_ROLL_PATCH_V1\n");
        restart();
        // The ip is restored without adding a duplicate entry.
        assertEquals("203.0.113.10", servers().m_128728_(0).m_128461_("ip"));
        assertEquals(2, servers().size());
        // Two parts from split means the button text occurs once, so the layout was not injected a
        // second time.
        assertEquals(2, Files.readString(layout).split("nelumbo_custom_discord_button").length);
        // With the marker already present, the injector leaves the roll option at true.
        assertTrue(Files.readString(toml).startsWith(roll + "true"));
    }

    @Test
    void animtrackerShowsNearbyChesedAnimation() {
        ServerPlayer p = player();
        // Chesed is placed three blocks along x from the player. With animtracker on, 20 ticks
        // must bring exactly two messages, each the colour-coded prefix followed by the
        // animation's string form.
        Entity chesed = spawn("fdbosses:chesed", p.m_9236_(), p.m_20185_() + 3, p.m_20186_(), p.m_20189_());
        host.run("/spireofechoes animtracker");
        int before = p.received.size();
        host.tick(20);
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(chesed, LivingEntityPatch.class);
        String shown = "§bAnim: §f" + patch.getAnimator().getPlayerFor(null).getAnimation();
        assertEquals(List.of(shown, shown), p.received.subList(before, p.received.size()));
        // Running the command again turns tracking off, and no message follows in the next 20
        // ticks.
        host.run("/spireofechoes animtracker");
        before = p.received.size();
        host.tick(20);
        assertEquals(before, p.received.size());
    }

    @Test
    void exportInvWritesTheListing() throws Exception {
        ServerPlayer p = player();
        // The command writes to this fixed path, and finally deletes the file so later runs start
        // without it.
        Path file = Path.of("C:\\Users\\example\\OneDrive\\Desktop\\envanter_listesi.txt");
        // Slot 0 of f_35974_ holds 5 coins and slot 0 of f_35976_ holds a key with a Sealed tag.
        // The listing must show the coins, flag the key as having NBT, and report a section as
        // empty.
        p.m_150109_().f_35974_.set(0, new ItemStack(ItemInit.GOLD_COIN.get(), 5));
        ItemStack key = new ItemStack(ItemInit.UNKNOWN_KEY.get());
        key.m_41784_().m_128405_("Sealed", 1);
        p.m_150109_().f_35976_.set(0, key);
        try {
            host.run("/spireofechoes export_inv");
            String s = Files.readString(file);
            assertTrue(s.contains("Slot 0: 5x spireofechoes:gold_coin\n"), s);
            assertTrue(s.contains("ZIRH SLOTLARI ] ---\n(Bu bolum tamamen bos)"), s);
            assertTrue(s.contains("Slot 0: 1x spireofechoes:unknown_key  [+NBT Verisi Var]"), s);
            // The last chat message ends with the written file's name.
            assertTrue(last(p).endsWith(file.getFileName().toString()));
        } finally {
            Files.deleteIfExists(file);
        }
    }
}
