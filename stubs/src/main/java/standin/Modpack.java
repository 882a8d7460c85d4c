// Stand-in for the modpack's other mods' content (not their code): the entity types, items and attributes the mod names by id.
package standin;

import java.util.*;
import java.util.function.BiConsumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.registries.ForgeRegistries;
import yesman.epicfight.api.forgeevent.EntityPatchRegistryEvent;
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
            + " pendragon_core minecraft: netherite_ingot netherite_block";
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
        each(ITEMS, ForgeRegistries.ITEMS.getKeys(), (id, x) -> ForgeRegistries.ITEMS.register(id, new Item(new Item.Properties())));
        each(BOSSES, Set.of(), (id, x) -> mob(id, 1000.0));
        each(TALKERS, Set.of(), (id, x) -> mob(id, 20.0));
    }

    static void mob(ResourceLocation id, double health) {
        EntityType<PathfinderMob> type = EntityType.Builder.<PathfinderMob>m_20704_((t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER).m_20712_(id.toString());
        ForgeRegistries.ENTITY_TYPES.register(id, type);
        HEALTH.put(type, health);
    }

    public static void attributes(EntityAttributeCreationEvent event) {
        HEALTH.forEach((type, health) -> event.put(type, PathfinderMob.m_21552_().m_22268_(Attributes.f_22276_, health).m_22265_()));
    }

    // fdbosses gives Wraithon (chesed) an Epic Fight patch.
    public static void patches(EntityPatchRegistryEvent event) {
        event.getTypeEntry().put(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("fdbosses:chesed")), e -> () -> new MobPatch<Mob>() {});
    }
}
