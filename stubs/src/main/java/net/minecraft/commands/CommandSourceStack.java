// Stand-in for Minecraft's CommandSourceStack (not Mojang's code).
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack implements SharedSuggestionProvider, Cloneable {
    private final CommandSource source;
    private final MinecraftServer server;
    private final Entity entity;
    private ServerLevel level;
    private int permissionLevel;
    private boolean silent;

    public CommandSourceStack(CommandSource source, Vec3 position, ServerLevel level, int permissionLevel, String textName, Component displayName, MinecraftServer server, @Nullable Entity entity) {
        this.source = source; this.level = level; this.permissionLevel = permissionLevel; this.server = server; this.entity = entity;
    }
    private CommandSourceStack copy() { try { return (CommandSourceStack) clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); } }
    public CommandSourceStack m_81324_() { CommandSourceStack c = copy(); c.silent = true; return c; }
    public CommandSourceStack m_81325_(int lvl) { CommandSourceStack c = copy(); c.permissionLevel = lvl; return c; }
    public CommandSourceStack m_81327_(ServerLevel l) { CommandSourceStack c = copy(); c.level = l; return c; }
    public boolean m_6761_(int lvl) { return permissionLevel >= lvl; }
    public Entity m_81373_() { return entity; }
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        throw new CommandSyntaxException("A player is required to run this command here");
    }
    public MinecraftServer getServer() { return server; }
    /**
     * Ignores broadcastToAdmins and the source's success setting; Minecraft checks that setting
     * and may echo the message to operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) { if (!silent) source.m_213846_(message.get()); }
    /**
     * Unlike Minecraft, this does not colour the message red and does not check the source's
     * failure setting.
     */
    public void m_81352_(Component message) { if (!silent) source.m_213846_(message); }
}
