// Plain stand-in for Minecraft's AbstractSchoolingFish (net.minecraft.world.entity.animal.AbstractSchoolingFish).
package net.minecraft.world.entity.animal;

import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A fish that swims in schools: keeps its leader and school size. */
public abstract class AbstractSchoolingFish extends AbstractFish {
    @Nullable
    private AbstractSchoolingFish leader;
    private int schoolSize = 1;

    public AbstractSchoolingFish(EntityType<? extends AbstractSchoolingFish> type, Level level) {
        super(type, level);
    }

    public int getMaxSchoolSize() {
        return getMaxSpawnClusterSize();
    }

    public boolean isFollower() {
        return leader != null && leader.isAlive();
    }

    public AbstractSchoolingFish startFollowing(AbstractSchoolingFish leader) {
        this.leader = leader;
        leader.schoolSize++;
        return leader;
    }

    public void stopFollowing() {
        if (leader != null) {
            leader.schoolSize--;
        }
        this.leader = null;
    }

    /**
     * In this stub, a lone fish below its maximum school size can be followed, because the check
     * uses "or"; Minecraft uses "and", so a fish must already have followers and still have room.
     */
    public boolean canBeFollowed() {
        return hasFollowers() || schoolSize < getMaxSchoolSize();
    }

    public boolean hasFollowers() {
        return schoolSize > 1;
    }

    public boolean inRangeOfLeader() {
        return leader != null && distanceToSqr(leader) <= 121.0D;
    }

    public void pathToLeader() {
        if (isFollower()) {
            getNavigation().moveTo(leader, 1.0D);
        }
    }

    public void addFollowers(Stream<? extends AbstractSchoolingFish> followers) {
        followers.limit(getMaxSchoolSize() - schoolSize).filter(f -> f != this).forEach(f -> f.startFollowing(this));
    }
}
