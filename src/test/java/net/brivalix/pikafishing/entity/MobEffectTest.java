/*
 * Checks the mod's mob effects on a dedicated-server host that start brings up once for the class.
 * Tests either add effects directly or cause them through attacks, riding and item use. They then
 * advance the server with ticks and read health, attribute values, the recorded attacker and
 * whether an effect is present. Victims are manta rays placed by mob at (4.5, 1, 0.5) in the
 * overworld, and each test joins its own named player. Tick counts are chosen against each
 * effect's interval, at 20 ticks per second.
 */
package net.brivalix.pikafishing.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.illusivesoulworks.caelus.api.CaelusApi;

import host.PikafishingHost;
import net.brivalix.pikafishing.fishing.guide.AquaticGuideData;
import net.brivalix.pikafishing.init.ModEntityTypes;
import net.brivalix.pikafishing.init.ModMobEffects;
import net.brivalix.pikafishing.potion.CastingStreakMobEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod's effects applied to an entity and ticked by the server. */
class MobEffectTest {
    private static MinecraftServer server;

    @BeforeAll
    static void start() {
        server = PikafishingHost.start(Dist.DEDICATED_SERVER);
    }

    /**
     * Creates a manta ray at (4.5, 1, 0.5) and adds it to the overworld so it ticks and can hold
     * effects.
     */
    private static Mob mob() {
        Mob mob = ModEntityTypes.MANTA_RAY.get().create(server.overworld());
        mob.moveTo(4.5, 1, 0.5, 0, 0);
        server.overworld().addFreshEntity(mob);
        return mob;
    }

    private static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            PikafishingHost.tick();
        }
    }

    @Test
    void neurotoxinFromACnidarianHitDamagesTheVictimInTheNameOfTheAttacker() {
        ServerPlayer player = PikafishingHost.join("Stinger");
        // Switched on before the attack; the next assertion relies on the player's hit then
        // applying neurotoxin.
        AquaticGuideData.setMilestoneTestMode(player, true);
        Mob victim = mob();
        // A bare-handed hit, which the following line expects to have applied neurotoxin.
        player.attack(victim);
        assertTrue(victim.hasEffect(ModMobEffects.NEUROTOXIN));
        // Clearing the last attacker means a recorded attacker after the ticks can only come from
        // the neurotoxin damage.
        victim.setLastHurtByMob(null);
        float health = victim.getHealth();
        // Over these 25 ticks the effect deals 4 health in total.
        ticks(25);
        assertEquals(health - 4.0F, victim.getHealth(), 1e-4);
        // The effect's damage names the player who applied it as the attacker.
        assertSame(player, victim.getLastHurtByMob());
        // No hurt cooldown is left behind, so the effect damage does not stop later hits from
        // landing.
        assertEquals(0, victim.invulnerableTime);
    }

    @Test
    void neurotoxinGivenAgainForgetsItsEarlierSource() {
        ServerPlayer player = PikafishingHost.join("Needler");
        AquaticGuideData.setMilestoneTestMode(player, true);
        Mob victim = mob();
        player.attack(victim);
        // Adding neurotoxin by hand, with no attacker, replaces the instance that came from the
        // player's hit.
        victim.addEffect(new MobEffectInstance(ModMobEffects.NEUROTOXIN, 200, 1));
        victim.setLastHurtByMob(null);
        float health = victim.getHealth();
        ticks(25);
        // The replacing level-1 instance still takes 4 health over the same 25 ticks.
        assertEquals(health - 4.0F, victim.getHealth(), 1e-4);
        // No attacker is recorded, so the earlier source did not carry over to the new instance.
        assertNull(victim.getLastHurtByMob());
    }

    @Test
    void castingStreakRisesOneLevelPerCatchUpToItsCap() {
        ServerPlayer player = PikafishingHost.join("Streaker");
        // Without the effect the modifier is 0.
        assertEquals(0.0F, CastingStreakMobEffect.getProgressModifier(player));
        // Nine calls, one per catch; the first starts at amplifier 0, so without a cap the ninth
        // would reach 8.
        for (int i = 0; i < 9; i++) {
            CastingStreakMobEffect.applyOrUpgrade(player);
        }
        // Amplifier 7 after nine calls shows the cap: the ninth call found the effect already at
        // 7.
        assertEquals(7, player.getEffect(ModMobEffects.CASTING_STREAK).getAmplifier());
        // At the cap the progress modifier is 0.85.
        assertEquals(0.85F, CastingStreakMobEffect.getProgressModifier(player), 1e-4);

        // An effect given at a higher level still counts as the cap.
        player.addEffect(new MobEffectInstance(ModMobEffects.CASTING_STREAK, 100, 10));
        // Amplifier 10 yields the same 0.85 as amplifier 7.
        assertEquals(0.85F, CastingStreakMobEffect.getProgressModifier(player), 1e-4);
        // remove takes the effect off entirely, not just one level.
        CastingStreakMobEffect.remove(player);
        assertFalse(player.hasEffect(ModMobEffects.CASTING_STREAK));
    }

    @Test
    void escapePlanArmourAndWindRiderGlidingLastAsLongAsTheEffect() {
        ServerPlayer player = PikafishingHost.join("Escaper");
        double armour = player.getAttributeValue(Attributes.ARMOR);
        // Both effects last 3 ticks, so the 4 ticks below outlast them.
        player.addEffect(new MobEffectInstance(ModMobEffects.ESCAPE_PLAN, 3, 0));
        player.addEffect(new MobEffectInstance(ModMobEffects.WIND_RIDER, 3, 0));
        // Escape plan adds 4 armour while active.
        assertEquals(armour + 4.0, player.getAttributeValue(Attributes.ARMOR));
        // Wind rider sets the Caelus fall-flying attribute, which lets the wearer glide, to 1.
        assertEquals(1.0, player.getAttributeValue(CaelusApi.getInstance().getFallFlyingAttribute()));
        // Four ticks pass the 3-tick duration; both attribute changes must be gone once the
        // effects expire.
        ticks(4);
        assertEquals(armour, player.getAttributeValue(Attributes.ARMOR));
        assertEquals(0.0, player.getAttributeValue(CaelusApi.getInstance().getFallFlyingAttribute()));
        // Drinking milk clears wind rider but leaves escape plan on.
        player.addEffect(new MobEffectInstance(ModMobEffects.ESCAPE_PLAN, 100, 0));
        player.addEffect(new MobEffectInstance(ModMobEffects.WIND_RIDER, 100, 0));
        // The milk goes through the host's item-use path, and finishUsingItem then completes the
        // drink at once instead of waiting out the use time.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.MILK_BUCKET));
        PikafishingHost.useItem(player, InteractionHand.MAIN_HAND);
        // Drinking hands back an empty bucket.
        assertTrue(player.getUseItem().finishUsingItem(player.level(), player).is(Items.BUCKET));
        assertTrue(player.hasEffect(ModMobEffects.ESCAPE_PLAN));
        assertFalse(player.hasEffect(ModMobEffects.WIND_RIDER));
    }

    @Test
    void purifyHealsOneHealthEachSecond() {
        ServerPlayer player = PikafishingHost.join("Purified");
        player.setHealth(10.0F);
        // 41 ticks cover the two heals checked below.
        player.addEffect(new MobEffectInstance(ModMobEffects.PURIFY, 41, 0));
        // After 21 ticks one heal of 1 has happened, from 10 to 11.
        ticks(21);
        assertEquals(11.0F, player.getHealth(), 1e-4);
        // Twenty more ticks, one second, bring the next heal, to 12.
        ticks(20);
        assertEquals(12.0F, player.getHealth(), 1e-4);
    }

    @Test
    void aNautilusGivesItsRiderBreathOfTheNautilus() {
        ServerPlayer player = PikafishingHost.join("Rider");
        LivingEntity nautilus = ModEntityTypes.NAUTILUS.get().create(server.overworld());
        server.overworld().addFreshEntity(nautilus);
        // Only riding is done here, with no effect added, so the effect must come from the
        // nautilus within one tick.
        player.startRiding(nautilus);
        PikafishingHost.tick();
        assertTrue(player.hasEffect(ModMobEffects.BREATH_OF_THE_NAUTILUS));
        // Dismounts so the player is not left riding the nautilus.
        player.stopRiding();
    }
}
