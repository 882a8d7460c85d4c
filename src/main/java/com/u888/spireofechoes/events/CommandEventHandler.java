/*
 * Registers the /spireofechoes command tree and implements its handlers: tower entry, boss
 * removal, floor skipping, difficulty choice, Wraithon raid entry, key creation, an animation
 * tracker toggle and an inventory text export. Most subcommands need permission level 2 via
 * requires; spire_enter without a floor and difficulty are open to everyone, and wraithon_enter
 * checks permission only when the target is someone else. Tower actions go through
 * TowerSessionManager, and difficulty is stored as text in the player's persistent data. The
 * tracker toggle sets two public static fields that onPlayerTick reads, so only one player can be
 * tracked at a time across the server.
 */
package com.u888.spireofechoes.events;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.u888.spireofechoes.manager.TowerDifficulty;
import com.u888.spireofechoes.manager.TowerSession;
import com.u888.spireofechoes.manager.TowerSessionManager;
import com.u888.spireofechoes.manager.WraithonSessionManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

@Mod.EventBusSubscriber(modid = "spireofechoes")
public class CommandEventHandler
{
    // Debug/Test Komutlarını çalıştırma ve Dosya Yazdırma sistemi
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event)
    {
        // Each .then adds a subcommand under the root literal; a requires on a node applies to
        // that node and everything below it.
        event.getDispatcher().register(Commands.m_82127_("spireofechoes")
                // 1. MEVCUT KOMUTLAR (Kulede yürümek, zemin, boss vs.)
                .then(Commands.m_82127_("spire_enter")
                        .executes(context -> enterTower(context.getSource(), context.getSource().m_81375_(), -1))
                        .then(Commands.m_82129_("kat", IntegerArgumentType.integer(1, 13))
                                .requires(source -> source.m_6761_(2))
                                .executes(context -> enterTower(context.getSource(), context.getSource().m_81375_(), IntegerArgumentType.getInteger(context, "kat")))
                        )
                )
                .then(Commands.m_82127_("killboss").requires(source -> source.m_6761_(2)).executes(context -> killBoss(context.getSource(), context.getSource().m_81375_())))
                .then(Commands.m_82127_("skip").requires(source -> source.m_6761_(2)).executes(context -> skipFloor(context.getSource(), context.getSource().m_81375_())))
                .then(Commands.m_82127_("difficulty")
                        .then(Commands.m_82129_("level", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.m_82967_(new String[]{"easy", "normal", "hard", "hell"}, builder))
                                .executes(context -> setDifficulty(context.getSource(), context.getSource().m_81375_(), StringArgumentType.getString(context, "level")))
                        )
                )
                .then(Commands.m_82127_("wraithon_enter")
                        .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                .executes(context -> {
                                    ServerPlayer target = EntityArgument.m_91474_(context, "target");
                                    // The target is compared with the command source's entity.
                                    // Targeting yourself always works, while targeting another
                                    // player also needs level 2.
                                    if (target != context.getSource().m_81373_() && !context.getSource().m_6761_(2))
                                    {
                                        context.getSource().m_81352_(Component.m_237113_("§c[!] Başka bir oyuncuyu hedeflemek için yetkin yok."));
                                        return 0;
                                    }
                                    return enterWraithon(context.getSource(), target);
                                })
                        )
                )
                .then(Commands.m_82127_("give_key")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                .then(Commands.m_82129_("type", StringArgumentType.word())
                                        .suggests((context, builder) -> SharedSuggestionProvider.m_82967_(new String[]{"sealed", "unsealed"}, builder))
                                        .executes(context -> giveKey(
                                                context.getSource(),
                                                EntityArgument.m_91474_(context, "target"),
                                                StringArgumentType.getString(context, "type")
                                        ))
                                )
                        )
                )

                .then(Commands.m_82127_("animtracker")
                        .requires(source -> source.m_6761_(2))
                        .executes(context -> {
                            ServerPlayer p = context.getSource().m_81375_();
                            // Flips the shared flag. Turning it on binds tracking to the caller's
                            // UUID and turning it off clears it, so a second operator running the
                            // command switches off the first one's tracking.
                            isTrackerActive = !isTrackerActive;
                            trackingPlayer = isTrackerActive ? p.m_20148_() : null;

                            p.m_213846_(Component.m_237113_("§eAnimasyon Tracker: " + (isTrackerActive ? "§aAÇIK" : "§cKAPALI")));
                            return 1;
                        })
                )
                .then(Commands.m_82127_("export_inv").requires(source -> source.m_6761_(2))
                        .executes(context -> exportInventory(context.getSource(), context.getSource().m_81375_()))
                ));
    }

    /**
     * Shared by all players; written only by the animtracker command and read on every player
     * tick.
     */
    public static boolean isTrackerActive = false;
    public static UUID trackingPlayer = null;

    // Envanteri Masaüstüne Yazdıran Motor
    private static int exportInventory(CommandSourceStack source, ServerPlayer player)
    {
        // Fixed absolute path on the machine running the server; a missing parent folder makes the
        // write throw IOException, which the catch below reports.
        String filePath = "C:\\Users\\example\\OneDrive\\Desktop\\envanter_listesi.txt";
        StringBuilder log = new StringBuilder();

        log.append("=========================================\n");
        log.append("   ").append(player.m_7755_().getString()).append(" - ENVANTER LISTESI\n");
        log.append("=========================================\n\n");

        // Sections are written in this order: main inventory, armor, then offhand.
        processInventorySection(log, "ANA ENVANTER (HOTBAR DAHIL)", player.m_150109_().f_35974_);
        processInventorySection(log, "ZIRH SLOTLARI", player.m_150109_().f_35975_);
        processInventorySection(log, "SOL EL (OFFHAND)", player.m_150109_().f_35976_);

        try {
            Path path = Paths.get(filePath);
            // CREATE with TRUNCATE_EXISTING means each export replaces the previous file instead
            // of appending to it.
            Files.writeString(path, log.toString(), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
            source.m_288197_(() -> Component.m_237113_("§a[✔] Envanter listesi başarıyla masaüstüne kaydedildi: §f" + path.getFileName()), true);
        } catch (IOException e) {
            source.m_81352_(Component.m_237113_("§c[!] Dosya kaydedilirken hata oluştu: " + e.getMessage()));
            e.printStackTrace();
            // The error text goes back to the command source, and 0 marks the command as failed.
            return 0;
        }

        return 1;
    }

    // Envanter Bölümlerini Metne Döken Yardımcı Metot
    private static void processInventorySection(StringBuilder log, String sectionName, NonNullList<ItemStack> items)
    {
        log.append("--- [ ").append(sectionName).append(" ] ---\n");
        boolean hasItems = false;

        // i is the index inside this one list, so slot numbering starts again at 0 in every
        // section.
        for (int i = 0; i < items.size(); i++)
        {
            ItemStack stack = items.get(i);
            // Empty stacks write no line; hasItems records whether any stack in the section did.
            if (!stack.m_41619_())
            {
                hasItems = true;
                ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
                // Falls back to the item's own toString when the registry has no key for it.
                String idStr = key != null ? key.toString() : stack.m_41720_().toString();

                // Produces lines such as "Slot 3: 16x minecraft:stone".
                log.append("Slot ").append(i).append(": ").append(stack.m_41613_()).append("x ").append(idStr);

                if (stack.m_41782_()) {
                    log.append("  [+NBT Verisi Var]");
                }
                log.append("\n");
            }
        }
        // A section with no items still gets a placeholder line, so all three headers always
        // appear in the file.
        if (!hasItems) log.append("(Bu bolum tamamen bos)\n");
        log.append("\n"); // Bölümler arası mesafe
    }
    @SubscribeEvent
    public static void onPlayerTick(net.minecraftforge.event.TickEvent.PlayerTickEvent event) {
        // Her tick çalışması güvenli değil, 10 tickte bir yapıyoruz ki oyun donmasın
        if (!isTrackerActive || event.phase != net.minecraftforge.event.TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        // Every other player's ticks are ignored; only the UUID stored by animtracker is handled.
        if (!player.m_20148_().equals(trackingPlayer)) return;
        // Continues only on ticks whose counter is a multiple of 10 (0, 10, 20 ...).
        if (player.f_19797_ % 10 != 0) return; // Saniyede 2 kere kontrol etsin yeterli

        // Yakındaki canlıları bul
        java.util.List<net.minecraft.world.entity.LivingEntity> entities = player.m_9236_().m_6443_(
                net.minecraft.world.entity.LivingEntity.class,
                player.m_20191_().m_82400_(15.0D),
                e -> e != player
        );

        // Stays false unless an entity in the 15-block box has a registry path containing
        // "chesed"; the first such match is used and the loop stops.
        boolean foundTarget = false;

        for (var entity : entities) {
            net.minecraft.resources.ResourceLocation key = net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());

            // İsimde 'chesed' geçiyorsa bulduk sanıyoruz
            if (key != null && key.m_135815_().contains("chesed")) {
                foundTarget = true;

                // GÜVENLİ API: LivingEntityPatch olarak alıyoruz (Boss sınıfını direkt çağırmıyoruz)
                LivingEntityPatch<?> patch =
                        EpicFightCapabilities.getEntityPatch(entity, LivingEntityPatch.class);

                // Each link is null-checked before use, and getPlayerFor(null) is called again on
                // the next line for the same lookup.
                if (patch != null && patch.getAnimator() != null && patch.getAnimator().getPlayerFor(null) != null) {
                    // O anki animasyonu al
                    var currentAnim = patch.getAnimator().getPlayerFor(null).getAnimation();
                    String animName = currentAnim.toString();

                    // Eğer "idle" veya "walk" değilse ekrana bas
                    if (!animName.contains("idle") && !animName.contains("walk")) {
                        player.m_5661_(Component.m_237113_("§bAnim: §f" + animName), true);
                    } else {
                        player.m_5661_(Component.m_237113_("§7Bekliyor..."), true);
                    }
                } else {
                    // Shown when the matched entity has no Epic Fight patch or animator, together
                    // with its registry path.
                    player.m_5661_(Component.m_237113_("§cEpic Fight Yaması Yok! (" + key.m_135815_() + ")"), true);
                }
                break; // Birini bulduysak döngüden çık
            }
        }

        // When nothing matched but creatures are nearby, the first one's type key is shown so the
        // name filter can be checked.
        if (!foundTarget && entities.size() > 0) {
            // İsmi ne yanlış bulduysa onu görelim
            player.m_5661_(Component.m_237113_("§8Yakındaki Yaratık: " + net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(entities.get(0).m_6095_())), true);
        }
    }

    /**
     * Entry needs an UNKNOWN_KEY in the main inventory that has a tag with "Sealed" equal to 0,
     * unless the player passes the level-2 check. The loop stops at the first such key.
     */
    private static int enterTower(CommandSourceStack source, ServerPlayer player, int kat)
    {
        boolean hasUnsealed = false;
        for (net.minecraft.world.item.ItemStack stack : player.m_150109_().f_35974_)
        {
            if (stack.m_41720_() == com.u888.spireofechoes.core.init.ItemInit.UNKNOWN_KEY.get() && stack.m_41782_()
                    && stack.m_41783_().m_128451_("Sealed") == 0)
            {
                hasUnsealed = true;
                break;
            }
        }

        if (!hasUnsealed && !player.m_20310_(2))
        {
            player.m_213846_(Component.m_237115_("spireofechoes.message.need_unsealed_key"));
            return 0;
        }

        // A player may have only one tower session; a second entry attempt is refused.
        if (TowerSessionManager.getSession(player) != null)
        {
            player.m_213846_(Component.m_237115_("spireofechoes.message.active_session"));
            return 0;
        }

        TowerDifficulty diff = TowerSessionManager.getPlayerDifficulty(player);

        // A positive floor starts a one-player session directly at that floor. When allocateSlot
        // returns -1 no session is started, but the command still returns 1.
        if (kat > 0)
        {
            int parcaID = TowerSessionManager.allocateSlot(player);
            if (parcaID != -1)
            {
                TowerSessionManager.startSession(List.of(player), kat, diff, parcaID);
            }
        }
        else
        {
            TowerSessionManager.tryEnterSpire(player, diff);
        }
        return 1;
    }

    /**
     * Creates an UNKNOWN_KEY stack with owner name and sealed state in its tag. Matching is
     * case-insensitive, so "UNSEALED" gives 0 and any other word, such as "sealed" or "abc", gives
     * 1.
     */
    private static int giveKey(CommandSourceStack source, ServerPlayer targetPlayer, String typeString)
    {
        // Komuttan gelen metni (sealed veya unsealed) 1 (mührlü) veya 0 (mührsüz) sayısına çeviriyoruz
        int sealedState = typeString.equalsIgnoreCase("unsealed") ? 0 : 1;

        // Mod'un kendi anahtarını üretiyoruz
        ItemStack keyItem = new ItemStack(com.u888.spireofechoes.core.init.ItemInit.UNKNOWN_KEY.get());
        CompoundTag tag = keyItem.m_41784_();

        tag.m_128359_("OwnerName", targetPlayer.m_6302_());
        tag.m_128405_("Sealed", sealedState); // Komuttan gelen karar burada nakşediliyor!

        // If the key cannot be added to the inventory, the same stack is passed to m_36176_
        // instead.
        if (!targetPlayer.m_150109_().m_36054_(keyItem))
        {
            targetPlayer.m_36176_(keyItem, false);
        }

        source.m_288197_(() -> Component.m_237113_("Anahtar başarıyla " + targetPlayer.m_6302_() + " adlı oyuncuya verildi! (" + typeString + ")"), true);
        return 1;
    }

    /**
     * Works only on the caller's own session and only when its active boss passes the alive check.
     * The type name is read before the entity is removed so the message can still use it.
     */
    private static int killBoss(CommandSourceStack source, ServerPlayer player)
    {
        TowerSession session = TowerSessionManager.getSession(player);
        if (session == null) { source.m_81352_(Component.m_237115_("spireofechoes.message.no_session")); return 0; }

        net.minecraft.world.entity.LivingEntity activeBoss = session.getActiveBoss();
        if (activeBoss != null && activeBoss.m_6084_())
        {
            String bossName = activeBoss.m_6095_().m_20675_();
            activeBoss.m_146870_();
            session.setActiveBoss(null); // Boss hafızasını temizle

            source.m_288197_(() -> Component.m_237110_("spireofechoes.message.force_discarded", bossName), true);
            return 1;
        }
        else
        {
            source.m_81352_(Component.m_237115_("spireofechoes.message.no_boss"));
            return 0;
        }
    }

    /**
     * Removes the boss only if it is alive, but always clears the session's boss reference. The
     * floor number is read before advanceFloor, so the message shows the floor being left.
     */
    private static int skipFloor(CommandSourceStack source, ServerPlayer player)
    {
        TowerSession session = TowerSessionManager.getSession(player);
        if (session == null) { source.m_81352_(Component.m_237115_("spireofechoes.message.no_session")); return 0; }

        if (session.getActiveBoss() != null && session.getActiveBoss().m_6084_())
        {
            session.getActiveBoss().m_146870_();
        }
        session.setActiveBoss(null);

        int currentFloor = session.getCurrentFloor();
        source.m_288197_(() -> Component.m_237110_("spireofechoes.message.skipping_floor", currentFloor), true);

        // Direkt bir sonraki kata yolla
        TowerSessionManager.advanceFloor(player);

        return 1;
    }

    /**
     * Compares the input with each enum name, ignoring case, and stores the constant's declared
     * name rather than the typed text, so later reads see one spelling.
     */
    private static int setDifficulty(CommandSourceStack source, ServerPlayer player, String level)
    {
        for (TowerDifficulty diff : TowerDifficulty.values())
        {
            if (diff.name().equalsIgnoreCase(level))
            {
                player.getPersistentData().m_128359_("SpireDifficulty", diff.name());
                source.m_288197_(() -> Component.m_237110_("spireofechoes.message.difficulty_set", diff.name()), false);
                return 1;
            }
        }
        source.m_81352_(Component.m_237110_("spireofechoes.message.unknown_difficulty", level));
        return 0;
    }

    /**
     * Returns 1 no matter what startRaid does.
     */
    private static int enterWraithon(CommandSourceStack source, ServerPlayer player)
    {
        WraithonSessionManager.startRaid(player);
        return 1;
    }
}
