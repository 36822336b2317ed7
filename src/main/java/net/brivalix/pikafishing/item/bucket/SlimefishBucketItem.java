/*
 * Keeps a boolean flag in the bucket stack's custom data that says whether the entity holding it
 * stands in a slime chunk, rechecking every inventory tick on the server only. Each tick,
 * inventoryTick floors the holder's position, asks isSlimeChunk about that chunk, and compares the
 * answer with the stored flag. Only a mismatch writes the tag, so a stack kept in one chunk is not
 * rewritten every tick.
 */
package net.brivalix.pikafishing.item.bucket;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MobBucketItem;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.material.Fluid;

/**
 * Slimefish bucket that tracks whether its holder is currently in a slime chunk.
 * The excited flag is written into CustomData and only updated when it changes.
 */
public class SlimefishBucketItem extends MobBucketItem {
    /**
     * Key of the flag inside the CUSTOM_DATA tag; a stack without it reads as false.
     */
    public static final String EXCITED_TAG = "SlimefishExcited";

    public SlimefishBucketItem(EntityType<?> entityType, Fluid fluid, SoundEvent emptySound, Properties properties) {
        // The raw cast lets a wildcard EntityType reach the superclass constructor, whose
        // parameter has a narrower generic type.
        super((EntityType) entityType, fluid, emptySound, properties);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean selected) {
        super.inventoryTick(stack, level, entity, slotId, selected);
        // Client-side ticks stop here, so only the server decides and writes the flag.
        if (!(level instanceof ServerLevel serverLevel)) return;

        // Flooring rather than truncating keeps negative coordinates in the right chunk: x = -0.5
        // floors to -1, which lies in chunk -1, while truncation would give 0 and chunk 0.
        int x = Mth.floor(entity.getX());
        int z = Mth.floor(entity.getZ());
        boolean nowExcited = isSlimeChunk(serverLevel, x, z);

        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // A missing tag reads false, so a fresh bucket outside a slime chunk causes no write.
        if (customData.copyTag().getBoolean(EXCITED_TAG) != nowExcited) {
            CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putBoolean(EXCITED_TAG, nowExcited));
        }
    }

    /**
     * Vanilla slime chunk rule: chunk pseudorandom from the world seed and salt 0x3AD8025F,
     * 1 in 10 chance.
     */
    private static boolean isSlimeChunk(ServerLevel level, int x, int z) {
        // The y value is irrelevant here, since ChunkPos uses only x and z, each shifted right by
        // 4.
        ChunkPos chunkPos = new ChunkPos(new BlockPos(x, 0, z));
        // The random source is seeded only from the chunk coordinates and the world seed, so the
        // same chunk gives the same answer on every tick and the flag flips only when the holder
        // crosses into a chunk with a different result.
        RandomSource random = WorldgenRandom.seedSlimeChunk(
                chunkPos.x, chunkPos.z,
                level.getSeed(),
                987234911L
        );
        return random.nextInt(10) == 0;
    }

}
