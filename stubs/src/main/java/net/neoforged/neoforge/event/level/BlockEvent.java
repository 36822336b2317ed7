// Plain stand-in for NeoForge's BlockEvent (net.neoforged.neoforge.event.level.BlockEvent).
package net.neoforged.neoforge.event.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.ItemAbility;

/** Events about one block in a level. */
public class BlockEvent extends Event {
    private final LevelAccessor level;
    private final BlockPos pos;
    private final BlockState state;

    public BlockEvent(LevelAccessor level, BlockPos pos, BlockState state) {
        this.level = level;
        this.pos = pos;
        this.state = state;
    }

    public LevelAccessor getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    public BlockState getState() {
        return state;
    }

    /** Posted when a player breaks a block; cancelling keeps it. */
    public static class BreakEvent extends BlockEvent implements ICancellableEvent {
        private final Player player;

        public BreakEvent(LevelAccessor level, BlockPos pos, BlockState state, Player player) {
            super(level, pos, state);
            this.player = player;
        }

        public Player getPlayer() {
            return player;
        }
    }

    /**
     * Posted when a tool changes a block (hoe tilling, axe stripping...). The final state starts
     * as the tool's result; setting it changes the outcome, cancelling stops the change.
     */
    public static class BlockToolModificationEvent extends BlockEvent implements ICancellableEvent {
        private final UseOnContext context;
        private final ItemAbility itemAbility;
        private final boolean simulate;
        /**
         * In this stub the final state is null until a listener sets it, whereas NeoForge starts
         * it at the original state given to the constructor.
         */
        @Nullable
        private BlockState finalState;

        public BlockToolModificationEvent(BlockState originalState, UseOnContext context, ItemAbility itemAbility, boolean simulate) {
            super(context.getLevel(), context.getClickedPos(), originalState);
            this.context = context;
            this.itemAbility = itemAbility;
            this.simulate = simulate;
        }

        @Nullable
        public Player getPlayer() {
            return context.getPlayer();
        }

        public ItemStack getHeldItemStack() {
            return context.getItemInHand();
        }

        public ItemAbility getItemAbility() {
            return itemAbility;
        }

        public boolean isSimulated() {
            return simulate;
        }

        public UseOnContext getContext() {
            return context;
        }

        @Nullable
        public BlockState getFinalState() {
            return finalState;
        }

        public void setFinalState(@Nullable BlockState finalState) {
            this.finalState = finalState;
        }
    }
}
