// Stand-in for Brigadier's ParseResults: the parsed command and its context.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContextBuilder;

public class ParseResults<S> {
    private final CommandContextBuilder<S> context;
    private final String input;

    public ParseResults(CommandContextBuilder<S> context, String input) {
        this.context = context;
        this.input = input;
    }

    public CommandContextBuilder<S> getContext() { return context; }

    public String getInput() { return input; }
}
