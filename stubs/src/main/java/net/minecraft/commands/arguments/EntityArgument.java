// Stand-in for Minecraft's EntityArgument (not Mojang's code): one player, by name or @s.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument m_91466_() { return new EntityArgument(); }

    public String parse(StringReader r) throws CommandSyntaxException {
        int start = r.getCursor();
        while (r.canRead() && r.peek() != ' ') r.skip();
        String s = r.getString().substring(start, r.getCursor());
        // Only @s and plain names of 1 to 16 characters parse here; Minecraft also accepts other
        // selectors, such as @p, and UUIDs.
        if (s.equals("@s") || !s.startsWith("@") && !s.isEmpty() && s.length() <= 16) return s;
        throw new CommandSyntaxException(s.startsWith("@") ? "Unknown selector type '" + s + "'" : "Invalid name or UUID", r.getString(), start);
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> c, String name) throws CommandSyntaxException {
        String s = c.getArgument(name, String.class);
        CommandSourceStack src = c.getSource();
        ServerPlayer p = s.equals("@s") ? (src.m_81373_() instanceof ServerPlayer sp ? sp : null) : src.getServer().m_6846_().getPlayerByName(s);
        if (p == null) throw new CommandSyntaxException("No player was found");
        return p;
    }
}
