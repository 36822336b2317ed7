// Plain stand-in for NeoForge's FluidType (net.neoforged.neoforge.fluids.FluidType).
package net.neoforged.neoforge.fluids;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.PathType;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.common.SoundAction;

/** The physical properties of a fluid (density, viscosity, temperature, sounds...), kept as given. */
public class FluidType {
    public static final int BUCKET_VOLUME = 1000;

    private final String descriptionId;
    private final double motionScale;
    private final boolean canPushEntity;
    private final boolean canSwim;
    private final boolean canDrown;
    private final float fallDistanceModifier;
    private final boolean canExtinguish;
    private final boolean canConvertToSource;
    private final boolean supportsBoating;
    @Nullable
    private final PathType pathType;
    private final boolean canHydrate;
    private final int lightLevel;
    private final int density;
    private final int temperature;
    private final int viscosity;
    /**
     * Rarity is a plain int in this stub, whereas NeoForge keeps a Rarity value that defaults to
     * COMMON.
     */
    private final int rarity;
    private final Map<SoundAction, SoundEvent> sounds;

    public FluidType(Properties properties) {
        this.descriptionId = properties.descriptionId;
        this.motionScale = properties.motionScale;
        this.canPushEntity = properties.canPushEntity;
        this.canSwim = properties.canSwim;
        this.canDrown = properties.canDrown;
        this.fallDistanceModifier = properties.fallDistanceModifier;
        this.canExtinguish = properties.canExtinguish;
        this.canConvertToSource = properties.canConvertToSource;
        this.supportsBoating = properties.supportsBoating;
        this.pathType = properties.pathType;
        this.canHydrate = properties.canHydrate;
        this.lightLevel = properties.lightLevel;
        this.density = properties.density;
        this.temperature = properties.temperature;
        this.viscosity = properties.viscosity;
        this.rarity = properties.rarity;
        this.sounds = Map.copyOf(properties.sounds);
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public double motionScale(net.minecraft.world.entity.Entity entity) {
        return motionScale;
    }

    public boolean canPushEntity(net.minecraft.world.entity.Entity entity) {
        return canPushEntity;
    }

    public boolean canSwim(net.minecraft.world.entity.Entity entity) {
        return canSwim;
    }

    public boolean canDrownIn(net.minecraft.world.entity.LivingEntity entity) {
        return canDrown;
    }

    public float getFallDistanceModifier(net.minecraft.world.entity.Entity entity) {
        return fallDistanceModifier;
    }

    public boolean canExtinguish(net.minecraft.world.entity.Entity entity) {
        return canExtinguish;
    }

    public boolean canConvertToSource(FluidStack stack) {
        return canConvertToSource;
    }

    public boolean canConvertToSource() {
        return canConvertToSource;
    }

    public boolean supportsBoating(net.minecraft.world.entity.Entity boat) {
        return supportsBoating;
    }

    @Nullable
    public PathType getBlockPathType() {
        return pathType;
    }

    public boolean canHydrate(net.minecraft.world.entity.Entity entity) {
        return canHydrate;
    }

    public boolean canHydrate() {
        return canHydrate;
    }

    public int getLightLevel() {
        return lightLevel;
    }

    public int getDensity() {
        return density;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getViscosity() {
        return viscosity;
    }

    public int getRarity() {
        return rarity;
    }

    @Nullable
    public SoundEvent getSound(SoundAction action) {
        return sounds.get(action);
    }

    public boolean isVaporizedOnPlacement(Level level, BlockPos pos, FluidStack stack) {
        return false;
    }

    /**
     * This is always false in this stub, whereas NeoForge answers true for its own empty fluid
     * type.
     */
    public boolean isAir() {
        return false;
    }

    /** Hands the client-side look of this fluid to the consumer; none by default. */
    public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
    }

    /**
     * This prints the description id, whereas NeoForge prints the type's registry name.
     */
    @Override
    public String toString() {
        return "FluidType{" + descriptionId + "}";
    }

    /** Builder-style properties of a fluid type. */
    public static final class Properties {
        private String descriptionId = "";
        private double motionScale = 0.014D;
        private boolean canPushEntity = true;
        private boolean canSwim = true;
        private boolean canDrown = true;
        private float fallDistanceModifier = 0.5F;
        private boolean canExtinguish;
        private boolean canConvertToSource;
        private boolean supportsBoating;
        /**
         * The path type defaults to null in this stub, whereas NeoForge defaults it to
         * PathType.WATER.
         */
        @Nullable
        private PathType pathType;
        private boolean canHydrate;
        private int lightLevel;
        private int density = 1000;
        private int temperature = 300;
        private int viscosity = 1000;
        private int rarity;
        private final Map<SoundAction, SoundEvent> sounds = new HashMap<>();

        private Properties() {
        }

        public static Properties create() {
            return new Properties();
        }

        public Properties descriptionId(String descriptionId) {
            this.descriptionId = descriptionId;
            return this;
        }

        public Properties motionScale(double motionScale) {
            this.motionScale = motionScale;
            return this;
        }

        public Properties canPushEntity(boolean canPushEntity) {
            this.canPushEntity = canPushEntity;
            return this;
        }

        public Properties canSwim(boolean canSwim) {
            this.canSwim = canSwim;
            return this;
        }

        public Properties canDrown(boolean canDrown) {
            this.canDrown = canDrown;
            return this;
        }

        public Properties fallDistanceModifier(float fallDistanceModifier) {
            this.fallDistanceModifier = fallDistanceModifier;
            return this;
        }

        public Properties canExtinguish(boolean canExtinguish) {
            this.canExtinguish = canExtinguish;
            return this;
        }

        public Properties canConvertToSource(boolean canConvertToSource) {
            this.canConvertToSource = canConvertToSource;
            return this;
        }

        public Properties supportsBoating(boolean supportsBoating) {
            this.supportsBoating = supportsBoating;
            return this;
        }

        public Properties pathType(@Nullable PathType pathType) {
            this.pathType = pathType;
            return this;
        }

        public Properties canHydrate(boolean canHydrate) {
            this.canHydrate = canHydrate;
            return this;
        }

        public Properties lightLevel(int lightLevel) {
            this.lightLevel = lightLevel;
            return this;
        }

        public Properties density(int density) {
            this.density = density;
            return this;
        }

        public Properties temperature(int temperature) {
            this.temperature = temperature;
            return this;
        }

        public Properties viscosity(int viscosity) {
            this.viscosity = viscosity;
            return this;
        }

        public Properties rarity(int rarity) {
            this.rarity = rarity;
            return this;
        }

        public Properties sound(SoundAction action, SoundEvent sound) {
            sounds.put(action, sound);
            return this;
        }
    }
}
