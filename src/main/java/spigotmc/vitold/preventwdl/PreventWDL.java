package spigotmc.vitold.preventwdl;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.PluginMessageListener;

/**
 * Detects clients running the WDL mod by listening on the channels its init packet arrives on,
 * then runs the configured punish command for them.
 */
public class PreventWDL extends JavaPlugin implements Listener, PluginMessageListener {

    /**
     * Stays null until onEnable runs, so log() must not be called before that; the banner is
     * printed only after this is set.
     */
    private static String prefix;
    private static final String INIT_CHANNEL_NAME_112 = "WDL|INIT"; // channel used to initialize the client for 1.12 servers
    private static final String INIT_CHANNEL_NAME_113 = "wdl:init"; // channel used to initialize the client for 1.13 servers

    /**
     * Null until onEnable has run, so getInstance() callers must not use it earlier.
     */
    private static PreventWDL instance;

    @Override
    // method will be called when the plugin is enabled
    public void onEnable() {
        // first of all, we save a default plugin's config
        getConfig().options().copyDefaults(true);
        saveConfig();

        // initializing the prefix variable
        prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix"));
        // initializing the main plugin instance so that it can be accessed from other classes
        instance = this;

        // registering all Bukkit events that our plugin listen to
        getServer().getPluginManager().registerEvents(this, this);
        // printing the plugin banner to the console, one prefixed line at a time
        log("  ___                     _ __      __  _ _ ");
        log(" | _ \\_ _ _____ _____ _ _| |\\ \\    / /_| | |");
        log(" |  _/ '_/ -_) V / -_) ' \\  _\\ \\/\\/ / _` | |");
        log(" |_| |_| \\___|\\_/\\___|_||_\\__|\\_/\\_/\\__,_|_|");
        log("                                            ");
        // registering channels that the client should send a packets through
        getServer().getMessenger().registerIncomingPluginChannel(this, INIT_CHANNEL_NAME_113, this);
        // The legacy name contains '|', which newer servers may reject as a channel name, so only
        // this registration is guarded. The 1.13 channel is registered outside the try and must
        // succeed.
        try {
            getServer().getMessenger().registerIncomingPluginChannel(this, INIT_CHANNEL_NAME_112, this);
        } catch (Exception ignored) {
            getLogger().log(Level.FINE, "Couldn't register 1.12 plugin channels. That's okay on 1.13 and above!");
        }
    }

    @Override
    // method will be called when the plugin is disabled
    public void onDisable() {
        getServer().getMessenger().unregisterIncomingPluginChannel(this, INIT_CHANNEL_NAME_113);
        // Mirrors the guarded registration in onEnable; the legacy channel may never have been
        // registered.
        try {
            getServer().getMessenger().unregisterIncomingPluginChannel(this, INIT_CHANNEL_NAME_112);
        } catch (Exception ex) {
            getLogger().log(Level.FINE, "Couldn't unregister 1.12 plugin messages. That's okay on 1.13 and above!", ex);
        }
    }

    /**
     * The punish command receives the player name as the first format argument and punish.reason
     * as the second, so the configured command must list them in that order. Players with
     * preventwdl.admin are only exempt from this, and nothing is logged for them.
     */
    @Override
    // method will be called when player sends plugin message to the channel that we registered in the `onEnable()' method
    public void onPluginMessageReceived(String channel, Player player, byte[] data) {
        // if we received a packet from the client
        if (channel.equals(INIT_CHANNEL_NAME_113) || channel.equals(INIT_CHANNEL_NAME_112)) {

            // and if a player doesn't have permission preventwdl.admin
            if (!player.hasPermission("preventwdl.admin")) {
                // we log that he has a WDL mod installed on his client
                getLogger().info(String.format("Player %s has the WDL mod installed on his client!", player.getName()));
                // calling the command that is written in the config
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), String.format(getConfig().getString("punish.command"), player.getName(), getConfig().getString("punish.reason")));
            }


        }
    }

    /**
     * Sending a message to the server's console
     *
     * @param message message which has to be sent to the server's console
     */
    private static void log(String message) {
        Bukkit.getConsoleSender().sendMessage(getPrefix() + ChatColor.DARK_GRAY + message);
    }

    /**
     * Getting String value that will put to the front of any message sent to the server's console
     */
    private static String getPrefix() {
        return prefix;
    }

    /**
     * Returns null before onEnable has run.
     */
    public static PreventWDL getInstance() {
        return instance;
    }

}
