// Stand-in for Epic Fight's EntityState (not the mod's code).
package yesman.epicfight.api.animation.types;

public record EntityState(boolean attacking, boolean guarding, boolean inaction) {}
