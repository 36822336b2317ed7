// Plain stand-in for Minecraft's EntityRenderers (net.minecraft.client.renderer.entity.EntityRenderers).
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.PhantomModel;
import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.ZombieVillagerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;

/**
 * The entity renderer providers registered so far, by type: first the game's own for the types that the
 * mod's client code draws or adds layers to (each a plain living renderer over its kind of model), then the mod's.
 */
public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    static {
        // Players sit in the shared map here; the game builds player renderers separately, one per
        // skin model.
        PROVIDERS.put(EntityType.PLAYER, (EntityRendererProvider<AbstractClientPlayer>) PlayerRenderer::new);
        register(EntityType.VILLAGER, context -> new MobRenderer<Villager, VillagerModel<Villager>>(context, new VillagerModel<>(part()), 0.5F) { });
        register(EntityType.ZOMBIE_VILLAGER,
                context -> new MobRenderer<ZombieVillager, ZombieVillagerModel<ZombieVillager>>(context, new ZombieVillagerModel<>(part()), 0.5F) { });
        register(EntityType.PHANTOM, context -> new MobRenderer<Phantom, PhantomModel<Phantom>>(context, new PhantomModel<>(part()), 0.75F) { });
        // The nether makeup mirror's disguises.
        for (EntityType<Monster> type : List.of(EntityType.ZOMBIFIED_PIGLIN, EntityType.BLAZE, EntityType.WITHER_SKELETON,
                EntityType.PIGLIN, EntityType.PIGLIN_BRUTE)) {
            // Each gets a generic mob renderer over an empty model; the game uses dedicated
            // renderers for these types.
            register(type, context -> new MobRenderer<Monster, EntityModel<Monster>>(context, new EntityModel<>() { }, 0.5F) { });
        }
    }

    /**
     * Gives a part with no cubes or children, where the game bakes each model from its layer
     * definition.
     */
    private static ModelPart part() {
        return new ModelPart(List.of(), Map.of());
    }

    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    public static Map<EntityType<?>, EntityRenderer<?>> createEntityRenderers(EntityRendererProvider.Context context) {
        Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
        PROVIDERS.forEach((type, provider) -> renderers.put(type, provider.create(context)));
        return renderers;
    }

    public static Map<EntityType<?>, EntityRendererProvider<?>> providers() {
        return PROVIDERS;
    }
}
