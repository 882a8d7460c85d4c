// Stand-in for Epic Fight's StunType (not the mod's code).
package yesman.epicfight.world.damagesource;

public enum StunType { NONE, SHORT, LONG, HOLD, KNOCKDOWN, NEUTRALIZE, FALL }
