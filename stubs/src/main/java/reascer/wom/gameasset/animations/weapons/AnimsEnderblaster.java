// Stand-in for WOM's AnimsEnderblaster (not that mod's code): named animation constants.
package reascer.wom.gameasset.animations.weapons;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;

public class AnimsEnderblaster {
    public static final AttackAnimation ENDERBLASTER_TWOHAND_AIRSHOOT = new AttackAnimation(1.0F, 0.4F, 0.7F, 20.2F),
        ENDERBLASTER_TWOHAND_TISHNAW = new AttackAnimation(1.4F, 0.6F, 1.0F, 18.9F);

    static { AnimationManager.register(AnimsEnderblaster.class); }
}
