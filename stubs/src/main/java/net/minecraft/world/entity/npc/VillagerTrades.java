// Plain stand-in for Minecraft's VillagerTrades (net.minecraft.world.entity.npc.VillagerTrades).
package net.minecraft.world.entity.npc;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.trading.MerchantOffer;

/** The trade lists per profession and level. */
public class VillagerTrades {
    public static final Map<VillagerProfession, Int2ObjectMap<ItemListing[]>> TRADES = new HashMap<>();
    public static final Int2ObjectMap<ItemListing[]> WANDERING_TRADER_TRADES = new it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap<>();

    /** Makes one offer for a trader. */
    public interface ItemListing {
        @Nullable
        MerchantOffer getOffer(Entity trader, RandomSource random);
    }
}
