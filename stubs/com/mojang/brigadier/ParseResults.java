// Stand-in for Brigadier's ParseResults: the parsed command and its context.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContextBuilder;

public class ParseResults<S> {
    private final CommandContextBuilder<S> context;

    /**
     * The input string is dropped, while Brigadier's ParseResults keeps a reader over it.
     */
    public ParseResults(CommandContextBuilder<S> context, String input) {
        this.context = context;
    }

    public CommandContextBuilder<S> getContext() { return context; }

}
