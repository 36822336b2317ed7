// Plain stand-in for Minecraft's CubeListBuilder (net.minecraft.client.model.geom.builders.CubeListBuilder).
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
    private final List<ModelPart.Cube> cubes = new ArrayList<>();
    private int xTexOffs;
    private int yTexOffs;
    private boolean mirror;

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    public CubeListBuilder texOffs(int x, int y) {
        this.xTexOffs = x;
        this.yTexOffs = y;
        return this;
    }

    public CubeListBuilder mirror() {
        return mirror(true);
    }

    public CubeListBuilder mirror(boolean mirror) {
        this.mirror = mirror;
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float w, float h, float d) {
        return addBox(x, y, z, w, h, d, CubeDeformation.NONE);
    }

    /**
     * Keeps only the grown bounds, so the texture offset and mirror flag never reach the cube,
     * unlike Minecraft, where each cube keeps them.
     */
    public CubeListBuilder addBox(float x, float y, float z, float w, float h, float d, CubeDeformation deformation) {
        cubes.add(new ModelPart.Cube(x - deformation.growX, y - deformation.growY, z - deformation.growZ,
                x + w + deformation.growX, y + h + deformation.growY, z + d + deformation.growZ));
        return this;
    }

    /**
     * Sets the builder's mirror flag for later boxes too, where Minecraft applies it to this box
     * only.
     */
    public CubeListBuilder addBox(float x, float y, float z, float w, float h, float d, boolean mirror) {
        this.mirror = mirror;
        return addBox(x, y, z, w, h, d);
    }

    public CubeListBuilder addBox(String name, float x, float y, float z, int w, int h, int d, CubeDeformation deformation, int u, int v) {
        texOffs(u, v);
        return addBox(x, y, z, w, h, d, deformation);
    }

    public List<ModelPart.Cube> getCubes() {
        return cubes;
    }

    public int getTexU() {
        return xTexOffs;
    }

    public int getTexV() {
        return yTexOffs;
    }

    public boolean isMirrored() {
        return mirror;
    }
}
