/*
 * Plays a timed build-hold-restore animation of a structure template in one server level.
 * startRiftFromNbt fills two paired queues: template blocks to place, and the blocks already at
 * those positions. onServerTick then steps a static phase machine: build, stay open, restore, a
 * final fixed block write, then idle. All state is static, so only one rift can run at a time.
 */
package com.u888.spireofechoes.manager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "spireofechoes")
public class RiftNbtAnimationManager {
    /**
     * 0 is idle, 1 builds, 2 holds open, 3 restores; only startRiftFromNbt leaves 0 and only the
     * end of phase 3 returns to it.
     */
    private static int phase = 0;
    /**
     * Ticks into the current phase; incremented before any phase work, so the first tick of a
     * phase sees 1.
     */
    private static int timer = 0;

    /**
     * Entries are added to both queues together, one pair per accepted position, so every placed
     * block has its earlier state recorded.
     */
    private static final List<BlockData> buildQueue = new ArrayList<>();
    private static final List<BlockData> restoreQueue = new ArrayList<>();
    private static ServerLevel activeLevel = null;

    // Animasyon hızı ayarı (1 dakika = 1200 tick)
    private static final int BUILD_TICKS = 1200 * 3;
    /**
     * At 20 ticks per second, building and closing take about 3 minutes each and the open hold 5
     * minutes.
     */
    private static final int STAY_OPEN_TICKS = 1200 * 5;
    private static final int CLOSE_TICKS = 1200 * 3;

    public static void startRiftFromNbt(ServerLevel level, BlockPos leftBottomPos, String nbtName, BlockPos playerPos) {
        // ÇÖKME KALKANI: Eğer eski animasyon bug'da kaldıysa, phase sıfırlanmamışsa YENİ TETİKLEMEYİ İPTAL ET!
        if (phase != 0) {
            // A running rift makes the new request a no-op, leaving the queues untouched.
            System.out.println("[Spire of Echoes] HATA: Animasyon zaten çalışıyor veya bugda kalmış! Phase = " + phase);
            return;
        }

        // The level is set and the queues emptied before the template checks, so a failed start
        // leaves phase at 0 and a later call can retry.
        activeLevel = level;
        buildQueue.clear();
        restoreQueue.clear();

        ResourceLocation rl = new ResourceLocation("spireofechoes", nbtName);
        Optional<StructureTemplate> optTemplate = level.m_215082_().m_230407_(rl);

        if (optTemplate.isEmpty()) {
            System.out.println("[Spire of Echoes] KRİTİK HATA: " + nbtName + ".nbt dosyası bulunamadı!");
            return;
        }

        StructureTemplate template = optTemplate.get();

        // ==========================================
// SİHİRLİ REFLECTION (YANSIMA) ÇÖZÜMÜ
// ==========================================
        List<StructureTemplate.Palette> foundPalette = null;

        // Each declared field is made accessible and read; the first List whose first element's
        // class name contains "Palette" becomes the palette list. Empty lists are passed over, and
        // any reflection error is printed and leaves foundPalette null.
        try {
            // İlk elemanı bir Palette olan liste alanını arıyoruz
            for (Field f : StructureTemplate.class.getDeclaredFields()) {
                f.setAccessible(true);
                Object val = f.get(template);
                if (val instanceof List) {
                    List<?> list = (List<?>) val;
                    if (!list.isEmpty() && list.get(0) != null && list.get(0).getClass().getName().contains("Palette")) {
                        foundPalette = (List<StructureTemplate.Palette>) val;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (foundPalette == null || foundPalette.isEmpty()) {
            System.out.println("[Spire of Echoes] KRİTİK HATA: Yeni Reflection da listeyi bulamadı veya NBT dosyasının içi bomboş!");
            return;
        }

        // NBT'deki blokları listeye alıyoruz.
        List<StructureTemplate.StructureBlockInfo> blocksInNbt = foundPalette.get(0).m_74652_();

        // Each template block maps to leftBottomPos offset by its relative position, unless one of
        // the two skips below applies.
        for (StructureTemplate.StructureBlockInfo blockInfo : blocksInNbt) {
            // Bu blok türü NBT'den yerleştirilmez, boş geç
            if (blockInfo.f_74676_().m_60713_(Blocks.f_50454_)) continue;

            BlockPos targetPos = leftBottomPos.m_121955_(blockInfo.f_74675_());
            BlockState currentState = level.m_8055_(targetPos);

            // NBT bloğu hava ise ve hedefte bu korunan bloklardan biri varsa dokunma
            if (blockInfo.f_74676_().m_60795_() && (currentState.m_60713_(Blocks.f_50281_) || currentState.m_60713_(Blocks.f_50222_))) {
                // Skipped positions get neither entry, so those blocks are neither replaced nor
                // later restored.
                continue;
            }

            restoreQueue.add(new BlockData(targetPos, currentState));
            buildQueue.add(new BlockData(targetPos, blockInfo.f_74676_()));
        }

        // Hiç blok listeye alınamadıysa animasyonu başlatma
        if (buildQueue.isEmpty()) {
            System.out.println("[Spire of Echoes] HATA: NBT yüklendi ama listeye eklenecek blok bulunamadı!");
            return;
        }

        // Oyuncuda en uzakta duran parçayı sona atacak şekilde sıralıyoruz
        buildQueue.sort((a, b) -> Double.compare(a.pos.m_123331_(playerPos), b.pos.m_123331_(playerPos)));
        restoreQueue.sort((a, b) -> Double.compare(b.pos.m_123331_(playerPos), a.pos.m_123331_(playerPos)));

        System.out.println("[Spire of Echoes] BAŞARILI! Animasyon başladı. İnşa edilecek blok sayısı: " + buildQueue.size());

        phase = 1;
        timer = 0;
    }

// ==========================================
    // ANİMASYON TICK DÖNGÜSÜ
    // ==========================================

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires at START and END of each tick; work happens only at END while a
        // rift is running.
        if (event.phase != TickEvent.Phase.END || phase == 0 || activeLevel == null) return;
        timer++;

        if (phase == 1) { // İNŞA (Build)
            if (!buildQueue.isEmpty()) {
                // Spreads the rest over the ticks left: 7198 blocks at timer 1 gives ceil(7198 /
                // 3599) = 2. At timer 3599 the divisor is 1, so all remaining blocks go then and
                // the divisor never hits zero.
                int blocksToPlace = (int) Math.ceil((double) buildQueue.size() / (BUILD_TICKS - timer));
                for (int i = 0; i < blocksToPlace && !buildQueue.isEmpty(); i++) {
                    BlockData data = buildQueue.remove(0);

                    // EĞER CHUNK YÜKLÜYSE: Bloğu koy, partikül çıkar ve SESİ ÇAL
                    if (activeLevel.m_46749_(data.pos)) {
                        // Loaded positions use flag 3 plus particles and the occasional sound; the
                        // else branch still writes the block, with flag 2 and no effects.
                        activeLevel.m_7731_(data.pos, data.state, 3);

                        activeLevel.m_8767_(ParticleTypes.f_123755_, data.pos.m_123341_() + 0.5, data.pos.m_123342_() + 0.5, data.pos.m_123343_() + 0.5, 3, 0.2, 0.2, 0.2, 0.02);
                        // %2 ihtimalle ses çal (Çok kalabalık etmesin diye)
                        if (activeLevel.f_46441_.m_188501_() < 0.02f) {
                            activeLevel.m_5594_(null, data.pos, SoundEvents.f_12555_, SoundSource.BLOCKS, 0.3f, 0.6f);
                        }
                    } else {
                        // EĞER CHUNK YÜKLÜ DEĞİLSE: Bloğu komşu güncellemesi olmadan koy
                        activeLevel.m_7731_(data.pos, data.state, 2);
                    }
                }
            } else {
                // The switch comes on the tick after the last block, with timer reset so the hold
                // counts from 0.
                phase = 2;
                timer = 0;
            }
        }
        else if (phase == 2) { // BEKLEME (Stay Open)
            if (timer >= STAY_OPEN_TICKS) { phase = 3; timer = 0; }
        }
        else if (phase == 3) { // EKRANDAN KALDIRMA & YEREL EPİK KAPANIŞ (Restore)
            if (!restoreQueue.isEmpty()) {
                // Only the first entry's position is checked; if unloaded, all remaining entries
                // are restored in this tick with flag 2.
                BlockData firstBlock = restoreQueue.get(0);
                // Chunk yüklü değilse tüm blokları bir anda geri koy
                if (!activeLevel.m_46749_(firstBlock.pos)) {
                    while(!restoreQueue.isEmpty()) {
                        BlockData data = restoreQueue.remove(0);
                        activeLevel.m_7731_(data.pos, data.state, 2);
                    }
                } else {
                    // Kademeli geri yükleme
                    int blocksToRemove = (int) Math.ceil((double) restoreQueue.size() / (CLOSE_TICKS - timer));
                    for (int i = 0; i < blocksToRemove && !restoreQueue.isEmpty(); i++) {
                        BlockData data = restoreQueue.remove(0);
                        activeLevel.m_7731_(data.pos, data.state, 3);
                        activeLevel.m_8767_(ParticleTypes.f_123789_, data.pos.m_123341_() + 0.5, data.pos.m_123342_() + 0.5, data.pos.m_123343_() + 0.5, 2, 0.2, 0.2, 0.2, 0.05);
                    }
                }
            } else {
                if (activeLevel != null) {
                    // After restoring, one block is written at tablePos and another type directly
                    // below it and at its four horizontal neighbours on y 79, with flag 3 if
                    // tablePos is loaded, else 2.
                    BlockPos tablePos = new BlockPos(-106, 80, -126);
                    int flags = activeLevel.m_46749_(tablePos) ? 3 : 2;

                    activeLevel.m_7731_(tablePos, Blocks.f_50723_.m_49966_(), flags);
                    activeLevel.m_7731_(new BlockPos(-106, 79, -126), Blocks.f_50080_.m_49966_(), flags);
                    activeLevel.m_7731_(new BlockPos(-106, 79, -127), Blocks.f_50080_.m_49966_(), flags);
                    activeLevel.m_7731_(new BlockPos(-106, 79, -125), Blocks.f_50080_.m_49966_(), flags);
                    activeLevel.m_7731_(new BlockPos(-105, 79, -126), Blocks.f_50080_.m_49966_(), flags);
                    activeLevel.m_7731_(new BlockPos(-107, 79, -126), Blocks.f_50080_.m_49966_(), flags);
                }

                // Both queues are empty here, so clearing phase and activeLevel lets the next
                // start proceed.
                phase = 0;
                activeLevel = null;
            }
        }
    }
}
