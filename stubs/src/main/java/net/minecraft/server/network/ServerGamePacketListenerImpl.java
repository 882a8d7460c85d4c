// Stand-in for Minecraft's ServerGamePacketListenerImpl (not Mojang's code): records the packets sent to its player.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    public final List<Packet<?>> sent = new ArrayList<>();
    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }
    public void m_9829_(Packet<?> packet) { sent.add(packet); }
}
