package org.bukkit.event;

/** A plain stand-in for Bukkit's event listener mark. */
public interface Listener {
}
