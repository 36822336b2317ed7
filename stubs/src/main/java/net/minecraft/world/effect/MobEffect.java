// Plain stand-in for Minecraft's MobEffect (net.minecraft.world.effect.MobEffect).
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.neoforged.neoforge.common.EffectCure;
import net.neoforged.neoforge.common.EffectCures;

/** A status effect: category, color and the attribute modifiers it adds while active. */
public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final Map<Holder<Attribute>, AttributeTemplate> attributeModifiers = new LinkedHashMap<>();
    private String descriptionId;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory getCategory() {
        return category;
    }

    public int getColor() {
        return color;
    }

    public boolean isBeneficial() {
        return category == MobEffectCategory.BENEFICIAL;
    }

    public boolean isInstantenous() {
        return false;
    }

    public String getDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation key = net.minecraft.core.registries.BuiltInRegistries.MOB_EFFECT.getKey(this);
            // An unregistered effect gets "effect.unknown" here, unlike vanilla's
            // "effect.unregistered_sadface".
            descriptionId = key == null ? "effect.unknown" : "effect." + key.getNamespace() + "." + key.getPath();
        }
        return descriptionId;
    }

    public net.minecraft.network.chat.Component getDisplayName() {
        return net.minecraft.network.chat.Component.translatable(getDescriptionId());
    }

    /** Called each tick the effect should apply; false removes the effect. */
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        return true;
    }

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return false;
    }

    public void onEffectStarted(LivingEntity entity, int amplifier) {
    }

    public void onEffectAdded(LivingEntity entity, int amplifier) {
    }

    public void fillEffectCures(Set<EffectCure> cures, MobEffectInstance effectInstance) {
        cures.add(EffectCures.MILK);
        cures.add(EffectCures.PROTECTED_BY_TOTEM);
    }

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        attributeModifiers.put(attribute, new AttributeTemplate(id, amount, operation));
        return this;
    }

    public void createModifiers(int amplifier, BiConsumer<Holder<Attribute>, AttributeModifier> output) {
        attributeModifiers.forEach((attribute, template) -> output.accept(attribute, template.create(amplifier)));
    }

    /** Adds this effect's modifiers to the entity's attributes. */
    public void addAttributeModifiers(LivingEntity entity, int amplifier) {
        // Takes an entity rather than vanilla's AttributeMap, and adds transient modifiers where
        // vanilla adds permanent ones.
        createModifiers(amplifier, (attribute, modifier) -> {
            AttributeInstance instance = entity.getAttribute(attribute);
            if (instance != null) {
                instance.removeModifier(modifier.id());
                instance.addTransientModifier(modifier);
            }
        });
    }

    /** Takes this effect's modifiers off the entity's attributes. */
    public void removeAttributeModifiers(LivingEntity entity) {
        // Vanilla takes the AttributeMap here as well.
        attributeModifiers.forEach((attribute, template) -> {
            AttributeInstance instance = entity.getAttribute(attribute);
            if (instance != null) {
                instance.removeModifier(template.id());
            }
        });
    }

    record AttributeTemplate(ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        AttributeModifier create(int amplifier) {
            return new AttributeModifier(id, amount * (amplifier + 1), operation);
        }
    }
}
