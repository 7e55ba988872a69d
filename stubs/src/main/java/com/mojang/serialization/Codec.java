// Stand-in for DataFixerUpper's Codec: decodes Gson JSON; only what this project calls.
package com.mojang.serialization;

import java.util.function.Function;
import java.util.function.Supplier;

import com.google.gson.JsonElement;

public interface Codec<A> {
    Codec<String> STRING = json -> json.isJsonPrimitive() ? DataResult.success(json.getAsString()) : DataResult.error(() -> "Not a string: " + json);

    /** Stand-in only: decodes a JSON value. */
    DataResult<A> parse(JsonElement json);

    static <A> Codec<A> unit(A value) {
        return json -> DataResult.success(value);
    }

    static <A> Codec<A> unit(Supplier<A> value) {
        return json -> DataResult.success(value.get());
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return json -> parse(json).flatMap(to);
    }

    /** A field that may be absent (then the default); a present field must decode. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return map -> map.has(name) ? parse(map.get(name)) : DataResult.success(defaultValue);
    }
}
