// Stand-in for Mojang's brigadier CommandNode (not Mojang's code): a literal (no type) or argument node of the command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import java.util.*;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    private final SuggestionProvider<S> suggestions;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private Command<S> command;

    public CommandNode(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement, SuggestionProvider<S> suggestions) {
        this.name = name; this.type = type; this.command = command; this.requirement = requirement; this.suggestions = suggestions;
    }
    public Command<S> getCommand() { return command; }
    public boolean isLiteral() { return type == null; }
    public boolean canUse(S source) { return requirement.test(source); }
    public Collection<CommandNode<S>> getChildren() { return children.values(); }
    public CommandNode<S> getChild(String name) { return children.get(name); }
    public void addChild(CommandNode<S> node) {
        CommandNode<S> old = children.putIfAbsent(node.name, node);
        if (old == null) return;
        if (node.command != null) old.command = node.command;
        node.getChildren().forEach(old::addChild);
    }
    public void parse(StringReader r, CommandContext<S> c) throws CommandSyntaxException {
        // A literal skips its name's length without checking that the text matches, unlike
        // brigadier, which throws an error.
        if (type == null) r.setCursor(r.getCursor() + name.length());
        else c.withArgument(name, type.parse(r));
    }
    public List<String> listSuggestions(CommandContext<S> c, SuggestionsBuilder b) throws CommandSyntaxException {
        if (suggestions != null) return suggestions.getSuggestions(c, b).join().getList();
        // A literal's match here is case-sensitive, and an argument without a provider offers
        // nothing; brigadier asks the argument type.
        return type == null && name.startsWith(b.getRemaining()) ? List.of(name) : List.of();
    }
}
