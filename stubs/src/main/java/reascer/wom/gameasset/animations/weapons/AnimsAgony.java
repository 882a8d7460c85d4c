// Stand-in for WOM's AnimsAgony (not that mod's code): named animation constants.
package reascer.wom.gameasset.animations.weapons;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;

public class AnimsAgony {
    public static final AttackAnimation AGONY_AUTO_4 = new AttackAnimation(1.2F, 0.5F, 0.8F, 6.7F);

    static { AnimationManager.register(AnimsAgony.class); }
}
