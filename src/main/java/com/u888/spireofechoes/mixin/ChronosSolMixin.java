/*
 * Replaces Chronos Sol's dialogue at two story points and finishes the matching quest when the
 * player clicks through. On the client, getDialogueScreen compares the local player's current
 * quest with two mod quests and returns a dialogue whose last button carries 8880 or 8881. On the
 * server, handleNpcInteraction maps 8880 to finishing the pre-sediment quest and starting Aine's
 * intro. It maps 8881 to finishing the first spire quest and starting the Enia quest. Other cases
 * go to the entity's own code.
 */
package com.u888.spireofechoes.mixin;

import com.p1nero.dialog_lib.api.component.DialogNode;
import com.p1nero.dialog_lib.client.screen.DialogueScreen;
import com.p1nero.dialog_lib.client.screen.builder.StreamDialogueScreenBuilder;
import com.p1nero.tcrcore.capability.TCRQuestManager;
import com.p1nero.tcrcore.entity.custom.chronos_sol.ChronosSolEntity;
import com.u888.spireofechoes.core.init.ModQuests;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ChronosSolEntity.class, remap = false)
public class ChronosSolMixin {

    @Inject(method = "getDialogueScreen", at = @At("HEAD"), cancellable = true)
    private void onGetDialogueScreen(CompoundTag data, CallbackInfoReturnable<DialogueScreen> cir) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // With no local player, the original dialogue stays in place.
        if (player == null) return;

        ChronosSolEntity chronos = (ChronosSolEntity) (Object) this;
        var preSediment = ModQuests.TALK_TO_CHRONOS_PRE_SEDIMENT;
        var spire1 = ModQuests.TALK_TO_CHRONOS_SPIRE1;

        // Pre-Sediment 劫持
        if (preSediment != null && preSediment.equals(TCRQuestManager.getCurrentQuest(player))) {
            // Matches by equals on the quest object, unlike the key fragment check in AineMixin,
            // so only that exact quest triggers the takeover.
            StreamDialogueScreenBuilder builder = new StreamDialogueScreenBuilder(chronos, "spireofechoes");
            DialogNode root = new DialogNode(Component.m_237115_("spireofechoes.dialogue.chronos.hijack1"), Component.m_237119_());
            DialogNode reply = new DialogNode(Component.m_237115_("spireofechoes.dialogue.chronos.hijack2"), Component.m_237115_("dialogue.spireofechoes.button.continue"));
            reply.addLeaf(Component.m_237115_("dialogue.spireofechoes.button.listen"), 8880); // 触发 finish 和新任务起跳
            root.addChild(reply);
            // Setting the value at the cancellable head returns this screen and skips the original
            // body.
            cir.setReturnValue(builder.buildWith(root));
        }
        // 真实裂隙开启 (硬编码文本)
        else if (spire1 != null && spire1.equals(TCRQuestManager.getCurrentQuest(player))) {
            // Reached only when the pre-sediment quest is not current; if neither quest is
            // current, cir stays unset and the original dialogue is built.
            StreamDialogueScreenBuilder builder = new StreamDialogueScreenBuilder(chronos, "spireofechoes");
            DialogNode root = new DialogNode(Component.m_237113_("The depths have been cleared... The true rift to the Spire is now fully open."), Component.m_237119_());
            DialogNode reply = new DialogNode(Component.m_237113_("Go to the edge of the Sanctum. Enia, the shadow guide, awaits you."), Component.m_237115_("dialogue.spireofechoes.button.continue"));
            reply.addLeaf(Component.m_237115_("dialogue.spireofechoes.button.listen"), 8881); // 触发 finish 和新任务起跳
            root.addChild(reply);
            cir.setReturnValue(builder.buildWith(root));
        }
    }

    /**
     * Ids 8880 and 8881 always clear the conversing player and cancel, even if the quest guards
     * fail; any other id reaches the original handler.
     */
    @Inject(method = "handleNpcInteraction", at = @At("HEAD"), cancellable = true)
    private void onHandleNpcInteraction(ServerPlayer serverPlayer, int npcEntityId, CallbackInfo ci) {
        // Pre-Sediment 结束 -> 触发 Aine
        if (npcEntityId == 8880) {
            var preSediment = ModQuests.TALK_TO_CHRONOS_PRE_SEDIMENT;
            var aineIntro = ModQuests.TALK_TO_AINE_INTRO;
            // Both quests must exist, and the pre-sediment quest must be held and unfinished, so a
            // second click does not start Aine's intro again.
            if (preSediment != null && aineIntro != null
                    && TCRQuestManager.hasQuest(serverPlayer, preSediment) && !preSediment.isFinished(serverPlayer)) {
                preSediment.finish(serverPlayer, true);
                // Aine's intro quest started here is the one AineMixin finishes on id 8882.
                aineIntro.start(serverPlayer, true);
            }
            ((ChronosSolEntity) (Object) this).setConversingPlayer(null);
            ci.cancel();
        }
        // 真实裂隙开启结束 -> 触发 Enia
        else if (npcEntityId == 8881) {
            var spire1 = ModQuests.TALK_TO_CHRONOS_SPIRE1;
            var enia = ModQuests.TALK_TO_ENIA;
            if (spire1 != null && enia != null
                    && TCRQuestManager.hasQuest(serverPlayer, spire1) && !spire1.isFinished(serverPlayer)) {
                // The first spire quest finished here is the one AineMixin starts on id 8883,
                // which links the two NPCs' story steps.
                spire1.finish(serverPlayer, true);
                enia.start(serverPlayer, true);
            }
            ((ChronosSolEntity) (Object) this).setConversingPlayer(null);
            ci.cancel();
        }
    }
}
