/*
 * Declares every sound event the mod plays, each through the register helper, which uses one
 * string as both the registration name and the sound's location under the pikafishing namespace.
 * The events fall into groups: water splashes, bite and retrieve pairs for lava, void and cloud
 * fishing, pulley, pulse and charge cues, magic conch shell outcomes, nautilus creatures, cry and
 * attack pairs for three named creatures, and a weather sound. Each event is built lazily once the
 * register is attached to the mod event bus and is read through its holder after that.
 */
package net.brivalix.pikafishing.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModSounds {
    /**
     * This must stay the first field. Static fields initialize in textual order, so a holder
     * declared above it would call register while REGISTRY is still null and fail during class
     * initialization.
     */
    public static final DeferredRegister<SoundEvent> REGISTRY =
            DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "pikafishing");

    /**
     * Names are plain paths, so water_splash becomes pikafishing:water_splash; clients resolve
     * that location through the sounds.json key with the same path.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> WATER_SPLASH = register("water_splash");
    public static final DeferredHolder<SoundEvent, SoundEvent> WATER_BIG_SPLASH = register("water_big_splash");
    /**
     * Dotted names such as fishing.lava_bite are legal resource paths and keep their dots in the
     * id, giving pikafishing:fishing.lava_bite.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> FISHING_LAVA_BITE = register("fishing.lava_bite");
    public static final DeferredHolder<SoundEvent, SoundEvent> FISHING_LAVA_RETRIEVE = register("fishing.lava_retrieve");
    public static final DeferredHolder<SoundEvent, SoundEvent> FISHING_VOID_BITE = register("fishing.void_bite");
    public static final DeferredHolder<SoundEvent, SoundEvent> FISHING_VOID_RETRIEVE = register("fishing.void_retrieve");
    public static final DeferredHolder<SoundEvent, SoundEvent> FISHING_CLOUD_BITE = register("fishing.cloud_bite");
    public static final DeferredHolder<SoundEvent, SoundEvent> FISHING_CLOUD_RETRIEVE = register("fishing.cloud_retrieve");
    /**
     * These four carry no category prefix, unlike the item., entity. and weather. groups.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> PULLEY_ROLLING = register("pulley_rolling");
    public static final DeferredHolder<SoundEvent, SoundEvent> PULSE_RELEASE = register("pulse_release");
    public static final DeferredHolder<SoundEvent, SoundEvent> FULLY_CHARGED = register("fully_charged");
    public static final DeferredHolder<SoundEvent, SoundEvent> SOMETHING_VANISH = register("something_vanish");
    /**
     * The four conch outcomes (successful, failed, failed_2 and retry) each have a second event
     * with a zh_cn suffix below. The code here only declares both sets and does not choose between
     * them.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> MAGIC_CONCH_SHELL_SUCCESSFUL = register("magic_conch_shell_successful");
    public static final DeferredHolder<SoundEvent, SoundEvent> MAGIC_CONCH_SHELL_FAILED = register("magic_conch_shell_failed");
    public static final DeferredHolder<SoundEvent, SoundEvent> MAGIC_CONCH_SHELL_FAILED_2 = register("magic_conch_shell_failed_2");
    public static final DeferredHolder<SoundEvent, SoundEvent> MAGIC_CONCH_SHELL_RETRY = register("magic_conch_shell_retry");
    public static final DeferredHolder<SoundEvent, SoundEvent> MAGIC_CONCH_SHELL_SUCCESSFUL_ZH_CN = register("magic_conch_shell_successful_zh_cn");
    public static final DeferredHolder<SoundEvent, SoundEvent> MAGIC_CONCH_SHELL_FAILED_ZH_CN = register("magic_conch_shell_failed_zh_cn");
    public static final DeferredHolder<SoundEvent, SoundEvent> MAGIC_CONCH_SHELL_FAILED_2_ZH_CN = register("magic_conch_shell_failed_2_zh_cn");
    public static final DeferredHolder<SoundEvent, SoundEvent> MAGIC_CONCH_SHELL_RETRY_ZH_CN = register("magic_conch_shell_retry_zh_cn");
    public static final DeferredHolder<SoundEvent, SoundEvent> SAKURA_WIND_CHIME_BREAK = register("item.sakura_wind_chime_break");
    /**
     * The ambient, hurt and death events each have a _land twin, while eat, swim, dash and
     * dash_ready have none.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> NAUTILUS_AMBIENT = register("entity.nautilus_ambient");
    public static final DeferredHolder<SoundEvent, SoundEvent> NAUTILUS_AMBIENT_LAND = register("entity.nautilus_ambient_land");
    public static final DeferredHolder<SoundEvent, SoundEvent> NAUTILUS_HURT = register("entity.nautilus_hurt");
    public static final DeferredHolder<SoundEvent, SoundEvent> NAUTILUS_HURT_LAND = register("entity.nautilus_hurt_land");
    public static final DeferredHolder<SoundEvent, SoundEvent> NAUTILUS_DEATH = register("entity.nautilus_death");
    public static final DeferredHolder<SoundEvent, SoundEvent> NAUTILUS_DEATH_LAND = register("entity.nautilus_death_land");
    public static final DeferredHolder<SoundEvent, SoundEvent> NAUTILUS_EAT = register("entity.nautilus_eat");
    public static final DeferredHolder<SoundEvent, SoundEvent> NAUTILUS_SWIM = register("entity.nautilus_swim");
    public static final DeferredHolder<SoundEvent, SoundEvent> NAUTILUS_DASH = register("entity.nautilus_dash");
    public static final DeferredHolder<SoundEvent, SoundEvent> NAUTILUS_DASH_READY = register("entity.nautilus_dash_ready");
    /**
     * The baby set repeats the adult pattern but has no dash events.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> BABY_NAUTILUS_AMBIENT = register("entity.baby_nautilus_ambient");
    public static final DeferredHolder<SoundEvent, SoundEvent> BABY_NAUTILUS_AMBIENT_LAND = register("entity.baby_nautilus_ambient_land");
    public static final DeferredHolder<SoundEvent, SoundEvent> BABY_NAUTILUS_HURT = register("entity.baby_nautilus_hurt");
    public static final DeferredHolder<SoundEvent, SoundEvent> BABY_NAUTILUS_HURT_LAND = register("entity.baby_nautilus_hurt_land");
    public static final DeferredHolder<SoundEvent, SoundEvent> BABY_NAUTILUS_DEATH = register("entity.baby_nautilus_death");
    public static final DeferredHolder<SoundEvent, SoundEvent> BABY_NAUTILUS_DEATH_LAND = register("entity.baby_nautilus_death_land");
    public static final DeferredHolder<SoundEvent, SoundEvent> BABY_NAUTILUS_EAT = register("entity.baby_nautilus_eat");
    public static final DeferredHolder<SoundEvent, SoundEvent> BABY_NAUTILUS_SWIM = register("entity.baby_nautilus_swim");
    /**
     * These two use the item. prefix rather than entity., so their ids sit beside the wind chime
     * break event.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> NAUTILUS_ARMOR_UNEQUIP = register("item.nautilus_armor_unequip");
    public static final DeferredHolder<SoundEvent, SoundEvent> SADDLE_UNEQUIP = register("item.saddle_unequip");

    // Zombie nautilus sounds
    public static final DeferredHolder<SoundEvent, SoundEvent> ZOMBIE_NAUTILUS_AMBIENT = register("entity.zombie_nautilus_ambient");
    /**
     * Unlike the adult set, this group has no swim or plain dash event but adds dash_land and a
     * dash_ready_land twin.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> ZOMBIE_NAUTILUS_AMBIENT_LAND = register("entity.zombie_nautilus_ambient_land");
    public static final DeferredHolder<SoundEvent, SoundEvent> ZOMBIE_NAUTILUS_HURT = register("entity.zombie_nautilus_hurt");
    public static final DeferredHolder<SoundEvent, SoundEvent> ZOMBIE_NAUTILUS_HURT_LAND = register("entity.zombie_nautilus_hurt_land");
    public static final DeferredHolder<SoundEvent, SoundEvent> ZOMBIE_NAUTILUS_DEATH = register("entity.zombie_nautilus_death");
    public static final DeferredHolder<SoundEvent, SoundEvent> ZOMBIE_NAUTILUS_DEATH_LAND = register("entity.zombie_nautilus_death_land");
    public static final DeferredHolder<SoundEvent, SoundEvent> ZOMBIE_NAUTILUS_EAT = register("entity.zombie_nautilus_eat");
    public static final DeferredHolder<SoundEvent, SoundEvent> ZOMBIE_NAUTILUS_DASH_LAND = register("entity.zombie_nautilus_dash_land");
    public static final DeferredHolder<SoundEvent, SoundEvent> ZOMBIE_NAUTILUS_DASH_READY = register("entity.zombie_nautilus_dash_ready");
    public static final DeferredHolder<SoundEvent, SoundEvent> ZOMBIE_NAUTILUS_DASH_READY_LAND = register("entity.zombie_nautilus_dash_ready_land");

    /**
     * Each of the three creatures gets a cry and an attack event, nested one path level deeper, as
     * in entity.kyogra.cry.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> KYOGRA_CRY = register("entity.kyogra.cry");
    public static final DeferredHolder<SoundEvent, SoundEvent> KYOGRA_ATTACK = register("entity.kyogra.attack");
    public static final DeferredHolder<SoundEvent, SoundEvent> GROUDAU_CRY = register("entity.groudau.cry");
    public static final DeferredHolder<SoundEvent, SoundEvent> GROUDAU_ATTACK = register("entity.groudau.attack");
    public static final DeferredHolder<SoundEvent, SoundEvent> RAYPILLAR_CRY = register("entity.raypillar.cry");
    public static final DeferredHolder<SoundEvent, SoundEvent> RAYPILLAR_ATTACK = register("entity.raypillar.attack");

    public static final DeferredHolder<SoundEvent, SoundEvent> STRONG_WINDS_AMBIENT = register("weather.strong_winds");

    /**
     * Registering the same name twice makes the deferred register throw, so each string passed
     * here must be unique. The lambda captures name, so the supplier builds its location at
     * registration time.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> register(String name) {
        // A variable-range event takes its hearing distance from the volume it is played at, not
        // from a fixed range.
        return REGISTRY.register(name, () -> SoundEvent.createVariableRangeEvent(
                ResourceLocation.fromNamespaceAndPath("pikafishing", name)));
    }

    private ModSounds() {
    }
}
