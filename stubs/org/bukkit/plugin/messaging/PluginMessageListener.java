package org.bukkit.plugin.messaging;

import org.bukkit.entity.Player;

/** A plain stand-in for Bukkit's listener of a client's plugin messages. */
public interface PluginMessageListener {

    void onPluginMessageReceived(String channel, Player player, byte[] data);
}
