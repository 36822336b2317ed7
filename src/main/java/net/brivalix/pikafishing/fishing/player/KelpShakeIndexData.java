/*
 * Keeps a per-player counter in the player's persistent NBT and turns each consumption into a
 * gamble whose penalty chance grows with that counter. onConsumed reads the counter through
 * getRootTag, rolls against chanceFor, and on a hit applies the penalty effect and resets the
 * count. It then stores the count plus one. getPenaltyEffect picks an effect from another mod's
 * registry when that mod is loaded, and falls back to poison otherwise.
 */
package net.brivalix.pikafishing.fishing.player;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.neoforged.fml.ModList;

public final class KelpShakeIndexData {
    private static final String ROOT_KEY = "PikaFishingKelpShakeData";
    private static final String INDEX_KEY = "Index";
    private static final double RISK_PER_POINT = 0.075D;
    private static final ResourceLocation ALEXSCAVES_IRRADIATED = ResourceLocation.fromNamespaceAndPath("alexscaves", "irradiated");

    private KelpShakeIndexData() {
    }

    public static int getIndex(ServerPlayer player) {
        return Math.max(0, getRootTag(player).getInt(INDEX_KEY));
    }

    public static void onConsumed(ServerPlayer player) {
        CompoundTag tag = getRootTag(player);
        int index = Math.max(0, tag.getInt(INDEX_KEY));
        // An index of 0 never rolls, so the first consumption after a reset is always free. After
        // a hit the index becomes 0 and is then stored as 1.
        if (index > 0 && player.getRandom().nextDouble() < chanceFor(index)) {
            // The duration of 200 ticks is ten seconds, and amplifier 1 means effect level II.
            player.addEffect(new MobEffectInstance(getPenaltyEffect(), 20 * 10, 1));
            index = 0;
        }

        // Stops the increment from overflowing. At the maximum the stored value stays where it is.
        if (index < Integer.MAX_VALUE) {
            tag.putInt(INDEX_KEY, index + 1);
        }
    }

    private static double chanceFor(int index) {
        // This is the chance that at least one of index independent 7.5% rolls succeeds. For
        // example, index 1 gives 0.075 and index 10 gives 1 - 0.925^10 ≈ 0.54.
        return 1.0D - Math.pow(1.0D - RISK_PER_POINT, index);
    }

    private static Holder<MobEffect> getPenaltyEffect() {
        if (ModList.get().isLoaded("alexscaves")) {
            ResourceKey<MobEffect> key = ResourceKey.create(Registries.MOB_EFFECT, ALEXSCAVES_IRRADIATED);
            // The holder can be missing even when the mod is loaded, so a missing holder also
            // falls through to poison.
            Optional<Holder.Reference<MobEffect>> irradiated = BuiltInRegistries.MOB_EFFECT.getHolder(key);
            if (irradiated.isPresent()) {
                return irradiated.get();
            }
        }
        return MobEffects.POISON;
    }

    private static CompoundTag getRootTag(ServerPlayer player) {
        CompoundTag persistent = player.getPersistentData();
        // Type id 10 is a compound tag. A missing key, or one holding another tag type, is
        // replaced with an empty compound that is attached before it is returned.
        if (!persistent.contains(ROOT_KEY, 10)) {
            persistent.put(ROOT_KEY, new CompoundTag());
        }
        return persistent.getCompound(ROOT_KEY);
    }
}
