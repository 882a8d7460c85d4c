// Stand-in for Corrupt Dog's CDM's CorruptAnimations (not that mod's code): named animation constants.
package net.corruptdog.cdm.gameasset;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;

public class CorruptAnimations {
    public static final StaticAnimation DUAL_GREATSWORD_WALK = new StaticAnimation(1.2F, true);
    public static final AttackAnimation DUAL_SLASH_SKILL = new AttackAnimation(1.6F, 0.6F, 1.1F, 6.7F),
        DUAL_TACHI_AUTO1 = new AttackAnimation(0.8F, 0.3F, 0.5F, 6.7F), DUAL_TACHI_AUTO2 = new AttackAnimation(0.8F, 0.3F, 0.5F, 6.0F),
        DUAL_TACHI_AUTO3 = new AttackAnimation(1.0F, 0.4F, 0.7F, 6.0F), DUAL_TACHI_AUTO4 = new AttackAnimation(1.2F, 0.5F, 0.8F, 6.0F),
        DAGGER_DUAL_AUTO1 = new AttackAnimation(0.6F, 0.2F, 0.4F, 5.4F), DAGGER_DUAL_AUTO2 = new AttackAnimation(0.6F, 0.2F, 0.4F, 5.4F),
        DAGGER_DUAL_AUTO3 = new AttackAnimation(0.6F, 0.2F, 0.4F, 5.4F), DAGGER_DUAL_AUTO4 = new AttackAnimation(0.9F, 0.35F, 0.6F, 5.4F),
        YAMATO_AUTO1 = new AttackAnimation(0.8F, 0.3F, 0.5F, 6.7F), YAMATO_AUTO3 = new AttackAnimation(1.0F, 0.4F, 0.7F, 6.7F),
        DUAL_DAGGER_EXECUTE = new AttackAnimation(2.0F, 0.9F, 1.5F, 5.4F);

    static { AnimationManager.register(CorruptAnimations.class); }
}
