// Stand-in for the modpack's other mods' content (not their code): the entity types, items and attributes the mod names by id.
package standin;

import java.lang.reflect.Constructor;
import java.util.*;
import java.util.function.BiConsumer;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.registries.ForgeRegistries;
import yesman.epicfight.api.forgeevent.EntityPatchRegistryEvent;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import yesman.epicfight.world.capabilities.entitypatch.MobPatch;

public class Modpack {
    static final String BOSSES = "fdbosses: chesed geburah malkuth epic_mobs: frost_knight bronzer phoenix_fight infernal_fight the_knight pendragon"
            + " block_factorys_bosses: kraken sandworm dragon infernal_dragon underworld_knight yeti eeeabsmobs: realm_warden immortal"
            + " torchesbecomesunlight: frost_nova rosmontis patriot pursuer red gun_knight_patriot nightfall_invade: arterius scarlet_hunter"
            + " roaring: roaring_knight efnbossesvjakr: vergil_weaker";
    static final String TALKERS = "epic_mobs: infernal_talk knight_talk phoenix_talk pendragon_quest1";
    static final String ITEMS = "simplyswords: arcanethyst bramblethron brimstone_claymore caelestis decaying_relic dormant_relic ember_blade emberlash"
            + " enigma flamewind frostfall harbinger hearthflame hiveheart livyatan magiblade magiscythe magispear mjolnir molten_edge ribboncleaver"
            + " shadowsting slumbering_lichblade soulkeeper soulpyre soulrender soulstealer stars_edge storms_edge strombringer sunfire sword_on_a_stick"
            + " tempest thunderbrand toxic_longswordx twisted_blade watcher_claymore watching_warglaive waxweaver whisperwind wickpiercer"
            + " epic_mobs: bronzeaxe bronzebasher emerald_hammer emerald_machete frost_piercer frost_reaper frost_trident frostbore froststabber incrision"
            + " karapier knightsword radiant_mace radiant_stabber trailblaze emerald_core crimson_core frost_core bronzecore tech_core infernal_core"
            + " pendragon_core minecraft: netherite_ingot netherite_block tcrcore: proof_of_adventure";
    // The boss mods' structures the mod tracks (one per 8x8-chunk region, as a random-spread placement).
    static final String STRUCTURES = "epic_mobs: frost_base infernal_arena emerald_fortress bronzer_arena";
    // id=default value (Epic Fight's and Iron's Spellbooks' defaults)
    static final String ATTRIBUTES = "epicfight: max_stamina=15 armor_negation=0 stun_armor=0 weight=40 irons_spellbooks: max_mana=100 mana_regen=1";
    static final Map<EntityType<PathfinderMob>, Double> HEALTH = new LinkedHashMap<>();

    // Calls each "ns: a b c" token as (namespace:path, rest-after-'=' or null), skipping ids already registered.
    static void each(String spec, Set<ResourceLocation> known, BiConsumer<ResourceLocation, String> f) {
        String ns = "";
        for (String t : spec.split(" ")) {
            if (t.endsWith(":")) { ns = t; continue; }
            String[] p = t.split("=");
            ResourceLocation id = new ResourceLocation(ns + p[0]);
            if (!known.contains(id)) f.accept(id, p.length > 1 ? p[1] : null);
        }
    }

    public static void register() {
        each(ATTRIBUTES, ForgeRegistries.ATTRIBUTES.getKeys(), (id, def) -> ForgeRegistries.ATTRIBUTES.register(id,
                new RangedAttribute("attribute.name." + id.m_135827_() + "." + id.m_135815_(), Double.parseDouble(def), 0, 1e6)));
        // Each item becomes a plain Item with default properties, so the simplyswords weapons here
        // stack to 64 and add no attack damage, unlike real swords.
        each(ITEMS, ForgeRegistries.ITEMS.getKeys(), (id, x) -> ForgeRegistries.ITEMS.register(id, new Item(new Item.Properties())));
        // Every boss is a bare pathfinding mob whose only set attribute is 1000 max health, with
        // none of the boss mods' own AI, attacks or stats.
        each(BOSSES, Set.of(), (id, x) -> mob(id, 1000.0, true));
        each(TALKERS, Set.of(), (id, x) -> mob(id, 20.0, false));
    }

    public static void structures(RegistryAccess access) {
        MappedRegistry<Structure> r = (MappedRegistry<Structure>) access.m_175515_(Registries.f_256944_);
        each(STRUCTURES, Set.of(), (id, x) -> r.register(ResourceKey.m_135785_(Registries.f_256944_, id), new Structure(8)));
    }

    // Bosses drop their own loot (a netherite ingot) as the boss mods' loot tables do.
    public static class ModMob extends PathfinderMob {
        final boolean loot;
        public ModMob(EntityType<? extends PathfinderMob> t, Level l, boolean loot) { super(t, l); this.loot = loot; }
        @Override protected void dropEquipment(List<ItemEntity> drops) {
            if (loot) drops.add(new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:netherite_ingot")))));
        }
    }
    static final Map<String, Constructor<?>> MOD_CLASSES = new HashMap<>();

    // A mod's mobs are classes of its own package (the mod reads boss class names): defines "<namespace>.ModMob extends ModMob".
    static Constructor<?> modClass(String ns) {
        return MOD_CLASSES.computeIfAbsent(ns, n -> {
            String sup = Type.getInternalName(ModMob.class), desc = "(Lnet/minecraft/world/entity/EntityType;Lnet/minecraft/world/level/Level;Z)V";
            ClassWriter w = new ClassWriter(ClassWriter.COMPUTE_MAXS);
            w.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, n + "/ModMob", null, sup, null);
            MethodVisitor m = w.visitMethod(Opcodes.ACC_PUBLIC, "<init>", desc, null, null);
            m.visitVarInsn(Opcodes.ALOAD, 0); m.visitVarInsn(Opcodes.ALOAD, 1); m.visitVarInsn(Opcodes.ALOAD, 2); m.visitVarInsn(Opcodes.ILOAD, 3);
            m.visitMethodInsn(Opcodes.INVOKESPECIAL, sup, "<init>", desc, false);
            m.visitInsn(Opcodes.RETURN); m.visitMaxs(0, 0); m.visitEnd();
            byte[] b = w.toByteArray();
            return new ClassLoader(ModMob.class.getClassLoader()) { Class<?> define() { return defineClass(null, b, 0, b.length); } }.define().getConstructors()[0];
        });
    }

    static void mob(ResourceLocation id, double health, boolean loot) {
        Constructor<?> c = modClass(id.m_135827_());
        EntityType<PathfinderMob> type = EntityType.Builder.<PathfinderMob>m_20704_((t, l) -> {
            try { return (PathfinderMob) c.newInstance(t, l, loot); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
        }, MobCategory.MONSTER).m_20712_(id.toString());
        ForgeRegistries.ENTITY_TYPES.register(id, type);
        HEALTH.put(type, health);
    }

    public static void attributes(EntityAttributeCreationEvent event) {
        HEALTH.forEach((type, health) -> event.put(type, PathfinderMob.m_21552_().m_22268_(Attributes.f_22276_, health).m_22265_()));
    }

    // fdbosses gives Wraithon (chesed) an Epic Fight patch, efnbossesvjakr its Vergil.
    public static void patches(EntityPatchRegistryEvent event) {
        for (String id : List.of("fdbosses:chesed", "efnbossesvjakr:vergil_weaker"))
            event.getTypeEntry().put(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id)), e -> () -> new MobPatch<Mob>() {});
    }
}
