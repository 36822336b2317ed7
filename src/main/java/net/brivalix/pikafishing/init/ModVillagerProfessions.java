/*
 * Registers three villager professions under the pikafishing namespace through a NeoForge
 * DeferredRegister. Each is tied to one point-of-interest type from ModPoiTypes, which it uses
 * both as its held and its acquirable job site. The suppliers run only when REGISTRY is
 * registered, and isPikafishingProfession resolves the holders, so it is valid only after
 * registration.
 */
package net.brivalix.pikafishing.init;

import com.google.common.collect.ImmutableSet;

import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModVillagerProfessions {
    public static final DeferredRegister<VillagerProfession> REGISTRY = DeferredRegister.create(BuiltInRegistries.VILLAGER_PROFESSION, "pikafishing");

    /**
     * Constructor arguments are name, held job site, acquirable job site, requested items,
     * secondary job blocks and work sound. The empty sets mean no requested items and no secondary
     * blocks.
     */
    public static final DeferredHolder<VillagerProfession, VillagerProfession> CAPTAIN = REGISTRY.register("captain",
            () -> new VillagerProfession("captain", captainJobSite(), captainJobSite(), ImmutableSet.of(), ImmutableSet.of(), SoundEvents.VILLAGER_WORK_FISHERMAN));
    public static final DeferredHolder<VillagerProfession, VillagerProfession> SPECIMEN_COLLECTOR = REGISTRY.register("specimen_collector",
            () -> new VillagerProfession("specimen_collector", specimenCollectorJobSite(), specimenCollectorJobSite(), ImmutableSet.of(), ImmutableSet.of(), SoundEvents.VILLAGER_WORK_LIBRARIAN));
    public static final DeferredHolder<VillagerProfession, VillagerProfession> BLACK_MARKETEER = REGISTRY.register("black_marketeer",
            () -> new VillagerProfession("black_marketeer", blackMarketeerJobSite(), blackMarketeerJobSite(), ImmutableSet.of(), ImmutableSet.of(), SoundEvents.VILLAGER_WORK_LIBRARIAN));

    /**
     * The POI key is looked up each time the predicate runs rather than when it is built, so the
     * profession can be created before the POI holder is read.
     */
    private static Predicate<Holder<PoiType>> captainJobSite() {
        return holder -> holder.is(ModPoiTypes.RADAR_STATION.getKey());
    }

    private static Predicate<Holder<PoiType>> specimenCollectorJobSite() {
        return holder -> holder.is(ModPoiTypes.SPECIMEN_CRAFTING_TABLE.getKey());
    }

    private static Predicate<Holder<PoiType>> blackMarketeerJobSite() {
        return holder -> holder.is(ModPoiTypes.TRADING_TABLE.getKey());
    }

    /**
     * Compares by identity with the registered instances, which works because each profession is
     * registered once.
     */
    public static boolean isPikafishingProfession(VillagerProfession profession) {
        return profession == CAPTAIN.get() || profession == SPECIMEN_COLLECTOR.get() || profession == BLACK_MARKETEER.get();
    }

    /**
     * Private constructor so the class holds only static registrations and is never created.
     */
    private ModVillagerProfessions() {
    }
}
