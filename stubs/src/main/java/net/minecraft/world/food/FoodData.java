// Plain stand-in for Minecraft's FoodData (net.minecraft.world.food.FoodData).
package net.minecraft.world.food;

/** A player's hunger: food level, saturation and exhaustion. */
public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;

    /**
     * In this stub the float is added as saturation points directly, whereas Minecraft's eat(int,
     * float) treats it as a modifier and adds nutrition times modifier times two.
     */
    public void eat(int nutrition, float saturation) {
        this.foodLevel = Math.max(0, Math.min(20, foodLevel + nutrition));
        this.saturationLevel = Math.max(0.0F, Math.min(saturationLevel + saturation, foodLevel));
    }

    public void eat(FoodProperties food) {
        eat(food.nutrition(), food.saturation());
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float getSaturationLevel() {
        return saturationLevel;
    }

    public void setSaturation(float saturation) {
        this.saturationLevel = saturation;
    }

    public float getExhaustionLevel() {
        return exhaustionLevel;
    }

    public void setExhaustion(float exhaustion) {
        this.exhaustionLevel = exhaustion;
    }

    public void addExhaustion(float exhaustion) {
        this.exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40.0F);
    }

    public boolean needsFood() {
        return foodLevel < 20;
    }

    public void readAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        if (tag.contains("foodLevel", 99)) {
            foodLevel = tag.getInt("foodLevel");
            saturationLevel = tag.getFloat("foodSaturationLevel");
            exhaustionLevel = tag.getFloat("foodExhaustionLevel");
        }
    }

    public void addAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        tag.putInt("foodLevel", foodLevel);
        tag.putFloat("foodSaturationLevel", saturationLevel);
        tag.putFloat("foodExhaustionLevel", exhaustionLevel);
    }
}
