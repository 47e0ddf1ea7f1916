// Stand-in for Brigadier's CommandDispatcher: holds the command trees and parses a line into the
// deepest matching node. Written from the mod's calls; the builders double as the tree's nodes.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new java.util.LinkedHashMap<>();

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.put(command.getLiteral(), command);
        return command;
    }

    public java.util.Set<String> getRootNames() { return roots.keySet(); }

    /** Parses the line and runs the command of the node it ends on. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Parse<S> best = new Parse<>();
        CommandContext<S> ctx = parse(new ArrayList<>(roots.values()), input, 0, source, new HashMap<>(), best);
        if (ctx == null) throw best.error != null ? best.error : new CommandSyntaxException("Unknown command");
        return ctx.getCommand().run(ctx);
    }

    private static final class Parse<S> {
        int furthest = -1;
        CommandSyntaxException error;

        void fail(int at, CommandSyntaxException e) {
            if (at > furthest) { furthest = at; error = e; }
        }
    }

    private CommandContext<S> parse(List<? extends ArgumentBuilder<S, ?>> children, String input, int start,
                                    S source, Map<String, Object> args, Parse<S> best) {
        String word = input.substring(start, input.indexOf(' ', start) < 0 ? input.length() : input.indexOf(' ', start));
        List<ArgumentBuilder<S, ?>> relevant = new ArrayList<>();
        // A literal that matches the word wins over any argument beside it.
        for (ArgumentBuilder<S, ?> child : children) {
            if (child instanceof LiteralArgumentBuilder && ((LiteralArgumentBuilder<S>) child).getLiteral().equals(word)) relevant.add(child);
        }
        if (relevant.isEmpty()) {
            for (ArgumentBuilder<S, ?> child : children) {
                if (!(child instanceof LiteralArgumentBuilder)) relevant.add(child);
            }
        }
        best.fail(start, new CommandSyntaxException(start == 0 ? "Unknown command" : "Incorrect argument for command at position " + start + ": " + input.substring(0, start) + "<--[HERE]"));
        for (ArgumentBuilder<S, ?> node : relevant) {
            if (!node.getRequirement().test(source)) continue;
            Map<String, Object> nodeArgs = new HashMap<>(args);
            int end;
            if (node instanceof LiteralArgumentBuilder) {
                end = start + word.length();
            } else {
                StringReader reader = new StringReader(input, start);
                try {
                    nodeArgs.put(node.getName(), node.parse(reader));
                } catch (CommandSyntaxException e) {
                    best.fail(reader.getCursor() + 1, e);
                    continue;
                }
                end = reader.getCursor();
            }
            if (end >= input.length()) {
                if (node.getCommand() != null) return new CommandContext<>(source, nodeArgs, node.getCommand());
                best.fail(end, new CommandSyntaxException("Unknown or incomplete command: " + input + "<--[HERE]"));
                continue;
            }
            if (input.charAt(end) != ' ') {
                best.fail(end, new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data: " + input.substring(0, end) + "<--[HERE]"));
                continue;
            }
            CommandContext<S> found = parse(node.getArguments(), input, end + 1, source, nodeArgs, best);
            if (found != null) return found;
        }
        return null;
    }
}
