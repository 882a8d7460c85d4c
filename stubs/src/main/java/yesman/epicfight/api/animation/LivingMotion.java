// Stand-in for Epic Fight's LivingMotion (not the mod's code).
package yesman.epicfight.api.animation;

public interface LivingMotion {}
