// Plain stand-in for Minecraft's MobBucketItem (net.minecraft.world.item.MobBucketItem).
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Bucketable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;

/** A bucket holding a mob: emptying it also spawns the mob, loaded from the stack's bucket_entity_data. */
public class MobBucketItem extends BucketItem {
    private final EntityType<? extends Mob> type;
    private final SoundEvent emptySound;

    public MobBucketItem(EntityType<? extends Mob> type, Fluid content, SoundEvent emptySound, Properties properties) {
        super(content, properties);
        this.type = type;
        this.emptySound = emptySound;
    }

    public EntityType<? extends Mob> getFishType() {
        return type;
    }

    /**
     * Only returned here; Minecraft's class also overrides playEmptySound to play this sound,
     * which this stub does not.
     */
    public SoundEvent getEmptySound() {
        return emptySound;
    }

    /**
     * Unlike Minecraft, this stub sends no entity-place game event after the spawn.
     */
    @Override
    public void checkExtraContent(@Nullable Player player, Level level, ItemStack containerStack, BlockPos pos) {
        if (level instanceof ServerLevel serverLevel) {
            spawn(serverLevel, containerStack, pos);
        }
    }

    protected void spawn(ServerLevel level, ItemStack stack, BlockPos pos) {
        Entity entity = getFishType().spawn(level, stack, null, pos, MobSpawnType.BUCKET, true, false);
        if (entity instanceof Bucketable bucketable) {
            CustomData data = stack.getOrDefault(DataComponents.BUCKET_ENTITY_DATA, CustomData.EMPTY);
            bucketable.loadFromBucketTag(data.copyTag());
            bucketable.setFromBucket(true);
        }
    }
}
