// Stand-in for WOM's AnimsLycanth (not that mod's code): named animation constants.
package reascer.wom.gameasset.animations.entitys;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;

public class AnimsLycanth {
    public static final AttackAnimation UNHOLY_LYCANTH_GUARD_BREAKER = new AttackAnimation(1.2F, 0.5F, 0.8F, 5.4F);

    static { AnimationManager.register(AnimsLycanth.class); }
}
