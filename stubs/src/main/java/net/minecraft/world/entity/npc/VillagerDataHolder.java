// Plain stand-in for Minecraft's VillagerDataHolder (net.minecraft.world.entity.npc.VillagerDataHolder).
package net.minecraft.world.entity.npc;

/** An entity with villager data. */
public interface VillagerDataHolder {
    VillagerData getVillagerData();

    void setVillagerData(VillagerData data);
}
