// Stand-in for Forge's ServerLifecycleHooks (not Forge's code): the running server (set by MinecraftServer's constructor).
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    public static MinecraftServer currentServer;
    public static MinecraftServer getCurrentServer() { return currentServer; }
}
