// Plain stand-in for Minecraft's LootContext (net.minecraft.world.level.storage.loot.LootContext).
package net.minecraft.world.level.storage.loot;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

/** A loot roll in progress: its parameters, random and the tables already visited. */
public class LootContext {
    private final LootParams params;
    private final RandomSource random;
    private final Set<ResourceLocation> visitedTables = new HashSet<>();

    LootContext(LootParams params, RandomSource random) {
        this.params = params;
        this.random = random;
    }

    public ServerLevel getLevel() {
        return params.getLevel();
    }

    public RandomSource getRandom() {
        return random;
    }

    public float getLuck() {
        return params.getLuck();
    }

    public LootParams getParams() {
        return params;
    }

    public boolean hasParam(LootContextParam<?> param) {
        return params.hasParam(param);
    }

    public <T> T getParam(LootContextParam<T> param) {
        return params.getParameter(param);
    }

    @Nullable
    public <T> T getParamOrNull(LootContextParam<T> param) {
        return params.getParamOrNull(param);
    }

    @Nullable
    private ResourceLocation queriedLootTableId;

    /** NeoForge's addition: the id of the table being rolled, set before the global loot modifiers run. */
    public void setQueriedLootTableId(@Nullable ResourceLocation id) {
        if (this.queriedLootTableId == null) {
            this.queriedLootTableId = id;
        }
    }

    @Nullable
    public ResourceLocation getQueriedLootTableId() {
        return queriedLootTableId;
    }

    /** Marks a table as being rolled; false when it already is (a loop). */
    public boolean pushVisitedTable(ResourceLocation table) {
        return visitedTables.add(table);
    }

    public void popVisitedTable(ResourceLocation table) {
        visitedTables.remove(table);
    }

    public static class Builder {
        private final LootParams params;
        @Nullable
        private RandomSource random;

        public Builder(LootParams params) {
            this.params = params;
        }

        public Builder withOptionalRandomSeed(long seed) {
            if (seed != 0L) {
                this.random = RandomSource.create(seed);
            }
            return this;
        }

        public Builder withOptionalRandomSource(RandomSource random) {
            this.random = random;
            return this;
        }

        public ServerLevel getLevel() {
            return params.getLevel();
        }

        public LootContext create(Optional<ResourceLocation> randomSequence) {
            // The random sequence id is ignored. With no random set, the level's own random is
            // used, whereas Minecraft's builder first draws from the level's named random sequence
            // when one is given.
            RandomSource source = random != null ? random : params.getLevel().getRandom();
            return new LootContext(params, source);
        }
    }
}
