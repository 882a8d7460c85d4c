// Stand-in for Xaero's Minimap WaypointVisibilityType (not Xaero's code).
package xaero.common.minimap.waypoints;

public enum WaypointVisibilityType { LOCAL, GLOBAL }
