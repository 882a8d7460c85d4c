// Stand-in for Epic Fight's Factions (not the mod's code).
package yesman.epicfight.world.capabilities.entitypatch;

public enum Factions { NEUTRAL }
