// Plain stand-in for Minecraft's DamageSource (net.minecraft.world.damagesource.DamageSource).
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** A source of damage: its type key, the causing and the direct entity, and a position. */
public class DamageSource {
    private final ResourceKey<DamageType> typeKey;
    private final Holder<DamageType> type;
    @Nullable
    private final Entity causingEntity;
    @Nullable
    private final Entity directEntity;
    @Nullable
    private final Vec3 damageSourcePosition;

    /**
     * Vanilla's constructors take a resolved Holder<DamageType>; this stub takes a key and
     * resolves it through DamageTypes.holder.
     */
    public DamageSource(ResourceKey<DamageType> typeKey, @Nullable Entity directEntity, @Nullable Entity causingEntity, @Nullable Vec3 position) {
        this.typeKey = typeKey;
        this.type = DamageTypes.holder(typeKey);
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.damageSourcePosition = position;
    }

    public DamageSource(ResourceKey<DamageType> typeKey, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this(typeKey, directEntity, causingEntity, null);
    }

    public DamageSource(ResourceKey<DamageType> typeKey, @Nullable Entity entity) {
        this(typeKey, entity, entity);
    }

    public DamageSource(ResourceKey<DamageType> typeKey) {
        this(typeKey, null, null);
    }

    public DamageType type() {
        return type.value();
    }

    public ResourceKey<DamageType> typeKey() {
        return typeKey;
    }

    /** The registry's damage type. */
    public Holder<DamageType> typeHolder() {
        return type;
    }

    public boolean is(ResourceKey<DamageType> key) {
        return typeKey.equals(key);
    }

    public boolean is(TagKey<DamageType> tag) {
        return type.is(tag);
    }

    @Nullable
    public Entity getEntity() {
        return causingEntity;
    }

    @Nullable
    public Entity getDirectEntity() {
        return directEntity;
    }

    public boolean isDirect() {
        return causingEntity == directEntity;
    }

    @Nullable
    public Vec3 getSourcePosition() {
        if (damageSourcePosition != null) {
            return damageSourcePosition;
        }
        return directEntity != null ? directEntity.position() : null;
    }

    public String getMsgId() {
        return type().msgId();
    }

    public boolean isCreativePlayer() {
        return causingEntity instanceof net.minecraft.world.entity.player.Player player && player.getAbilities().instabuild;
    }

    public net.minecraft.network.chat.Component getLocalizedDeathMessage(LivingEntity killed) {
        String key = "death.attack." + type().msgId();
        // With a causing entity this stub appends ".player" to the key; vanilla uses the plain key
        // with the attacker's name there and keeps ".player" for a kill credit when neither entity
        // is set.
        return causingEntity == null
                ? net.minecraft.network.chat.Component.translatable(key, killed.getDisplayName())
                : net.minecraft.network.chat.Component.translatable(key + ".player", killed.getDisplayName(), causingEntity.getDisplayName());
    }

    @Override
    public String toString() {
        return "DamageSource (" + type().msgId() + ")";
    }
}
