// Plain stand-in for Minecraft's WanderingTrader (net.minecraft.world.entity.npc.WanderingTrader).
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The wandering trader. */
public class WanderingTrader extends AbstractVillager {
    public WanderingTrader(EntityType<? extends WanderingTrader> type, Level level) {
        super(type, level);
    }
}
