// Stand-in for Epic Fight X's ExtraAnimations (not that mod's code): named animation constants.
package com.asanginxst.epicfightx.gameassets.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;

public class ExtraAnimations {
    public static final AttackAnimation UCHIGATANA_AUTO4 = new AttackAnimation(1.0F, 0.4F, 0.7F, 6.0F);

    static { AnimationManager.register(ExtraAnimations.class); }
}
