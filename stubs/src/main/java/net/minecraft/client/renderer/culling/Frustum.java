// Plain stand-in for Minecraft's Frustum (net.minecraft.client.renderer.culling.Frustum).
package net.minecraft.client.renderer.culling;

public class Frustum {
}
