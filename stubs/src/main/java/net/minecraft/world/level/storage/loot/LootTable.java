// Plain stand-in for Minecraft's LootTable (net.minecraft.world.level.storage.loot.LootTable).
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/**
 * A loot table read from its JSON. Rolling it really rolls its pools: weighted entries (item, tag,
 * empty, loot_table, and alternatives/group/sequence), number providers (constant, uniform,
 * binomial), the conditions random_chance, random_chance_with_enchanted_bonus, weather_check,
 * killed_by_player, inverted, any_of, all_of, and the functions set_count, limit_count,
 * set_custom_data and enchant_randomly; an unknown condition or function fails loudly.
 */
public class LootTable {
    public static final LootTable EMPTY = new LootTable(null, LootContextParamSets.ALL_PARAMS, List.of(), new JsonArray());

    @Nullable
    private final ResourceLocation id;
    private final LootContextParamSet paramSet;
    private final List<LootPool> pools;
    private final JsonArray functions;

    public LootTable(@Nullable ResourceLocation id, LootContextParamSet paramSet, List<LootPool> pools, JsonArray functions) {
        this.id = id;
        this.paramSet = paramSet;
        this.pools = List.copyOf(pools);
        this.functions = functions;
    }

    public static LootTable fromJson(@Nullable ResourceLocation id, JsonObject json) {
        List<LootPool> pools = new ArrayList<>();
        if (json.has("pools")) {
            for (JsonElement pool : json.getAsJsonArray("pools")) {
                pools.add(new LootPool(pool.getAsJsonObject()));
            }
        }
        JsonArray functions = json.has("functions") ? json.getAsJsonArray("functions") : new JsonArray();
        // The table's "type" field is not read and every table gets ALL_PARAMS, whereas Minecraft
        // takes the parameter set from that field.
        return new LootTable(id, LootContextParamSets.ALL_PARAMS, pools, functions);
    }

    @Nullable
    public ResourceLocation getLootTableId() {
        return id;
    }

    public LootContextParamSet getParamSet() {
        return paramSet;
    }

    public List<LootPool> getPools() {
        return pools;
    }

    // ---- rolling ----

    public ObjectArrayList<ItemStack> getRandomItems(LootParams params) {
        return getRandomItems(new LootContext.Builder(params).create(java.util.Optional.empty()));
    }

    public ObjectArrayList<ItemStack> getRandomItems(LootParams params, long seed) {
        return getRandomItems(new LootContext.Builder(params).withOptionalRandomSeed(seed).create(java.util.Optional.empty()));
    }

    public ObjectArrayList<ItemStack> getRandomItems(LootParams params, RandomSource random) {
        return getRandomItems(new LootContext.Builder(params).withOptionalRandomSource(random).create(java.util.Optional.empty()));
    }

    /** The rolled items, changed by NeoForge's global loot modifiers when the table has an id. */
    public ObjectArrayList<ItemStack> getRandomItems(LootContext context) {
        ObjectArrayList<ItemStack> items = new ObjectArrayList<>();
        getRandomItems(context, items::add);
        return id == null ? items : net.neoforged.neoforge.common.loot.LootModifierManager.modifyLoot(id, items, context);
    }

    public void getRandomItems(LootParams params, Consumer<ItemStack> output) {
        getRandomItems(new LootContext.Builder(params).create(java.util.Optional.empty()), output);
    }

    /** Rolls every pool; stacks above their max size are split. */
    public void getRandomItems(LootContext context, Consumer<ItemStack> output) {
        // Stacks of items from disabled features are passed on here, unlike Minecraft's splitter,
        // which drops them.
        getRandomItemsRaw(context, stack -> {
            int max = Math.max(1, stack.getMaxStackSize());
            while (stack.getCount() > max) {
                output.accept(stack.split(max));
            }
            if (!stack.isEmpty()) {
                output.accept(stack);
            }
        });
    }

    public void getRandomItemsRaw(LootContext context, Consumer<ItemStack> output) {
        // A table that is already being rolled gives nothing and is not logged, where Minecraft
        // warns of an infinite loop. Tables without an id, such as inline ones, are never tracked
        // here, though Minecraft tracks them too.
        if (id != null && !context.pushVisitedTable(id)) {
            return;
        }
        try {
            Consumer<ItemStack> withFunctions = stack -> output.accept(applyFunctions(functions, stack, context));
            for (LootPool pool : pools) {
                pool.addRandomItems(withFunctions, context);
            }
        } finally {
            if (id != null) {
                context.popVisitedTable(id);
            }
        }
    }

    /** Puts the rolled items into random empty slots of the container. */
    public void fill(Container container, LootParams params, long seed) {
        LootContext context = new LootContext.Builder(params).withOptionalRandomSeed(seed).create(java.util.Optional.empty());
        ObjectArrayList<ItemStack> items = getRandomItems(context);
        List<Integer> empty = new ArrayList<>();
        for (int slot = 0; slot < container.getContainerSize(); slot++) {
            if (container.getItem(slot).isEmpty()) {
                empty.add(slot);
            }
        }
        Collections.shuffle(empty, new java.util.Random(context.getRandom().nextLong()));
        // Stacks go into slots just as rolled. Minecraft's fill also splits stacks over the spare
        // empty slots and shuffles them again, and it warns when the container overflows; none of
        // this happens here.
        for (ItemStack stack : items) {
            if (empty.isEmpty()) {
                break;
            }
            container.setItem(empty.remove(empty.size() - 1), stack);
        }
        container.setChanged();
    }

    // ---- JSON helpers shared with LootPool and the conditions ----

    static String type(JsonObject json) {
        String type = json.has("type") ? json.get("type").getAsString() : json.has("condition") ? json.get("condition").getAsString()
                : json.has("function") ? json.get("function").getAsString() : "";
        return type.startsWith("minecraft:") ? type.substring("minecraft:".length()) : type;
    }

    /** A number provider: a plain number, or {constant value}, {uniform min max}, {binomial n p}. */
    static float number(@Nullable JsonElement json, RandomSource random, float fallback) {
        if (json == null || json.isJsonNull()) {
            return fallback;
        }
        if (json.isJsonPrimitive()) {
            return json.getAsFloat();
        }
        JsonObject object = json.getAsJsonObject();
        String type = type(object);
        if (type.equals("constant")) {
            return object.get("value").getAsFloat();
        }
        if (type.equals("binomial")) {
            int n = Math.round(number(object.get("n"), random, 0.0F));
            float p = number(object.get("p"), random, 0.0F);
            int hits = 0;
            for (int i = 0; i < n; i++) {
                if (random.nextFloat() < p) {
                    hits++;
                }
            }
            return hits;
        }
        if (object.has("min") || object.has("max")) {
            float min = number(object.get("min"), random, 0.0F);
            float max = number(object.get("max"), random, min);
            return min >= max ? min : min + random.nextFloat() * (max - min);
        }
        // Other number providers, such as score or storage, give the fallback here, where
        // Minecraft evaluates them.
        return fallback;
    }

    private static int intNumber(@Nullable JsonElement json, RandomSource random, int fallback) {
        if (json != null && json.isJsonObject() && (json.getAsJsonObject().has("min") || json.getAsJsonObject().has("max"))
                && !type(json.getAsJsonObject()).equals("binomial")) {
            JsonObject object = json.getAsJsonObject();
            int min = Math.round(number(object.get("min"), random, 0.0F));
            int max = Math.round(number(object.get("max"), random, min));
            return min >= max ? min : min + random.nextInt(max - min + 1);
        }
        return Math.round(number(json, random, fallback));
    }

    static boolean testConditions(@Nullable JsonArray conditions, LootContext context) {
        if (conditions == null) {
            return true;
        }
        for (JsonElement condition : conditions) {
            if (!testCondition(condition.getAsJsonObject(), context)) {
                return false;
            }
        }
        return true;
    }

    /** Evaluates one condition object; an unknown kind fails. */
    public static boolean testCondition(JsonObject json, LootContext context) {
        switch (type(json)) {
            case "random_chance":
                return context.getRandom().nextFloat() < number(json.get("chance"), context.getRandom(), 1.0F);
            case "random_chance_with_enchanted_bonus":
                // Only the unenchanted chance is used, even when the killer has the enchantment.
                // Minecraft uses the enchanted chance for the killer's enchantment level in that
                // case.
                return context.getRandom().nextFloat() < number(json.get("unenchanted_chance"), context.getRandom(), 1.0F);
            case "weather_check": {
                if (json.has("raining") && json.get("raining").getAsBoolean() != context.getLevel().isRaining()) {
                    return false;
                }
                return !json.has("thundering") || json.get("thundering").getAsBoolean() == context.getLevel().isThundering();
            }
            case "killed_by_player":
                return context.hasParam(LootContextParams.LAST_DAMAGE_PLAYER);
            case "inverted":
                return !testCondition(json.getAsJsonObject("term"), context);
            case "any_of":
            case "alternative": {
                for (JsonElement term : json.getAsJsonArray("terms")) {
                    if (testCondition(term.getAsJsonObject(), context)) {
                        return true;
                    }
                }
                return false;
            }
            case "all_of":
                return testConditions(json.getAsJsonArray("terms"), context);
            case "neoforge:loot_table_id":
                return json.get("loot_table_id").getAsString().equals(String.valueOf(context.getQueriedLootTableId()));
            default:
                // Conditions such as match_tool, entity_properties, survives_explosion or
                // reference throw here, though Minecraft evaluates them.
                throw new IllegalArgumentException("Unknown loot condition " + json);
        }
    }

    /** Applies the functions whose conditions pass: set_count, limit_count, set_custom_data, enchant_randomly; an unknown one fails. */
    static ItemStack applyFunctions(@Nullable JsonArray functions, ItemStack stack, LootContext context) {
        if (functions == null) {
            return stack;
        }
        for (JsonElement element : functions) {
            JsonObject function = element.getAsJsonObject();
            if (function.has("conditions") && !testConditions(function.getAsJsonArray("conditions"), context)) {
                continue;
            }
            switch (type(function)) {
                case "set_count": {
                    int count = intNumber(function.get("count"), context.getRandom(), stack.getCount());
                    boolean add = function.has("add") && function.get("add").getAsBoolean();
                    stack.setCount(Math.max(0, add ? stack.getCount() + count : count));
                    break;
                }
                case "limit_count": {
                    JsonElement limit = function.get("limit");
                    if (limit != null && limit.isJsonObject()) {
                        JsonObject range = limit.getAsJsonObject();
                        int count = stack.getCount();
                        if (range.has("min")) {
                            count = Math.max(count, intNumber(range.get("min"), context.getRandom(), count));
                        }
                        if (range.has("max")) {
                            count = Math.min(count, intNumber(range.get("max"), context.getRandom(), count));
                        }
                        stack.setCount(count);
                    } else if (limit != null) {
                        stack.setCount(Math.min(stack.getCount(), limit.getAsInt()));
                    }
                    break;
                }
                case "set_custom_data": {
                    try {
                        CompoundTag tag = TagParser.parseTag(function.get("tag").getAsString());
                        CustomData.update(DataComponents.CUSTOM_DATA, stack, custom -> custom.merge(tag));
                    } catch (CommandSyntaxException e) {
                        throw new IllegalArgumentException("Bad set_custom_data tag " + function, e);
                    }
                    break;
                }
                case "enchant_randomly":
                    stack = enchantRandomly(function, stack, context);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown loot function " + function);
            }
        }
        return stack;
    }

    /** One random enchantment that the item supports (books take any and become enchanted books), at a random level. */
    private static ItemStack enchantRandomly(JsonObject function, ItemStack stack, LootContext context) {
        if (function.has("options") || function.has("only_compatible")) {
            throw new IllegalArgumentException("enchant_randomly options are not read: " + function);
        }
        boolean book = stack.is(Items.BOOK) || stack.is(Items.ENCHANTED_BOOK);
        List<Holder.Reference<Enchantment>> options = context.getLevel().registryAccess().registryOrThrow(Registries.ENCHANTMENT)
                .holders().filter(option -> book || option.value().canEnchant(stack)).toList();
        if (options.isEmpty()) {
            return stack;
        }
        Holder<Enchantment> chosen = options.get(context.getRandom().nextInt(options.size()));
        int level = Mth.nextInt(context.getRandom(), chosen.value().getMinLevel(), chosen.value().getMaxLevel());
        if (!book) {
            stack.enchant(chosen, level);
            return stack;
        }
        ItemStack enchanted = stack.is(Items.BOOK) ? stack.transmuteCopy(Items.ENCHANTED_BOOK, stack.getCount()) : stack;
        ItemEnchantments.Mutable stored = new ItemEnchantments.Mutable(enchanted.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY));
        stored.upgrade(chosen, level);
        enchanted.set(DataComponents.STORED_ENCHANTMENTS, stored.toImmutable());
        return enchanted;
    }

    static int weightOf(JsonObject entry, float luck) {
        int weight = entry.has("weight") ? entry.get("weight").getAsInt() : 1;
        int quality = entry.has("quality") ? entry.get("quality").getAsInt() : 0;
        return Math.max((int) Math.floor(weight + quality * luck), 0);
    }

    /** Adds the entry (or, for composites and expanded tags, its parts) to the candidates when its conditions pass. */
    static void expandEntry(JsonObject entry, LootContext context, List<JsonObject> candidates) {
        if (entry.has("conditions") && !testConditions(entry.getAsJsonArray("conditions"), context)) {
            return;
        }
        switch (type(entry)) {
            // A child that passes its conditions but yields no candidates, such as an empty group
            // or an expanded empty tag, is passed over here. Minecraft's alternatives stops at the
            // first child that passes.
            case "alternatives": {
                for (JsonElement child : entry.getAsJsonArray("children")) {
                    List<JsonObject> found = new ArrayList<>();
                    expandEntry(child.getAsJsonObject(), context, found);
                    if (!found.isEmpty()) {
                        candidates.addAll(found);
                        return;
                    }
                }
                return;
            }
            case "group":
            // A sequence is expanded like a group, adding every child that passes. Minecraft's
            // sequence stops at the first child whose conditions fail, and the children after it
            // are left out.
            case "sequence": {
                for (JsonElement child : entry.getAsJsonArray("children")) {
                    expandEntry(child.getAsJsonObject(), context, candidates);
                }
                return;
            }
            case "tag": {
                if (entry.has("expand") && entry.get("expand").getAsBoolean()) {
                    for (Holder<Item> item : tagItems(entry)) {
                        JsonObject single = entry.deepCopy();
                        single.addProperty("type", "minecraft:item");
                        single.addProperty("name", BuiltInRegistries.ITEM.getKey(item.value()).toString());
                        single.remove("conditions");
                        candidates.add(single);
                    }
                    return;
                }
                candidates.add(entry);
                return;
            }
            default:
                candidates.add(entry);
        }
    }

    private static Iterable<Holder<Item>> tagItems(JsonObject entry) {
        String name = entry.get("name").getAsString();
        if (name.startsWith("#")) {
            name = name.substring(1);
        }
        return BuiltInRegistries.ITEM.getTagOrEmpty(TagKey.create(Registries.ITEM, ResourceLocation.parse(name)));
    }

    /** Makes the items of one chosen entry. */
    static void createItems(JsonObject entry, Consumer<ItemStack> output, LootContext context) {
        JsonArray entryFunctions = entry.has("functions") ? entry.getAsJsonArray("functions") : null;
        Consumer<ItemStack> withFunctions = stack -> output.accept(applyFunctions(entryFunctions, stack, context));
        switch (type(entry)) {
            case "item": {
                Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.get("name").getAsString()));
                withFunctions.accept(new ItemStack(item));
                return;
            }
            case "tag": {
                for (Holder<Item> item : tagItems(entry)) {
                    withFunctions.accept(new ItemStack(item.value()));
                }
                return;
            }
            case "loot_table": {
                JsonElement value = entry.has("value") ? entry.get("value") : entry.get("name");
                LootTable table;
                if (value != null && value.isJsonObject()) {
                    table = fromJson(null, value.getAsJsonObject());
                } else if (value != null) {
                    MinecraftServer server = context.getLevel().getServer();
                    ResourceKey<LootTable> key = ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.parse(value.getAsString()));
                    table = server != null ? server.reloadableRegistries().getLootTable(key) : EMPTY;
                } else {
                    table = EMPTY;
                }
                table.getRandomItemsRaw(context, withFunctions);
                return;
            }
            // A dynamic entry also gives nothing here, where Minecraft hands out the matching
            // dynamic drops of the loot parameters.
            default:
                // empty and unknown entries give nothing
        }
    }
}
