// Stand-in for DataFixerUpper's RecordCodecBuilder: a record decoded from the fields of a JSON object.
package com.mojang.serialization.codecs;

import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;

    public RecordCodecBuilder(MapCodec<F> field) {
        this.field = field;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        final RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return json -> json.isJsonObject() ? record.field.decode(json.getAsJsonObject()) : DataResult.error(() -> "Not an object: " + json);
    }

    public static final class Instance<O> {
        /**
         * Only one field can be grouped here, unlike DataFixerUpper, whose group takes up to
         * sixteen fields.
         */
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new P1<>(f1);
        }
    }

    public record P1<O, F1>(RecordCodecBuilder<O, F1> f1) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<F1, O> function) {
            return new RecordCodecBuilder<>(map -> f1.field.decode(map).map(function));
        }
    }
}
