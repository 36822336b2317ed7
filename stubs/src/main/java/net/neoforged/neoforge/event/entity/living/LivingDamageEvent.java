// Plain stand-in for NeoForge's LivingDamageEvent (net.neoforged.neoforge.event.entity.living.LivingDamageEvent).
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/** Posted when damage is about to be applied to health (Pre, changeable) and after it was (Post). */
public class LivingDamageEvent extends LivingEvent {
    private final DamageSource source;
    private final float originalDamage;

    public LivingDamageEvent(LivingEntity entity, DamageSource source, float originalDamage) {
        super(entity);
        this.source = source;
        this.originalDamage = originalDamage;
    }

    public DamageSource getSource() {
        return source;
    }

    public float getOriginalDamage() {
        return originalDamage;
    }

    public static class Pre extends LivingDamageEvent {
        private float newDamage;

        public Pre(LivingEntity entity, DamageSource source, float damage) {
            super(entity, source, damage);
            this.newDamage = damage;
        }

        public float getNewDamage() {
            return newDamage;
        }

        public void setNewDamage(float newDamage) {
            this.newDamage = Math.max(0.0F, newDamage);
        }
    }

    /**
     * Unlike NeoForge's Post, which reads its figures from a damage container and also reports
     * blocked damage, shield damage and reductions, this stub keeps only the original and new
     * amounts.
     */
    public static class Post extends LivingDamageEvent {
        private final float newDamage;

        public Post(LivingEntity entity, DamageSource source, float originalDamage, float newDamage) {
            super(entity, source, originalDamage);
            this.newDamage = newDamage;
        }

        public float getNewDamage() {
            return newDamage;
        }
    }
}
