/*
 * Two hooks on Villager take effect only when the villager's profession passes
 * isPikafishingProfession; other villagers are unaffected. The write hook cancels the two positive
 * event types before vanilla records them. The read hook clamps getPlayerReputation to at most
 * zero, which also covers positive reputation arriving by any other route.
 */
package net.brivalix.pikafishing.mixin;

import net.brivalix.pikafishing.init.ModVillagerProfessions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.village.ReputationEventType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 禁止本模组职业的村民累积正向声望。
 *
 * 在声望写入处拦截交易与治愈僵尸村民事件，并在玩家声望查询处将正值压为零。
 */
@Mixin(Villager.class)
public abstract class VillagerPositiveReputationMixin {

    /**
     * 阻止本模组职业村民吸收正向声望写入：
     * 玩家交易 TRADE 与治愈僵尸村民 ZOMBIE_VILLAGER_CURED。
     */
    @Inject(method = "onReputationEventFrom", at = @At("HEAD"), cancellable = true)
    private void pikafishing$blockPositiveReputation(ReputationEventType eventType, Entity source, CallbackInfo ci) {
        Villager self = (Villager) (Object) this;
        // The profession is checked on every call, so a villager that changes profession gains or
        // loses this rule right away.
        if (!ModVillagerProfessions.isPikafishingProfession(self.getVillagerData().getProfession())) {
            return;
        }
        // Every other event type reaches vanilla unchanged.
        if (eventType == ReputationEventType.TRADE || eventType == ReputationEventType.ZOMBIE_VILLAGER_CURED) {
            ci.cancel();
        }
    }

    /**
     * 读取玩家声望时，若结果为正则压为 0。
     */
    @Inject(method = "getPlayerReputation", at = @At("RETURN"), cancellable = true)
    private void pikafishing$ignorePositiveReputation(Player player, CallbackInfoReturnable<Integer> cir) {
        Villager self = (Villager) (Object) this;
        if (!ModVillagerProfessions.isPikafishingProfession(self.getVillagerData().getProfession())) {
            return;
        }
        // Zero and negative values pass through unchanged: -5 stays -5, while 7 becomes 0.
        if (cir.getReturnValue() > 0) {
            cir.setReturnValue(0);
        }
    }
}
