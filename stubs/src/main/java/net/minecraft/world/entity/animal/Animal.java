// Plain stand-in for Minecraft's Animal (net.minecraft.world.entity.animal.Animal).
package net.minecraft.world.entity.animal;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** An animal: breeding food and love state. */
public abstract class Animal extends AgeableMob {
    private int inLove;
    @Nullable
    private UUID loveCause;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    /**
     * Fixed false here, so mobInteract uses no food unless a subclass overrides this; in Minecraft
     * each animal defines it.
     */
    public boolean isFood(ItemStack stack) {
        return false;
    }

    public boolean isInLove() {
        return inLove > 0;
    }

    public void setInLove(@Nullable Player player) {
        this.inLove = 600;
        this.loveCause = player == null ? null : player.getUUID();
    }

    public void resetLove() {
        this.inLove = 0;
    }

    public int getInLoveTime() {
        return inLove;
    }

    /**
     * Always null in this stub; Minecraft looks up the stored player ID on the server.
     */
    @Nullable
    public ServerPlayer getLoveCause() {
        return null;
    }

    public boolean canFallInLove() {
        return inLove <= 0;
    }

    public boolean canMate(Animal other) {
        return other != this && other.getClass() == getClass() && isInLove() && other.isInLove();
    }

    /**
     * Does nothing here; Minecraft spawns the baby and resets both parents' love.
     */
    public void spawnChildFromBreeding(ServerLevel level, Animal mate) {
    }

    protected void usePlayerItem(Player player, InteractionHand hand, ItemStack stack) {
        stack.consume(1, player);
    }

    /** Breeding food uses one item: a grown animal falls in love, a baby grows a tenth of its time left. */
    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (isFood(stack) && (getAge() == 0 && canFallInLove() || isBaby())) {
            usePlayerItem(player, hand, stack);
            if (isBaby()) {
                ageUp(-getAge() / 200);
            } else {
                setInLove(player);
            }
            return InteractionResult.sidedSuccess(level().isClientSide);
        }
        return super.mobInteract(player, hand);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("InLove", inLove);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.inLove = tag.getInt("InLove");
    }
}
