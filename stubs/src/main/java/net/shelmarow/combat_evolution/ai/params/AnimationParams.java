// Stand-in for Combat Evolution's AnimationParams (not that mod's code): how a behaviour plays its animation.
package net.shelmarow.combat_evolution.ai.params;

import yesman.epicfight.world.damagesource.StunType;

public class AnimationParams {
    public float transitionTime, damageMultiplier = 1.0F;
    public StunType stunType = StunType.SHORT;

    public AnimationParams transitionTime(float time) { transitionTime = time; return this; }
    public AnimationParams damageMultiplier(float multiplier) { damageMultiplier = multiplier; return this; }
    public AnimationParams stunType(StunType type) { stunType = type; return this; }
}
