// Stand-in for FTB Teams' mod class (not FTB's code): it has no game-event listeners here.
package dev.ftb.mods.ftbteams;

public class FTBTeams {
    public static void bootstrap() {}
}
