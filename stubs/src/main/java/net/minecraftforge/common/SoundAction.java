// Stand-in for Forge's SoundAction (not Forge's code): a named fluid sound action.
package net.minecraftforge.common;

public record SoundAction(String name) {}
