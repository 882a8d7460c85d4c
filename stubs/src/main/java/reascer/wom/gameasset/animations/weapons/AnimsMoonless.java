// Stand-in for WOM's AnimsMoonless (not that mod's code): named animation constants.
package reascer.wom.gameasset.animations.weapons;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

public class AnimsMoonless {
    public static final StaticAnimation MOONLESS_GUARD = new StaticAnimation(2.0F, false);

    static { AnimationManager.register(AnimsMoonless.class); }
}
