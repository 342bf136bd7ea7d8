// Stand-in for Mojang DataFixerUpper's RecordCodecBuilder: fields read from a JSON object, then
// handed to a constructor.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<JsonObject, F> decoder;

    public RecordCodecBuilder(Function<JsonObject, F> decoder) { this.decoder = decoder; }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        // This codec only decodes, while a DataFixerUpper record codec also encodes.
        return record.decoder::apply;
    }

    public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<F, O> constructor) {
        return new RecordCodecBuilder<>(json -> constructor.apply(decoder.apply(json)));
    }

    public static final class Instance<O> {
    }
}
