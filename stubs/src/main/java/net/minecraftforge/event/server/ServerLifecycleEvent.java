// Stand-in for Forge's ServerLifecycleEvent (not Forge's code): a server lifecycle step.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

public class ServerLifecycleEvent extends Event {
    public ServerLifecycleEvent(MinecraftServer server) {}
}
