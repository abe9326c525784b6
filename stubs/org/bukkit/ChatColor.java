package org.bukkit;

/** A plain stand-in for Bukkit's chat colours: only what the plug-in calls. */
public final class ChatColor {

    public static final String DARK_GRAY = "\u00a78";

    /** Turns altColorChar before a colour or format code into the colour sign. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        // Unlike Bukkit, keeps the code's case.
        return textToTranslate.replaceAll("\\Q" + altColorChar + "\\E(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }
}
