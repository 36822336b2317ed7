/*
 * Declares four game rules whose registration happens in the static field initializers, so the
 * rules exist once the class is initialized; register() serves only to force that initialization
 * and log it.
 */
package net.brivalix.pikafishing.init;

import net.brivalix.pikafishing.PikafishingMod;
import net.minecraft.world.level.GameRules;

/**
 * PikaFishing 游戏规则注册
 */
public class ModGameRules {
    
    public static final GameRules.Key<GameRules.BooleanValue> RULE_DEBUG = 
            GameRules.register("pikafishingDebug", GameRules.Category.MISC, 
                    GameRules.BooleanValue.create(false));
    
    public static final GameRules.Key<GameRules.IntegerValue> RULE_GIANT_CHANCE = 
            GameRules.register("pikafishingGiantFishChance", GameRules.Category.MISC, 
                    GameRules.IntegerValue.create(150));
    
    public static final GameRules.Key<GameRules.BooleanValue> RULE_GIANT_BROADCAST =
            GameRules.register("pikafishingGiantFishBroadcast", GameRules.Category.MISC,
                    GameRules.BooleanValue.create(true));

    // 强制开放水域宝藏准入，默认 false。
    public static final GameRules.Key<GameRules.BooleanValue> RULE_FORCE_OPEN_WATER_TREASURE =
            GameRules.register("pikafishingForceOpenWaterTreasure", GameRules.Category.MISC,
                    GameRules.BooleanValue.create(false));

    private ModGameRules() {
    }

    /**
     * Touching any static member initializes the class and so runs the GameRules.register calls
     * above; calling this during startup makes that happen before worlds read their rules. A
     * second call only logs again, since static initialization runs once.
     */
    public static void register() {
        // 触发类加载时静态初始化自动注册
        PikafishingMod.LOGGER.info("PikaFishing game rules registered");
    }
}
