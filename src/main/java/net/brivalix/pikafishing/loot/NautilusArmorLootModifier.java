/*
 * Global loot modifier that, on each application, may append one nautilus armour piece to the
 * generated loot. It is built from loot conditions alone through CODEC. It returns the list
 * unchanged when the config switch is off. Otherwise one random roll picks at most one of four
 * items.
 */
package net.brivalix.pikafishing.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.LootModifier;

/**
 * 在战利品中随机追加鹦鹉螺装备，可通过配置整体关闭
 */
public final class NautilusArmorLootModifier extends LootModifier {

    public static final MapCodec<NautilusArmorLootModifier> CODEC =
            RecordCodecBuilder.mapCodec(instance ->
                    codecStart(instance)
                            .apply(instance, NautilusArmorLootModifier::new)
            );

    private NautilusArmorLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // 检查配置是否允许生成鹦鹉螺装备
        if (!PikafishingConfig.NAUTILUS_ENABLED.get()) {
            // With the switch off the roll is skipped, so the loot list passes through untouched.
            return generatedLoot;
        }

        RandomSource random = context.getRandom();

        // 按权重添加不同材质的鹦鹉螺壳装备（权重 20/10/5/2，共 185）
        int r = random.nextInt(185);

        // The thresholds are cumulative over one roll in 0–184: 0–19 copper, 20–29 iron, 30–34
        // gold, 35–36 diamond, and 37–184 adds nothing. For example, r = 36 yields diamond and r =
        // 100 yields no item, so a piece appears 37 times in 185 (20%).
        if (r < 20) {
            // 铜鹦鹉螺壳
            generatedLoot.add(new ItemStack(ModItems.get("copper_nautilus_armor")));
        } else if (r < 30) {
            // 铁鹦鹉螺壳
            generatedLoot.add(new ItemStack(ModItems.get("iron_nautilus_armor")));
        } else if (r < 35) {
            // 金鹦鹉螺壳
            generatedLoot.add(new ItemStack(ModItems.get("golden_nautilus_armor")));
        } else if (r < 37) {
            // 钻石鹦鹉螺壳
            generatedLoot.add(new ItemStack(ModItems.get("diamond_nautilus_armor")));
        }

        return generatedLoot;
    }

    @Override
    public MapCodec<? extends NautilusArmorLootModifier> codec() {
        return CODEC;
    }
}
