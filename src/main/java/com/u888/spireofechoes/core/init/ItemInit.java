/*
 * Declares the mod's items in one deferred item register: key items and fragments, coins and
 * difficulty pouches, three netherite-tier swords, artifacts with or without attribute modifiers,
 * the tar bucket and block items for the slabs and stairs from BlockInit. Artifacts take modifiers
 * either as a multimap built when the item is constructed or as a supplier that builds it later;
 * the supplier form is used wherever an attribute is looked up by id and may be absent. Nothing is
 * created until register attaches the register to the mod event bus.
 */
package com.u888.spireofechoes.core.init;

import com.google.common.collect.ImmutableMultimap;
import com.u888.spireofechoes.item.BoundFragmentItem;
import com.u888.spireofechoes.item.SedimentCoreItem;
import com.u888.spireofechoes.item.SedimentSparkItem;
import com.u888.spireofechoes.item.SpireArtifactItem;
import com.u888.spireofechoes.item.SpirePouchItem;
import com.u888.spireofechoes.item.UnknownKeyItem;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ItemInit {

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "spireofechoes");

    /**
     * The key, spark, fragments and core all pass 1 to m_41487_, while the coins and pouches below
     * pass 64.
     */
    public static final RegistryObject<Item> UNKNOWN_KEY = ITEMS.register("unknown_key",
            () -> new UnknownKeyItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> SEDIMENT_SPARK = ITEMS.register("sediment_spark",
            () -> new SedimentSparkItem(new Item.Properties().m_41487_(1)));

    /**
     * The four fragments share BoundFragmentItem and identical properties, so only their registry
     * ids tell them apart.
     */
    public static final RegistryObject<Item> FROST_FRAGMENT = ITEMS.register("frost_fragment",
            () -> new BoundFragmentItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> BRONZE_FRAGMENT = ITEMS.register("bronze_fragment",
            () -> new BoundFragmentItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> PHOENIX_FRAGMENT = ITEMS.register("phoenix_fragment",
            () -> new BoundFragmentItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> INFERNAL_FRAGMENT = ITEMS.register("infernal_fragment",
            () -> new BoundFragmentItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> SEDIMENT_CORE = ITEMS.register("sediment_core",
            () -> new SedimentCoreItem(new Item.Properties().m_41487_(1)));

    /**
     * Coins are plain Item instances with no behaviour of their own.
     */
    public static final RegistryObject<Item> GOLD_COIN = ITEMS.register("gold_coin",
            () -> new Item(new Item.Properties().m_41487_(64)));
    public static final RegistryObject<Item> SILVER_COIN = ITEMS.register("silver_coin",
            () -> new Item(new Item.Properties().m_41487_(64)));

    /**
     * Each sword's damage figure is added to the netherite tier's bonus of 4 and its speed to the
     * base of 4, so Seiran gets a 16-point damage modifier and an attack speed of 2.0.
     */
    public static final RegistryObject<Item> SEIRAN = ITEMS.register("seiran",
            () -> new SwordItem(Tiers.NETHERITE, 12, -2.0F, new Item.Properties()));
    public static final RegistryObject<Item> HEKIREKI = ITEMS.register("hekireki",
            () -> new SwordItem(Tiers.NETHERITE, 10, -1.8F, new Item.Properties()));
    /**
     * The id samsara is also the boss entity id in EntityInit; items and entity types live in
     * separate registries, so the two do not clash.
     */
    public static final RegistryObject<Item> SAMSARA_SWORD = ITEMS.register("samsara",
            () -> new SwordItem(Tiers.NETHERITE, 14, -2.4F, new Item.Properties()));

    // ── Spire Pouch Items (one per difficulty tier) ────────────────────────
    public static final RegistryObject<Item> EASY_SPIRE_POUCH = ITEMS.register("easy_spire_pouch",
            () -> new SpirePouchItem(new Item.Properties().m_41487_(64), "easy"));

    /**
     * Like the easy pouch above, each pouch passes its tier string, easy, normal, hard or hell,
     * into SpirePouchItem.
     */
    public static final RegistryObject<Item> NORMAL_SPIRE_POUCH = ITEMS.register("normal_spire_pouch",
            () -> new SpirePouchItem(new Item.Properties().m_41487_(64), "normal"));

    public static final RegistryObject<Item> HARD_SPIRE_POUCH = ITEMS.register("hard_spire_pouch",
            () -> new SpirePouchItem(new Item.Properties().m_41487_(64), "hard"));

    public static final RegistryObject<Item> HELL_SPIRE_POUCH = ITEMS.register("hell_spire_pouch",
            () -> new SpirePouchItem(new Item.Properties().m_41487_(64), "hell"));

    // ── Spire Artifacts ─────────────────────────────────────────────────────
    public static final RegistryObject<Item> UNFLINCHING_BANDANA = ITEMS.register("unflinching_bandana",
            () -> {
                // Only a vanilla attribute is needed, so the multimap is built at item
                // construction. MULTIPLY_TOTAL with -0.5 multiplies the attribute's final value by
                // 0.5, e.g. 20 becomes 10.
                ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
                // Fixed UUIDs give each modifier a stable identity for adding and removing it; all
                // the UUIDs in this file are distinct.
                b.put(Attributes.f_22276_, new AttributeModifier(
                        UUID.fromString("a1b2c3d4-0000-4000-8000-000000000003"),
                        "Unflinching Bandana Max HP Penalty", -0.5, AttributeModifier.Operation.MULTIPLY_TOTAL));
                return new SpireArtifactItem(new Item.Properties(), b.build());
            });
    /**
     * These artifacts are registered with properties only, so this file gives them no attribute
     * modifiers.
     */
    public static final RegistryObject<Item> BLOOD_FRENZY_VISOR      = ITEMS.register("blood_frenzy_visor",      () -> new SpireArtifactItem(new Item.Properties()));
    public static final RegistryObject<Item> MAD_KING_CROWN          = ITEMS.register("mad_king_crown",          () -> new SpireArtifactItem(new Item.Properties()));
    public static final RegistryObject<Item> SECOND_WIND_PENDANT     = ITEMS.register("second_wind_pendant",     () -> new SpireArtifactItem(new Item.Properties()));
    public static final RegistryObject<Item> CONTENDER_WRAPS         = ITEMS.register("contender_wraps",         () -> new SpireArtifactItem(new Item.Properties()));
    public static final RegistryObject<Item> BLOOD_ECHO_CHARM        = ITEMS.register("blood_echo_charm",        () -> new SpireArtifactItem(new Item.Properties()));
    public static final RegistryObject<Item> GRANDMASTERS_GAMBIT     = ITEMS.register("grandmasters_gambit",     () -> new SpireArtifactItem(new Item.Properties()));

    // ── Spell Book Synergy Artifacts ─────────────────────────────────────────
    public static final RegistryObject<Item> SPELLBLADE_SIGNET = ITEMS.register("spellblade_signet", () -> new SpireArtifactItem(new Item.Properties(), () -> {
        // Uses the supplier form so the registry lookups run when the supplier is called, not at
        // item construction. When an irons_spellbooks attribute is not registered, getValue gives
        // null and that entry is skipped, so the multimap may be empty.
        ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
        Attribute manaMax = ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("irons_spellbooks:max_mana"));
        // With MULTIPLY_TOTAL, 1.0 doubles the final value, e.g. 100 becomes 200, and the regen
        // entry's 0.5 multiplies its value by 1.5.
        if (manaMax != null) b.put(manaMax, new AttributeModifier(UUID.fromString("c8f1a2e0-0000-4abc-9def-100000000001"),
                "Spellblade Max Mana", 1.0, AttributeModifier.Operation.MULTIPLY_TOTAL));
        Attribute manaRegen = ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("irons_spellbooks:mana_regen"));
        if (manaRegen != null) b.put(manaRegen, new AttributeModifier(UUID.fromString("c8f1a2e0-0000-4abc-9def-100000000002"),
                "Spellblade Mana Regen", 0.5, AttributeModifier.Operation.MULTIPLY_TOTAL));
        return b.build();
    }));

    /**
     * All three attributes are vanilla fields, so this builds its multimap eagerly instead of
     * using the supplier form.
     */
    public static final RegistryObject<Item> IRON_BULWARK_SIGNET = ITEMS.register("iron_bulwark_signet", () -> {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
        // ADDITION adds 1.0 to the attribute's value, while each -0.15 MULTIPLY_TOTAL entry below
        // leaves 0.85 of its final value, e.g. 0.1 becomes 0.085.
        b.put(Attributes.f_22278_, new AttributeModifier(
                UUID.fromString("a1b2c3d4-0000-4000-8000-000000000004"),
                "Iron Bulwark Knockback Resistance", 1.0, AttributeModifier.Operation.ADDITION));
        b.put(Attributes.f_22279_, new AttributeModifier(
                UUID.fromString("a1b2c3d4-0000-4000-8000-000000000005"),
                "Iron Bulwark Movement Penalty", -0.15, AttributeModifier.Operation.MULTIPLY_TOTAL));
        b.put(Attributes.f_22283_, new AttributeModifier(
                UUID.fromString("a1b2c3d4-0000-4000-8000-000000000006"),
                "Iron Bulwark Attack Speed Penalty", -0.15, AttributeModifier.Operation.MULTIPLY_TOTAL));
        return new SpireArtifactItem(new Item.Properties(), b.build());
    });

    /**
     * Like the plain artifacts above, no modifiers are passed here.
     */
    public static final RegistryObject<Item> CURSED_BLOODBAND        = ITEMS.register("cursed_bloodband",        () -> new SpireArtifactItem(new Item.Properties()));

    // ── Terraformer Items ───────────────────────────────────────────────────
    public static final RegistryObject<Item> TAR_BUCKET = ITEMS.register("tar_bucket",
            () -> new BucketItem(FluidInit.TAR_FLUID_SOURCE, new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> ARTISANS_LOOP = ITEMS.register("artisans_loop", () -> new SpireArtifactItem(new Item.Properties()));

    /**
     * The armor negation attribute comes from getEpicFightAttribute and is added only when that
     * returns non-null. The -0.3 MULTIPLY_TOTAL entry on the vanilla attribute is always present
     * and leaves 0.7 of its final value, e.g. 20 becomes 14.
     */
    public static final RegistryObject<Item> SUNDERERS_GRASP = ITEMS.register("sunderers_grasp", () -> new SpireArtifactItem(new Item.Properties(), () -> {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
        Attribute armorNeg = SpireArtifactItem.getEpicFightAttribute("armor_negation");
        if (armorNeg != null) {
            b.put(armorNeg, new AttributeModifier(UUID.fromString("a1b2c3d4-0000-4000-8000-000000000001"),
                    "Sunderer's Grasp Armor Pen", 10.0, AttributeModifier.Operation.ADDITION));
        }
        b.put(Attributes.f_22284_, new AttributeModifier(
                UUID.fromString("a1b2c3d4-0000-4000-8000-000000000002"),
                "Sunderer's Grasp Armor Penalty", -0.3, AttributeModifier.Operation.MULTIPLY_TOTAL));
        return b.build();
    }));

    /**
     * If getEpicFightAttribute returns null for weight, the supplier yields an empty multimap;
     * otherwise -0.4 MULTIPLY_TOTAL leaves 0.6 of the final value.
     */
    public static final RegistryObject<Item> FEATHERWEIGHT_BAND = ITEMS.register("featherweight_band", () -> new SpireArtifactItem(new Item.Properties(), () -> {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
        Attribute weight = SpireArtifactItem.getEpicFightAttribute("weight");
        if (weight != null) {
            b.put(weight, new AttributeModifier(
                    UUID.fromString("f9e8d7c6-5555-4444-3333-222211110000"), "Featherweight", -0.4,
                    AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
        return b.build();
    }));
    /**
     * Uses the same two attributes as the Iron Bulwark penalties but with positive values: 0.15
     * MULTIPLY_TOTAL scales each final value by 1.15, e.g. 4.0 becomes 4.6.
     */
    public static final RegistryObject<Item> GALE_PIERCER_BAND = ITEMS.register("gale_piercer_band", () -> {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
        b.put(Attributes.f_22279_, new AttributeModifier(
                UUID.fromString("c8f1a2e0-0000-4abc-9def-200000000001"),
                "Gale Piercer Move", 0.15, AttributeModifier.Operation.MULTIPLY_TOTAL));
        b.put(Attributes.f_22283_, new AttributeModifier(
                UUID.fromString("c8f1a2e0-0000-4abc-9def-200000000002"),
                "Gale Piercer Attack", 0.15, AttributeModifier.Operation.MULTIPLY_TOTAL));
        return new SpireArtifactItem(new Item.Properties(), b.build());
    });

    // ── Tarloggable Obsidian Terraformer Block Items ─────────────────────────
    public static final RegistryObject<Item> OBSIDIAN_SLAB = ITEMS.register("obsidian_slab",
            () -> new BlockItem(BlockInit.OBSIDIAN_SLAB.get(), new Item.Properties()));
    /**
     * Like the obsidian slab above, each block item calls get on its BlockInit entry inside the
     * supplier; this works because Forge fires block registration before item registration. The
     * item ids match the block ids.
     */
    public static final RegistryObject<Item> OBSIDIAN_STAIRS = ITEMS.register("obsidian_stairs",
            () -> new BlockItem(BlockInit.OBSIDIAN_STAIRS.get(), new Item.Properties()));
    public static final RegistryObject<Item> CRYING_OBSIDIAN_SLAB = ITEMS.register("crying_obsidian_slab",
            () -> new BlockItem(BlockInit.CRYING_OBSIDIAN_SLAB.get(), new Item.Properties()));
    public static final RegistryObject<Item> CRYING_OBSIDIAN_STAIRS = ITEMS.register("crying_obsidian_stairs",
            () -> new BlockItem(BlockInit.CRYING_OBSIDIAN_STAIRS.get(), new Item.Properties()));

    /**
     * Must be called with the mod event bus for any item here to be created.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
