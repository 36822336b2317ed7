// Plain stand-in for Minecraft's CommonLevelAccessor (net.minecraft.world.level.CommonLevelAccessor).
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/** Read access plus entity queries. */
public interface CommonLevelAccessor extends LevelReader {
    List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate);

    <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate);

    List<? extends Player> players();

    default List<Entity> getEntities(@Nullable Entity except, AABB box) {
        return getEntities(except, box, entity -> true);
    }

    default <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, entity -> true);
    }

    @Nullable
    default Player getNearestPlayer(double x, double y, double z, double distance, @Nullable Predicate<Entity> predicate) {
        Player nearest = null;
        double best = -1.0D;
        for (Player player : players()) {
            if (predicate != null && !predicate.test(player)) {
                continue;
            }
            double d = player.distanceToSqr(x, y, z);
            if ((distance < 0.0D || d < distance * distance) && (best < 0.0D || d < best)) {
                best = d;
                nearest = player;
            }
        }
        return nearest;
    }

    @Nullable
    default Player getNearestPlayer(Entity entity, double distance) {
        return getNearestPlayer(entity.getX(), entity.getY(), entity.getZ(), distance, other -> other != entity);
    }

    @Nullable
    default Player getNearestPlayer(double x, double y, double z, double distance, boolean creativePlayers) {
        // Spectators are not filtered out here, unlike the game, which drops them from this search
        // as well as dropping creative players when asked.
        return getNearestPlayer(x, y, z, distance, entity -> creativePlayers || !((Player) entity).isCreative());
    }

    default boolean hasNearbyAlivePlayer(double x, double y, double z, double distance) {
        // Counts spectators too; the game skips them.
        return getNearestPlayer(x, y, z, distance, Entity::isAlive) != null;
    }

    @Nullable
    default Player getPlayerByUUID(java.util.UUID uuid) {
        for (Player player : players()) {
            if (player.getUUID().equals(uuid)) {
                return player;
            }
        }
        return null;
    }
}
