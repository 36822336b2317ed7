// Plain stand-in for Minecraft's ItemStack (net.minecraft.world.item.ItemStack).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Void) null);

    /** A non-empty stack as {id, count, components}; the registries come from RegistryOps when the ops carry them. */
    public static final Codec<ItemStack> CODEC = stackCodec(false);
    /** Like CODEC, but an empty map or an air id reads as EMPTY. */
    public static final Codec<ItemStack> OPTIONAL_CODEC = stackCodec(true);
    /**
     * This stub does no extra checks, while Minecraft's strict codec rejects a stack whose count
     * is over its max stack size.
     */
    public static final Codec<ItemStack> STRICT_CODEC = CODEC;
    /**
     * The count is written and read as in CODEC here, while Minecraft's single-item codec has no
     * count and always gives one item.
     */
    public static final Codec<ItemStack> SINGLE_ITEM_CODEC = CODEC;
    /**
     * Stacks go over the wire as NBT compounds in this stub, with an empty compound for an empty
     * stack, while Minecraft's stream codec writes a count, the item and the component patch.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(
            (buf, stack) -> buf.writeNbt(stack.isEmpty() ? new CompoundTag() : stack.save(buf.registryAccess())),
            buf -> {
                CompoundTag tag = buf.readNbt();
                return tag == null ? EMPTY : parseOptional(buf.registryAccess(), tag);
            });
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of(
            (buf, stack) -> {
                if (stack.isEmpty()) {
                    throw new IllegalArgumentException("Empty ItemStack not allowed");
                }
                OPTIONAL_STREAM_CODEC.encode(buf, stack);
            },
            buf -> {
                ItemStack stack = OPTIONAL_STREAM_CODEC.decode(buf);
                if (stack.isEmpty()) {
                    throw new IllegalArgumentException("Empty ItemStack not allowed");
                }
                return stack;
            });

    @Nullable
    private final Item item;
    private int count;
    private int popTime;
    @Nullable
    private Entity entityRepresentation;
    /** Components set on this stack; a null value marks a default component that was removed. */
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    private ItemStack(Void empty) {
        this.item = null;
        this.count = 0;
    }

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public ItemStack(Holder<Item> item) {
        this(item.value(), 1);
    }

    public ItemStack(Holder<Item> item, int count) {
        this(item.value(), count);
    }

    // ---- item and count ----

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public Holder<Item> getItemHolder() {
        // The holder is a direct one carrying no registry key or tags, while Minecraft returns the
        // item's registered holder.
        return Holder.direct(getItem());
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this == EMPTY) {
            return;
        }
        this.count = count;
    }

    public void limitSize(int max) {
        if (!isEmpty() && count > max) {
            count = max;
        }
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public void consume(int amount, @Nullable LivingEntity entity) {
        if (entity == null || !(entity instanceof Player player && player.getAbilities().instabuild)) {
            shrink(amount);
        }
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public ItemStack copyAndClear() {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = copy();
        setCount(0);
        return copy;
    }

    public ItemStack copy() {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        copy.popTime = popTime;
        return copy;
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = copy();
        copy.setCount(count);
        return copy;
    }

    public ItemStack transmuteCopy(ItemLike newItem, int count) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(newItem, count);
        copy.components.putAll(components);
        return copy;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return BuiltInRegistries.ITEM.wrapAsHolder(getItem()).is(tag);
    }

    public boolean is(Holder<Item> holder) {
        return getItem() == holder.value();
    }

    public boolean is(Predicate<Holder<Item>> predicate) {
        return predicate.test(BuiltInRegistries.ITEM.wrapAsHolder(getItem()));
    }

    public int getMaxStackSize() {
        return isEmpty() ? 64 : item.getMaxStackSize(this);
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged());
    }

    public boolean isItemEnabled(net.minecraft.world.flag.FeatureFlagSet enabledFeatures) {
        // Every stack counts as enabled in this stub, while Minecraft checks the item's required
        // feature flags against the given set.
        return true;
    }

    public Rarity getRarity() {
        // Enchanting does not raise the rarity here, while in Minecraft an enchanted common or
        // uncommon stack reads as rare and a rare one as epic.
        return getOrDefault(DataComponents.RARITY, Rarity.COMMON);
    }

    public int getPopTime() {
        return popTime;
    }

    public void setPopTime(int popTime) {
        this.popTime = popTime;
    }

    @Nullable
    public Entity getEntityRepresentation() {
        return entityRepresentation;
    }

    public void setEntityRepresentation(@Nullable Entity entity) {
        this.entityRepresentation = entity;
    }

    // ---- components ----

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        if (components.containsKey(type)) {
            return (T) components.get(type);
        }
        return isEmpty() ? null : (T) item.components().get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value == null ? defaultValue : value;
    }

    public boolean has(DataComponentType<?> type) {
        return get(type) != null;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        if (this == EMPTY) {
            return null;
        }
        Object old = get(type);
        if (value == null) {
            components.put(type, null);
        } else {
            components.put(type, value);
        }
        return (T) old;
    }

    @Nullable
    public <T> T remove(DataComponentType<? extends T> type) {
        if (this == EMPTY) {
            return null;
        }
        T old = get(type);
        // A removal marker is stored even when the item has no such default, and set keeps values
        // equal to the default; Minecraft's patch drops both, so saved components can differ.
        components.put(type, null);
        return old;
    }

    @Nullable
    public <T> T update(DataComponentType<T> type, T defaultValue, UnaryOperator<T> updater) {
        return set(type, updater.apply(getOrDefault(type, defaultValue)));
    }

    @Nullable
    public <T, U> T update(DataComponentType<T> type, T defaultValue, U argument, java.util.function.BiFunction<T, U, T> updater) {
        return set(type, updater.apply(getOrDefault(type, defaultValue), argument));
    }

    /** Every component this stack has (defaults of its item overlaid by its own). */
    public Map<DataComponentType<?>, Object> getComponentMap() {
        Map<DataComponentType<?>, Object> all = new LinkedHashMap<>();
        if (!isEmpty()) {
            all.putAll(item.components());
        }
        for (Map.Entry<DataComponentType<?>, Object> e : components.entrySet()) {
            if (e.getValue() == null) {
                all.remove(e.getKey());
            } else {
                all.put(e.getKey(), e.getValue());
            }
        }
        return all;
    }

    /** Only the components set on the stack itself, as the patch over the item's defaults. */
    public Map<DataComponentType<?>, Object> getComponentsPatch() {
        return components;
    }

    public void copyComponentsFrom(ItemStack other) {
        components.clear();
        components.putAll(other.components);
    }

    // ---- attribute modifiers ----

    public net.minecraft.world.item.component.ItemAttributeModifiers getAttributeModifiers() {
        return isEmpty() ? net.minecraft.world.item.component.ItemAttributeModifiers.EMPTY : item.getDefaultAttributeModifiers(this);
    }

    public void forEachModifier(EquipmentSlot slot,
            java.util.function.BiConsumer<Holder<net.minecraft.world.entity.ai.attributes.Attribute>, net.minecraft.world.entity.ai.attributes.AttributeModifier> action) {
        getAttributeModifiers().forEach(slot, action);
    }

    // ---- damage ----

    public boolean isDamageableItem() {
        return !isEmpty() && getMaxDamage() > 0;
    }

    public boolean isDamaged() {
        return isDamageableItem() && getDamageValue() > 0;
    }

    public int getDamageValue() {
        return isEmpty() ? 0 : item.getDamage(this);
    }

    public void setDamageValue(int damage) {
        if (!isEmpty()) {
            item.setDamage(this, damage);
        }
    }

    public int getMaxDamage() {
        return isEmpty() ? 0 : item.getMaxDamage(this);
    }

    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (!isDamageableItem() || amount <= 0) {
            return;
        }
        if (entity instanceof Player player && player.getAbilities().instabuild) {
            return;
        }
        // In this stub the full amount is added on either side, with no Unbreaking roll and no
        // break callback, while Minecraft damages only on a server level and applies those.
        int damage = getDamageValue() + amount;
        setDamageValue(damage);
        if (damage >= getMaxDamage()) {
            shrink(1);
            setDamageValue(0);
        }
    }

    // ---- enchantments ----

    public ItemEnchantments getEnchantments() {
        return getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
    }

    public ItemEnchantments getTagEnchantments() {
        return getEnchantments();
    }

    public boolean isEnchanted() {
        return !getEnchantments().isEmpty();
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(getEnchantments());
        mutable.upgrade(enchantment, level);
        set(DataComponents.ENCHANTMENTS, mutable.toImmutable());
    }

    public int getEnchantmentLevel(Holder<Enchantment> enchantment) {
        return getEnchantments().getLevel(enchantment);
    }

    public boolean isEnchantable() {
        return !isEmpty() && item.isEnchantable(this) && !isEnchanted();
    }

    // ---- names ----

    public Component getHoverName() {
        Component custom = get(DataComponents.CUSTOM_NAME);
        if (custom != null) {
            return custom;
        }
        return getItem().getName(this);
    }

    @Nullable
    public Component getCustomName() {
        return get(DataComponents.CUSTOM_NAME);
    }

    public boolean hasCustomHoverName() {
        return has(DataComponents.CUSTOM_NAME);
    }

    public Component getDisplayName() {
        // Brackets and name are plain text here, while Minecraft also colours them by rarity and
        // attaches a hover event showing the item.
        return Component.literal("[").append(getHoverName()).append("]");
    }

    public String getDescriptionId() {
        return getItem().getDescriptionId(this);
    }

    public List<Component> getTooltipLines(Item.TooltipContext context, @Nullable Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        // Only the name and the item's own hover text are added here, while Minecraft also adds
        // lines such as lore, enchantments and attribute modifiers.
        lines.add(getHoverName());
        if (!isEmpty()) {
            item.appendHoverText(this, context, lines, flag);
        }
        // NeoForge lets mods change the lines last.
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(
                new net.neoforged.neoforge.event.entity.player.ItemTooltipEvent(this, player, lines, flag, context));
        return lines;
    }

    // ---- use ----

    public net.minecraft.world.InteractionResultHolder<ItemStack> use(Level level, Player player, net.minecraft.world.InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public net.minecraft.world.InteractionResult useOn(net.minecraft.world.item.context.UseOnContext context) {
        return getItem().useOn(context);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) {
        return getItem().finishUsingItem(this, level, entity);
    }

    public int getUseDuration(LivingEntity entity) {
        return getItem().getUseDuration(this, entity);
    }

    public UseAnim getUseAnimation() {
        return getItem().getUseAnimation(this);
    }

    public void inventoryTick(Level level, Entity entity, int slot, boolean selected) {
        if (popTime > 0) {
            popTime--;
        }
        if (!isEmpty()) {
            item.inventoryTick(this, level, entity, slot, selected);
        }
    }

    public void onCraftedBy(Level level, Player player, int amount) {
        // The amount is unused in this stub, while Minecraft also raises the player's crafted
        // statistic for the item by it.
        getItem().onCraftedBy(this, level, player);
    }

    @Nullable
    public FoodProperties getFoodProperties(@Nullable LivingEntity entity) {
        return isEmpty() ? null : item.getFoodProperties(this, entity);
    }

    public boolean isBarVisible() {
        return getItem().isBarVisible(this);
    }

    public int getBarWidth() {
        return getItem().getBarWidth(this);
    }

    public int getBarColor() {
        return getItem().getBarColor(this);
    }

    public boolean hasFoil() {
        // The glint override component is not checked here, while in Minecraft a set override
        // decides before the item's own foil check.
        return getItem().isFoil(this);
    }

    public boolean canPerformAction(net.neoforged.neoforge.common.ItemAbility ability) {
        return getItem().canPerformAction(this, ability);
    }

    // ---- comparing ----

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.is(b.getItem());
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) {
            return false;
        }
        if (a.isEmpty() && b.isEmpty()) {
            return true;
        }
        return Objects.equals(a.getComponentMap(), b.getComponentMap());
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        if (a == b) {
            return true;
        }
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    public static boolean listMatches(List<ItemStack> a, List<ItemStack> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!matches(a.get(i), b.get(i))) {
                return false;
            }
        }
        return true;
    }

    public static int hashItemAndComponents(@Nullable ItemStack stack) {
        return stack == null || stack.isEmpty() ? 0 : 31 * stack.getItem().hashCode() + stack.getComponentMap().hashCode();
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }

    // ---- saving ----

    /** The stack as a compound: id, count and the components set on it. */
    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) {
            throw new IllegalStateException("Cannot encode empty ItemStack");
        }
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(item).toString());
        tag.putInt("count", count);
        CompoundTag patch = new CompoundTag();
        for (Map.Entry<DataComponentType<?>, Object> e : components.entrySet()) {
            ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey());
            if (id == null) {
                continue;
            }
            if (e.getValue() == null) {
                patch.put("!" + id, new CompoundTag());
            } else {
                // Only custom data, ints, booleans, strings, enums, text, enchantments and
                // container contents are written; any other value is left out, while Minecraft
                // encodes every component with its type's codec.
                Tag value = encodeComponent(e.getValue(), registries);
                if (value != null) {
                    patch.put(id.toString(), value);
                }
            }
        }
        if (!patch.isEmpty()) {
            tag.put("components", patch);
        }
        return tag;
    }

    public Tag save(HolderLookup.Provider registries, Tag prefix) {
        Tag saved = save(registries);
        if (prefix instanceof CompoundTag compound && saved instanceof CompoundTag own) {
            return compound.merge(own);
        }
        return saved;
    }

    public Tag saveOptional(HolderLookup.Provider registries) {
        return isEmpty() ? new CompoundTag() : save(registries);
    }

    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof CompoundTag compound) || !compound.contains("id")) {
            return Optional.empty();
        }
        ResourceLocation id = ResourceLocation.tryParse(compound.getString("id"));
        if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) {
            return Optional.empty();
        }
        Item item = BuiltInRegistries.ITEM.get(id);
        ItemStack stack = new ItemStack(item, compound.contains("count") ? compound.getInt("count") : 1);
        CompoundTag patch = compound.getCompound("components");
        for (String key : patch.getAllKeys()) {
            boolean removed = key.startsWith("!");
            ResourceLocation typeId = ResourceLocation.tryParse(removed ? key.substring(1) : key);
            if (typeId == null || !BuiltInRegistries.DATA_COMPONENT_TYPE.containsKey(typeId)) {
                continue;
            }
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(typeId);
            if (removed) {
                stack.components.put(type, null);
            } else {
                Object value = decodeComponent(type, patch.get(key), registries);
                if (value != null) {
                    stack.components.put(type, value);
                }
            }
        }
        return Optional.of(stack);
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
    }

    @Nullable
    private static Tag encodeComponent(Object value, @Nullable HolderLookup.Provider registries) {
        CompoundTag box = new CompoundTag();
        if (value instanceof CustomData data) {
            return data.copyTag();
        } else if (value instanceof Integer i) {
            box.putInt("v", i);
        } else if (value instanceof Boolean b) {
            box.putBoolean("v", b);
        } else if (value instanceof String str) {
            box.putString("v", str);
        } else if (value instanceof Enum<?> en) {
            box.putString("v", en.name().toLowerCase(java.util.Locale.ROOT));
        } else if (value instanceof Component component) {
            box.putString("v", Component.Serializer.toJson(component, registries));
        } else if (value instanceof ItemEnchantments enchantments) {
            CompoundTag levels = new CompoundTag();
            for (Holder<Enchantment> holder : enchantments.keySet()) {
                holder.unwrapKey().ifPresent(key -> levels.putInt(key.location().toString(), enchantments.getLevel(holder)));
            }
            CompoundTag result = new CompoundTag();
            result.put("levels", levels);
            return result;
        } else if (value instanceof ItemContainerContents contents) {
            ListTag list = new ListTag();
            List<ItemStack> items = contents.items();
            for (int slot = 0; slot < items.size(); slot++) {
                if (!items.get(slot).isEmpty()) {
                    CompoundTag entry = new CompoundTag();
                    entry.putInt("slot", slot);
                    entry.put("item", items.get(slot).save(registries));
                    list.add(entry);
                }
            }
            return list;
        } else {
            return null;
        }
        return box.get("v");
    }

    @Nullable
    private static Object decodeComponent(DataComponentType<?> type, Tag tag, @Nullable HolderLookup.Provider registries) {
        CompoundTag box = new CompoundTag();
        box.put("v", tag);
        if (type == DataComponents.CUSTOM_DATA || type == DataComponents.ENTITY_DATA
                || type == DataComponents.BUCKET_ENTITY_DATA || type == DataComponents.BLOCK_ENTITY_DATA) {
            return tag instanceof CompoundTag compound ? CustomData.of(compound) : null;
        } else if (type == DataComponents.DAMAGE || type == DataComponents.MAX_DAMAGE
                || type == DataComponents.MAX_STACK_SIZE || type == DataComponents.REPAIR_COST) {
            return box.getInt("v");
        } else if (type == DataComponents.ENCHANTMENT_GLINT_OVERRIDE) {
            return box.getBoolean("v");
        } else if (type == DataComponents.RARITY) {
            String name = box.getString("v").toUpperCase(java.util.Locale.ROOT);
            for (Rarity rarity : Rarity.values()) {
                if (rarity.name().equals(name)) {
                    return rarity;
                }
            }
            return Rarity.COMMON;
        } else if (type == DataComponents.CUSTOM_NAME || type == DataComponents.ITEM_NAME) {
            return Component.Serializer.fromJson(box.getString("v"), registries);
        } else if (type == DataComponents.ENCHANTMENTS || type == DataComponents.STORED_ENCHANTMENTS) {
            ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
            CompoundTag levels = tag instanceof CompoundTag compound ? compound.getCompound("levels") : new CompoundTag();
            if (registries != null) {
                Optional<HolderLookup.RegistryLookup<Enchantment>> lookup = registries.lookup(Registries.ENCHANTMENT);
                for (String key : levels.getAllKeys()) {
                    ResourceLocation id = ResourceLocation.tryParse(key);
                    if (id != null && lookup.isPresent()) {
                        lookup.get().get(ResourceKey.create(Registries.ENCHANTMENT, id))
                                .ifPresent(holder -> mutable.set(holder, levels.getInt(key)));
                    }
                }
            }
            return mutable.toImmutable();
        } else if (type == DataComponents.CONTAINER) {
            List<ItemStack> items = new ArrayList<>();
            if (tag instanceof ListTag list) {
                for (int i = 0; i < list.size(); i++) {
                    CompoundTag entry = list.getCompound(i);
                    int slot = entry.getInt("slot");
                    while (items.size() <= slot) {
                        items.add(EMPTY);
                    }
                    items.set(slot, parseOptional(registries, entry.getCompound("item")));
                }
            }
            return ItemContainerContents.fromItems(items);
        }
        // Components of any other type are dropped without an error in this stub, while Minecraft
        // decodes each one with its type's codec.
        return null;
    }

    private static Codec<ItemStack> stackCodec(boolean optional) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(ItemStack input, DynamicOps<T> ops, T prefix) {
                if (input.isEmpty()) {
                    return optional ? DataResult.success(ops.emptyMap()) : DataResult.error(() -> "Empty ItemStack not allowed");
                }
                Tag tag = input.save(registriesOf(ops));
                return DataResult.success(NbtOps.INSTANCE.convertTo(ops, tag));
            }

            @Override
            public <T> DataResult<Pair<ItemStack, T>> decode(DynamicOps<T> ops, T input) {
                Tag tag = ops.convertTo(NbtOps.INSTANCE, input);
                if (optional && (!(tag instanceof CompoundTag c) || c.isEmpty())) {
                    return DataResult.success(Pair.of(EMPTY, input));
                }
                Optional<ItemStack> stack = ItemStack.parse(registriesOf(ops), tag);
                if (stack.isEmpty() || stack.get().isEmpty()) {
                    return optional ? DataResult.success(Pair.of(EMPTY, input)) : DataResult.error(() -> "Unknown or empty item: " + input);
                }
                return DataResult.success(Pair.of(stack.get(), input));
            }
        };
    }

    @Nullable
    private static HolderLookup.Provider registriesOf(DynamicOps<?> ops) {
        return ops instanceof RegistryOps<?> registryOps ? registryOps.lookupProvider() : null;
    }
}
