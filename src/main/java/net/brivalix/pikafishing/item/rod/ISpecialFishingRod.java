/*
 * Rod queries for environment, accepted media, level and tackle capacity. Only getBaseFishingMedia
 * has a default, built from the environment.
 */
package net.brivalix.pikafishing.item.rod;

import java.util.List;

import net.brivalix.pikafishing.entity.hook.FishingMedium;

public interface ISpecialFishingRod {
    /**
     * 获取钓竿的适用钓鱼环境（水/熔岩/云/虚空）。
     */
    FishingEnvironment getFishingEnvironment();

    /**
     * 列出钓竿原始允许钓取的介质，默认复用旧环境枚举。
     */
    default List<FishingMedium> getBaseFishingMedia() {
        // The enum name, for example "LAVA", is passed to FishingMedium.fromEnvironment, and the
        // result is wrapped in a one-element immutable list.
        return List.of(FishingMedium.fromEnvironment(getFishingEnvironment().name()));
    }

    /**
     * 返回钓竿等级。
     */
    int getRodLevel();

    /**
     * 返回允许安装的装备槽数量。
     */
    int getTackleSlots();

    /**
     * 返回单个装备槽允许的装备数量。
     */
    int getBaitMaxStack();

    enum FishingEnvironment {
        WATER, LAVA, CLOUD, VOID
    }
}
