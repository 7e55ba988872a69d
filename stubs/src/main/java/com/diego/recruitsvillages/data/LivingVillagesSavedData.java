// Stand-in for Recruits Villages' LivingVillagesSavedData: a level's factions, kept in its saved data.
package com.diego.recruitsvillages.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class LivingVillagesSavedData extends SavedData {
    private final Map<UUID, FactionData> factions = new HashMap<>();

    public static LivingVillagesSavedData get(ServerLevel level) {
        return level.m_8895_().m_164861_(LivingVillagesSavedData::load, LivingVillagesSavedData::new, "recruitsvillages_factions");
    }

    public static LivingVillagesSavedData load(CompoundTag tag) {
        final var out = new LivingVillagesSavedData();
        for (Tag t : tag.m_128437_("Factions", 10)) {
            final var c = (CompoundTag) t;
            out.factions.put(UUID.fromString(c.m_128461_("Id")), new FactionData(BlockPos.m_122022_(c.m_128454_("Center"))));
        }
        return out;
    }

    public FactionData getFaction(UUID id) {
        return factions.get(id);
    }

    /** Stand-in only: adds or replaces the faction. */
    public void putFaction(UUID id, FactionData faction) {
        factions.put(id, faction);
        m_77762_();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        final var list = new ListTag();
        factions.forEach((id, faction) -> {
            final var c = new CompoundTag();
            c.m_128359_("Id", id.toString());
            c.m_128356_("Center", faction.getCenterPos().m_121878_());
            list.add(c);
        });
        tag.m_128365_("Factions", list);
        return tag;
    }
}
