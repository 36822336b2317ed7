package net.brivalix.pikafishing.entity.parts;

import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.entity.PartEntity;

/**
 * Invisible hitbox segments laid out along the oarfish's body.
 */
public final class OarfishSegments {
    /**
     * Per-segment forward offset, width and height (unscaled), from head to tail.
     */
    private static final float[][] LAYOUT = {
            {2.15F, 0.90F, 0.80F},   // head
            {0.85F, 0.90F, 0.80F},   // mid
            {-1.20F, 0.90F, 0.80F},   // tail
    };
    /** Number of segments. */
    public static final int COUNT = LAYOUT.length;
    /** Vertical center of the body relative to the parent's position. */
    public static final double BODY_CENTER_Y = 0.0D;

    private final Entity owner;
    private final OarfishPart[] parts;

    public OarfishSegments(Entity owner) {
        this.owner = owner;
        this.parts = new OarfishPart[COUNT];
        for (int i = 0; i < COUNT; i++) {
            // Parts are created in LAYOUT order, from head to tail. A negative offset puts the
            // tail behind the owner's center.
            parts[i] = new OarfishPart(owner,
                    LAYOUT[i][0],
                    LAYOUT[i][1],
                    LAYOUT[i][2]);
        }
    }

    public PartEntity<?>[] parts() {
        // Returns the internal array itself, so callers share it.
        return parts;
    }

    /**
     * Gives the parts consecutive ids directly following the parent's id.
     */
    public void assignIds(int parentId) {
        for (int i = 0; i < parts.length; i++) {
            // A parent with id 100 gives parts 101, 102 and 103.
            parts[i].setId(parentId + i + 1);
        }
    }

    /** Moves every part to its place relative to the owner. */
    public void tick() {
        for (OarfishPart part : parts) {
            // Each part is placed from the owner's current position, so this should run after the
            // owner has moved.
            part.followOwner(owner);
        }
    }
}
