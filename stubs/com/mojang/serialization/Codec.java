// Stand-in for Mojang DataFixerUpper's Codec: here it only decodes JSON.
package com.mojang.serialization;

import com.google.gson.JsonObject;

public interface Codec<A> {
    /**
     * Returns the value itself, while Mojang's Codec.parse takes DynamicOps and returns a
     * DataResult.
     */
    A parse(JsonObject json);
}
