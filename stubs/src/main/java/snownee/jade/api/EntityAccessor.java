// Plain stand-in for Jade's EntityAccessor (snownee.jade.api.EntityAccessor).
package snownee.jade.api;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * A concrete class filled by its constructor, whereas Jade's EntityAccessor is an interface that
 * Jade builds.
 */
public class EntityAccessor extends Accessor<Object> {
    private final Entity entity;

    public EntityAccessor(Level level, Player player, @Nullable CompoundTag serverData, boolean serverConnected,
                          boolean showDetails, Entity entity) {
        super(level, player, serverData, serverConnected, showDetails);
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    public Entity getRawEntity() {
        return entity;
    }

    @Override
    public Object getTarget() {
        return entity;
    }
}
