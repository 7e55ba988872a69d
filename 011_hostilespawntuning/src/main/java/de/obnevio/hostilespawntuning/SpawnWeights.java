/*
 * Biome modifier that edits every biome's monster spawn list in the MODIFY phase. Centipede
 * entries are removed, and entries for BOOSTED ids are rebuilt with a larger number. It is a
 * stateless singleton whose unit codec always yields INSTANCE.
 */
package de.obnevio.hostilespawntuning;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;

public final class SpawnWeights implements BiomeModifier {
    public static final SpawnWeights INSTANCE = new SpawnWeights();
    public static final Codec<SpawnWeights> CODEC = Codec.unit(INSTANCE);
    public static final Set<String> BOOSTED = Set.of("minecraft:zombie", "minecraft:skeleton", "born_in_chaos_v1:baby_skeleton",
        "born_in_chaos_v1:decrepit_skeleton", "born_in_chaos_v1:siamese_skeletons", "born_in_chaos_v1:skeleton_demoman",
        "born_in_chaos_v1:skeleton_thrasher");

    public static void adjust(List<MobSpawnSettings.SpawnerData> entries) {
        // A ListIterator lets entries be removed or replaced in place during a single pass over
        // the builder's own list.
        ListIterator<MobSpawnSettings.SpawnerData> it = entries.listIterator();
        while (it.hasNext()) {
            MobSpawnSettings.SpawnerData e = it.next(); String id = MobBalance.id(e.f_48404_);
            // Boosted entries are rebuilt with the number read through m_142631_().m_146281_()
            // multiplied by 1.30, rounded and kept at least 1. The other three fields are
            // unchanged. For example, 100 becomes 130, 10 becomes 13 and 1 stays 1.
            if (MobBalance.CENTIPEDES.contains(id)) it.remove();
            else if (BOOSTED.contains(id)) it.set(new MobSpawnSettings.SpawnerData(e.f_48404_,
                Math.max(1, (int) Math.round(e.m_142631_().m_146281_() * 1.30)), e.f_48405_, e.f_48406_));
        }
    }

    @Override public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        // The list is edited only in the MODIFY phase, so each biome is adjusted once rather than
        // in every phase.
        if (phase == Phase.MODIFY) adjust(builder.getMobSpawnSettings().getSpawner(MobCategory.MONSTER));
    }

    @Override public Codec<? extends BiomeModifier> codec() { return CODEC; }
}
