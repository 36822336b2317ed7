// Plain stand-in for Minecraft's AttributeMap (net.minecraft.world.entity.ai.attributes.AttributeMap).
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;

/** The attribute instances of one living entity, made from its type's supplier. */
public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(@Nullable AttributeSupplier supplier) {
        this.supplier = supplier;
        if (supplier != null) {
            for (Holder<Attribute> holder : supplier.holders().values()) {
                AttributeInstance instance = new AttributeInstance(holder, i -> { });
                instance.setBaseValue(supplier.getBaseValue(holder));
                instances.put(holder.value(), instance);
            }
        }
    }

    /** Gives the instance of the attribute, made with its default value when the type lacks it. */
    @Nullable
    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        return instances.computeIfAbsent(attribute.value(), a -> new AttributeInstance(attribute, i -> { }));
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return instances.containsKey(attribute.value());
    }

    public double getValue(Holder<Attribute> attribute) {
        return getInstance(attribute).getValue();
    }

    public double getBaseValue(Holder<Attribute> attribute) {
        return getInstance(attribute).getBaseValue();
    }

    public Collection<AttributeInstance> getSyncableAttributes() {
        return instances.values();
    }
}
