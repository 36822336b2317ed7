// Plain stand-in for Minecraft's Item (net.minecraft.world.item.Item).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    protected static final ResourceLocation BASE_ATTACK_DAMAGE_ID = ResourceLocation.withDefaultNamespace("base_attack_damage");
    protected static final ResourceLocation BASE_ATTACK_SPEED_ID = ResourceLocation.withDefaultNamespace("base_attack_speed");

    private final int maxStackSize;
    private final int maxDamage;
    @Nullable
    private final FoodProperties food;
    private final Rarity rarity;
    private final boolean fireResistant;
    @Nullable
    private final Item craftingRemainingItem;
    private final Map<DataComponentType<?>, Object> components;
    private final ItemAttributeModifiers attributeModifiers;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.food = properties.food;
        this.rarity = properties.rarity;
        this.fireResistant = properties.fireResistant;
        this.craftingRemainingItem = properties.craftingRemainingItem;
        this.components = new HashMap<>(properties.components);
        this.attributeModifiers = properties.attributeModifiers;
    }

    /** The attribute modifiers this item gives (the properties' ones). */
    public ItemAttributeModifiers getDefaultAttributeModifiers() {
        return attributeModifiers;
    }

    public ItemAttributeModifiers getDefaultAttributeModifiers(ItemStack stack) {
        return getDefaultAttributeModifiers();
    }

    /** False for items that hold other items themselves (they may not go into another such item). */
    public boolean canFitInsideContainerItems() {
        return true;
    }

    @Override
    public Item asItem() {
        return this;
    }

    /** The default components this item gives its stacks. */
    public Map<DataComponentType<?>, Object> components() {
        return components;
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public int getMaxDamage(ItemStack stack) {
        return stack.getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    public boolean canBeDepleted() {
        return maxDamage > 0;
    }

    @Nullable
    public FoodProperties getFoodProperties() {
        return food;
    }

    @Nullable
    public FoodProperties getFoodProperties(ItemStack stack, @Nullable LivingEntity entity) {
        return stack.get(DataComponents.FOOD);
    }

    public Rarity getRarity() {
        return rarity;
    }

    public boolean isFireResistant() {
        return fireResistant;
    }

    @Nullable
    public Item getCraftingRemainingItem() {
        return craftingRemainingItem;
    }

    public boolean hasCraftingRemainingItem() {
        return craftingRemainingItem != null;
    }

    public ItemStack getCraftingRemainingItem(ItemStack stack) {
        return craftingRemainingItem == null ? ItemStack.EMPTY : new ItemStack(craftingRemainingItem);
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public String getDescriptionId(ItemStack stack) {
        return getDescriptionId();
    }

    public Component getDescription() {
        return Component.translatable(getDescriptionId());
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(getDescriptionId(stack));
    }

    /** What the player looks at within reach, as the level's clip finds it. */
    protected static net.minecraft.world.phys.BlockHitResult getPlayerPOVHitResult(Level level, Player player, net.minecraft.world.level.ClipContext.Fluid fluidMode) {
        net.minecraft.world.phys.Vec3 eye = player.getEyePosition();
        // The reach here is a fixed 4.5 blocks, while Minecraft scales the view vector by the
        // player's block interaction range.
        net.minecraft.world.phys.Vec3 end = eye.add(player.getViewVector(1.0F).scale(4.5));
        return level.clip(new net.minecraft.world.level.ClipContext(eye, end, net.minecraft.world.level.ClipContext.Block.OUTLINE, fluidMode, player));
    }

    /** Food starts being eaten when the player may eat it; anything else passes. */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        FoodProperties foodProperties = stack.getFoodProperties(player);
        if (foodProperties == null) {
            return InteractionResultHolder.pass(stack);
        }
        if (player.canEat(foodProperties.canAlwaysEat())) {
            player.startUsingItem(hand);
            return InteractionResultHolder.consume(stack);
        }
        return InteractionResultHolder.fail(stack);
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** Eating: the player's food data gains the food, its effects roll, one item is used (and may turn into its container). */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
        FoodProperties foodProperties = stack.getFoodProperties(livingEntity);
        if (foodProperties == null) {
            return stack;
        }
        if (livingEntity instanceof Player player) {
            player.getFoodData().eat(foodProperties);
        }
        if (!level.isClientSide()) {
            for (FoodProperties.PossibleEffect effect : foodProperties.effects()) {
                if (level.getRandom().nextFloat() < effect.probability()) {
                    livingEntity.addEffect(effect.effect());
                }
            }
        }
        stack.consume(1, livingEntity);
        if (stack.isEmpty() && foodProperties.usingConvertsTo().isPresent()) {
            return foodProperties.usingConvertsTo().get().copy();
        }
        return stack;
    }

    public void releaseUsing(ItemStack stack, Level level, LivingEntity livingEntity, int timeCharged) {
    }

    public void onUseTick(Level level, LivingEntity livingEntity, ItemStack stack, int remainingUseDuration) {
    }

    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        FoodProperties foodProperties = stack.getFoodProperties(entity);
        return foodProperties == null ? 0 : foodProperties.eatDurationTicks();
    }

    public UseAnim getUseAnimation(ItemStack stack) {
        return stack.has(DataComponents.FOOD) ? UseAnim.EAT : UseAnim.NONE;
    }

    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
    }

    public void onCraftedBy(ItemStack stack, Level level, Player player) {
    }

    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
    }

    public boolean overrideStackedOnOther(ItemStack stack, Slot slot, ClickAction action, Player player) {
        return false;
    }

    public boolean overrideOtherStackedOnMe(ItemStack stack, ItemStack other, Slot slot, ClickAction action, Player player, SlotAccess access) {
        return false;
    }

    public boolean isBarVisible(ItemStack stack) {
        return stack.isDamaged();
    }

    public int getBarWidth(ItemStack stack) {
        int max = stack.getMaxDamage();
        return max <= 0 ? 13 : Math.round(13.0F - (float) stack.getDamageValue() * 13.0F / (float) max);
    }

    public int getBarColor(ItemStack stack) {
        // The bar is always pure green in this stub, while Minecraft shades it from green towards
        // red as the stack's damage grows.
        return 0x00FF00;
    }

    public void onDestroyed(ItemEntity itemEntity) {
    }

    public boolean isFoil(ItemStack stack) {
        return stack.isEnchanted();
    }

    public boolean isEnchantable(ItemStack stack) {
        return getMaxStackSize() == 1 && canBeDepleted();
    }

    public int getEnchantmentValue() {
        return 0;
    }

    public boolean isValidRepairItem(ItemStack stack, ItemStack repairCandidate) {
        return false;
    }

    // NeoForge's item extension hooks, kept here plainly.

    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
        return false;
    }

    public boolean hasCustomEntity(ItemStack stack) {
        return false;
    }

    @Nullable
    public Entity createEntity(Level level, Entity location, ItemStack stack) {
        return null;
    }

    public boolean isDamageable(ItemStack stack) {
        return getMaxDamage(stack) > 0;
    }

    public int getDamage(ItemStack stack) {
        return Math.max(0, Math.min(stack.getOrDefault(DataComponents.DAMAGE, 0), getMaxDamage(stack)));
    }

    public void setDamage(ItemStack stack, int damage) {
        stack.set(DataComponents.DAMAGE, Math.max(0, Math.min(damage, getMaxDamage(stack))));
    }

    public int getMaxStackSize(ItemStack stack) {
        return stack.getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    public boolean isRepairable(ItemStack stack) {
        return canBeDepleted();
    }

    public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
        return true;
    }

    public boolean canPerformAction(ItemStack stack, net.neoforged.neoforge.common.ItemAbility itemAbility) {
        return false;
    }

    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        return false;
    }

    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return !oldStack.equals(newStack);
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? super.toString() : id.toString();
    }

    /** What a tooltip may look up while it is built. */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };

        @Nullable
        default HolderLookup.Provider registries() {
            return null;
        }

        default float tickRate() {
            return 20.0F;
        }

        static TooltipContext of(@Nullable Level level) {
            // A level's context still reports the default 20 ticks a second in this stub, while
            // Minecraft takes the rate from the level's tick rate manager.
            return level == null ? EMPTY : new TooltipContext() {
                @Override
                public HolderLookup.Provider registries() {
                    return level.registryAccess();
                }
            };
        }

        static TooltipContext of(HolderLookup.Provider registries) {
            return new TooltipContext() {
                @Override
                public HolderLookup.Provider registries() {
                    return registries;
                }
            };
        }
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        @Nullable
        FoodProperties food;
        Rarity rarity = Rarity.COMMON;
        boolean fireResistant;
        @Nullable
        Item craftingRemainingItem;
        final Map<DataComponentType<?>, Object> components = new HashMap<>();
        ItemAttributeModifiers attributeModifiers = ItemAttributeModifiers.EMPTY;

        public Properties() {
            // Only stack size and rarity are defaulted in this stub, while Minecraft's common item
            // components also give empty lore, empty enchantments, a zero repair cost and empty
            // attribute modifiers.
            components.put(DataComponents.MAX_STACK_SIZE, 64);
            components.put(DataComponents.RARITY, Rarity.COMMON);
        }

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            components.put(DataComponents.MAX_STACK_SIZE, maxStackSize);
            return this;
        }

        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxStackSize = 1;
            components.put(DataComponents.MAX_DAMAGE, maxDamage);
            components.put(DataComponents.MAX_STACK_SIZE, 1);
            components.put(DataComponents.DAMAGE, 0);
            return this;
        }

        public Properties defaultDurability(int maxDamage) {
            return maxDamage > 0 && this.maxDamage == 0 ? durability(maxDamage) : this;
        }

        public Properties food(FoodProperties food) {
            this.food = food;
            components.put(DataComponents.FOOD, food);
            return this;
        }

        public Properties rarity(Rarity rarity) {
            this.rarity = rarity;
            components.put(DataComponents.RARITY, rarity);
            return this;
        }

        public Properties fireResistant() {
            this.fireResistant = true;
            return this;
        }

        public Properties craftRemainder(Item item) {
            this.craftingRemainingItem = item;
            return this;
        }

        public Properties attributes(ItemAttributeModifiers attributeModifiers) {
            this.attributeModifiers = attributeModifiers;
            return this;
        }

        /**
         * The call is ignored in this stub, so isRepairable still follows canBeDepleted, while in
         * NeoForge it marks the item as not repairable.
         */
        public Properties setNoRepair() {
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }
}
