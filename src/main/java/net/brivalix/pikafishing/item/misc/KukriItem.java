package net.brivalix.pikafishing.item.misc;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;

/**
 * Short iron blade. A full-strength hit with it in the main hand cancels the knockback and lets
 * an offhand weapon strike again (KukriCombatHandler); the dual-wielding tooltip keys on it too.
 */
public class KukriItem extends SwordItem {
    /**
     * Extra damage over the tier bonus (iron adds 2, so 6 in total with the base 1) and a faster
     * swing than a sword's -2.4.
     */
    private static final int ATTACK_DAMAGE = 3;
    private static final float ATTACK_SPEED = -2.0F;

    public KukriItem() {
        super(Tiers.IRON, new Item.Properties()
                .attributes(SwordItem.createAttributes(Tiers.IRON, ATTACK_DAMAGE, ATTACK_SPEED)));
    }
}
