/*
 * Checks that PreventWDL, enabled with an owner's config that sets only punish.command, keeps that
 * key, adds the missing defaults and becomes the shared instance. It also checks that the plug-in
 * runs the configured command for non-op players on both init channels, and that it stops doing so
 * after disable. Before each test, config.yml is rewritten and the plug-in is loaded on a new
 * server. Standard output goes to a buffer, because the command lines dispatched by the console
 * are printed there.
 */
package spigotmc.vitold.preventwdl;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

/** The jobs, on the stand-in server with an owner's config.yml. */
public class PreventWDLTest {

    private static final File CONFIG = new File("plugins/PreventWDL/config.yml");
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private PreventWDL plugin;

    @Before
    public void enable() throws Exception {
        CONFIG.getParentFile().mkdirs();
        // Only punish.command is set, so the first test can tell kept keys from defaults added on
        // enable.
        Files.write(CONFIG.toPath(), "punish:\n  command: ban %s %s\n".getBytes());
        System.setOut(new PrintStream(console));
        // load() makes a new server, so channels registered in an earlier test cannot reach this
        // plug-in.
        plugin = (PreventWDL) Bukkit.load();
    }

    private static void send(String name, boolean op, String channel) {
        Bukkit.getServer().dispatchIncomingMessage(new Player(name, op), channel, new byte[0]);
    }

    @Test
    public void enableKeepsSetKeysAndAddsDefaults() throws Exception {
        String saved = new String(Files.readAllBytes(CONFIG.toPath()));
        assertTrue(saved.contains("ban %s %s") && saved.contains("reason") && saved.contains("prefix"));
        assertTrue(console.toString().startsWith("\u00a78[\u00a7cPreventWDL\u00a78] \u00a78  ___"));
        assertSame(plugin, PreventWDL.getInstance());
    }

    @Test
    public void initClientsArePunishedButNotAdmins() {
        send("Steve", false, "wdl:init");
        send("Alex", false, "WDL|INIT");
        send("Admin", true, "wdl:init");
        String reason = " WDL is not allowed here.\n";
        // The template "ban %s %s" with Steve and the reason gives "/ban Steve WDL is not allowed
        // here." The op Admin adds no line, so the output must end with exactly these two lines.
        assertTrue(console.toString().endsWith("/ban Steve" + reason + "CONSOLE issued server command: /ban Alex" + reason));
    }

    @Test
    public void disableStopsHandling() {
        plugin.onDisable();
        send("Steve", false, "wdl:init");
        // After onDisable no channel reaches the plug-in, so no ban line may appear.
        assertFalse(console.toString().contains("/ban"));
    }
}
