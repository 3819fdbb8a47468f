// Stand-in for the Bukkit API: the priority that the plug-in registers with; handlers run in the order
// they were registered.
package org.bukkit.event;

public enum EventPriority {
	NORMAL
}
