// Plain stand-in for NeoForge's AdvancementEvent (net.neoforged.neoforge.event.entity.player.AdvancementEvent).
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.world.entity.player.Player;

/** Events about a player's advancements. */
public class AdvancementEvent extends PlayerEvent {
    private final AdvancementHolder advancement;

    public AdvancementEvent(Player player, AdvancementHolder advancement) {
        super(player);
        this.advancement = advancement;
    }

    public AdvancementHolder getAdvancement() {
        return advancement;
    }

    /** Posted when a player earns an advancement. */
    public static class AdvancementEarnEvent extends AdvancementEvent {
        public AdvancementEarnEvent(Player player, AdvancementHolder earned) {
            super(player, earned);
        }
    }

    /** Posted when a player's progress on an advancement changes. */
    public static class AdvancementProgressEvent extends AdvancementEvent {
        /**
         * Unlike NeoForge, this stub carries no AdvancementProgress for the advancement, only the
         * criterion name and whether it was granted or revoked.
         */
        private final String criterionName;
        private final ProgressType progressType;

        public AdvancementProgressEvent(Player player, AdvancementHolder progressed, String criterionName, ProgressType progressType) {
            super(player, progressed);
            this.criterionName = criterionName;
            this.progressType = progressType;
        }

        public String getCriterionName() {
            return criterionName;
        }

        public ProgressType getProgressType() {
            return progressType;
        }

        public enum ProgressType {
            GRANT,
            REVOKE
        }
    }
}
