// Plain stand-in for NeoForge's EffectCures (net.neoforged.neoforge.common.EffectCures).
package net.neoforged.neoforge.common;

/** The built-in effect cures. */
public final class EffectCures {
    public static final EffectCure MILK = EffectCure.get("milk");
    public static final EffectCure PROTECTED_BY_TOTEM = EffectCure.get("protected_by_totem");
    public static final EffectCure HONEY = EffectCure.get("honey");

    private EffectCures() {
    }
}
