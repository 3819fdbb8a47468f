// Stand-in for the Bukkit API: runs the plug-ins' tasks in whole ticks, which the server counts.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private record Task(JavaPlugin plugin, Runnable runnable, long period, long next) {
	}

	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private int lastId;
	private long tick;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task) { return scheduleSyncDelayedTask(plugin, task, 0); }

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) { return schedule(plugin, task, delay, 0); }

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		return schedule(plugin, task, delay, Math.max(1, period));
	}

	/**
	 * A delay under one tick runs the task on the next tick; a period of 0 runs it once.
	 */
	private int schedule(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastId, new Task(plugin, task, period, tick + Math.max(1, delay)));
		return lastId;
	}

	public void cancelTask(int id) { tasks.remove(id); }

	public void cancelTasks(JavaPlugin plugin) { tasks.values().removeIf(task -> task.plugin == plugin); }

	/**
	 * Runs the next tick: each task that is due, in the order they were scheduled. A task that throws is
	 * printed and the others still run.
	 */
	public void tick() {
		tick++;
		for (int id : new ArrayList<Integer>(tasks.keySet())) {
			Task task = tasks.get(id);
			if (task != null && task.next <= tick) {
				if (task.period == 0) {
					tasks.remove(id);
				}
				else {
					tasks.put(id, new Task(task.plugin, task.runnable, task.period, task.next + task.period));
				}
				try {
					task.runnable.run();
				}
				catch (RuntimeException e) {
					e.printStackTrace(System.out);
				}
			}
		}
	}
}
