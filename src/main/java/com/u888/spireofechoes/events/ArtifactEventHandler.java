/*
 * Implements curio artifact effects through static Forge event handlers. Damage events scale the
 * amount, heal or hurt directly, and record data for later ticks. Player ticks add or remove
 * attribute modifiers keyed by fixed UUIDs and write action-bar text, and a heal handler halves
 * healing. Shared state lives in static maps keyed by player UUID and in player persistent data
 * (FrenzyBossId, FrenzyTime, SpireContenderCombo): onLivingHurt fills timers and amounts, and
 * onPlayerTick counts them down and clears them. Each tick handler removes its own modifiers
 * before deciding whether to re-add them, so an effect ends on the first tick its curio or
 * condition is gone.
 */
package com.u888.spireofechoes.events;

import com.u888.spireofechoes.core.init.ItemInit;
import com.u888.spireofechoes.item.SpireArtifactItem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "spireofechoes")
public class ArtifactEventHandler {

    // ── 血魂护符 (Blood Echo Charm) ──
    private static final Map<java.util.UUID, Float> RALLY_AMOUNT = new HashMap<>();
    /**
     * Both rally maps are keyed by the same player UUID and are written and removed together; the
     * timer holds the remaining ticks, starting at 60.
     */
    private static final Map<java.util.UUID, Integer> RALLY_TIMER = new HashMap<>();
    private static final int RALLY_DURATION_TICKS = 3 * 20; // 3 秒

    // ── 风暴凝聚坠 (Second Wind Pendant) ──
    private static final Map<java.util.UUID, Integer> STORM_STACKS = new HashMap<>();
    /**
     * Stacks run from 1 to 5. Every qualifying hit resets the timer to 60 ticks, so stacks last
     * while hits land less than 3 seconds apart, and expiry drops all stacks at once.
     */
    private static final Map<java.util.UUID, Integer> STORM_TIMER = new HashMap<>();
    private static final int STORM_DURATION_TICKS = 3 * 20; // 3 秒
    // ── 固定 UUID（防止重复添加属性修改器）──────────────────
    private static final UUID GAMBIT_DAMAGE_MOD  = UUID.fromString("c8f1a2e0-2222-4abc-9def-000000000002");
    private static final UUID GAMBIT_ARMORNEG_MOD = UUID.fromString("c8f1a2e0-2222-4abc-9def-000000000003");
    /**
     * FRENZY_ATK_MOD and STORM_ATKSPD_MOD sit on the same attribute, f_22283_, under different
     * UUIDs, so both bonuses can be active together and each handler removes only its own.
     */
    private static final UUID FRENZY_ATK_MOD    = UUID.fromString("b1c2d3e4-9999-8888-7777-666655554445");
    private static final UUID STORM_MOVESPD_MOD = UUID.fromString("c8f1a2e0-5555-4abc-9def-000000000006");
    private static final UUID STORM_ATKSPD_MOD  = UUID.fromString("c8f1a2e0-5555-4abc-9def-000000000007");

    // ── 契约连击中断闪烁 ──────────────────────────────────
    private static final Map<java.util.UUID, Integer> COMBO_BROKEN_FLASH = new HashMap<>();

    /**
     * Returns false when the entity has no curios inventory, and true when findFirstCurio locates
     * the item in any slot.
     */
    public static boolean hasCurio(net.minecraft.world.entity.LivingEntity entity, net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> item) {
        return top.theillusivec4.curios.api.CuriosApi.getCuriosInventory(entity)
            .map(handler -> handler.findFirstCurio(item.get()).isPresent())
            .orElse(false);
    }

    /**
     * Any one of three tests suffices: m_19880_() contains one of two strings, the type is in the
     * Forge BOSSES tag, or m_21233_() is at least 100. An untagged entity with exactly 100
     * therefore passes.
     */
    public static boolean isUniversalBoss(net.minecraft.world.entity.LivingEntity target) {
        if (target.m_19880_().contains("spire_boss") || target.m_19880_().contains("quarantine_boss")) return true;
        if (target.m_6095_().m_204039_(net.minecraftforge.common.Tags.EntityTypes.BOSSES)) return true;
        if (target.m_21233_() >= 100.0F) return true;

        return false;
    }

    // ─────────────────────────────────────────────────────────
    // ① LivingHurtEvent: 咒血锁环攻击加成 + 血怒头盔记录 + 铁壁减伤
    // ─────────────────────────────────────────────────────────
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingHurt(LivingHurtEvent event) {
        // HIGH priority runs this before default-priority handlers such as onLivingHurtMadKing,
        // whose multiplier then applies on top of these changes. The steps below work in order on
        // the same amount: with 20 damage and a SwordItem, the band raises it to 25, and the
        // bandana then heals 0.75.
        LivingEntity victim = event.getEntity();

        // ── 咒血锁环：双剑攻击 +25% ──────────────────────────
        if (event.getSource().m_7639_() instanceof Player p) {
            if (hasCurio(p, ItemInit.CURSED_BLOODBAND) && p.m_21205_().m_41720_() instanceof SwordItem) {
                event.setAmount(event.getAmount() * 1.25F);
            }
        }

        // ── 血怒头盔：玩家攻击/承受伤害 → 记录目标 + 时间戳 ──
        if (event.getSource().m_7639_() instanceof Player p && isUniversalBoss(victim)) {
            // Attacking a boss and being hit by one both store its m_19879_() and the current
            // m_46467_(). onPlayerTickFrenzy honours the pair for 200 ticks, and a newer boss
            // replaces the older one.
            p.getPersistentData().m_128405_("FrenzyBossId", victim.m_19879_());
            p.getPersistentData().m_128356_("FrenzyTime", p.m_9236_().m_46467_());
        }
        if (victim instanceof Player p && event.getSource().m_7639_() instanceof LivingEntity attacker && isUniversalBoss(attacker)) {
            p.getPersistentData().m_128405_("FrenzyBossId", attacker.m_19879_());
            p.getPersistentData().m_128356_("FrenzyTime", p.m_9236_().m_46467_());
        }

        // ── 不动明王带：双剑攻击 → 玩家回复造成伤害 3% HP ──
        if (event.getSource().m_7639_() instanceof Player p) {
            if (hasCurio(p, ItemInit.UNFLINCHING_BANDANA) && p.m_21205_().m_41720_() instanceof SwordItem) {
                float heal = event.getAmount() * 0.03f;
                if (heal > 0) p.m_5634_(heal);
            }
        }

        // ── 匠魂之环：双剑 20% 概率发动 50% 暴击 ──
        if (event.getSource().m_7639_() instanceof Player p) {
            if (hasCurio(p, ItemInit.ARTISANS_LOOP) && p.m_21205_().m_41720_() instanceof SwordItem) {
                if (victim.m_217043_().m_188501_() < 0.20F) { // 20% 概率 (使用 m_217043_ 获取 RandomSource)
                    float critDmg = event.getAmount() * 0.5f;
                    // The bonus is half the amount at this point and is taken straight from the
                    // victim's health, clamped at 0, rather than added to the event; 25 damage
                    // removes another 12.5 health on a roll below 0.20.
                    if (critDmg > 0) victim.m_21153_(Math.max(0.0F, victim.m_21223_() - critDmg));
                }
            }
        }

        // ── 铁壁护戒：受击方为玩家 → 减伤 20% ──
        if (victim instanceof Player p && hasCurio(p, ItemInit.IRON_BULWARK_SIGNET)) {
            // Applied after the attacker bonuses above, so between two players with both items, 20
            // becomes 25 and then 20.
            event.setAmount(event.getAmount() * 0.8F);
        }

        // ── 血魂护符：受击 → 记录伤害量（等待攻击触发回复）──
        if (victim instanceof Player p && hasCurio(p, ItemInit.BLOOD_ECHO_CHARM)) {
            // Stores the amount after any reduction above and overwrites any earlier hit, so only
            // the most recent hit counts and its window restarts at 60 ticks.
            RALLY_AMOUNT.put(p.m_20148_(), event.getAmount());
            RALLY_TIMER.put(p.m_20148_(), RALLY_DURATION_TICKS);
        }

        // ── 血魂护符：攻击 → 回复上次受击的 50% ──
        if (event.getSource().m_7639_() instanceof Player p && hasCurio(p, ItemInit.BLOOD_ECHO_CHARM)) {
            // A hit within the window heals half the stored amount and removes both entries, so
            // one stored hit pays out only once; a stored 12 heals 6.
            java.util.UUID uid = p.m_20148_();
            Integer timer = RALLY_TIMER.get(uid);
            if (timer != null && timer > 0) {
                float stored = RALLY_AMOUNT.getOrDefault(uid, 0f);
                p.m_5634_(stored * 0.5f);
                RALLY_TIMER.remove(uid);
                RALLY_AMOUNT.remove(uid);
            }
        }

        // ── 风暴凝聚坠：攻击 → 层数 +1（上限 5）──
        if (event.getSource().m_7639_() instanceof Player p && hasCurio(p, ItemInit.SECOND_WIND_PENDANT)) {
            java.util.UUID uid = p.m_20148_();
            // A sixth or later hit stays at 5 but still refreshes the timer.
            int stacks = Math.min(STORM_STACKS.getOrDefault(uid, 0) + 1, 5);
            STORM_STACKS.put(uid, stacks);
            STORM_TIMER.put(uid, STORM_DURATION_TICKS);
        }
    }

    // ── 列王王冠：攻击时按耐力缺失比例计算加成 ──
    @SubscribeEvent
    public static void onLivingHurtMadKing(LivingHurtEvent event) {
        // The bonus is the fraction of stamina spent: 3 of 15 left gives 1 − 0.2 = 0.8 and a ×1.8
        // multiplier, while full stamina gives ×1.0. A non-positive maximum skips the division.
        if (event.getSource().m_7639_() instanceof Player p && hasCurio(p, ItemInit.MAD_KING_CROWN)) {
            yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch<?> ep = yesman.epicfight.world.capabilities.EpicFightCapabilities.getEntityPatch(p, yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch.class);
            if (ep != null) {
                float maxStamina = ep.getMaxStamina();
                if (maxStamina > 0) {
                    float lostRatio = 1.0f - (ep.getStamina() / maxStamina);
                    event.setAmount(event.getAmount() * (1.0f + lostRatio));
                }
            }
        }
    }

    // ─────────────────────────────────────────────────────────
    // ② TickEvent.PlayerTickEvent: 宗师之赌 - 低血量时提升伤害与破甲
    // ─────────────────────────────────────────────────────────
    @SubscribeEvent
    public static void onPlayerTickGambit(TickEvent.PlayerTickEvent event) {
        // Runs on both logical sides at END. Both modifiers are removed first, then re-added at
        // +50% MULTIPLY_TOTAL only while health divided by max is at most 0.25: 5 of 20 qualifies,
        // 5.5 of 20 (0.275) does not. A null armor_negation attribute skips that half.
        if (event.phase != TickEvent.Phase.END) return;
        Player p = event.player;
        AttributeInstance dmgA  = p.m_21051_(Attributes.f_22281_);
        Attribute armorNegation = SpireArtifactItem.getEpicFightAttribute("armor_negation");
        AttributeInstance armA  = armorNegation != null ? p.m_21051_(armorNegation) : null;
        if (dmgA  != null) dmgA.m_22120_(GAMBIT_DAMAGE_MOD);
        if (armA  != null) armA.m_22120_(GAMBIT_ARMORNEG_MOD);
        if (!hasCurio(p, ItemInit.GRANDMASTERS_GAMBIT)) return;
        if (p.m_21223_() / p.m_21233_() > 0.25f) return;
        if (dmgA != null) dmgA.m_22118_(new AttributeModifier(GAMBIT_DAMAGE_MOD, "Grandmaster's Gambit", 0.5, AttributeModifier.Operation.MULTIPLY_TOTAL));
        if (armA != null) armA.m_22118_(new AttributeModifier(GAMBIT_ARMORNEG_MOD, "Grandmaster's Gambit", 0.5, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    // ─────────────────────────────────────────────────────────
    // ③ TickEvent.PlayerTickEvent: 血怒头盔
    // ─────────────────────────────────────────────────────────
    @SubscribeEvent
    public static void onPlayerTickFrenzy(TickEvent.PlayerTickEvent event) {
        // Removes the bonus first. It then requires the visor, a FrenzyTime no more than 200 ticks
        // old, and a LivingEntity under the stored id whose m_6084_() is true.
        if (event.phase != TickEvent.Phase.END) return;
        Player p = event.player;
        AttributeInstance atkA = p.m_21051_(Attributes.f_22283_);
        if (atkA != null) atkA.m_22120_(FRENZY_ATK_MOD);
        if (!hasCurio(p, ItemInit.BLOOD_FRENZY_VISOR)) return;
        long last = p.getPersistentData().m_128454_("FrenzyTime");
        if (p.m_9236_().m_46467_() - last > 200) return;
        int    id   = p.getPersistentData().m_128451_("FrenzyBossId");
        if (!(p.m_9236_().m_6815_(id) instanceof LivingEntity target) || !target.m_6084_()) return;
        // The bonus tracks the boss's remaining health: full health gives +50%, half gives +25%,
        // and it shrinks toward 0 as the boss dies.
        float hpFrac = target.m_21223_() / target.m_21233_();
        float bonus  = hpFrac * 0.5f;
        if (atkA != null && bonus > 0)
            atkA.m_22118_(new AttributeModifier(FRENZY_ATK_MOD, "Blood Frenzy", bonus, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    @SubscribeEvent
    public static void onHeal(LivingHealEvent event) {
        // Applies to any living entity carrying the band, not only players.
        if (hasCurio(event.getEntity(), ItemInit.CURSED_BLOODBAND)) {
            event.setAmount(event.getAmount() * 0.5F);
        }
    }

    // ─────────────────────────────────────────────────────────
    // ④ TickEvent.PlayerTickEvent: 血魂护符 / 风暴凝聚坠 / 契约进度 UI
    // ─────────────────────────────────────────────────────────
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.side.isClient()) return;
        Player p = event.player;
        java.util.UUID uid = p.m_20148_();

        // 生命值不超过上限
        if (p.m_21223_() > p.m_21233_()) {
            p.m_21153_(p.m_21233_());
        }

        boolean isRallyActive = false;

        // ── 血魂护符状态机 ──────────────────────────────────────
        Integer rallyT = RALLY_TIMER.get(uid);
        Float rallyA = RALLY_AMOUNT.get(uid);
        if (rallyT != null && rallyA != null && rallyA > 0) {
            // A timer of 1 or less clears both entries. Otherwise the timer counts down, and the
            // readout uses the value before the decrement: a fresh 60-tick window first shows 3.0
            // seconds, and a stored 10 shows 5.0 healing, both formatted to one decimal with
            // Locale.US.
            if (rallyT <= 1) {
                RALLY_TIMER.remove(uid);
                RALLY_AMOUNT.remove(uid);
            } else {
                RALLY_TIMER.put(uid, rallyT - 1);
                isRallyActive = true;
                // 倒计时期间在动作栏持续显示可回复量与剩余时间
                float heal = rallyA * 0.5f;
                float timeLeft = rallyT / 20.0f;

                String healStr = String.format(java.util.Locale.US, "%.1f", heal);
                String timeStr = String.format(java.util.Locale.US, "%.1f", timeLeft);

                if (p instanceof net.minecraft.server.level.ServerPlayer sp) {
                    // 文本由语言文件提供
                    sp.m_5661_(net.minecraft.network.chat.Component.m_237110_("spireofechoes.message.blood_echo_ui", healStr, timeStr), true);
                }
            }
        }

        // ── 风暴凝聚状态机 ────────────────────────────────────
        Integer stormT = STORM_TIMER.get(uid);
        if (stormT != null) {
            // Uses the same expiry rule as the rally timer. Stacks are read after the countdown,
            // so on the expiry tick they already count as 0.
            if (stormT <= 1) {
                STORM_TIMER.remove(uid);
                STORM_STACKS.remove(uid);
            } else STORM_TIMER.put(uid, stormT - 1);
        }
        int stacks = STORM_STACKS.getOrDefault(uid, 0);

        // ── 风暴凝聚属性 ──────────────────────────────────────
        AttributeInstance mvA  = p.m_21051_(Attributes.f_22279_);
        AttributeInstance atkA = p.m_21051_(Attributes.f_22283_);
        // Removing and re-adding every tick makes the bonus follow the current stack count at 0.04
        // per stack, MULTIPLY_TOTAL: 5 stacks give +20% to both attributes, and 0 stacks leave
        // them bare.
        if (mvA  != null) mvA.m_22120_(STORM_MOVESPD_MOD);
        if (atkA != null) atkA.m_22120_(STORM_ATKSPD_MOD);
        if (stacks > 0) {
            double spd = stacks * 0.04;
            if (mvA  != null) mvA.m_22118_(new AttributeModifier(STORM_MOVESPD_MOD,"Storm Move",spd, AttributeModifier.Operation.MULTIPLY_TOTAL));
            if (atkA != null) atkA.m_22118_(new AttributeModifier(STORM_ATKSPD_MOD,"Storm Attack",spd, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }

        // ── 契约进度实时 UI (仅当血魂回复不占用 UI 时显示) ──
        if (!isRallyActive && p instanceof net.minecraft.server.level.ServerPlayer sp) {
            // Skipped on ticks that show the rally readout, so the two messages never replace each
            // other within one tick.
            if (hasCurio(sp, ItemInit.CONTENDER_WRAPS)) {
                Integer flashTicks = COMBO_BROKEN_FLASH.get(uid);
                // The flash counts down only while it is displayed, so its remaining ticks are
                // held while a rally readout is active or the wraps are off. Once it reaches 0,
                // the combo count is shown again.
                if (flashTicks != null && flashTicks > 0) {
                    // 连击中断后短暂显示提示
                    sp.m_5661_(net.minecraft.network.chat.Component.m_237115_("spireofechoes.message.contender_broken"), true);
                    COMBO_BROKEN_FLASH.put(uid, flashTicks - 1);
                } else {
                    int count = sp.getPersistentData().m_128451_("SpireContenderCombo");
                    if (count >= 5) {
                        sp.m_5661_(net.minecraft.network.chat.Component.m_237115_("spireofechoes.message.contender_ready"), true);
                    } else {
                        sp.m_5661_(net.minecraft.network.chat.Component.m_237110_("spireofechoes.message.contender_combo", count), true);
                    }
                }
            }
        }
    }

    public static void flashComboBroken(net.minecraft.server.level.ServerPlayer sp) {
        // Arms 20 ticks of the broken notice for onPlayerTick and resets the persisted combo count
        // to 0.
        COMBO_BROKEN_FLASH.put(sp.m_20148_(), 20); // 显示 1 秒 (20 ticks)
        sp.getPersistentData().m_128405_("SpireContenderCombo", 0);
    }
}
