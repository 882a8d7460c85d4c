/*
 * Makes the Epic Fight joint lookup inside Armature.getBoundTransformFor tolerant of joint names
 * the armature lacks. A failing searchPathIndex call is retried with substitute joint names
 * instead of letting the exception escape at once.
 */
package com.u888.spireofechoes.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.model.Armature;

@Mixin(value = Armature.class, remap = false)
public class ArmatureMixin {

    // 劫持底层动画骨骼路径索引获取
    @Redirect(
            method = "getBoundTransformFor",
            at = @At(
                    value = "INVOKE",
                    target = "Lyesman/epicfight/api/model/Armature;searchPathIndex(Ljava/lang/String;)Lyesman/epicfight/api/animation/Joint$HierarchicalJointAccessor;"
            ),
            remap = false
    )
    private Joint.HierarchicalJointAccessor spireofechoes$safeSearchPathIndex(Armature instance, String path) {
        // Fallback order is the requested path, then Hand_R for paths containing '_R' or Hand_L
        // for '_L', then Root, then root. For example, a missing 'Finger_R' tries Hand_R and, if
        // that also fails, Root.
        try {
            return instance.searchPathIndex(path);
        } catch (IllegalArgumentException e) {
            // 路径含 "_R" 或 "_L" 时，退回到对应的 "Hand_R" 或 "Hand_L"
            if (path != null) {
                // '_R' is tested first, so a path holding both suffixes only tries Hand_R.
                if (path.contains("_R")) {
                    try {
                        return instance.searchPathIndex("Hand_R");
                    } catch (IllegalArgumentException ignored) {}
                } else if (path.contains("_L")) {
                    try {
                        return instance.searchPathIndex("Hand_L");
                    } catch (IllegalArgumentException ignored) {}
                }
            }

            // 如果连手都没有，或者命名完全不同，那就顶替到 Root (大骨架)
            try {
                return instance.searchPathIndex("Root");
            } catch (IllegalArgumentException ex) {
                try {
                    return instance.searchPathIndex("root");
                } catch (IllegalArgumentException ex2) {
                    // Rethrowing the first exception keeps the error about the requested path
                    // rather than about root.
                    throw e; // 实在没办法了，抛出原错误
                }
            }
        }
    }
}
