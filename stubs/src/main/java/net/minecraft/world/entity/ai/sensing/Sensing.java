// Plain stand-in for Minecraft's Sensing (net.minecraft.world.entity.ai.sensing.Sensing).
package net.minecraft.world.entity.ai.sensing;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Remembers which entities a mob can see; without simulation it sees what it was told it sees. */
public class Sensing {
    private final Mob mob;
    private final Set<Entity> seen = new HashSet<>();

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    public void tick() {
        seen.clear();
    }

    public boolean hasLineOfSight(Entity entity) {
        return true;
    }
}
