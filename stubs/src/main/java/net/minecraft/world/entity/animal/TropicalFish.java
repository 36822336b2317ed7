// Plain stand-in for Minecraft's TropicalFish (net.minecraft.world.entity.animal.TropicalFish).
package net.minecraft.world.entity.animal;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/** The tropical fish with its pattern and colors as a packed variant. */
public class TropicalFish extends AbstractSchoolingFish {
    /**
     * A plain field here; Minecraft keeps the variant in synced entity data.
     */
    private int packedVariant;

    public TropicalFish(EntityType<? extends TropicalFish> type, Level level) {
        super(type, level);
    }

    public enum Base {
        SMALL(0), LARGE(1);

        final int id;

        Base(int id) {
            this.id = id;
        }
    }

    public enum Pattern {
        KOB(Base.SMALL, 0), SUNSTREAK(Base.SMALL, 1), SNOOPER(Base.SMALL, 2), DASHER(Base.SMALL, 3), BRINELY(Base.SMALL, 4),
        SPOTTY(Base.SMALL, 5), FLOPPER(Base.LARGE, 0), STRIPEY(Base.LARGE, 1), GLITTER(Base.LARGE, 2), BLOCKFISH(Base.LARGE, 3),
        BETTY(Base.LARGE, 4), CLAYFISH(Base.LARGE, 5);

        private final Base base;
        private final int packedId;

        Pattern(Base base, int index) {
            this.base = base;
            this.packedId = base.id | index << 8;
        }

        public Base base() {
            return base;
        }

        public int getPackedId() {
            return packedId;
        }

        public static Pattern byId(int packedId) {
            for (Pattern pattern : values()) {
                if (pattern.packedId == packedId) {
                    return pattern;
                }
            }
            return KOB;
        }
    }

    public static int packVariant(Pattern pattern, DyeColor baseColor, DyeColor patternColor) {
        return pattern.getPackedId() & 0xFFFF | (baseColor.getId() & 0xFF) << 16 | (patternColor.getId() & 0xFF) << 24;
    }

    /** Rolls a pattern and its two colors, except for a fish let out of a bucket (it keeps the bucket's). */
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType,
            @Nullable SpawnGroupData spawnGroupData) {
        // Rolls pattern and colors uniformly in this stub; Minecraft mostly picks one of its
        // common variants and only sometimes a fully random one.
        if (spawnType != MobSpawnType.BUCKET) {
            RandomSource random = level.getRandom();
            setPackedVariant(packVariant(Pattern.values()[random.nextInt(Pattern.values().length)],
                    DyeColor.byId(random.nextInt(DyeColor.values().length)), DyeColor.byId(random.nextInt(DyeColor.values().length))));
        }
        return super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);
    }

    public Pattern getVariant() {
        return Pattern.byId(packedVariant & 0xFFFF);
    }

    public void setVariant(Pattern pattern) {
        this.packedVariant = packedVariant & ~0xFFFF | pattern.getPackedId();
    }

    public int getPackedVariant() {
        return packedVariant;
    }

    public void setPackedVariant(int packedVariant) {
        this.packedVariant = packedVariant;
    }

    public DyeColor getBaseColor() {
        return DyeColor.byId(packedVariant >> 16 & 0xFF);
    }

    public DyeColor getPatternColor() {
        return DyeColor.byId(packedVariant >> 24 & 0xFF);
    }

    /**
     * Unlike Minecraft, saveToBucketTag is not overridden, so the variant is not written to the
     * bucket.
     */
    @Override
    public ItemStack getBucketItemStack() {
        return new ItemStack(Items.TROPICAL_FISH_BUCKET);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Variant", packedVariant);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.packedVariant = tag.getInt("Variant");
    }
}
