// Stand-in for DataFixerUpper's MapCodec: decodes a field of a JSON object.
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonObject;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public interface MapCodec<A> {
    /** Stand-in only: decodes from a JSON object. */
    DataResult<A> decode(JsonObject map);

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this);
    }
}
