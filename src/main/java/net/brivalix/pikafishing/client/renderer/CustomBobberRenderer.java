/*
 * Each frame the hook is drawn as a camera-facing textured square, then a sagging black line is
 * drawn from the owner's hand to it. getTextureLocation picks the square's texture from the
 * registry path of the rod the owner holds. getHandPosition picks the line's far end, using the
 * camera's near plane for the local player in first person and the interpolated body yaw
 * otherwise. The line is split into 16 straight segments whose heights follow a parabola between
 * the two ends. Nothing at all is drawn when the hook has no player owner.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.FishingHookRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ItemAbilities;

/**
 * Renders the fishing hook with a custom bobber texture based on the fishing rod
 * held by the hook's owner. Each known fishing rod maps to its own bobber texture;
 * other rods use the vanilla hook texture.
 */
public final class CustomBobberRenderer extends FishingHookRenderer {

    private static final ResourceLocation VANILLA_TEXTURE =
            ResourceLocation.withDefaultNamespace("textures/entity/fishing_hook.png");

    public CustomBobberRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(FishingHook entity) {
        // Without an owning player there is no rod to inspect, so the vanilla texture is used.
        Player player = entity.getPlayerOwner();
        if (player == null) {
            return VANILLA_TEXTURE;
        }

        // Determine which fishing rod is held
        ItemStack rod = player.getMainHandItem().getItem() instanceof FishingRodItem
                ? player.getMainHandItem()
                : player.getOffhandItem();
        // Only the path is compared, not the namespace, so any item whose path matches a case
        // selects that bobber; if neither hand holds a FishingRodItem, the offhand item's path is
        // used and ends in default unless it matches.
        String rodName = BuiltInRegistries.ITEM.getKey(rod.getItem()).getPath();

        return switch (rodName) {
            case "bamboo_shoot_fishing_rod"  -> bobber("bamboo_bobber");
            case "iron_fishing_rod"          -> bobber("iron_bobber");
            case "fiberglass_fishing_rod"    -> bobber("fiberglass_bobber");
            case "bloodnight_fishing_rod"    -> bobber("bloodnight_bobber");
            case "amethyst_fishing_rod"      -> bobber("amethyst_bobber");
            case "peachpink_fishing_rod"     -> bobber("peachpink_bobber");
            case "fishcake_fishing_rod"      -> bobber("fishcake_bobber");
            case "scepter_fishing_rod"       -> bobber("scepter_bobber");
            case "bearspaw_fishing_rod"      -> bobber("bearspaw_bobber");
            case "rainbow_fishing_rod"       -> bobber("rainbow_bobber");
            case "rainfall_fishing_rod"      -> bobber("rainfall_bobber");
            default                          -> VANILLA_TEXTURE;
        };
    }

    /**
     * Example: "iron_bobber" resolves to pikafishing:textures/entity/bobber/iron_bobber.png.
     */
    private static ResourceLocation bobber(String name) {
        return ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/bobber/" + name + ".png");
    }

    @Override
    public void render(FishingHook entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Unlike getTextureLocation, a missing owner here skips drawing entirely: no bobber and no
        // line.
        Player player = entity.getPlayerOwner();
        if (player == null) {
            return;
        }

        poseStack.pushPose();

        // ── Bobber quad ──
        poseStack.pushPose();
        // Halves the unit quad built below, so the bobber spans half a block.
        poseStack.scale(0.5F, 0.5F, 0.5F);
        // Copying the camera orientation billboards the quad toward the viewer; the 180° Y turn
        // then shows its textured front rather than its back.
        poseStack.mulPose(this.entityRenderDispatcher.cameraOrientation());
        poseStack.mulPose(com.mojang.math.Axis.YP.rotationDegrees(180.0F));
        PoseStack.Pose pose = poseStack.last();
        VertexConsumer vc = buffer.getBuffer(RenderType.entityCutoutNoCull(getTextureLocation(entity)));
        // The four corners trace a unit square that vertex shifts by −0.5 to centre on the origin;
        // v runs 1 at the bottom to 0 at the top so the texture stands upright.
        vertex(vc, pose, packedLight, 0.0F, 0, 0, 1);
        vertex(vc, pose, packedLight, 1.0F, 0, 1, 1);
        vertex(vc, pose, packedLight, 1.0F, 1, 1, 0);
        vertex(vc, pose, packedLight, 0.0F, 1, 0, 0);
        poseStack.popPose();

        // ── Fishing line from hand to bobber ──
        Vec3 handPos = getHandPosition(player, partialTick);
        // The +0.25 lift matches the +0.25 added to every line height in stringSegment, so the
        // line's start sits on the bobber and its end (fraction 1) lands exactly on handPos.
        Vec3 bobberPos = entity.getPosition(partialTick).add(0.0, 0.25, 0.0);
        float diffX = (float) (handPos.x - bobberPos.x);
        float diffY = (float) (handPos.y - bobberPos.y);
        float diffZ = (float) (handPos.z - bobberPos.z);

        VertexConsumer lineVc = buffer.getBuffer(RenderType.lines());
        // Taken after the bobber's pose is popped, so the line uses the unscaled, unrotated
        // entity-origin frame that the hand offsets are measured in.
        PoseStack.Pose linePose = poseStack.last();
        // Sixteen straight pieces approximate the curve; fraction(i, 16) steps 0, 0.0625, … up to
        // 1.0.
        int segments = 16;
        for (int i = 0; i < segments; i++) {
            stringSegment(diffX, diffY, diffZ, lineVc, linePose,
                    fraction(i, segments), fraction(i + 1, segments));
        }

        poseStack.popPose();
    }

    // ── Helpers ──

    private Vec3 getHandPosition(Player player, float partialTick) {
        // +1 for a right main arm, −1 for left; flipped when the main-hand item cannot cast, since
        // the rod must then be in the other hand.
        int arm = player.getMainArm() == HumanoidArm.RIGHT ? 1 : -1;
        ItemStack held = player.getMainHandItem();
        if (!held.getItem().canPerformAction(held, ItemAbilities.FISHING_ROD_CAST)) {
            arm = -arm;
        }

        // The camera-based path applies only to the local player in first person; everyone else,
        // and any third-person view, uses the body-based estimate.
        if (this.entityRenderDispatcher.options.getCameraType().isFirstPerson()
                && player == Minecraft.getInstance().player) {
            // Scales the near-plane point inversely with field of view; e.g. fov 70 gives 960 / 70
            // ≈ 13.71.
            double fov = 960.0 / this.entityRenderDispatcher.options.fov().get();
            // sin(√swing · π) is 0 at both ends of the attack swing and peaks mid-swing, so the
            // hand point sways by up to 0.5 rad in yaw and 0.7 rad in pitch while swinging.
            Vec3 sway = this.entityRenderDispatcher.camera
                    .getNearPlane().getPointOnPlane(arm * 0.525F, -0.1F)
                    .scale(fov)
                    .yRot(Mth.sin(Mth.sqrt(player.getAttackAnim(partialTick)) * (float) Math.PI) * 0.5F)
                    .xRot(-Mth.sin(Mth.sqrt(player.getAttackAnim(partialTick)) * (float) Math.PI) * 0.7F);
            return player.getEyePosition(partialTick).add(sway);
        }

        // Interpolates the body yaw between the last and current tick, then converts degrees to
        // radians for sin and cos.
        float bodyAngle = Mth.lerp(partialTick, player.yBodyRotO, player.yBodyRot) * (float) (Math.PI / 180.0);
        double sinB = Mth.sin(bodyAngle);
        double cosB = Mth.cos(bodyAngle);
        double s = player.getScale();
        // Offsets are 0.35 blocks sideways per arm, 0.8 forward and 0.45 down, all scaled by the
        // player's scale, with 0.1875 more drop when crouching; at yaw 0 with a right arm and
        // scale 1 this is (−0.35, −0.45, 0.8).
        return player.getEyePosition(partialTick)
                .add(-cosB * arm * 0.35 * s - sinB * 0.8 * s,
                     (player.isCrouching() ? -0.1875 : 0.0) - 0.45 * s,
                     -sinB * arm * 0.35 * s + cosB * 0.8 * s);
    }

    private static void vertex(VertexConsumer vc, PoseStack.Pose pose, int light, float x,
                               int y, int u, int v) {
        // Centres the quad on the origin; colour −1 is opaque white, so the texture draws
        // untinted.
        vc.addVertex(pose, x - 0.5F, y - 0.5F, 0.0F)
          .setColor(-1)
          .setUv(u, v)
          .setOverlay(OverlayTexture.NO_OVERLAY)
          .setLight(light)
          .setNormal(pose, 0.0F, 1.0F, 0.0F);
    }

    private static float fraction(int a, int b) {
        return (float) a / (float) b;
    }

    private static void stringSegment(float diffX, float diffY, float diffZ, VertexConsumer vc,
                                      PoseStack.Pose pose, float startFrac, float endFrac) {
        float x1 = diffX * startFrac;
        // Height follows diffY · (f² + f) / 2, which is 0 at f = 0 and diffY at f = 1 but lags at
        // the middle; e.g. diffY = 2 gives 0.75 at f = 0.5 against 1.0 for a straight line, giving
        // the sag.
        float y1 = diffY * (startFrac * startFrac + startFrac) * 0.5F + 0.25F;
        float z1 = diffZ * startFrac;
        float x2 = diffX * endFrac;
        float y2 = diffY * (endFrac * endFrac + endFrac) * 0.5F + 0.25F;
        float z2 = diffZ * endFrac;
        float dx = x2 - x1;
        float dy = y2 - y1;
        float dz = z2 - z1;
        float len = Mth.sqrt(dx * dx + dy * dy + dz * dz);
        // The normalised segment direction goes in as the normal, which the lines render type uses
        // to orient the line's on-screen width.
        dx /= len;
        dy /= len;
        dz /= len;
        // Opaque black for both ends of each segment.
        vc.addVertex(pose, x1, y1, z1).setColor(0xFF000000).setNormal(pose, dx, dy, dz);
        vc.addVertex(pose, x2, y2, z2).setColor(0xFF000000).setNormal(pose, dx, dy, dz);
    }
}
