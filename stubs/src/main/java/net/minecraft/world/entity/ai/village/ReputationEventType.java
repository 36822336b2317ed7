// Plain stand-in for Minecraft's ReputationEventType (net.minecraft.world.entity.ai.village.ReputationEventType).
package net.minecraft.world.entity.ai.village;

/** Kinds of reputation events. */
public interface ReputationEventType {
    ReputationEventType ZOMBIE_VILLAGER_CURED = register("zombie_villager_cured");
    ReputationEventType GOLEM_KILLED = register("golem_killed");
    ReputationEventType VILLAGER_HURT = register("villager_hurt");
    ReputationEventType VILLAGER_KILLED = register("villager_killed");
    ReputationEventType TRADE = register("trade");

    static ReputationEventType register(String name) {
        return new ReputationEventType() {
            @Override
            public String toString() {
                return name;
            }
        };
    }
}
