// Stand-in for Minecraft's PlayerTeam (not Mojang's code).
package net.minecraft.world.scores;

import java.util.*;
import net.minecraft.ChatFormatting;

public class PlayerTeam {
    private final String name;
    private final Set<String> players = new LinkedHashSet<>();
    private ChatFormatting color = ChatFormatting.RESET;

    /**
     * The scoreboard argument is dropped here, unlike Minecraft's PlayerTeam, which keeps it.
     */
    public PlayerTeam(Scoreboard scoreboard, String name) { this.name = name; }
    public String m_5758_() { return name; }
    public Set<String> getPlayers() { return players; }
    public void m_83351_(ChatFormatting c) { color = c; }
}
