/*
 * Keeps a special fishing rod's bait slot, tackle list and selected-part index inside a
 * "FishingInv" compound in the stack's custom data, storing each part as an item-codec encoded
 * stack. Every writer follows the same order: read a detached copy through getInvTag, edit it,
 * save it back with saveInvTag, and for bait or tackle writes re-clamp the selected index, because
 * the part count depends on both. Inventory right-clicks go through handleStackedOnMe to the
 * extract and insert helpers, and consumeBait spends bait on catches. useSpecialRod and
 * recastSpecialRod cast hooks built by createHookForRod, which merges the rod's base media with
 * tackle-granted media and uses the effective lure level.
 */
package net.brivalix.pikafishing.item.rod;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.brivalix.pikafishing.PikafishingMod;
import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.entity.hook.FishingMedium;
import net.brivalix.pikafishing.entity.hook.FluidFishingHookEntity;
import net.brivalix.pikafishing.fishing.FishWeightCalculator;
import net.brivalix.pikafishing.fishing.FishingEventHandler;
import net.brivalix.pikafishing.fishing.FishingToolUtil;
import net.brivalix.pikafishing.fishing.minigame.FishingMinigameManager;
import net.brivalix.pikafishing.init.ModEntityTypes;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.init.ModTags;
import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * 专用钓鱼竿的共用辅助：鱼饵槽 / 披挂槽读写、stackedOnMe 交互、鱼饵消耗、Tooltip、右键抛竿 / 收竿。
 */
public class FishingRodHelperUtil {

    // ==================== NBT key 常量 ====================
    private static final String FISHING_INV_TAG = "FishingInv";   // rod 的容器化物品 NBT tag
    /**
     * Holds the encoded bait with its count forced to 1; the real amount lives under BaitCount and
     * readBait reapplies it.
     */
    private static final String BAIT_TAG = "Bait";                 // 鱼饵槽 NBT（CompoundTag 包装的鱼饵 ItemStack）
    private static final String BAIT_COUNT_TAG = "BaitCount";      // 鱼饵槽实际数量（int）
    /**
     * Index into the combined part list: when bait is present part 0 is the bait and tackles
     * follow in stored order; otherwise part 0 is the first tackle.
     */
    private static final String SELECTED_ASSEMBLY_PART_TAG = "SelectedAssemblyPart";

    // ==================== NBT 读写 ====================
    //
    // 返回的 CompoundTag 是 rod 的 CUSTOM_DATA 中 FishingInv 子 tag 的【独立拷贝副本】。
    // 调用方对这个拷贝做任何修改都不会自动回写到 rod stack 上。
    // 必须在修改完成后调用 saveInvTag(rodStack, tag) 把拷贝写回 rod，否则修改视为未发生。
    private static CompoundTag getInvTag(ItemStack rodStack) {
        CompoundTag root = rodStack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // Type id 10 means compound, so a missing or wrongly typed entry yields a fresh empty tag
        // and callers never get null.
        return root.contains(FISHING_INV_TAG, 10) ? root.getCompound(FISHING_INV_TAG).copy() : new CompoundTag();
    }

    private static void saveInvTag(ItemStack rodStack, CompoundTag inv) {
        // The passed tag is copied again on save, so a caller that keeps editing its own tag
        // afterwards does not alter what was stored.
        CustomData.update(DataComponents.CUSTOM_DATA, rodStack, root -> root.put(FISHING_INV_TAG, inv.copy()));
    }

    private static HolderLookup.Provider stackRegistries() {
        // 物品序列化所需的注册表上下文：有服务端时用它的注册表（含附魔等数据驱动注册表），否则只有 BuiltInRegistries。
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server != null ? server.registryAccess() : RegistryAccess.fromRegistryOfRegistries(net.minecraft.core.registries.BuiltInRegistries.REGISTRY);
    }

    private static CompoundTag encodeStack(ItemStack stack) {
        // A failed encode, or a result that is not a compound, becomes an empty compound; decoding
        // that later gives an empty stack, which the readers skip.
        return ItemStack.CODEC.encodeStart(stackRegistries().createSerializationContext(NbtOps.INSTANCE), stack)
                .result()
                .filter(CompoundTag.class::isInstance)
                .map(CompoundTag.class::cast)
                .orElseGet(CompoundTag::new);
    }

    private static ItemStack decodeStack(CompoundTag tag) {
        // Parse errors give ItemStack.EMPTY rather than an exception, so a damaged entry simply
        // disappears from readTackles and readBait.
        return ItemStack.CODEC.parse(stackRegistries().createSerializationContext(NbtOps.INSTANCE), tag)
                .result()
                .orElse(ItemStack.EMPTY);
    }

    // ==================== 披挂读写 ====================

    public static List<ItemStack> readTackles(ItemStack rodStack) {
        List<ItemStack> tackles = new ArrayList<>();
        CompoundTag inv = getInvTag(rodStack);
        if (inv.isEmpty()) return tackles;
        // Type id 9 is a list, and getList with element type 10 only yields compound entries.
        if (!inv.contains("Tackles", 9)) return tackles;
        ListTag list = inv.getList("Tackles", 10);
        for (int i = 0; i < list.size(); ++i) {
            // Entries that decode to empty are dropped, so the returned list can be shorter than
            // the stored one; the next writeTackles then stores only the survivors.
            ItemStack stack = decodeStack(list.getCompound(i));
            if (!stack.isEmpty()) {
                tackles.add(stack);
            }
        }
        return tackles;
    }

    public static void writeTackles(ItemStack rodStack, List<ItemStack> tackles) {
        // Empty stacks are filtered out, and an empty result removes the key instead of leaving an
        // empty list behind.
        CompoundTag inv = getInvTag(rodStack);
        ListTag list = new ListTag();
        for (ItemStack tackle : tackles) {
            if (!tackle.isEmpty()) {
                list.add(encodeStack(tackle));
            }
        }
        if (list.isEmpty()) {
            inv.remove("Tackles");
        } else {
            inv.put("Tackles", list);
        }
        saveInvTag(rodStack, inv);
        // Runs after the save because the clamp recomputes the part count from the freshly written
        // tag.
        normalizeSelectedAssemblyPart(rodStack);
    }

    /**
     * 消耗一个匹配 item 的披挂。找到第一个 {@code is(item)} 的披挂，
     * 移除并写回 NBT。找不到返回 false。
     */
    public static boolean consumeTackle(ItemStack rodStack, net.minecraft.world.item.Item item) {
        // Matches on item type alone, ignoring components, and removes only the first hit; with
        // tackles [A, B, A] and item A the result is [B, A].
        List<ItemStack> tackles = readTackles(rodStack);
        int index = -1;
        for (int i = 0; i < tackles.size(); ++i) {
            if (tackles.get(i).is(item)) {
                index = i;
                break;
            }
        }
        if (index < 0) return false;
        tackles.remove(index);
        writeTackles(rodStack, tackles);
        return true;
    }

    // ==================== 鱼饵读写（独立槽，NBT key = "Bait"） ====================

    public static ItemStack readBait(ItemStack rodStack) {
        CompoundTag inv = getInvTag(rodStack);
        if (!inv.contains(BAIT_TAG, 10)) return ItemStack.EMPTY;
        ItemStack bait = decodeStack(inv.getCompound(BAIT_TAG));
        // 仅当 invTag 中显式存储了实际 count 时使用它，否则回退到物品自身 count。
        int count = inv.contains(BAIT_COUNT_TAG, 3) ? inv.getInt(BAIT_COUNT_TAG) : bait.getCount();
        // A zero or negative stored count is treated as an empty slot rather than returned as a
        // zero-count stack.
        if (bait.isEmpty() || count <= 0) return ItemStack.EMPTY;
        bait.setCount(count);
        return bait;
    }

    /**
     * 写入鱼饵到独立槽；传入空 stack 时清空鱼饵槽。
     *
     * <p>同时存两份：
     * <ul>
     *   <li>{@code Bait} CompoundTag — 通过 {@link ItemStack#CODEC} 编码的鱼饵物品，存前把 count 归一为 1。
     *   <li>{@code BaitCount} int — 显式存实际数量。
     * </ul>
     */
    public static void writeBait(ItemStack rodStack, ItemStack bait) {
        CompoundTag inv = getInvTag(rodStack);
        if (bait.isEmpty()) {
            inv.remove(BAIT_TAG);
            inv.remove(BAIT_COUNT_TAG);
        } else {
            int realCount = bait.getCount();
            // Copied so that forcing the count to 1 does not change the caller's stack.
            ItemStack copy = bait.copy();
            copy.setCount(1);
            inv.put(BAIT_TAG, encodeStack(copy));
            inv.putInt(BAIT_COUNT_TAG, realCount);
        }
        saveInvTag(rodStack, inv);
        // Emptying or filling the bait slot changes whether part 0 exists, so the selection has to
        // be re-clamped.
        normalizeSelectedAssemblyPart(rodStack);
    }

    // ==================== 钓鱼披挂槽选择 ====================

    public static int getSelectedAssemblyPart(ItemStack rodStack) {
        int size = getAssemblyPartCount(rodStack);
        if (size == 0) return -1;
        // A missing key reads as 0; the stored value is clamped into 0..size-1, so with 3 parts a
        // stored 5 returns 2, and with no parts the result is -1.
        return Math.max(0, Math.min(getInvTag(rodStack).getInt(SELECTED_ASSEMBLY_PART_TAG), size - 1));
    }

    public static int getAssemblyPartCount(ItemStack rodStack) {
        // The bait counts as a single part however many items it holds.
        return (readBait(rodStack).isEmpty() ? 0 : 1) + readTackles(rodStack).size();
    }

    /** 循环切换选中的部件：有鱼饵时槽 0 为鱼饵，其后依次为披挂。 */
    public static boolean cycleSelectedAssemblyPart(ItemStack rodStack, int delta) {
        int size = getAssemblyPartCount(rodStack);
        if (size == 0 || delta == 0) return false;
        int selected = getSelectedAssemblyPart(rodStack);
        // floorMod wraps in both directions: with 3 parts, selected 0 and delta -1 gives 2;
        // selected 2 and delta +1 gives 0.
        int next = Math.floorMod(selected + delta, size);
        // With only one part every delta lands on the same index, so nothing is saved and false is
        // returned.
        if (next == selected) return false;
        CompoundTag inv = getInvTag(rodStack);
        inv.putInt(SELECTED_ASSEMBLY_PART_TAG, next);
        saveInvTag(rodStack, inv);
        return true;
    }

    /** 直接设置选中槽，越界时夹到有效范围。 */
    public static boolean setSelectedAssemblyPart(ItemStack rodStack, int requestedPart) {
        int size = getAssemblyPartCount(rodStack);
        if (size == 0) return false;
        // Example: with 2 parts a request of 7 becomes 1 and a request of -3 becomes 0.
        int next = Math.max(0, Math.min(requestedPart, size - 1));
        // Returns false without writing when the clamped index is already selected.
        if (getSelectedAssemblyPart(rodStack) == next) return false;
        CompoundTag inv = getInvTag(rodStack);
        inv.putInt(SELECTED_ASSEMBLY_PART_TAG, next);
        saveInvTag(rodStack, inv);
        return true;
    }

    private static void normalizeSelectedAssemblyPart(ItemStack rodStack) {
        int size = getAssemblyPartCount(rodStack);
        CompoundTag inv = getInvTag(rodStack);
        if (size == 0) inv.remove(SELECTED_ASSEMBLY_PART_TAG);
        else inv.putInt(SELECTED_ASSEMBLY_PART_TAG, Math.max(0, Math.min(inv.getInt(SELECTED_ASSEMBLY_PART_TAG), size - 1)));
        saveInvTag(rodStack, inv);
    }

    // ==================== 诱钓判定 ====================

    public static int getPermanentLureLevel(ItemStack rodStack) {
        // Takes the level of the first Lure entry among the rod's enchantments, or 0 when the rod
        // has none.
        return rodStack.getEnchantments().keySet().stream()
                .filter(e -> e.is(Enchantments.LURE))
                .mapToInt(rodStack.getEnchantments()::getLevel)
                .findFirst().orElse(0);
    }

    public static int getActiveBaitLureLevel(ItemStack rodStack) {
        ItemStack bait = readBait(rodStack);
        FishingToolUtil.BaitEffect effect = FishingToolUtil.getBaitEffect(bait);
        // Only a bait whose effect names Lure contributes; any other bait effect, or no effect,
        // gives 0.
        if (effect == null || !Enchantments.LURE.equals(effect.enchantment())) return 0;
        int permanentLure = getPermanentLureLevel(rodStack);
        // The bait level counts only when it beats the rod's own Lure: rod Lure II with Lure III
        // bait gives 3, with Lure II bait gives 0.
        return effect.enchLevel() > permanentLure ? effect.enchLevel() : 0;
    }

    public static int getEffectiveLureLevel(ItemStack rodStack) {
        return Math.max(getPermanentLureLevel(rodStack), getActiveBaitLureLevel(rodStack));
    }

    // ==================== 鱼饵消耗 ====================

    /**
     * 消耗鱼饵。
     * <p>消费逻辑（仅当鱼饵提供生效的诱钓等级时）：
     * <ul>
     *   <li>loot 在 ModTags.FISHES_LARGE → 可配置概率
     *   <li>loot 在 ModTags.FISHES_MEDIUM → 可配置概率
     *   <li>loot 在 ItemTags.FISHES 但不在大鱼 / 中鱼标签 → 可配置概率
     *   <li>loot 不在 ItemTags.FISHES（非鱼类物品） → 永远不消耗
     * </ul>
     *
     * @param rodStack   鱼竿 stack
     * @param player     当前玩家（用于发提示 / 取随机数）
     * @param loot       钓起的物品 stack（如果 forceConsume 为 true，传空 ItemStack）
     * @param forceConsume 是否强制消耗（跳过概率判定且不发提示）
     * @return 是否实际消耗了鱼饵
     */
    public static boolean consumeBait(ItemStack rodStack, Player player, ItemStack loot, boolean forceConsume) {
        ItemStack bait = readBait(rodStack);
        if (bait.isEmpty()) return false;

        // 非诱钓类鱼饵不消耗
        if (getActiveBaitLureLevel(rodStack) == 0) return false;

        // 物品类型判断
        if (!forceConsume) {
            // Large is tested before medium, so an item tagged as both uses the large chance; any
            // fish in neither size tag uses the other-fish chance.
            if (!loot.is(ItemTags.FISHES)) return false;
            float baitConsumeProbability;
            if (loot.is(ModTags.FISHES_LARGE)) {
                baitConsumeProbability = PikafishingConfig.BAIT_CONSUME_CHANCE_LARGE.get().floatValue();
            } else if (loot.is(ModTags.FISHES_MEDIUM)) {
                baitConsumeProbability = PikafishingConfig.BAIT_CONSUME_CHANCE_MEDIUM.get().floatValue();
            } else {
                baitConsumeProbability = PikafishingConfig.BAIT_CONSUME_CHANCE_OTHER_FISH.get().floatValue();
            }
            // nextFloat is in [0, 1), so the bait is spent when the roll falls below the chance:
            // 0.3 spends about three casts in ten, 1.0 always, 0.0 never.
            if (player.level().getRandom().nextFloat() >= baitConsumeProbability) return false;
        }

        // Taken before shrinking, since an emptied stack no longer reports its item and its name
        // would be lost.
        Component baitName = bait.getHoverName();
        // bait is a decoded copy, so the shrink only reaches the rod through the writeBait calls
        // below.
        bait.shrink(1);
        if (bait.isEmpty()) {
            writeBait(rodStack, ItemStack.EMPTY);
            if (!forceConsume) {
                player.displayClientMessage(Component.translatable("tips.pikafishing.bait_depleted")
                        .withStyle(ChatFormatting.RED), true);
            }
        } else {
            writeBait(rodStack, bait);
            if (!forceConsume) {
                player.displayClientMessage(Component.translatable("tips.pikafishing.bait_consumed", baitName)
                        .withStyle(ChatFormatting.GRAY), true);
            }
        }
        return true;
    }

    // ==================== stackedOnMe ====================

    /**
     * 返回 true 表示已处理（调用方应 return true）。
     *
     * @param rodStack  鱼竿 stack
     * @param cursorStack 光标上的 stack
     * @param slot      被点击的槽位
     * @param action    点击动作（只处理 SECONDARY）
     * @param player    玩家
     * @param slotAccess 槽位读写访问
     * @param tackleSlots 披挂槽位数
     * @param baitMaxStack 鱼饵最大堆叠数（0 = 不支持鱼饵槽）
     */
    public static boolean handleStackedOnMe(ItemStack rodStack, ItemStack cursorStack, Slot slot,
                                            ClickAction action, Player player, SlotAccess slotAccess,
                                            int tackleSlots, int baitMaxStack) {
        // Only right-clicks on a slot the player may change are handled; anything else is left to
        // normal slot behaviour.
        if (action != ClickAction.SECONDARY || !slot.allowModification(player)) return false;
        // 鱼钩已抛出时不允许插拔部件；返回 false 交给上层正常处理点击。
        if (player.fishing != null) return false;

        // 空光标右键：取出
        if (cursorStack.isEmpty()) {
            // An empty cursor takes out whichever part is currently selected.
            return handleExtract(rodStack, player, slotAccess);
        }
        // 带物品右键：披挂 / 鱼饵
        if (tackleSlots > 0 && cursorStack.is(ModTags.TACKLE)) {
            return handleInsertTackle(rodStack, cursorStack, player, slotAccess, tackleSlots);
        }
        if (baitMaxStack > 0 && ModTags.canUseAsBait(cursorStack)) {
            // 巨型鱼不能作鱼饵
            if (!FishWeightCalculator.isGiantFish(cursorStack)) {
                return handleInsertBait(rodStack, cursorStack, baitMaxStack);
            }
        }
        return false;
    }

    private static boolean handleExtract(ItemStack rodStack, Player player, SlotAccess slotAccess) {
        ItemStack bait = readBait(rodStack);
        int selected = getSelectedAssemblyPart(rodStack);
        // Bait is taken only when part 0 is selected; it is handed out in one stack of at most the
        // item's max stack size.
        if (!bait.isEmpty() && selected == 0) {
            // Example: 80 bait of an item that stacks to 64 puts 64 on the cursor and leaves 16 in
            // the rod.
            int amount = Math.min(bait.getCount(), bait.getMaxStackSize());
            ItemStack result = bait.copy();
            result.setCount(amount);
            bait.shrink(amount);
            writeBait(rodStack, bait);
            // The cursor was empty, so the removed part replaces it through slotAccess.
            slotAccess.set(result);
            playSound(player, false);
            return true;
        }

        List<ItemStack> tackles = readTackles(rodStack);
        // With bait present part 1 is tackle 0, so selected 2 means tackle 1; without bait the
        // indices match, and -1 from an empty rod fails the range check.
        int tackleIdx = selected - (bait.isEmpty() ? 0 : 1);
        if (tackleIdx >= 0 && tackleIdx < tackles.size()) {
            ItemStack old = tackles.remove(tackleIdx);
            writeTackles(rodStack, tackles);
            slotAccess.set(old);
            playSound(player, false);
            return true;
        }

        return false;
    }

    /**
     * 插入披挂。唯一性键相同的披挂不可重复安装；有空槽时追加，单槽已满时替换原披挂。
     * 捕梦网只能装在水域鱼竿上。
     */
    private static boolean handleInsertTackle(ItemStack rodStack, ItemStack cursorStack, Player player,
                                              SlotAccess slotAccess, int tackleSlots) {
        // A dreamcatcher fits only on a rod whose environment is WATER; on any other rod the click
        // is refused.
        if (cursorStack.is(ModItems.get("dreamcatcher")) && !isWaterFishingRod(rodStack)) {
            return false;
        }

        List<ItemStack> tackles = readTackles(rodStack);

        // 1) 同唯一性键去重：命中即直接拒绝，避免叠加相同效果
        String newKey = FishingToolUtil.getTackleUniquenessKey(cursorStack);
        // A null key places no restriction, so such tackles can be stacked with anything,
        // including copies of themselves.
        if (newKey != null) {
            for (ItemStack existing : tackles) {
                if (newKey.equals(FishingToolUtil.getTackleUniquenessKey(existing))) {
                    return false;
                }
            }
        }

        // 2) 槽位有空余：追加（多槽单槽都适用）
        if (tackles.size() < tackleSlots) {
            // split(1) takes exactly one item off the cursor, leaving the rest in hand.
            tackles.add(cursorStack.split(1));
            writeTackles(rodStack, tackles);
            playSound(player, true);
            return true;
        }

        // 3) 槽位已满且只有一个槽：替换，旧披挂交给光标，光标非空时进背包，放不下则掉落
        if (tackleSlots == 1) {
            ItemStack old = tackles.set(0, cursorStack.split(1));
            writeTackles(rodStack, tackles);
            // If the split emptied the cursor, the old tackle goes onto it; otherwise it goes to
            // the inventory, and is dropped when that is full.
            if (cursorStack.isEmpty()) {
                slotAccess.set(old);
            } else if (!player.getInventory().add(old)) {
                player.drop(old, false);
            }
            playSound(player, true);
            return true;
        }
        return false;
    }

    public static boolean isWaterFishingRod(ItemStack rodStack) {
        // Items that are not ISpecialFishingRod are never water rods.
        return rodStack.getItem() instanceof ISpecialFishingRod rod
                && rod.getFishingEnvironment() == ISpecialFishingRod.FishingEnvironment.WATER;
    }

    private static boolean handleInsertBait(ItemStack rodStack, ItemStack cursorStack, int baitMaxStack) {
        if (FishWeightCalculator.isGiantFish(cursorStack)) return false;

        ItemStack current = readBait(rodStack);
        int currentCount = current.isEmpty() ? 0 : current.getCount();
        // Bait merges only with the same item and identical components; a different bait already
        // in the slot blocks the insert.
        if (!current.isEmpty() && !ItemStack.isSameItemSameComponents(current, cursorStack)) {
            return false;
        }

        // Example: capacity 128 holding 100 leaves space 28; a 64-stack on the cursor adds 28 and
        // keeps 36.
        int space = baitMaxStack - currentCount;
        if (space <= 0) return false;

        int toAdd = Math.min(cursorStack.getCount(), space);
        // When the slot is empty the cursor stack is the template, so its components are what gets
        // stored.
        ItemStack newBait = current.isEmpty() ? cursorStack.copy() : current.copy();
        newBait.setCount(currentCount + toAdd);
        cursorStack.shrink(toAdd);
        writeBait(rodStack, newBait);
        return true;
    }

    // ==================== Tooltip ====================

    public static void appendTooltip(ItemStack rodStack, List<Component> tooltip, int tackleSlots, int baitMaxStack) {
        // A blank line separates the install hint from the lines above it.
        tooltip.add(Component.empty());
        tooltip.add(Component.translatable("tips.pikafishing.rod_install_hint").withStyle(ChatFormatting.GRAY));
        // The tackle and bait lines come from the client tooltip handler, under Shift only.
    }

    public static void appendAssemblyTooltip(ItemStack rodStack, List<Component> tooltip, int tackleSlots, int baitMaxStack) {
        if (tackleSlots > 0) {
            List<ItemStack> tackles = readTackles(rodStack);
            if (tackles.isEmpty()) {
                // Multi-slot rods show a filled/total count (0 of N here); single-slot rods show a
                // plain empty line.
                if (tackleSlots > 1) {
                    tooltip.add(Component.translatable("tips.pikafishing.rod_tackle_empty_slots", 0, tackleSlots)
                            .withStyle(ChatFormatting.DARK_GRAY));
                } else {
                    tooltip.add(Component.translatable("tips.pikafishing.rod_tackle_empty")
                            .withStyle(ChatFormatting.DARK_GRAY));
                }
            } else {
                for (int i = 0; i < tackles.size(); ++i) {
                    ItemStack tackle = tackles.get(i);
                    Component effectDesc = FishingToolUtil.getTackleDescription(tackle);
                    // Single-slot rods pass an empty slot number, so only multi-slot rods show
                    // 1-based numbering.
                    Component slotNumber = tackleSlots > 1
                            ? Component.literal(Integer.toString(i + 1))
                            : Component.empty();
                    tooltip.add(Component.translatable("tips.pikafishing.rod_tackle", slotNumber, tackle.getHoverName())
                            .withStyle(ChatFormatting.YELLOW));
                    if (effectDesc != null) {
                        tooltip.add(Component.literal("   ").append(effectDesc));
                    }
                    String uniqueKey = FishingToolUtil.getTackleUniquenessKey(tackle);
                    // Only keys without a colon get a uniqueness line, built from the translation
                    // key "tips.pikafishing.unique." plus the key.
                    if (uniqueKey != null && !uniqueKey.contains(":")) {
                        // The "§7" prefix is a legacy formatting code that greys this line.
                        tooltip.add(Component.literal("   §7").append(Component.translatable(
                                "tips.pikafishing.tackle_unique",
                                Component.translatable("tips.pikafishing.unique." + uniqueKey))));
                    }
                }
                // Example: 1 tackle on a 3-slot rod adds an empty-slots line reading 1 of 3; full
                // or single-slot rods add none.
                if (tackleSlots > 1 && tackles.size() < tackleSlots) {
                    tooltip.add(Component.translatable("tips.pikafishing.rod_tackle_empty_slots", tackles.size(), tackleSlots)
                            .withStyle(ChatFormatting.DARK_GRAY));
                }
            }
        }

        if (baitMaxStack > 0) {
            ItemStack bait = readBait(rodStack);
            if (bait.isEmpty()) {
                // An empty bait slot shows its capacity; a filled one shows the stored count
                // against that capacity.
                tooltip.add(Component.translatable("tips.pikafishing.rod_bait_empty", baitMaxStack)
                        .withStyle(ChatFormatting.DARK_GRAY));
            } else {
                Component effectDesc = FishingToolUtil.getBaitDescription(bait);
                tooltip.add(Component.translatable("tips.pikafishing.rod_bait",
                        bait.getHoverName(), bait.getCount(), baitMaxStack).withStyle(ChatFormatting.GREEN));
                if (effectDesc != null) {
                    tooltip.add(Component.literal("   ").append(effectDesc));
                }
            }
        }
    }

    // ==================== 右键抛竿 / retrieve ====================

    /**
     * 右键抛竿 / 收竿共用逻辑。
     */
    public static InteractionResultHolder<ItemStack> useSpecialRod(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.getItemInHand(hand);
        // Non-special items pass, letting other handlers act on the click.
        if (!(itemStack.getItem() instanceof ISpecialFishingRod fishingRod)) {
            return InteractionResultHolder.pass(itemStack);
        } else {
            // Every environment maps to the same special hook type.
            EntityType<? extends FishingHook> hookType = getHookType(fishingRod.getFishingEnvironment());
            if (player.fishing != null) {
                if (!level.isClientSide && player instanceof ServerPlayer serverPlayer) {
                    // While a minigame runs, the click is absorbed so the hook is neither
                    // retrieved nor restarted.
                    if (FishingMinigameManager.isActive(serverPlayer)) {
                        PikafishingMod.LOGGER.info(
                                "Special rod retrieve ignored: minigame already active; player={}, hookId={}, hookType={}",
                                player.getGameProfile().getName(),
                                player.fishing.getId(),
                                net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE.getKey(player.fishing.getType())
                        );
                        return InteractionResultHolder.sidedSuccess(itemStack, false);
                    }
                    // A hook of any other type skips the minigame and is discarded further down.
                    boolean matchingHook = player.fishing.getType() == hookType;
                    boolean autoReel = hasAutoReel(itemStack);
                    boolean biting = FishingMinigameManager.isHookBiting(player.fishing);
                    boolean minigameEnabled = PikafishingConfig.MINIGAME_ENABLED.get();
                    PikafishingMod.LOGGER.info(
                            "Special rod retrieve check: player={}, rod={}, hookId={}, hookType={}, expectedHookType={}, matchingHook={}, biting={}, autoReel={}, minigameEnabled={}",
                            player.getGameProfile().getName(),
                            net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(itemStack.getItem()),
                            player.fishing.getId(),
                            net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE.getKey(player.fishing.getType()),
                            net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE.getKey(hookType),
                            matchingHook,
                            biting,
                            autoReel,
                            minigameEnabled
                    );
                    if (matchingHook && autoReel && biting) {
                        // 装有自动收杆且正在咬钩：不在这里收杆。
                        return InteractionResultHolder.sidedSuccess(itemStack, false);
                    }
                    if (matchingHook) {
                        // When the minigame does not start, control falls through to the ordinary
                        // retrieve below.
                        boolean started = FishingMinigameManager.tryStart(serverPlayer, itemStack, player.fishing);
                        PikafishingMod.LOGGER.info(
                                "Special rod minigame start result: player={}, hookId={}, started={}",
                                player.getGameProfile().getName(),
                                player.fishing.getId(),
                                started
                        );
                        if (started) {
                            return InteractionResultHolder.sidedSuccess(itemStack, false);
                        }
                    }
                }

                // The server decides whether the hook is retrieved; the client keeps its hook
                // reference until the hook entity is removed.
                if (level.isClientSide) {
                    return InteractionResultHolder.sidedSuccess(itemStack, true);
                }

                if (player.fishing.getType() == hookType) {
                    int damage;
                    // A one-shot ender hook that succeeds is discarded instead of retrieved and
                    // always costs 5 durability.
                    if (!level.isClientSide && FishingEventHandler.tryHandleOneShotEnderHook(player, player.fishing, itemStack)) {
                        player.fishing.discard();
                        damage = 5;
                    } else {
                        damage = player.fishing.retrieve(itemStack);
                    }
                    // Durability loss comes from what retrieve returns, and breaking uses the slot
                    // of the hand holding the rod.
                    itemStack.hurtAndBreak(damage, player, LivingEntity.getSlotForHand(hand));
                } else {
                    // A hook of another type is removed without loot or durability loss.
                    player.fishing.discard();
                }

                // Cleared after any retrieve or discard, so the next use casts again.
                player.fishing = null;
            } else {
                level.playSound(
                        null, player.getX(), player.getY(), player.getZ(), SoundEvents.FISHING_BOBBER_THROW,
                        SoundSource.NEUTRAL, 0.5F, 0.4F / (level.getRandom().nextFloat() * 0.4F + 0.8F)
                );
                // Only the server spawns the hook and records it; the client's reference arrives
                // with the hook entity itself.
                if (!level.isClientSide) {
                    net.minecraft.world.entity.projectile.FishingHook fishingHookEntity =
                            createHookForRod(player, level, itemStack);
                    level.addFreshEntity(fishingHookEntity);
                    player.fishing = fishingHookEntity;
                }

                player.awardStat(Stats.ITEM_USED.get(itemStack.getItem()));
            }

            // sidedSuccess gives SUCCESS on the client and CONSUME on the server, so only the
            // client plays the arm swing.
            return InteractionResultHolder.sidedSuccess(itemStack, level.isClientSide);
        }
    }

    /** 是否装有生效的自动收杆披挂。 */
    public static boolean hasAutoReel(ItemStack rodStack) {
        return FishingToolUtil.getAutoReelType(FishingToolUtil.getActiveTackles(rodStack))
                != FishingToolUtil.AutoReelType.NONE;
    }

    /**
     * 玩家当前没有鱼钩时，用手中的专用鱼竿重新抛出鱼钩；成功返回 true。
     */
    public static boolean recastSpecialRod(ServerPlayer player, InteractionHand hand) {
        // Refuses when a hook is already out, so it never replaces a live hook.
        if (player.fishing != null) return false;
        ItemStack rodStack = player.getItemInHand(hand);
        if (!(rodStack.getItem() instanceof ISpecialFishingRod)) return false;

        net.minecraft.world.entity.projectile.FishingHook hook = createHookForRod(player, player.level(), rodStack);
        // createHookForRod returns null only for non-special rods, which the check above already
        // rejects.
        if (hook == null) return false;

        // The swing is shown here because no use result drives it in this path.
        player.swing(hand, true);
        player.level().playSound(
                null,
                player.getX(), player.getY(), player.getZ(),
                SoundEvents.FISHING_BOBBER_THROW,
                SoundSource.NEUTRAL,
                0.5F,
                0.4F / (player.level().getRandom().nextFloat() * 0.4F + 0.8F)
        );
        player.level().addFreshEntity(hook);
        player.fishing = hook;
        player.awardStat(Stats.ITEM_USED.get(rodStack.getItem()));
        return true;
    }

    public static InteractionHand getHandForRod(Player player, ItemStack rodStack) {
        // Compares object identity, so only the exact stack held in the off hand counts; any other
        // stack, including an equal copy, maps to the main hand.
        return player.getOffhandItem() == rodStack ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
    }

    public static net.minecraft.world.entity.projectile.FishingHook createHookForRod(Player player, Level level, ItemStack rodStack) {
        if (!(rodStack.getItem() instanceof ISpecialFishingRod specialRod)) return null;
        // Lure uses the stronger of the rod and active bait levels; luck is only computed with a
        // ServerLevel and stays 0 on the client.
        int lureLevel = getEffectiveLureLevel(rodStack);
        int luckLevel = 0;
        if (level instanceof ServerLevel serverLevel) {
            luckLevel = EnchantmentHelper.getFishingLuckBonus(serverLevel, rodStack, player);
        }
        // The LinkedHashSet keeps the rod's base media first in order and drops tackle-granted
        // media the rod already has.
        Set<FishingMedium> media = new LinkedHashSet<>();
        media.addAll(specialRod.getBaseFishingMedia());
        media.addAll(FishingMedium.grantedBy(readTackles(rodStack)));
        return new FluidFishingHookEntity(ModEntityTypes.SPECIAL_FISHING_HOOK.get(), player, level,
                luckLevel, lureLevel, media);
    }

    private static EntityType<? extends net.minecraft.world.entity.projectile.FishingHook> getHookType(
            ISpecialFishingRod.FishingEnvironment environment) {
        // The environment argument is not consulted; the result is the same hook type for every
        // rod.
        return ModEntityTypes.SPECIAL_FISHING_HOOK.get();
    }

    public static void appendEnvironmentTooltip(ItemStack rodStack, List<Component> tooltip) {
        Component environmentTooltip = getEnvironmentTooltip(rodStack);
        // Non-special rods give null and add no line.
        if (environmentTooltip != null) {
            tooltip.add(environmentTooltip);
        }
    }

    /**
     * 鱼竿等级（罗马数字）与基础钓鱼介质，介质之间用 " / " 分隔。
     */
    @Nullable
    public static Component getEnvironmentTooltip(ItemStack rodStack) {
        if (!(rodStack.getItem() instanceof ISpecialFishingRod rod)) return null;

        MutableComponent mediaDesc = Component.empty();
        for (FishingMedium medium : rod.getBaseFishingMedia()) {
            // The separator is added only once a medium has been appended, so water then lava
            // reads "water / lava" with none before the first.
            if (!mediaDesc.getSiblings().isEmpty()) {
                mediaDesc.append(Component.literal(" / "));
            }
            // Any medium other than water, lava or cloud shows the void key.
            String key = medium == FishingMedium.WATER ? "tips.pikafishing.rod_medium.water"
                    : medium == FishingMedium.LAVA ? "tips.pikafishing.rod_medium.lava"
                    : medium == FishingMedium.CLOUD ? "tips.pikafishing.rod_medium.cloud"
                    : "tips.pikafishing.rod_medium.void";
            mediaDesc.append(Component.translatable(key));
        }
        return Component.translatable("tips.pikafishing.rod_level_and_medium",
                toRomanNumeral(rod.getRodLevel()), mediaDesc).withStyle(ChatFormatting.BLUE);
    }

    /** 罗马数字；超过 X 或小于 1 退化为阿拉伯数字。 */
    private static String toRomanNumeral(int level) {
        // Example: 4 gives "IV", while 0 or 12 fall through to "0" and "12".
        return switch (level) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            case 6 -> "VI";
            case 7 -> "VII";
            case 8 -> "VIII";
            case 9 -> "IX";
            case 10 -> "X";
            default -> Integer.toString(level);
        };
    }

    /** 取玩家手中的鱼竿（主手优先，副手兜底）。 */
    public static ItemStack getHeldSpecialRod(Player player) {
        ItemStack main = player.getMainHandItem();
        // The main hand wins, so a player holding special rods in both hands gets the main-hand
        // one.
        if (main.getItem() instanceof ISpecialFishingRod) return main;
        ItemStack off = player.getOffhandItem();
        if (off.getItem() instanceof ISpecialFishingRod) return off;
        return ItemStack.EMPTY;
    }

    public static void playSound(Player player, boolean insert) {
        // Insert plays the bundle insert sound and removal plays the remove-one sound, with pitch
        // varying between 0.8 and 1.2.
        player.playSound(
                insert ? SoundEvents.BUNDLE_INSERT : SoundEvents.BUNDLE_REMOVE_ONE,
                0.8f, 0.8f + player.level().getRandom().nextFloat() * 0.4f);
    }
}
