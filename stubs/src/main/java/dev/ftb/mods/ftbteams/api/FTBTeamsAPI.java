// Stand-in for FTB Teams' API entry point (not FTB's code).
package dev.ftb.mods.ftbteams.api;

public class FTBTeamsAPI {
    private static final API API = new API();

    public static API api() { return API; }

    public static class API {
        private final TeamManager manager = new TeamManager();
        public TeamManager getManager() { return manager; }
    }
}
