// Plain stand-in for Minecraft's AttributeInstance (net.minecraft.world.entity.ai.attributes.AttributeInstance).
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/** An attribute's base value and its modifiers; getValue() combines them. */
public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private double baseValue;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<ResourceLocation> permanent = new java.util.HashSet<>();
    private final Consumer<AttributeInstance> onDirty;

    public AttributeInstance(Holder<Attribute> attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.baseValue = attribute.value().getDefaultValue();
        this.onDirty = onDirty;
    }

    public Holder<Attribute> getAttribute() {
        return attribute;
    }

    public double getBaseValue() {
        return baseValue;
    }

    /**
     * Fires onDirty on every call, even when the value is unchanged; Minecraft's instance notifies
     * only when the base value actually changes.
     */
    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
        onDirty.accept(this);
    }

    /**
     * Recomputed from the modifiers on every call; Minecraft caches the result until the instance
     * is marked dirty.
     */
    public double getValue() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_VALUE) {
                base += m.amount();
            }
        }
        double value = base;
        for (AttributeModifier m : modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) {
                value += base * m.amount();
            }
        }
        for (AttributeModifier m : modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) {
                value *= 1.0D + m.amount();
            }
        }
        return attribute.value().sanitizeValue(value);
    }

    public Collection<AttributeModifier> getModifiers() {
        return java.util.List.copyOf(modifiers.values());
    }

    @Nullable
    public AttributeModifier getModifier(ResourceLocation id) {
        return modifiers.get(id);
    }

    public boolean hasModifier(ResourceLocation id) {
        return modifiers.containsKey(id);
    }

    public void addTransientModifier(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.id())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiers.put(modifier.id(), modifier);
        onDirty.accept(this);
    }

    public void addOrUpdateTransientModifier(AttributeModifier modifier) {
        modifiers.put(modifier.id(), modifier);
        onDirty.accept(this);
    }

    public void addPermanentModifier(AttributeModifier modifier) {
        addTransientModifier(modifier);
        permanent.add(modifier.id());
    }

    public void addOrReplacePermanentModifier(AttributeModifier modifier) {
        addOrUpdateTransientModifier(modifier);
        permanent.add(modifier.id());
    }

    public boolean removeModifier(ResourceLocation id) {
        permanent.remove(id);
        boolean removed = modifiers.remove(id) != null;
        if (removed) {
            onDirty.accept(this);
        }
        return removed;
    }

    public void removeModifier(AttributeModifier modifier) {
        removeModifier(modifier.id());
    }

    public void removeModifiers() {
        modifiers.clear();
        permanent.clear();
        onDirty.accept(this);
    }
}
