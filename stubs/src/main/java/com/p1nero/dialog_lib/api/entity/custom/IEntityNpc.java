// Stand-in for dialog_lib's IEntityNpc (not dialog_lib's code): one process, so the "packet" opens the local player's screen directly.
package com.p1nero.dialog_lib.api.entity.custom;

import com.p1nero.dialog_lib.client.screen.DialogueScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public interface IEntityNpc {
    void setConversingPlayer(Player player);
    DialogueScreen getDialogueScreen(CompoundTag tag);
    void handleNpcInteraction(ServerPlayer player, int interactionId);

    default void sendDialogTo(ServerPlayer player, CompoundTag tag) {
        setConversingPlayer(player);
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        if (local != null && local.m_20148_().equals(player.m_20148_())) Minecraft.m_91087_().m_91152_(getDialogueScreen(tag));
    }
}
