// Plain stand-in for brigadier's CommandDispatcher (com.mojang.brigadier.CommandDispatcher).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses a command line word by word against the registered nodes (literals tried before
 * arguments, requirements checked against the source) and runs the command of the last node.
 */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root;

    public CommandDispatcher() {
        this(new RootCommandNode<>());
    }

    public CommandDispatcher(RootCommandNode<S> root) {
        this.root = root;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        // Drops one leading slash. Brigadier's own dispatcher takes the line as given, so there a
        // slash would be read as part of the first word.
        String line = input.startsWith("/") ? input.substring(1) : input;
        StringReader reader = new StringReader(line);
        Parsed<S> parsed = parseNode(root, reader, source, new LinkedHashMap<>());
        return parsed.command.run(new CommandContext<>(source, line, parsed.arguments, parsed.command));
    }

    private record Parsed<S>(Command<S> command, Map<String, Object> arguments) {
    }

    private Parsed<S> parseNode(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        if (!reader.canRead()) {
            if (node.getCommand() != null && node != root) {
                return new Parsed<>(node.getCommand(), arguments);
            }
            throw CommandSyntaxException.at(reader, "Unknown or incomplete command");
        }
        List<CommandNode<S>> ordered = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode<S>) {
                ordered.add(child);
            }
        }
        // Arguments are still tried after a literal that matched the word but failed further on;
        // brigadier tries only the matching literal in that case.
        for (CommandNode<S> child : node.getChildren()) {
            if (!(child instanceof LiteralCommandNode<S>)) {
                ordered.add(child);
            }
        }
        CommandSyntaxException best = null;
        boolean bestIsLiteralMiss = false;
        int start = reader.getCursor();
        for (CommandNode<S> child : ordered) {
            if (!child.canUse(source)) {
                continue;
            }
            reader.setCursor(start);
            Map<String, Object> childArguments = new LinkedHashMap<>(arguments);
            try {
                Object value = child.parse(reader);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw CommandSyntaxException.at(reader, "Expected whitespace to end one argument, but found trailing data");
                }
                if (!(child instanceof LiteralCommandNode<S>)) {
                    childArguments.put(child.getName(), value);
                }
                if (reader.canRead()) {
                    reader.skip();
                    if (!reader.canRead()) {
                        throw CommandSyntaxException.at(reader, "Unknown or incomplete command");
                    }
                }
                return parseNode(child, reader, source, childArguments);
            } catch (CommandSyntaxException e) {
                boolean literalMiss = child instanceof LiteralCommandNode<S> && e.getCursor() == start;
                if (best == null || e.getCursor() > best.getCursor() || bestIsLiteralMiss && !literalMiss && e.getCursor() == best.getCursor()) {
                    best = e;
                    bestIsLiteralMiss = literalMiss;
                }
            }
        }
        reader.setCursor(start);
        if (best != null && !bestIsLiteralMiss) {
            throw best;
        }
        throw CommandSyntaxException.at(reader, "Unknown or incomplete command");
    }
}
