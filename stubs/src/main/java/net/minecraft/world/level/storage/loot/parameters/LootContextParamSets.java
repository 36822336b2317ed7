// Plain stand-in for Minecraft's LootContextParamSets (net.minecraft.world.level.storage.loot.parameters.LootContextParamSets).
package net.minecraft.world.level.storage.loot.parameters;

/**
 * Holds only seven sets and keeps no name registry. Minecraft's class defines many more sets, such
 * as COMMAND and ADVANCEMENT_REWARD, and registers each one under a name.
 */
public final class LootContextParamSets {
    public static final LootContextParamSet EMPTY = LootContextParamSet.builder().build();
    public static final LootContextParamSet CHEST = LootContextParamSet.builder()
            .required(LootContextParams.ORIGIN).optional(LootContextParams.THIS_ENTITY).build();
    public static final LootContextParamSet FISHING = LootContextParamSet.builder()
            .required(LootContextParams.ORIGIN).required(LootContextParams.TOOL)
            .optional(LootContextParams.THIS_ENTITY).build();
    public static final LootContextParamSet ENTITY = LootContextParamSet.builder()
            .required(LootContextParams.THIS_ENTITY).required(LootContextParams.ORIGIN).required(LootContextParams.DAMAGE_SOURCE)
            .optional(LootContextParams.ATTACKING_ENTITY).optional(LootContextParams.DIRECT_ATTACKING_ENTITY)
            .optional(LootContextParams.LAST_DAMAGE_PLAYER).build();
    public static final LootContextParamSet GIFT = LootContextParamSet.builder()
            .required(LootContextParams.ORIGIN).required(LootContextParams.THIS_ENTITY).build();
    public static final LootContextParamSet BLOCK = LootContextParamSet.builder()
            .required(LootContextParams.BLOCK_STATE).required(LootContextParams.ORIGIN).required(LootContextParams.TOOL)
            .optional(LootContextParams.THIS_ENTITY).optional(LootContextParams.BLOCK_ENTITY)
            .optional(LootContextParams.EXPLOSION_RADIUS).build();
    public static final LootContextParamSet ALL_PARAMS = LootContextParamSet.builder()
            .optional(LootContextParams.THIS_ENTITY).optional(LootContextParams.LAST_DAMAGE_PLAYER)
            .optional(LootContextParams.DAMAGE_SOURCE).optional(LootContextParams.ATTACKING_ENTITY)
            .optional(LootContextParams.DIRECT_ATTACKING_ENTITY).optional(LootContextParams.ORIGIN)
            .optional(LootContextParams.BLOCK_STATE).optional(LootContextParams.BLOCK_ENTITY)
            .optional(LootContextParams.TOOL).optional(LootContextParams.EXPLOSION_RADIUS).build();

    private LootContextParamSets() {
    }
}
