// Plain stand-in for Minecraft's VillagerProfession (net.minecraft.world.entity.npc.VillagerProfession).
package net.minecraft.world.entity.npc;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import com.google.common.collect.ImmutableSet;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** A villager profession: name, job sites, wanted items and work sound. */
public record VillagerProfession(String name, Predicate<Holder<PoiType>> heldJobSite, Predicate<Holder<PoiType>> acquirableJobSite,
        ImmutableSet<Item> requestedItems, ImmutableSet<Block> secondaryPoi, @Nullable SoundEvent workSound) {
    public static final Predicate<Holder<PoiType>> ALL_ACQUIRABLE_JOBS = holder -> true;
    public static final VillagerProfession NONE = register("none", holder -> false, holder -> true);
    /**
     * Job-site tests always fail and no work sound is set, unlike Minecraft's fisherman and
     * librarian.
     */
    public static final VillagerProfession FISHERMAN = register("fisherman", holder -> false, holder -> false);
    public static final VillagerProfession LIBRARIAN = register("librarian", holder -> false, holder -> false);
    public static final VillagerProfession NITWIT = register("nitwit", holder -> false, holder -> false);

    private static VillagerProfession register(String name, Predicate<Holder<PoiType>> held, Predicate<Holder<PoiType>> acquirable) {
        return Registry.register(BuiltInRegistries.VILLAGER_PROFESSION, ResourceLocation.withDefaultNamespace(name),
                new VillagerProfession(name, held, acquirable, ImmutableSet.of(), ImmutableSet.of(), null));
    }

    @Override
    public String toString() {
        return name;
    }
}
