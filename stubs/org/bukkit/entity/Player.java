package org.bukkit.entity;

/** A plain stand-in for a Bukkit player: a name, and an op flag that holds every permission. */
public class Player {

    private final String name;
    private final boolean op;

    public Player(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        return op;
    }

    public void sendMessage(String message) {
        System.out.println(message);
    }
}
