/*
 * Drives a seal-and-rift quest sequence around fixed coordinates in the tcrcore:sanctum dimension.
 * Right-clicking a seal block while holding SEDIMENT_SPARK replaces the seal, starts an NBT-driven
 * rift, finishes OPEN_SEDIMENT_RIFT and starts ENTER_SEDIMENT. Entering spireofechoes:sediment
 * finishes ENTER_SEDIMENT and starts four boss quests. A death near the seal without the
 * sediment_unlocked tag is cancelled: the player is revived, teleported and tagged
 * aine_rescue_pending. Both tags are carried across death respawns by the clone handler.
 */
package com.u888.spireofechoes.events;

import com.u888.spireofechoes.core.init.ItemInit;
import com.u888.spireofechoes.core.init.ModQuests;
import com.u888.spireofechoes.manager.RiftNbtAnimationManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "spireofechoes")
public class RiftEventHandler {

    @SubscribeEvent
    public static void onSealClick(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().f_46443_) return;
        // The event fires once per hand, so handling only the main hand keeps one click from being
        // processed twice.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;

        BlockPos clickedPos = event.getPos();

        // The dimension id is compared as the full "namespace:path" string.
        if (isSealBlock(clickedPos) && event.getLevel().m_46472_().m_135782_().toString().equals("tcrcore:sanctum")) {
            ItemStack heldItem = event.getItemStack();

            if (heldItem.m_41720_() == ItemInit.SEDIMENT_SPARK.get()) {
                ServerLevel level = (ServerLevel) event.getLevel();
                BlockPos sparkSpawnPos = new BlockPos(-112, 76, -131);

                // These six positions are exactly the ones isSealBlock accepts, so the whole seal
                // is replaced by the Blocks.f_50016_ state, not only the clicked block.
                level.m_7731_(new BlockPos(-106, 80, -126), Blocks.f_50016_.m_49966_(), 3);
                level.m_7731_(new BlockPos(-106, 79, -126), Blocks.f_50016_.m_49966_(), 3);
                level.m_7731_(new BlockPos(-106, 79, -127), Blocks.f_50016_.m_49966_(), 3);
                level.m_7731_(new BlockPos(-106, 79, -125), Blocks.f_50016_.m_49966_(), 3);
                level.m_7731_(new BlockPos(-105, 79, -126), Blocks.f_50016_.m_49966_(), 3);
                level.m_7731_(new BlockPos(-107, 79, -126), Blocks.f_50016_.m_49966_(), 3);

                event.getEntity().m_213846_(
                        Component.m_237113_("§8[Spire] §7Mühür kırıldı... Karanlık yayılıyor."));

                // The rift starts at sparkSpawnPos, a fixed point away from the seal, and the
                // clicked seal position is passed along too.
                RiftNbtAnimationManager.startRiftFromNbt(level, sparkSpawnPos, "sediment_rift", clickedPos);

                // Each quest is null-checked on its own, so a null OPEN_SEDIMENT_RIFT does not
                // stop ENTER_SEDIMENT from starting.
                if (event.getEntity() instanceof ServerPlayer player) {
                    // Seal Quest
                    if (ModQuests.OPEN_SEDIMENT_RIFT != null) {
                        ModQuests.OPEN_SEDIMENT_RIFT.finish(player, true);
                    }

                    if (ModQuests.ENTER_SEDIMENT != null) {
                        ModQuests.ENTER_SEDIMENT.start(player, true);
                    }
                }
                // Cancelling stops the usual right-click handling after the seal breaks; the else
                // branch only sends a message and leaves the event running.
                event.setCanceled(true);
            } else {
                event.getEntity().m_213846_(
                        Component.m_237113_("§cBu mühre sıradan bir şekilde dokunamazsın. Sediment Spark gerekli!"));
            }
        }
    }

    @SubscribeEvent
    public static void onDimensionChange(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            ResourceLocation toDim = event.getTo().m_135782_();

            // EğER OYUNCU MÜHÜR DIŞINDAKİ ÇATLAKLA veya HERHANGİ BİR YERDEN
            // SEDIMENT BOYUTUNA ÇIKARSA BU GÖREVLERİ BAŞLAT:
            if (toDim.m_135827_().equals("spireofechoes") && toDim.m_135815_().equals("sediment")) {
                // Runs on every entry into the dimension, not only the first. The four boss quests
                // start only when ENTER_SEDIMENT is non-null, and only KILL_FROST_KNIGHT gets true
                // as its second argument.
                if (ModQuests.ENTER_SEDIMENT != null) {
                    ModQuests.ENTER_SEDIMENT.finish(player, true);

                    // 4 Adet Boss Görevini Başlat
                    if (ModQuests.KILL_FROST_KNIGHT != null) ModQuests.KILL_FROST_KNIGHT.start(player, true);
                    if (ModQuests.KILL_BRONZE_GUARD != null) ModQuests.KILL_BRONZE_GUARD.start(player, false);
                    if (ModQuests.KILL_PHOENIX != null) ModQuests.KILL_PHOENIX.start(player, false);
                    if (ModQuests.KILL_INFERNAL != null) ModQuests.KILL_INFERNAL.start(player, false);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Ölümden sonra ilerleme etiketlerini yeni oyuncuya taşı
        if (event.isWasDeath()) {
            // Clones not caused by death are ignored here; on death, each of these two tags is
            // copied only if the original player carried it.
            if (event.getOriginal().m_19880_().contains("sediment_unlocked")) {
                event.getEntity().m_20049_("sediment_unlocked");
            }
            // Pending tag'i devam etsin
            if (event.getOriginal().m_19880_().contains("aine_rescue_pending")) {
                event.getEntity().m_20049_("aine_rescue_pending");
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerDeathInRift(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // riftCenter is the same position as the top seal block.
            BlockPos riftCenter = new BlockPos(-106, 80, -126);
            double distance = player.m_20275_(riftCenter.m_123341_(), riftCenter.m_123342_(), riftCenter.m_123343_());

            // EĞER OYUNCU 40 (1600 kare) BLOK YAKININDAYSA VE KESİNLEŞMİŞ UNLOCK ETİĞET'İ YOKSA
            if (distance < 1600.0D && !player.m_19880_().contains("sediment_unlocked") && player.m_9236_().m_46472_().m_135782_().toString().equals("tcrcore:sanctum")) {
                // KULLANICIDAN ÖLÜMÜ GERİ ALIYORUZ
                event.setCanceled(true);
                player.m_21153_(player.m_21233_()); // Canı fulle
                player.m_20095_(); // Ateşi sön
                player.m_21219_(); // Tüm efektleri temizle

                // KULLANICIYI AZİZE AINE ODASINDAKİ SPAWN NOKTASINA IŞINLAYALIM (sanctum içindeki bir yere)
                ServerLevel sanctumLevel = player.f_8924_.m_129880_(
                        ResourceKey.m_135785_(
                                Registries.f_256858_,
                                new ResourceLocation("tcrcore", "sanctum")
                        )
                );

                // The death is already cancelled and the revival steps above have run, so if the
                // sanctum level is not found the player stays in place with no tag or message.
                if (sanctumLevel != null) {
                    // Oda içindeki güvenli bir spawn noktasına ışınla
                    player.m_8999_(sanctumLevel, -114.5D, 80.0D, -125.5D, player.m_146908_(), player.m_146909_());

                    // Görevi yeniden "Rescue Pending" moduna alıyoruz
                    player.m_20049_("aine_rescue_pending");

                    player.m_213846_(Component.m_237113_("§cAine seni son anda o karanlıktan çekip çıkardı..."));
                }
            }
        }
    }

    // --- MÜHÜR KONTROLÜ ---
    private static boolean isSealBlock(BlockPos pos) {
        // Matches six fixed positions: one at y 80 above a plus-shaped group of five at y 79
        // around x -106, z -126; for example (-105, 79, -126) matches while (-105, 80, -126) does
        // not.
        return pos.equals(new BlockPos(-106, 80, -126)) ||
                pos.equals(new BlockPos(-106, 79, -126)) ||
                pos.equals(new BlockPos(-106, 79, -127)) ||
                pos.equals(new BlockPos(-106, 79, -125)) ||
                pos.equals(new BlockPos(-105, 79, -126)) ||
                pos.equals(new BlockPos(-107, 79, -126));
    }
}
