// Plain stand-in for Caelus's CaelusApi (com.illusivesoulworks.caelus.api.CaelusApi).
package com.illusivesoulworks.caelus.api;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

/**
 * Holds the fall-flying attribute: a ranged attribute "caelus.fall_flying" (default 0, 0..1) in a
 * direct holder. A value of at least 1 lets an entity glide without an elytra.
 */
public class CaelusApi {
    public static final String MOD_ID = "caelus";
    private static final CaelusApi INSTANCE = new CaelusApi();

    private final Holder<Attribute> fallFlying =
            Holder.direct(new RangedAttribute("caelus.fall_flying", 0.0D, 0.0D, 1.0D));

    protected CaelusApi() {
    }

    public static CaelusApi getInstance() {
        return INSTANCE;
    }

    public Holder<Attribute> getFallFlyingAttribute() {
        return fallFlying;
    }
}
