// Stand-in for Epic Fight's Animations (not that mod's code): named animation constants.
package yesman.epicfight.gameasset;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

public class Animations {
    public static final StaticAnimation BIPED_IDLE = new StaticAnimation(2.0F, true), BIPED_DEATH = new StaticAnimation(1.5F, true),
        BIPED_HIT_SHORT = new StaticAnimation(0.5F, false), BIPED_HIT_LONG = new StaticAnimation(1.0F, false),
        BIPED_KNOCKDOWN = new StaticAnimation(2.5F, false), BIPED_LANDING = new StaticAnimation(0.5F, false),
        GREATSWORD_GUARD_BREAK = new StaticAnimation(1.5F, false);

    static { AnimationManager.register(Animations.class); }
}
