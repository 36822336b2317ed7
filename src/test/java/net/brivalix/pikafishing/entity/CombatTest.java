/*
 * Runs combat cases on a dedicated-server host that start brings up once for the class. Each test
 * joins its own named player, equips mod items, then calls attack or hurt and advances the server
 * with ticks. It then reads health, motion, blocked damage or air. All tests share one overworld,
 * and every target is a manta ray placed by target at (0.5, 1, 3.5).
 */
package net.brivalix.pikafishing.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.PikafishingHost;
import net.brivalix.pikafishing.init.ModEntityTypes;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.init.ModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The kukri's follow-up and knockback, the shell shield's blocks, and breath of the nautilus underwater. */
class CombatTest {
    private static MinecraftServer server;

    @BeforeAll
    static void start() {
        server = PikafishingHost.start(Dist.DEDICATED_SERVER);
    }

    /**
     * At z = 3.5 the mob lies on the +z side that yaw 0 faces, which the shell shield test uses
     * for a frontal hit; moving it to z = -3.5 puts it behind the wearer.
     */
    private static Mob target() {
        Mob mob = ModEntityTypes.MANTA_RAY.get().create(server.overworld());
        mob.moveTo(0.5, 1, 3.5, 0, 0);
        server.overworld().addFreshEntity(mob);
        return mob;
    }

    /**
     * Delayed behaviour such as the kukri follow-up, armour taking effect and air changes only
     * happens through these server ticks.
     */
    private static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            PikafishingHost.tick();
        }
    }

    @Test
    void aKukriHitTakesNoKnockbackAndTheOffhandWeaponFollowsHalfASecondLater() {
        ServerPlayer player = PikafishingHost.join("Dualist");
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.get("kukri")));
        player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(ModItems.get("kukri")));
        Mob target = target();
        // One tick after adding the target, so the starting health is read after the mob's first
        // server tick.
        ticks(1);
        float health = target.getHealth();

        // The held kukri's 5 attack damage (iron sword base) adds to the player's own 1.
        player.attack(target);
        float afterFirst = target.getHealth();
        assertEquals(health - 6.0F, afterFirst, 1e-4);
        // Motion of exactly zero means the kukri hit gave no knockback at all, not just a small
        // push.
        assertEquals(Vec3.ZERO, target.getDeltaMovement());
        // Nine ticks after the hit the offhand follow-up has not landed yet, so health must still
        // equal afterFirst.
        ticks(9);
        assertEquals(afterFirst, target.getHealth());
        // The tenth tick is half a second at 20 ticks per second, and the follow-up lands on it.
        ticks(1);
        // The follow-up deals the same 6 as the first hit, so the expected health is health - 12.
        assertEquals(afterFirst - (health - afterFirst), target.getHealth(), 1e-4);
        // The follow-up neither swaps nor uses up the kukris, so both hands still hold one.
        assertTrue(player.getMainHandItem().is(ModItems.get("kukri")) && player.getOffhandItem().is(ModItems.get("kukri")));
    }

    @Test
    void knockbackIsSpentOnlyOnTheKukriHitAndAnEmptyOffhandGivesNoFollowUp() {
        ServerPlayer player = PikafishingHost.join("Single");
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.get("kukri")));
        Mob target = target();
        float health = target.getHealth();
        player.attack(target);
        float afterHit = target.getHealth();
        // Twelve ticks run past the tenth tick, where a follow-up would have landed.
        ticks(12);
        // Total damage after the wait must equal the damage of the single hit; any follow-up would
        // make the right side larger.
        assertEquals(health - afterHit, health - target.getHealth(), 1e-4);

        // Without the kukri the same hit pushes the target away.
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        // Zeroing the motion first means any nonzero motion afterwards comes from this bare-handed
        // hit.
        target.setDeltaMovement(Vec3.ZERO);
        player.attack(target);
        assertNotEquals(Vec3.ZERO, target.getDeltaMovement());
    }

    @Test
    void theShellShieldChestplateBlocksFrontalHitsAndTheBootsBlockFalls() {
        ServerPlayer player = PikafishingHost.join("Turtle");
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("pikafishing", "test_armour");
        // A +30 transient armour modifier makes the frontal hit below blocked on a single try; its
        // id lets it be removed later.
        player.getAttribute(Attributes.ARMOR).addTransientModifier(new AttributeModifier(id, 30.0, AttributeModifier.Operation.ADD_VALUE));
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.get("shell_shield_chestplate")));
        // Yaw 0 faces +z, so the manta ray at z = 3.5 stands in front of the wearer.
        player.setYRot(0);
        Mob front = target();
        // hurt returns false when no damage is taken, so false here means the hit was blocked.
        assertFalse(player.hurt(player.damageSources().mobAttack(front), 2.0F));
        // With only the chestplate worn, fall damage still lands.
        assertTrue(player.hurt(player.damageSources().fall(), 2.0F));
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(ModItems.get("shell_shield_boots")));
        // Adding the boots makes the same fall blocked.
        assertFalse(player.hurt(player.damageSources().fall(), 2.0F));

        // Behind the wearer a hit lands.
        front.moveTo(0.5, 1, -3.5, 0, 0);
        assertTrue(player.hurt(player.damageSources().mobAttack(front), 2.0F));

        // With only the set's own armour (6 + 2, worn from the next tick) about one frontal hit in four is blocked.
        player.getAttribute(Attributes.ARMOR).removeModifier(id);
        ticks(1);
        front.moveTo(0.5, 1, 3.5, 0, 0);
        int blocked = 0;
        for (int i = 0; i < 200; i++) {
            // Zero damage keeps the player alive across all 200 calls; each false return counts as
            // one block.
            blocked += player.hurt(player.damageSources().mobAttack(front), 0.0F) ? 0 : 1;
        }
        // One in four of 200 is 50; the bounds 20 to 100 leave room for the random spread of the
        // blocks.
        assertTrue(blocked > 20 && blocked < 100, "blocked " + blocked);
    }

    @Test
    void breathOfTheNautilusKeepsTheAirOfAPlayerUnderWater() {
        ServerPlayer player = PikafishingHost.join("Diver");
        // Fills the block at the player's eye height with water so the player counts as under
        // water.
        BlockPos eyes = BlockPos.containing(player.getX(), player.getEyeY(), player.getZ());
        // Flag 3 both updates neighbours and sends the change to clients.
        server.overworld().setBlock(eyes, Blocks.WATER.defaultBlockState(), 3);
        try {
            // The 100-tick effect outlasts the 10 ticks checked below.
            player.addEffect(new MobEffectInstance(ModMobEffects.BREATH_OF_THE_NAUTILUS, 100, 0));
            int air = player.getAirSupply();
            ticks(10);
            // Air unchanged after 10 underwater ticks shows the effect stops the supply from
            // falling.
            assertEquals(air, player.getAirSupply());
            player.removeEffect(ModMobEffects.BREATH_OF_THE_NAUTILUS);
            ticks(10);
            // Once the effect is removed, the next 10 ticks drain air below the starting value.
            assertTrue(player.getAirSupply() < air);
        } finally {
            // Runs in finally so the shared overworld gets its air back at this spot even when an
            // assertion fails.
            server.overworld().setBlock(eyes, Blocks.AIR.defaultBlockState(), 3);
        }
    }
}
