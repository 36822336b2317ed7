// Plain stand-in for Minecraft's EnderDragon (net.minecraft.world.entity.boss.enderdragon.EnderDragon).
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhaseManager;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.entity.PartEntity;

/** The ender dragon with its hitbox parts and phase manager. */
public class EnderDragon extends Mob implements Enemy {
    private final EnderDragonPart[] subEntities;
    public final EnderDragonPart head;
    private final EnderDragonPhaseManager phaseManager;

    public EnderDragon(EntityType<? extends EnderDragon> type, Level level) {
        super(type, level);
        this.subEntities = new EnderDragonPart[] {
            new EnderDragonPart(this, "head", 1.0F, 1.0F),
            new EnderDragonPart(this, "neck", 3.0F, 3.0F),
            new EnderDragonPart(this, "body", 5.0F, 3.0F),
            new EnderDragonPart(this, "tail", 2.0F, 2.0F),
            new EnderDragonPart(this, "tail", 2.0F, 2.0F),
            new EnderDragonPart(this, "tail", 2.0F, 2.0F),
            new EnderDragonPart(this, "wing", 4.0F, 2.0F),
            new EnderDragonPart(this, "wing", 4.0F, 2.0F)
        };
        this.head = subEntities[0];
        this.phaseManager = new EnderDragonPhaseManager(this);
    }

    /** Damage taken through one of the parts; the head takes it in full, the others a quarter. */
    public boolean hurt(EnderDragonPart part, DamageSource source, float amount) {
        // Unlike Minecraft, which refuses all damage while the dragon is dying and lets the
        // current phase adjust the amount first, this stub reads no phase here.
        if (part != head) {
            amount = amount / 4.0F + Math.min(amount, 1.0F);
        }
        return amount >= 0.01F && super.hurt(source, amount);
    }

    public EnderDragonPart[] getSubEntities() {
        return subEntities;
    }

    public EnderDragonPhaseManager getPhaseManager() {
        return phaseManager;
    }

    @Override
    public boolean isMultipartEntity() {
        return true;
    }

    @Override
    public PartEntity<?>[] getParts() {
        return subEntities;
    }
}
