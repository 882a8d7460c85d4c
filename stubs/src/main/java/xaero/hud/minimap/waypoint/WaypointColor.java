// Stand-in for Xaero's Minimap WaypointColor (not Xaero's code).
package xaero.hud.minimap.waypoint;

public enum WaypointColor { WHITE, AQUA }
