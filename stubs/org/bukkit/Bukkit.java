/*
 * Routes each incoming message to the listener registered for its channel on the server made by
 * the latest load().
 */
package org.bukkit;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.PluginMessageListener;
import org.yaml.snakeyaml.Yaml;

/** A plain stand-in for the Minecraft server and the Bukkit API. */
public class Bukkit {

    private static Bukkit server;
    private final Map<String, PluginMessageListener> channels = new HashMap<>();

    public static Bukkit getServer() {
        return server;
    }

    public static Player getConsoleSender() {
        return new Player("CONSOLE", true);
    }

    public static boolean dispatchCommand(Player sender, String commandLine) {
        // This only prints the command line, unlike Bukkit, which runs the command.
        System.out.println(sender.getName() + " issued server command: /" + commandLine);
        return true;
    }

    public Bukkit getPluginManager() {
        return this;
    }

    public Bukkit getMessenger() {
        return this;
    }

    /**
     * Unlike Bukkit, this registers no handlers, so the plug-in's event methods never run.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
    }

    public void registerIncomingPluginChannel(JavaPlugin plugin, String channel, PluginMessageListener listener) {
        channels.put(channel, listener);
    }

    public void unregisterIncomingPluginChannel(JavaPlugin plugin, String channel) {
        channels.remove(channel);
    }

    public void dispatchIncomingMessage(Player player, String channel, byte[] data) {
        if (channels.containsKey(channel)) {
            channels.get(channel).onPluginMessageReceived(channel, player, data);
        }
    }

    /** Starts a new server and enables the plug-in that plugin.yml names. */
    public static JavaPlugin load() throws Exception {
        server = new Bukkit();
        Map<String, String> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).newInstance();
        plugin.init(new File("plugins", description.get("name")));
        plugin.onEnable();
        return plugin;
    }

    /** Enables the plug-in, sends it each input line "player channel [op]", then disables it. */
    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = load();
        for (Scanner input = new Scanner(System.in); input.hasNextLine(); ) {
            String[] words = input.nextLine().split(" ");
            server.dispatchIncomingMessage(new Player(words[0], words.length > 2), words[1], new byte[0]);
        }
        plugin.onDisable();
    }
}
