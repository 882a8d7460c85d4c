/*
 * Suppresses the waypoint that tcrcore sends under the key info.tcrcore.quest_map_mark; every
 * other key passes on to XaeroWaypointUtils.sendWaypoint.
 */
package com.u888.spireofechoes.mixin;

import com.p1nero.tcrcore.utils.XaeroWaypointUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xaero.common.minimap.waypoints.WaypointVisibilityType;
import xaero.hud.minimap.waypoint.WaypointColor;

@Mixin(value = XaeroWaypointUtils.class, remap = false)
public class TCRXaeroBlockerMixin {

    // 注入失败时不报错 (require = 0)
    @Inject(method = "sendWaypoint", at = @At("HEAD"), cancellable = true, require = 0)
    private static void spireofechoes$blockUglyWaypoint(Player player, String key, BlockPos blockPos, WaypointColor color, WaypointVisibilityType visibility, CallbackInfo ci) {
        // 在函数头拦截 quest_map_mark 路标的发送
        if ("info.tcrcore.quest_map_mark".equals(key)) {
            // Cancelling at the head skips the whole method body for this key.
            ci.cancel();
        }
    }
}
