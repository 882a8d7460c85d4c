// Stand-in for Epic Fight's LivingMotions (not the mod's code).
package yesman.epicfight.api.animation;

public enum LivingMotions implements LivingMotion { IDLE, WALK, RUN, CHASE, DEATH }
