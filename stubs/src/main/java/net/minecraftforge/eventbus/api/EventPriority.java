// Stand-in for Forge's EventPriority (not Forge's code): handler order, first to last.
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
