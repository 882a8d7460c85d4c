// Stand-in for Mojang's brigadier CommandDispatcher (not Mojang's code): parses a line along the tree, runs it, completes its last word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true, null);

    public void register(LiteralArgumentBuilder<S> command) { root.addChild(command.build()); }

    private CommandNode<S> step(CommandNode<S> node, StringReader r, CommandContext<S> c) throws CommandSyntaxException {
        int start = r.getCursor();
        CommandNode<S> lit = node.getChild(r.getRemaining().split(" ", -1)[0]);
        boolean literal = lit != null && lit.isLiteral();
        CommandSyntaxException err = null;
        for (CommandNode<S> child : node.getChildren()) {
            if ((literal ? child != lit : child.isLiteral()) || !child.canUse(c.getSource())) continue;
            r.setCursor(start);
            try {
                child.parse(r, c);
                if (r.canRead() && r.peek() != ' ') throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", r.getString(), r.getCursor());
                return child;
            } catch (CommandSyntaxException e) { err = e; }
        }
        r.setCursor(start);
        throw err != null ? err : new CommandSyntaxException(node == root ? UNKNOWN : "Incorrect argument for command", r.getString(), start);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader r = new StringReader(input);
        CommandContext<S> c = new CommandContext<>(source);
        CommandNode<S> node = step(root, r, c);
        while (r.canRead()) { r.skip(); node = step(node, r, c); }
        if (node.getCommand() == null) throw new CommandSyntaxException(UNKNOWN, input, r.getCursor());
        return node.getCommand().run(c);
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        StringReader r = new StringReader(input);
        CommandContext<S> c = new CommandContext<>(source);
        CommandNode<S> node = root;
        List<String> list = new ArrayList<>();
        try {
            while (r.getRemaining().contains(" ")) { node = step(node, r, c); if (!r.canRead()) return Suggestions.empty(); r.skip(); }
            for (CommandNode<S> child : node.getChildren()) if (child.canUse(source)) list.addAll(child.listSuggestions(c, new SuggestionsBuilder(input, r.getCursor())));
        } catch (CommandSyntaxException e) { return Suggestions.empty(); }
        // The words stay in child order with duplicates kept and carry no text range or tooltip,
        // whereas Brigadier sorts and merges its suggestions and gives each one a range.
        return CompletableFuture.completedFuture(new Suggestions(list));
    }
}
