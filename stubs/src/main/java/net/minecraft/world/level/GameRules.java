// Plain stand-in for Minecraft's GameRules (net.minecraft.world.level.GameRules).
package net.minecraft.world.level;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/** Named rules with boolean or integer values; each GameRules holds its own values. */
public class GameRules {
    /**
     * Kept in registration order; the game sorts its rule types by id, so iteration and
     * getRuleTypes order differ.
     */
    private static final Map<Key<?>, Type<?>> GAME_RULE_TYPES = new LinkedHashMap<>();

    /**
     * Only these ten rules exist here; the game registers many more.
     */
    public static final Key<BooleanValue> RULE_DOFIRETICK = register("doFireTick", Category.UPDATES, BooleanValue.create(true));
    public static final Key<BooleanValue> RULE_MOBGRIEFING = register("mobGriefing", Category.MOBS, BooleanValue.create(true));
    public static final Key<BooleanValue> RULE_KEEPINVENTORY = register("keepInventory", Category.PLAYER, BooleanValue.create(false));
    public static final Key<BooleanValue> RULE_DOMOBSPAWNING = register("doMobSpawning", Category.SPAWNING, BooleanValue.create(true));
    public static final Key<BooleanValue> RULE_DOMOBLOOT = register("doMobLoot", Category.DROPS, BooleanValue.create(true));
    public static final Key<BooleanValue> RULE_DOBLOCKDROPS = register("doTileDrops", Category.DROPS, BooleanValue.create(true));
    public static final Key<BooleanValue> RULE_DAYLIGHT = register("doDaylightCycle", Category.UPDATES, BooleanValue.create(true));
    public static final Key<BooleanValue> RULE_WEATHER_CYCLE = register("doWeatherCycle", Category.UPDATES, BooleanValue.create(true));
    public static final Key<BooleanValue> RULE_SENDCOMMANDFEEDBACK = register("sendCommandFeedback", Category.CHAT, BooleanValue.create(true));
    public static final Key<IntegerValue> RULE_RANDOMTICKING = register("randomTickSpeed", Category.UPDATES, IntegerValue.create(3));

    private final Map<Key<?>, Value<?>> rules = new LinkedHashMap<>();

    public GameRules() {
        for (Map.Entry<Key<?>, Type<?>> entry : GAME_RULE_TYPES.entrySet()) {
            rules.put(entry.getKey(), entry.getValue().createRule());
        }
    }

    public static <T extends Value<T>> Key<T> register(String name, Category category, Type<T> type) {
        Key<T> key = new Key<>(name, category);
        if (GAME_RULE_TYPES.containsKey(key)) {
            throw new IllegalStateException("Duplicate game rule registration for " + name);
        }
        GAME_RULE_TYPES.put(key, type);
        return key;
    }

    /** Every registered rule key, in registration order. */
    public static Map<Key<?>, Type<?>> getRuleTypes() {
        return Collections.unmodifiableMap(GAME_RULE_TYPES);
    }

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> key) {
        Value<?> value = rules.get(key);
        // A missing entry gets its default, and an unregistered key throws; the game returns
        // whatever its map holds, which is null in either case.
        if (value == null) {
            // Registered after this GameRules was made: add its default now.
            Type<?> type = GAME_RULE_TYPES.get(key);
            if (type == null) {
                throw new IllegalArgumentException("Unknown game rule " + key);
            }
            value = type.createRule();
            rules.put(key, value);
        }
        return (T) value;
    }

    public boolean getBoolean(Key<BooleanValue> key) {
        return getRule(key).get();
    }

    public int getInt(Key<IntegerValue> key) {
        return getRule(key).get();
    }

    public GameRules copy() {
        GameRules copy = new GameRules();
        for (Map.Entry<Key<?>, Value<?>> entry : rules.entrySet()) {
            copy.rules.put(entry.getKey(), entry.getValue().copyValue());
        }
        return copy;
    }

    public enum Category {
        PLAYER,
        MOBS,
        SPAWNING,
        DROPS,
        UPDATES,
        CHAT,
        MISC
    }

    public static final class Key<T extends Value<T>> {
        private final String id;
        private final Category category;

        public Key(String id, Category category) {
            this.id = id;
            this.category = category;
        }

        public String getId() {
            return id;
        }

        public Category getCategory() {
            return category;
        }

        public String getDescriptionId() {
            return "gamerule." + id;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key<?> other && other.id.equals(id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }

        @Override
        public String toString() {
            return id;
        }
    }

    public static class Type<T extends Value<T>> {
        private final Supplier<T> constructor;

        Type(Supplier<T> constructor) {
            this.constructor = constructor;
        }

        public T createRule() {
            return constructor.get();
        }
    }

    public abstract static class Value<T extends Value<T>> {
        public abstract String serialize();

        public abstract void deserialize(String text);

        public abstract int getCommandResult();

        abstract Value<T> copyValue();

        @Override
        public String toString() {
            return serialize();
        }
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        public BooleanValue(boolean value) {
            this.value = value;
        }

        public static Type<BooleanValue> create(boolean defaultValue) {
            return new Type<>(() -> new BooleanValue(defaultValue));
        }

        public boolean get() {
            return value;
        }

        /**
         * The server is ignored and no change callback runs; in the game, setting a rule notifies
         * the rule's listener with the server.
         */
        public void set(boolean value, @javax.annotation.Nullable net.minecraft.server.MinecraftServer server) {
            this.value = value;
        }

        @Override
        public String serialize() {
            return Boolean.toString(value);
        }

        @Override
        public void deserialize(String text) {
            this.value = Boolean.parseBoolean(text);
        }

        @Override
        public int getCommandResult() {
            return value ? 1 : 0;
        }

        @Override
        BooleanValue copyValue() {
            return new BooleanValue(value);
        }
    }

    public static class IntegerValue extends Value<IntegerValue> {
        private int value;

        public IntegerValue(int value) {
            this.value = value;
        }

        public static Type<IntegerValue> create(int defaultValue) {
            return new Type<>(() -> new IntegerValue(defaultValue));
        }

        public int get() {
            return value;
        }

        /**
         * As with the boolean rule, no change callback runs.
         */
        public void set(int value, @javax.annotation.Nullable net.minecraft.server.MinecraftServer server) {
            this.value = value;
        }

        @Override
        public String serialize() {
            return Integer.toString(value);
        }

        @Override
        public void deserialize(String text) {
            try {
                this.value = Integer.parseInt(text);
            } catch (NumberFormatException ignored) {
                // keeps the old value, as the game does for bad input
            }
        }

        @Override
        public int getCommandResult() {
            return value;
        }

        @Override
        IntegerValue copyValue() {
            return new IntegerValue(value);
        }
    }
}
