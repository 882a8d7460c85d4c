/*
 * Redirects the start of the tcrcore quest keyed tcrcore.quest.talk_to_chronos_9 into the mod's
 * pre-sediment quest, until the first spire quest is finished.
 */
package com.u888.spireofechoes.mixin;

import com.p1nero.tcrcore.capability.TCRQuestManager;
import com.u888.spireofechoes.core.init.ModQuests;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = TCRQuestManager.class, remap = false)
public class TCRQuestManagerMixin {

    @Inject(method = "startQuest(Lnet/minecraft/server/level/ServerPlayer;Lcom/p1nero/tcrcore/capability/TCRQuestManager$Quest;Z)V", at = @At("HEAD"), cancellable = true)
    private static void onStartQuest(ServerPlayer player, TCRQuestManager.Quest quest, boolean sendInTeam, CallbackInfo ci) {
        // A null quest falls through to the original startQuest.
        if (quest == null) return;

        // 精准拦截目标 Quest
        if ("tcrcore.quest.talk_to_chronos_9".equals(quest.getKey())) {
            var preSediment = ModQuests.TALK_TO_CHRONOS_PRE_SEDIMENT;
            var spire1 = ModQuests.TALK_TO_CHRONOS_SPIRE1;

            // If either mod quest is absent, the original quest starts normally.
            if (preSediment == null || spire1 == null) return;

            // 如果已经完成了第二部分，放行
            if (spire1.isFinished(player)) return;

            // 玩家尚未接取且未完成 Pre-Sediment 时，为其开始该任务
            if (!TCRQuestManager.hasQuest(player, preSediment) && !preSediment.isFinished(player)) {
                // A player who already holds or has finished the pre-sediment quest gets nothing
                // new, but the original start is still cancelled below.
                preSediment.start(player, true);
            }

            // 取消原任务的开始
            ci.cancel();
        }
    }
}
