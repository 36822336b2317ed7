/*
 * Shows the client-side effect of a weather glass ball being used. Totem particles follow the
 * user, and the local player also gets the item activation animation.
 */
package net.brivalix.pikafishing.client.weather;

import net.brivalix.pikafishing.item.misc.WeatherGlassBallItem;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public final class GlassBallActivationClient {
  private GlassBallActivationClient() {
  }

  public static void activate(ResourceLocation dimension, int playerId, ItemStack stack) {
    var minecraft = Minecraft.getInstance();
    // Ignored when no world is loaded, when the client is in a different dimension than the one
    // named, or when the stack is not a weather glass ball.
    if (minecraft.level == null
        || !minecraft.level.dimension().location().equals(dimension)
        || !(stack.getItem() instanceof WeatherGlassBallItem)) {
      return;
    }

    // The id is looked up in the client level, so an entity not loaded here gives null and nothing
    // is shown.
    Entity player = minecraft.level.getEntity(playerId);
    if (player == null) {
      return;
    }

    // 30 is the emitter lifetime in ticks, and the emitter follows the entity.
    minecraft.particleEngine.createTrackingEmitter(player, ParticleTypes.TOTEM_OF_UNDYING, 30);
    // Only the local player sees the full-screen animation; copyWithCount(1) shows one item
    // whatever the stack size.
    if (player == minecraft.player) {
      minecraft.gameRenderer.displayItemActivation(stack.copyWithCount(1));
    }
  }
}
