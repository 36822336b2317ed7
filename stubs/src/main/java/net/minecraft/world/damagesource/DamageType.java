// Plain stand-in for Minecraft's DamageType (net.minecraft.world.damagesource.DamageType).
package net.minecraft.world.damagesource;

/** A kind of damage: its message id, exhaustion and scaling kept as given. */
public record DamageType(String msgId, float exhaustion) {
    public DamageType(String msgId) {
        this(msgId, 0.0F);
    }
}
