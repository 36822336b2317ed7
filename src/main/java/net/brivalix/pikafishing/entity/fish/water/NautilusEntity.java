/*
 * A passive, breedable nautilus whose behavior is its goal list: each tick the goal selector runs
 * the lowest-numbered goals that can start, so panic, breeding, tempting and following parent come
 * before idle swimming and looking around. Breeding always yields a fresh nautilus from the
 * registered type, and attributes come unchanged from AbstractNautilusEntity.
 */
package net.brivalix.pikafishing.entity.fish.water;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.brivalix.pikafishing.entity.base.AbstractNautilusEntity;
import net.brivalix.pikafishing.init.ModEntityTypes;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.init.ModTags;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomSwimmingGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The wild nautilus: a passive, breedable mount. Feeding taming items tames it; a tame adult can
 * then be saddled, armored and ridden (see AbstractNautilusEntity).
 */
public class NautilusEntity extends AbstractNautilusEntity {
    public NautilusEntity(EntityType<? extends NautilusEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Passes the shared nautilus attributes through unchanged, so any change there applies here
     * too.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return AbstractNautilusEntity.createAttributes();
    }

    /**
     * Goals with a lower number take priority over those with a higher one when both want control.
     */
    @Override
    protected void registerGoals() {
        // Panic outranks breeding, which outranks following food and parents; swimming around
        // fills the rest of the time.
        this.goalSelector.addGoal(0, new PanicGoal(this, 1.25D));
        this.goalSelector.addGoal(1, new BreedGoal(this, 1.0D));
        // Follows a player holding any item in the nautilus food tag at 1.1 times speed; false
        // means sudden player movement does not scare it off.
        this.goalSelector.addGoal(2, new TemptGoal(this, 1.1D, stack -> stack.is(ModTags.NAUTILUS_FOOD), false));
        this.goalSelector.addGoal(3, new FollowParentGoal(this, 1.1D));
        // An interval of 10 makes it pick a new swim target often, so it rarely floats idle.
        this.goalSelector.addGoal(4, new RandomSwimmingGoal(this, 1.0D, 10));
        // Looks at players within 6 blocks, below every movement goal.
        this.goalSelector.addGoal(5, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
    }

    @Override
    @Nullable
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // The partner is ignored, so two nautiluses always give another nautilus; create may
        // return null, which the annotation allows.
        return ModEntityTypes.NAUTILUS.get().create(level);
    }

    @Override
    @Nonnull
    public ItemStack getPickResult() {
        // A fresh spawn-egg stack on each creative pick-block.
        return new ItemStack(ModItems.get("nautilus_spawn_egg"));
    }
}
