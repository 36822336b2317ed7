// Plain stand-in for Minecraft's Ingredient (net.minecraft.world.item.crafting.Ingredient).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * A test for item stacks: a list of values, each one item or one item tag. Tag members are
 * looked up in BuiltInRegistries.ITEM each time, so tags bound later are seen.
 */
public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());

    /** {"item": id} or {"tag": id}, or a list of those; an empty list is allowed. */
    public static final Codec<Ingredient> CODEC = codec(true);
    public static final Codec<Ingredient> CODEC_NONEMPTY = codec(false);

    /** Sends the matching stacks themselves (tags resolved). */
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = StreamCodec.of(
            (buf, ingredient) -> {
                ItemStack[] items = ingredient.getItems();
                buf.writeVarInt(items.length);
                for (ItemStack stack : items) {
                    ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, stack);
                }
            },
            buf -> {
                int size = buf.readVarInt();
                List<ItemStack> items = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    items.add(ItemStack.OPTIONAL_STREAM_CODEC.decode(buf));
                }
                return of(items.stream());
            });

    private final List<Value> values;

    private Ingredient(List<Value> values) {
        this.values = values;
    }

    public static Ingredient of() {
        return EMPTY;
    }

    public static Ingredient of(ItemLike... items) {
        return of(Arrays.stream(items).map(ItemStack::new));
    }

    public static Ingredient of(ItemStack... stacks) {
        return of(Arrays.stream(stacks));
    }

    public static Ingredient of(Stream<ItemStack> stacks) {
        List<Value> values = new ArrayList<>();
        stacks.filter(stack -> !stack.isEmpty()).forEach(stack -> values.add(new ItemValue(stack)));
        return values.isEmpty() ? EMPTY : new Ingredient(List.copyOf(values));
    }

    public static Ingredient of(TagKey<Item> tag) {
        return new Ingredient(List.of(new TagValue(tag)));
    }

    /** The stacks this ingredient accepts (each item once, tags resolved now). */
    public ItemStack[] getItems() {
        // Builds a new array on every call, so a tag bound later is seen; Minecraft's Ingredient
        // fills the array on the first call and returns that same array after.
        List<ItemStack> stacks = new ArrayList<>();
        for (Value value : values) {
            stacks.addAll(value.getItems());
        }
        return stacks.toArray(ItemStack[]::new);
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (isEmpty()) {
            return stack.isEmpty();
        }
        for (Value value : values) {
            if (value.test(stack)) {
                return true;
            }
        }
        return false;
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public boolean isSimple() {
        return true;
    }

    public List<Value> getValues() {
        return values;
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof Ingredient other && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Ingredient" + values;
    }

    public interface Value {
        List<ItemStack> getItems();

        boolean test(ItemStack stack);
    }

    public record ItemValue(ItemStack item) implements Value {
        @Override
        public List<ItemStack> getItems() {
            return List.of(item);
        }

        @Override
        public boolean test(ItemStack stack) {
            return stack.is(item.getItem());
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ItemValue other && other.item.getItem() == item.getItem() && other.item.getCount() == item.getCount();
        }

        @Override
        public int hashCode() {
            return item.getItem().hashCode() * 31 + item.getCount();
        }
    }

    public record TagValue(TagKey<Item> tag) implements Value {
        @Override
        public List<ItemStack> getItems() {
            List<ItemStack> stacks = new ArrayList<>();
            for (Holder<Item> holder : BuiltInRegistries.ITEM.getTagOrEmpty(tag)) {
                stacks.add(new ItemStack(holder));
            }
            return stacks;
        }

        @Override
        public boolean test(ItemStack stack) {
            return stack.is(tag);
        }
    }

    private static Codec<Ingredient> codec(boolean allowEmpty) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(Ingredient input, DynamicOps<T> ops, T prefix) {
                if (input.values.isEmpty() && !allowEmpty) {
                    return DataResult.error(() -> "Item array cannot be empty, at least one item must be defined");
                }
                if (input.values.size() == 1) {
                    return DataResult.success(encodeValue(input.values.getFirst(), ops));
                }
                return DataResult.success(ops.createList(input.values.stream().map(value -> encodeValue(value, ops))));
            }

            @Override
            public <T> DataResult<Pair<Ingredient, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<Stream<T>> list = ops.getStream(input);
                List<Value> values = new ArrayList<>();
                if (list.isSuccess()) {
                    for (T element : list.getOrThrow().toList()) {
                        DataResult<Value> value = decodeValue(ops, element);
                        if (value.isError()) {
                            return DataResult.error(() -> value.error().map(DataResult.Error::message).orElse("Bad ingredient"));
                        }
                        values.add(value.getOrThrow());
                    }
                } else {
                    DataResult<Value> value = decodeValue(ops, input);
                    if (value.isError()) {
                        return DataResult.error(() -> value.error().map(DataResult.Error::message).orElse("Bad ingredient"));
                    }
                    values.add(value.getOrThrow());
                }
                if (values.isEmpty() && !allowEmpty) {
                    return DataResult.error(() -> "Item array cannot be empty, at least one item must be defined");
                }
                Ingredient ingredient = values.isEmpty() ? EMPTY : new Ingredient(List.copyOf(values));
                return DataResult.success(Pair.of(ingredient, input));
            }
        };
    }

    private static <T> T encodeValue(Value value, DynamicOps<T> ops) {
        Map<String, T> map = new LinkedHashMap<>();
        if (value instanceof TagValue tagValue) {
            map.put("tag", ops.createString(tagValue.tag().location().toString()));
        } else if (value instanceof ItemValue itemValue) {
            map.put("item", ops.createString(BuiltInRegistries.ITEM.getKey(itemValue.item().getItem()).toString()));
        }
        return ops.createMap(map);
    }

    private static <T> DataResult<Value> decodeValue(DynamicOps<T> ops, T input) {
        return ops.getMapEntries(input).flatMap(map -> {
            if (map.containsKey("item")) {
                return ops.getStringValue(map.get("item")).flatMap(id -> {
                    ResourceLocation location = ResourceLocation.tryParse(id);
                    if (location == null || !BuiltInRegistries.ITEM.containsKey(location)) {
                        return DataResult.error(() -> "Unknown item '" + id + "'");
                    }
                    return DataResult.success((Value) new ItemValue(new ItemStack(BuiltInRegistries.ITEM.get(location))));
                });
            }
            if (map.containsKey("tag")) {
                return ops.getStringValue(map.get("tag")).flatMap(id -> {
                    ResourceLocation location = ResourceLocation.tryParse(id);
                    if (location == null) {
                        return DataResult.error(() -> "Bad tag id '" + id + "'");
                    }
                    return DataResult.success((Value) new TagValue(TagKey.create(Registries.ITEM, location)));
                });
            }
            return DataResult.error(() -> "Ingredient needs an item or a tag: " + input);
        });
    }
}
