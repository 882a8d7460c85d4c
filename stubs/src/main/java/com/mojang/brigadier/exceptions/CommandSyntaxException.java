// Stand-in for Mojang's brigadier CommandSyntaxException (not Mojang's code): a message, with the input and cursor it refers to.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) { this(message, null, -1); }
    public CommandSyntaxException(String message, String input, int cursor) { super(message, null, false, false); this.input = input; this.cursor = cursor; }
    public String getInput() { return input; }
    public int getCursor() { return cursor; }
}
