// Plain stand-in for Minecraft's LootParams (net.minecraft.world.level.storage.loot.LootParams).
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

/** The level, parameters and luck of one loot roll. */
public class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;
    private final float luck;

    public LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params, float luck) {
        this.level = level;
        this.params = Map.copyOf(params);
        this.luck = luck;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public float getLuck() {
        return luck;
    }

    public boolean hasParam(LootContextParam<?> param) {
        return params.containsKey(param);
    }

    @SuppressWarnings("unchecked")
    public <T> T getParameter(LootContextParam<T> param) {
        Object value = params.get(param);
        if (value == null) {
            throw new NoSuchElementException(param.toString());
        }
        return (T) value;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getParamOrNull(LootContextParam<T> param) {
        return (T) params.get(param);
    }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();
        private float luck;

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public ServerLevel getLevel() {
            return level;
        }

        public <T> Builder withParameter(LootContextParam<T> param, T value) {
            params.put(param, value);
            return this;
        }

        public <T> Builder withOptionalParameter(LootContextParam<T> param, @Nullable T value) {
            if (value == null) {
                params.remove(param);
            } else {
                params.put(param, value);
            }
            return this;
        }

        public Builder withLuck(float luck) {
            this.luck = luck;
            return this;
        }

        /** Checks that the required parameters are there and no unknown ones. */
        public LootParams create(LootContextParamSet paramSet) {
            // This throws at the first missing parameter and names only that one, whereas
            // Minecraft's builder names every missing parameter at once.
            for (LootContextParam<?> required : paramSet.getRequired()) {
                if (!params.containsKey(required)) {
                    throw new IllegalArgumentException("Missing required parameters: " + required);
                }
            }
            for (LootContextParam<?> given : params.keySet()) {
                if (!paramSet.isAllowed(given)) {
                    throw new IllegalArgumentException("Parameters not allowed in this parameter set: " + given);
                }
            }
            return new LootParams(level, params, luck);
        }
    }
}
