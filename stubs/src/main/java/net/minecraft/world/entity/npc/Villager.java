// Plain stand-in for Minecraft's Villager (net.minecraft.world.entity.npc.Villager).
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.village.ReputationEventType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A villager with its data and a plain reputation score per player. */
public class Villager extends AbstractVillager implements VillagerDataHolder {
    private VillagerData villagerData = new VillagerData(VillagerType.PLAINS, VillagerProfession.NONE, 1);
    private final java.util.Map<java.util.UUID, Integer> reputation = new java.util.HashMap<>();

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    @Override
    public VillagerData getVillagerData() {
        return villagerData;
    }

    @Override
    public void setVillagerData(VillagerData data) {
        // Offers are kept when the profession changes; Minecraft clears them so they are rebuilt.
        this.villagerData = data;
    }

    /** Plain: every listing the trades give this profession at this level makes its offer (the game picks two at random). */
    @Override
    protected void updateTrades() {
        it.unimi.dsi.fastutil.ints.Int2ObjectMap<VillagerTrades.ItemListing[]> trades = VillagerTrades.TRADES.get(villagerData.getProfession());
        VillagerTrades.ItemListing[] listings = trades == null ? null : trades.get(villagerData.getLevel());
        if (listings == null) {
            return;
        }
        for (VillagerTrades.ItemListing listing : listings) {
            net.minecraft.world.item.trading.MerchantOffer offer = listing.getOffer(this, getRandom());
            if (offer != null) {
                offers.add(offer);
            }
        }
    }

    public void onReputationEventFrom(ReputationEventType type, Entity source) {
        int change = type == ReputationEventType.TRADE ? 2 : type == ReputationEventType.ZOMBIE_VILLAGER_CURED ? 20
                : type == ReputationEventType.VILLAGER_HURT ? -25 : type == ReputationEventType.VILLAGER_KILLED ? -100 : 0;
        reputation.merge(source.getUUID(), change, Integer::sum);
    }

    public int getPlayerReputation(Player player) {
        return reputation.getOrDefault(player.getUUID(), 0);
    }
}
