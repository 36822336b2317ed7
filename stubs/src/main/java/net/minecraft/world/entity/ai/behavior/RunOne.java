// Plain stand-in for Minecraft's RunOne (net.minecraft.world.entity.ai.behavior.RunOne).
package net.minecraft.world.entity.ai.behavior;

import java.util.List;
import java.util.Map;

import com.mojang.datafixers.util.Pair;

import net.minecraft.world.entity.LivingEntity;

/** Runs one of its weighted behaviours; the weighted list is kept as given. */
public class RunOne<E extends LivingEntity> extends Behavior<E> {
    private final List<Pair<? extends BehaviorControl<? super E>, Integer>> behaviors;

    public RunOne(List<Pair<? extends BehaviorControl<? super E>, Integer>> behaviors) {
        super(Map.of());
        this.behaviors = behaviors;
    }
}
