/*
 * Handles a key item whose NBT holds an owner name and a Sealed code. On server use, a key owned
 * by someone else is refused; otherwise a Sealed value of 1 starts a raid via
 * WraithonSessionManager and a value of 0 sends the player to the mod's trials dimension at a
 * fixed spot. The display name is always the same light-purple translated name, and the tooltip
 * shows owner and status only when an owner is recorded.
 */
package com.u888.spireofechoes.item;

import com.u888.spireofechoes.manager.WraithonSessionManager;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Item.Properties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UnknownKeyItem extends Item {

    public UnknownKeyItem(Properties properties) {
        super(properties);
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, @NotNull Player player, @NotNull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The ServerPlayer binding is needed for both the raid start and the cross-dimension
        // teleport.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            // Creates and attaches an empty tag if the stack has none, so even an unowned key
            // gains a tag once used.
            CompoundTag tag = stack.m_41784_();
            // A key with no OwnerName can be used by anyone.
            if (tag.m_128441_("OwnerName") && !tag.m_128461_("OwnerName").equals(player.m_6302_())) {
                player.m_213846_(Component.m_237115_("spireofechoes.message.key_mismatch"));
                return InteractionResultHolder.m_19100_(stack);
            }
            // 1 = sealed (starts a raid), 0 = unsealed (teleports to the trials dimension)
            int sealedCode = tag.m_128451_("Sealed");
            if (sealedCode == 1) {
                WraithonSessionManager.startRaid(serverPlayer);
            } else if (sealedCode == 0) {
                MinecraftServer server = serverPlayer.m_20194_();
                if (server != null) {
                    ResourceKey<Level> trialsKey = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("spireofechoes", "trials"));
                    // Null when no level with that key is loaded on the server, in which case the
                    // use does nothing.
                    ServerLevel trialsLevel = server.m_129880_(trialsKey);
                    if (trialsLevel != null) {
                        // The .5 offsets put the player at block centres, and a yaw of 180 faces
                        // north.
                        serverPlayer.m_8999_(trialsLevel, 6354.5D, 74.0D, 5551.5D, 180.0F, 0.0F);
                    }
                }
            }
        }
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public @NotNull Component m_7626_(@NotNull ItemStack stack) {
        return Component.m_237115_("item.spireofechoes.unknown_key").m_130940_(ChatFormatting.LIGHT_PURPLE);
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, @NotNull List<Component> tooltip, @NotNull TooltipFlag isAdvanced) {
        // Reads without creating a tag, so showing the tooltip never changes the stack.
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("spireofechoes.message.key_owner", tag.m_128461_("OwnerName")).m_130940_(ChatFormatting.YELLOW));
            // Here every value other than 1, including a missing entry, is shown as unsealed.
            boolean isSealed = tag.m_128451_("Sealed") == 1;
            if (isSealed) {
                tooltip.add(Component.m_237115_("spireofechoes.message.status_sealed").m_130940_(ChatFormatting.RED));
                tooltip.add(Component.m_237115_("spireofechoes.message.enter_wraithon"));
            } else {
                tooltip.add(Component.m_237115_("spireofechoes.message.status_unsealed").m_130940_(ChatFormatting.GREEN));
                tooltip.add(Component.m_237115_("spireofechoes.message.enter_quarantine"));
            }
        }
        super.m_7373_(stack, level, tooltip, isAdvanced);
    }
}
