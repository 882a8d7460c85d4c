// Stand-in for Minecraft's EntityArgument (not Mojang's code): one player, by name, @s or @p.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Comparator;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument m_91466_() { return new EntityArgument(); }

    public String parse(StringReader r) throws CommandSyntaxException {
        int start = r.getCursor();
        while (r.canRead() && r.peek() != ' ') r.skip();
        String s = r.getString().substring(start, r.getCursor());
        if (s.equals("@s") || s.equals("@p") || !s.startsWith("@") && !s.isEmpty() && s.length() <= 16) return s;
        throw new CommandSyntaxException(s.startsWith("@") ? "Unknown selector type '" + s + "'" : "Invalid name or UUID", r.getString(), start);
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> c, String name) throws CommandSyntaxException {
        String s = c.getArgument(name, String.class);
        CommandSourceStack src = c.getSource();
        ServerPlayer p = s.equals("@s") ? (src.m_81373_() instanceof ServerPlayer sp ? sp : null)
                : s.equals("@p") ? src.getServer().m_6846_().getPlayers().stream().filter(ServerPlayer::m_6084_).min(Comparator.comparingDouble(x -> x.m_20182_().distanceToSqr(src.getPosition()))).orElse(null)
                : src.getServer().m_6846_().getPlayerByName(s);
        if (p == null) throw new CommandSyntaxException("No player was found");
        return p;
    }
}
