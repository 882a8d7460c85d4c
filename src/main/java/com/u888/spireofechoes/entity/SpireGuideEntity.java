/*
 * A stationary NPC that ignores damage, offers a two-step dialogue and hands out a sealed key
 * item. A right-click on the server packs the player's current quest id into a tag and sends it to
 * the client. There, getDialogueScreen uses that id to pick the quest branch or the plain branch,
 * and both branches end in the same accept action. handleNpcInteraction then re-reads the quest id
 * on the server and either advances the quest or trades one proof item for the key; it also
 * updates the synced animation state that registerControllers reads on the client. The tick method
 * pins the entity to a fixed spot in any dimension whose path contains "trials".
 */
package com.u888.spireofechoes.entity;

import com.p1nero.dialog_lib.api.component.DialogNode;
import com.p1nero.dialog_lib.api.entity.custom.IEntityNpc;
import com.p1nero.dialog_lib.client.screen.DialogueScreen;
import com.p1nero.dialog_lib.client.screen.builder.StreamDialogueScreenBuilder;
import com.p1nero.tcrcore.capability.PlayerDataManager;
import com.u888.spireofechoes.core.init.ItemInit;
import com.u888.spireofechoes.core.init.ModQuests;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager.ControllerRegistrar;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * 尖塔引导者 NPC：负责尖塔的引导与对话交互。
 */
public class SpireGuideEntity extends PathfinderMob implements IEntityNpc, GeoEntity {
    // 同步到客户端的动画状态
    private static final EntityDataAccessor<Integer> ANIM_STATE = SynchedEntityData.m_135353_(SpireGuideEntity.class, EntityDataSerializers.f_135028_);
    /**
     * GeckoLib animation state for this entity, returned by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // 记录正在与之对话的玩家，供对话框使用
    private Player conversingPlayer;

    /**
     * Action id carried by the final enter-spire leaf in both dialogue branches;
     * handleNpcInteraction treats it as the accept request.
     */
    private static final int ACTION_ACCEPT_KEY = 13;
    /**
     * Along with 0 and 12, this id makes handleNpcInteraction reset the animation state to idle.
     */
    private static final int ACTION_BACK = 99;

    public SpireGuideEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /**
     * Registers ANIM_STATE with 0, the idle value, so the client loops idle until the server sets
     * 1.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ANIM_STATE, 0);
    }

    /**
     * Max health 100, movement speed 0 and knockback resistance 1.0; with the push and damage
     * overrides below, the guide stays where it is placed.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0)
                .m_22268_(Attributes.f_22279_, 0.0) // 静止不动
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8099_() {
        // 仅保留看向玩家的目光，不主动移动
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 8.0F));
    }

    @Override
    public boolean m_6785_(double distance) { return false; } // 远离玩家时不消失
    @Override
    public boolean m_6469_(DamageSource source, float amount) { return false; } // 免疫所有伤害
    @Override
    public boolean m_6094_() { return false; } // 不可被推动
    @Override
    protected void m_7324_(Entity entity) {} // 不推动其他实体
    @Override
    public void m_5997_(double x, double y, double z) {} // 不受外力推动

    @Override
    public void m_8119_() {
        super.m_8119_();
        // 每5秒检查一次位置，在试炼维度中将其拉回固定位置。
        if (this.f_19797_ % 100 == 0 && !this.m_9236_().m_5776_()) {
            // Only the path of the dimension id is tested, and only by substring, so any dimension
            // whose path contains "trials" gets the pull-back.
            if (this.m_9236_().m_46472_().m_135782_().m_135815_().contains("trials")) {
                // Fixed anchor: the .5 on X and Z puts the entity at a block centre, and yaw 180
                // is the facing it is reset to.
                double targetX = 6354.5, targetY = 74.0, targetZ = 5551.5;
                float facingYaw = 180.0F;

                // This compares squared distance, so 4.0 means the pull-back happens only once the
                // entity is more than 2 blocks from the anchor; smaller drift is left alone.
                if (this.m_20275_(targetX, targetY, targetZ) > 4.0) {
                    this.m_6021_(targetX, targetY, targetZ);
                    // Body, head and view yaw are all set so the model and its look direction
                    // agree after the snap, and pitch is levelled.
                    this.m_146922_(facingYaw);
                    this.m_146926_(0.0F);
                    this.m_5616_(facingYaw);
                    this.m_5618_(facingYaw);
                    // Clears velocity so leftover motion does not carry it off the anchor on the
                    // next tick.
                    this.m_20334_(0.0, 0.0, 0.0);
                }
            }
        }
    }

    @Override
    public void registerControllers(ControllerRegistrar controllers) {
        // The predicate reads the synced ANIM_STATE each time it is evaluated: 1 plays talk once
        // and any other value loops idle, with a transition time of 0.
        controllers.add(new AnimationController<>(this, "controller", 0, state -> {
            int animId = this.f_19804_.m_135370_(ANIM_STATE);
            if (animId == 1) {
                state.getController().setAnimation(RawAnimation.begin().thenPlay("talk"));
            } else {
                state.getController().setAnimation(RawAnimation.begin().thenLoop("idle"));
            }
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }

    // --- DialogLib 交互部分 ---

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Only the server side, the main hand and a server player send the dialogue; skipping the
        // off-hand call keeps one click to one dialogue.
        if (!this.m_9236_().m_5776_() && hand == InteractionHand.MAIN_HAND && player instanceof ServerPlayer serverPlayer) {
            // 服务端将玩家当前的任务 ID 发送给客户端生成对话界面
            CompoundTag tag = new CompoundTag();
            tag.m_128405_("CurrentQuestID", PlayerDataManager.currentQuestId.getInt(serverPlayer));
            this.sendDialogTo(serverPlayer, tag);
        }
        // CONSUME is returned on both sides and for either hand, so the click is taken by the NPC
        // even when no dialogue is sent.
        return InteractionResult.CONSUME;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public DialogueScreen getDialogueScreen(CompoundTag tag) {
        StreamDialogueScreenBuilder builder = new StreamDialogueScreenBuilder(this, "spireofechoes");
        // getInt yields 0 when the key is absent, so a missing value falls to the plain branch
        // unless the quest id itself is 0.
        int id = tag.m_128451_("CurrentQuestID");

        // 对话逻辑树
        DialogNode root = new DialogNode(Component.m_237115_("dialogue.spireofechoes.enia.reveal"), Component.m_237119_());

        // 进度判断：如果当前任务是“与 Enia 对话”
        boolean isQuestPhase = ModQuests.TALK_TO_ENIA != null && id == ModQuests.TALK_TO_ENIA.getId();

        // Both branches have the same shape (root, listen node, continue node, then the
        // enter-spire leaf with ACTION_ACCEPT_KEY) and differ only in text keys; the server
        // decides the outcome again on its own.
        if (isQuestPhase) {
            DialogNode q1 = new DialogNode(Component.m_237115_("dialogue.spireofechoes.enia.quest_line1"), Component.m_237115_("dialogue.spireofechoes.button.listen"));
            DialogNode q2 = new DialogNode(Component.m_237115_("dialogue.spireofechoes.enia.quest_line2"), Component.m_237115_("dialogue.spireofechoes.button.continue"));
            q2.addLeaf(Component.m_237115_("dialogue.spireofechoes.button.enter_spire"), ACTION_ACCEPT_KEY);
            q1.addChild(q2);
            root.addChild(q1);
        } else {
            DialogNode w1 = new DialogNode(Component.m_237115_("dialogue.spireofechoes.enia.line1"), Component.m_237115_("dialogue.spireofechoes.button.listen"));
            DialogNode w2 = new DialogNode(Component.m_237115_("dialogue.spireofechoes.enia.done"), Component.m_237115_("dialogue.spireofechoes.button.continue"));
            w2.addLeaf(Component.m_237115_("dialogue.spireofechoes.button.enter_spire"), ACTION_ACCEPT_KEY);
            w1.addChild(w2);
            root.addChild(w1);
        }

        return builder.buildWith(root);
    }

    @Override
    public void handleNpcInteraction(ServerPlayer player, int actionId) {
        // The quest id is re-read from player data instead of taken from the client's tag, so a
        // dialogue built from an outdated id still gets the server's current decision.
        int questId = PlayerDataManager.currentQuestId.getInt(player);

        if (actionId == ACTION_ACCEPT_KEY) {
            boolean isQuestPhase = ModQuests.TALK_TO_ENIA != null && questId == ModQuests.TALK_TO_ENIA.getId();

            // The quest path needs no proof item and leaves the animation state unchanged, unlike
            // the proof path.
            if (isQuestPhase) {
                // 任务流程：完成当前任务，开启击败 Wraithon 任务，直接给予钥匙
                ModQuests.TALK_TO_ENIA.finish(player, true);
                // The follow-up quest starts only if it is registered; the key is given either
                // way.
                if (ModQuests.KILL_WRAITHON != null) ModQuests.KILL_WRAITHON.start(player, true);

                giveKeyToPlayer(player);
                player.m_5661_(Component.m_237115_("spireofechoes.message.enia_gave_key"), true);
                // State 2 is stored on the player, not on the entity, and both successful paths
                // write the same value.
                player.getPersistentData().m_128405_("SpireOfEchoes_EniaState", 2);
                this.m_6593_(Component.m_237113_("Enia"));
                this.m_20340_(true); // 名字常驻显示
            } else {
                // 普通流程：寻找玩家背包是否有冒险证明
                ItemStack proof = findProofOfAdventure(player);
                // proof is the stack from the inventory list itself, so shrinking it by one
                // removes the item from the player; a stack of 3 leaves 2.
                if (!proof.m_41619_()) {
                    proof.m_41774_(1);
                    // Stays 1 until action 99, 0 or 12 arrives, so the client keeps choosing the
                    // talk animation.
                    this.f_19804_.m_135381_(ANIM_STATE, 1); // 切换到对话动画
                    giveKeyToPlayer(player);

                    player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_215769_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    // 100 ticks is 5 seconds, at amplifier 0, the lowest level.
                    player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0));

                    player.getPersistentData().m_128405_("SpireOfEchoes_EniaState", 2);
                    this.m_6593_(Component.m_237113_("Enia"));
                    this.m_20340_(true);
                } else {
                    // Without a proof nothing is consumed or given, and the overlay flag shows the
                    // message in the action bar.
                    player.m_5661_(Component.m_237115_("dialogue.spireofechoes.enia.no_proof"), true);
                }
            }
        } else if (actionId == ACTION_BACK || actionId == 0 || actionId == 12) {
            this.f_19804_.m_135381_(ANIM_STATE, 0); // 返回/关闭时动画归零
        }
        // Runs for every action id, including ones not handled above, so each server response
        // clears the stored conversing player.
        this.setConversingPlayer(null);
    }

    // 辅助方法：生成记录主人名字的钥匙并给予玩家
    private void giveKeyToPlayer(ServerPlayer player) {
        // Each call makes a new single key whose NBT holds the receiving player's name and a
        // Sealed flag of 1.
        ItemStack key = new ItemStack(ItemInit.UNKNOWN_KEY.get());
        CompoundTag tag = key.m_41784_();
        tag.m_128359_("OwnerName", player.m_6302_());
        tag.m_128405_("Sealed", 1);
        // If the inventory cannot take the key, it is dropped at the player rather than lost.
        if (!player.m_150109_().m_36054_(key)) {
            player.m_36176_(key, false); // 背包满则扔在地上
        }
    }

    // 辅助方法：在主背包中查找冒险证明
    private ItemStack findProofOfAdventure(ServerPlayer player) {
        // Scans only the main item list in slot order and returns the first stack whose
        // description id contains "proof_of_adventure"; empty slots never match.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_().m_5524_().contains("proof_of_adventure")) {
                return stack;
            }
        }
        // Shared empty stack when nothing matches; the caller checks it for emptiness before
        // shrinking.
        return ItemStack.f_41583_;
    }

    @Override public void setConversingPlayer(Player player) { this.conversingPlayer = player; }
    public Player getConversingPlayer() { return this.conversingPlayer; }
}
