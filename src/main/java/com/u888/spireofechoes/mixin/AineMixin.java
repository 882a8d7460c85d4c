/*
 * Replaces Aine's dialogue and its button handling for the mod's story beats. On the client,
 * getDialogueScreen is intercepted at its head. Depending on a rescue marker string on the local
 * player, or on the key of the player's current quest, it returns a two-step dialogue whose final
 * button carries id 8884, 8882 or 8883. On the server, handleNpcInteraction receives that id,
 * finishes and starts quests, places blocks and hands out an item, then clears the conversing
 * player and cancels the entity's own handling. Any other case falls through to the original
 * methods.
 */
package com.u888.spireofechoes.mixin;

import com.p1nero.dialog_lib.api.component.DialogNode;
import com.p1nero.dialog_lib.client.screen.DialogueScreen;
import com.p1nero.dialog_lib.client.screen.builder.StreamDialogueScreenBuilder;
import com.p1nero.tcrcore.capability.TCRQuestManager;
import com.p1nero.tcrcore.entity.custom.aine_iris.AineEntity;
import com.u888.spireofechoes.core.init.ItemInit;
import com.u888.spireofechoes.core.init.ModQuests;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AineEntity.class, remap = false)
public class AineMixin {

    @Inject(method = "getDialogueScreen", at = @At("HEAD"), cancellable = true)
    private void onGetDialogueScreen(CompoundTag data, CallbackInfoReturnable<DialogueScreen> cir) {
        // Runs on the client; with no local player the original screen is left to build.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        // 带有救援待处理标签时显示救援对话
        if (player.m_19880_().contains("aine_rescue_pending")) {
            // Checked before any quest, so the rescue dialogue wins even while an intro or outro
            // quest is current; the cast through Object is the usual mixin way to reach the target
            // instance.
            StreamDialogueScreenBuilder builder = new StreamDialogueScreenBuilder((AineEntity) (Object) this, "spireofechoes");
            DialogNode root = new DialogNode(Component.m_237115_("spireofechoes.dialogue.aine.rescue1"));
            DialogNode reply = new DialogNode(Component.m_237115_("spireofechoes.dialogue.aine.rescue2"), Component.m_237115_("dialogue.spireofechoes.button.continue"));
            // Leaf id 8884 is the value onHandleNpcInteraction matches to handle the rescue
            // marker.
            reply.addLeaf(Component.m_237115_("dialogue.spireofechoes.button.apologize"), 8884);
            root.addChild(reply);

            // Setting the return value on a cancellable head injection skips the original body, so
            // the entity's own dialogue is never built.
            cir.setReturnValue(builder.buildWith(root));
            return;
        }

        // 接管正常剧情
        var currentQuest = TCRQuestManager.getCurrentQuest(player);
        // No current quest means no takeover, and the original dialogue is shown.
        if (currentQuest == null) return;
        String questKey = currentQuest.getKey();

        // Matching uses contains rather than equals, so any key holding this fragment qualifies,
        // e.g. a prefixed key such as 'x.talk_to_aine_intro'.
        if (questKey != null && questKey.contains("talk_to_aine_intro")) {
            StreamDialogueScreenBuilder builder = new StreamDialogueScreenBuilder((AineEntity) (Object) this, "spireofechoes");
            DialogNode root = new DialogNode(Component.m_237115_("spireofechoes.dialogue.aine.intro1"));
            DialogNode reply = new DialogNode(Component.m_237115_("spireofechoes.dialogue.aine.intro2"), Component.m_237115_("dialogue.spireofechoes.button.continue"));
            // Id 8882 triggers the intro wrap-up on the server.
            reply.addLeaf(Component.m_237115_("dialogue.spireofechoes.button.dive_in"), 8882);
            root.addChild(reply);

            cir.setReturnValue(builder.buildWith(root));
        } else if (questKey != null && questKey.contains("talk_to_aine_outro")) {
            StreamDialogueScreenBuilder builder = new StreamDialogueScreenBuilder((AineEntity) (Object) this, "spireofechoes");
            DialogNode root = new DialogNode(Component.m_237115_("spireofechoes.dialogue.aine.outro1"));
            DialogNode reply = new DialogNode(Component.m_237115_("spireofechoes.dialogue.aine.outro2"), Component.m_237115_("dialogue.spireofechoes.button.continue"));
            // Id 8883 triggers the outro wrap-up on the server.
            reply.addLeaf(Component.m_237115_("dialogue.spireofechoes.button.understood"), 8883);
            root.addChild(reply);

            cir.setReturnValue(builder.buildWith(root));
        }
    }

    /**
     * Runs on the server with the leaf id chosen in the dialogue. Each of the three handled ids
     * ends by clearing the conversing player and cancelling, even when the quest checks fail, so
     * the original handler never sees them. Any other id reaches it untouched.
     */
    @Inject(method = "handleNpcInteraction", at = @At("HEAD"), cancellable = true)
    private void onHandleNpcInteraction(ServerPlayer serverPlayer, int npcEntityId, CallbackInfo ci) {
        // 清除救援标签并取消原交互
        if (npcEntityId == 8884) {
            // Once the marker is gone, the next talk falls through to the quest checks in
            // getDialogueScreen.
            serverPlayer.m_20137_("aine_rescue_pending");
            ((AineEntity) (Object) this).setConversingPlayer(null);
            ci.cancel();
            return;
        }

        // 接管第一部剧情收尾
        if (npcEntityId == 8882) {
            var introQuest = ModQuests.TALK_TO_AINE_INTRO;
            // The hasQuest and isFinished guards make the wrap-up run once; a repeated click after
            // finishing only closes the conversation.
            if (introQuest != null && TCRQuestManager.hasQuest(serverPlayer, introQuest) && !introQuest.isFinished(serverPlayer)) {
                introQuest.finish(serverPlayer, true);
                serverPlayer.m_20049_("sediment_unlocked");

                // Blocks are placed only when the player's level is a ServerLevel. One block goes
                // at (-106, 80, -126), and one layer below it a plus of five blocks is centred at
                // (-106, 79, -126), with arms one step along x and z.
                if (serverPlayer.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_7731_(new BlockPos(-106, 80, -126), Blocks.f_50723_.m_49966_(), 3);
                    serverLevel.m_7731_(new BlockPos(-106, 79, -126), Blocks.f_50080_.m_49966_(), 3);
                    serverLevel.m_7731_(new BlockPos(-106, 79, -127), Blocks.f_50080_.m_49966_(), 3);
                    serverLevel.m_7731_(new BlockPos(-106, 79, -125), Blocks.f_50080_.m_49966_(), 3);
                    serverLevel.m_7731_(new BlockPos(-105, 79, -126), Blocks.f_50080_.m_49966_(), 3);
                    serverLevel.m_7731_(new BlockPos(-107, 79, -126), Blocks.f_50080_.m_49966_(), 3);
                }

                ItemStack sparkStack = new ItemStack(ItemInit.SEDIMENT_SPARK.get());
                // When the first call on the object from m_150109_ reports false, the same stack
                // is passed to the second call on the player instead.
                if (!serverPlayer.m_150109_().m_36054_(sparkStack)) {
                    serverPlayer.m_36176_(sparkStack, false);
                }

                var open_rift_quest = ModQuests.OPEN_SEDIMENT_RIFT;
                // Started after the reward, so the follow-up quest begins only once the intro is
                // finished; a null entry is skipped.
                if (open_rift_quest != null) open_rift_quest.start(serverPlayer, true);
            }
            ((AineEntity) (Object) this).setConversingPlayer(null);
            ci.cancel();
        }

        // 接管第二部剧情收尾
        if (npcEntityId == 8883) {
            // Both quests must exist, since the Chronos quest is started without a further null
            // check inside the block.
            var outroQuest = ModQuests.TALK_TO_AINE_OUTRO;
            var chronosSpireQuest = ModQuests.TALK_TO_CHRONOS_SPIRE1;

            if (outroQuest != null && chronosSpireQuest != null
                    && TCRQuestManager.hasQuest(serverPlayer, outroQuest) && !outroQuest.isFinished(serverPlayer)) {
                outroQuest.finish(serverPlayer, true);
                // Started with true, while the six kill quests below pass false to start.
                chronosSpireQuest.start(serverPlayer, true);

                var kill_infernal_dragon_quest = ModQuests.KILL_INFERNAL_DRAGON;
                // Each kill quest is null-checked on its own, so a missing one does not stop the
                // rest from starting.
                if (kill_infernal_dragon_quest != null) kill_infernal_dragon_quest.start(serverPlayer, false);
                var kill_sandworm_quest = ModQuests.KILL_SANDWORM;
                if (kill_sandworm_quest != null) kill_sandworm_quest.start(serverPlayer, false);
                var kill_underworld_knight_quest = ModQuests.KILL_UNDERWORLD_KNIGHT;
                if (kill_underworld_knight_quest != null) kill_underworld_knight_quest.start(serverPlayer, false);
                var kill_kraken_quest = ModQuests.KILL_KRAKEN;
                if (kill_kraken_quest != null) kill_kraken_quest.start(serverPlayer, false);
                var kill_qilpoth_1_quest = ModQuests.KILL_QILPOTH_1;
                if (kill_qilpoth_1_quest != null) kill_qilpoth_1_quest.start(serverPlayer, false);
                var kill_qilpoth_2_quest = ModQuests.KILL_QILPOTH_2;
                if (kill_qilpoth_2_quest != null) kill_qilpoth_2_quest.start(serverPlayer, false);
            }
            ((AineEntity) (Object) this).setConversingPlayer(null);
            ci.cancel();
        }
    }
}
