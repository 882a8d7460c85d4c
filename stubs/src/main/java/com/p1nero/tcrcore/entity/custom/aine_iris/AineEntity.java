// Stand-in for TCR Core's Aine NPC (not TCR Core's code): a dialog_lib NPC with a plain greeting.
package com.p1nero.tcrcore.entity.custom.aine_iris;

import com.p1nero.dialog_lib.api.component.DialogNode;
import com.p1nero.dialog_lib.api.entity.custom.IEntityNpc;
import com.p1nero.dialog_lib.client.screen.DialogueScreen;
import com.p1nero.dialog_lib.client.screen.builder.StreamDialogueScreenBuilder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class AineEntity extends PathfinderMob implements IEntityNpc {
    public AineEntity(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (player instanceof ServerPlayer sp && hand == InteractionHand.MAIN_HAND) sendDialogTo(sp, new CompoundTag());
        return InteractionResult.CONSUME;
    }

    @Override
    public DialogueScreen getDialogueScreen(CompoundTag tag) {
        return new StreamDialogueScreenBuilder(this, "tcrcore").buildWith(new DialogNode(Component.m_237115_("dialog.tcrcore.aine.greet")).addLeaf(Component.m_237115_("dialog.tcrcore.bye"), 0));
    }

    @Override
    public void handleNpcInteraction(ServerPlayer player, int interactionId) {}

    @Override public void setConversingPlayer(Player player) {}
}
