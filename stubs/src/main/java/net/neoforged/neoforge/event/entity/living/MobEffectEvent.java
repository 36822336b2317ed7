// Plain stand-in for NeoForge's MobEffectEvent (net.neoforged.neoforge.event.entity.living.MobEffectEvent).
package net.neoforged.neoforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

/** Events about mob effects on a living entity. */
public class MobEffectEvent extends LivingEvent {
    @Nullable
    protected final MobEffectInstance effectInstance;

    public MobEffectEvent(LivingEntity living, @Nullable MobEffectInstance effectInstance) {
        super(living);
        this.effectInstance = effectInstance;
    }

    @Nullable
    public MobEffectInstance getEffectInstance() {
        return effectInstance;
    }

    /** Asks whether an effect may be applied; the result decides. */
    public static class Applicable extends MobEffectEvent {
        private Result result = Result.DEFAULT;
        @Nullable
        private final Entity source;

        public Applicable(LivingEntity living, MobEffectInstance effectInstance, @Nullable Entity source) {
            super(living, effectInstance);
            this.source = source;
        }

        public Applicable(LivingEntity living, MobEffectInstance effectInstance) {
            this(living, effectInstance, null);
        }

        @Override
        public MobEffectInstance getEffectInstance() {
            return super.getEffectInstance();
        }

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }

        @Nullable
        public Entity getEffectSource() {
            return source;
        }

        /** True unless the result is DO_NOT_APPLY. */
        public boolean getApplicationResult() {
            // In this stub DEFAULT counts as applied with no further check, whereas NeoForge
            // answers DEFAULT by asking the entity whether the effect can affect it.
            return result != Result.DO_NOT_APPLY;
        }

        public enum Result {
            APPLY,
            DEFAULT,
            DO_NOT_APPLY
        }
    }

    /** Posted after an effect was added (or an existing one replaced). */
    public static class Added extends MobEffectEvent {
        @Nullable
        private final MobEffectInstance oldEffectInstance;
        @Nullable
        private final Entity source;

        public Added(LivingEntity living, @Nullable MobEffectInstance oldEffectInstance, MobEffectInstance newEffectInstance, @Nullable Entity source) {
            super(living, newEffectInstance);
            this.oldEffectInstance = oldEffectInstance;
            this.source = source;
        }

        @Override
        public MobEffectInstance getEffectInstance() {
            return super.getEffectInstance();
        }

        @Nullable
        public MobEffectInstance getOldEffectInstance() {
            return oldEffectInstance;
        }

        @Nullable
        public Entity getEffectSource() {
            return source;
        }
    }

    /** Posted when an effect is about to be removed; cancelling keeps it. */
    public static class Remove extends MobEffectEvent implements ICancellableEvent {
        private final Holder<MobEffect> effect;

        public Remove(LivingEntity living, Holder<MobEffect> effect, @Nullable MobEffectInstance instance) {
            super(living, instance);
            this.effect = effect;
        }

        public Holder<MobEffect> getEffect() {
            return effect;
        }
    }

    /** Posted when an effect ran out. */
    public static class Expired extends MobEffectEvent {
        public Expired(LivingEntity living, MobEffectInstance effectInstance) {
            super(living, effectInstance);
        }
    }
}
