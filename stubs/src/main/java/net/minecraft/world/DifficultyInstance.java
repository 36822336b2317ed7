// Plain stand-in for Minecraft's DifficultyInstance (net.minecraft.world.DifficultyInstance).
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;
    private final float effectiveDifficulty;

    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {
        this.base = base;
        // The time and brightness arguments are ignored, so effective difficulty stays the base
        // id, unlike in Minecraft.
        this.effectiveDifficulty = base == Difficulty.PEACEFUL ? 0.0F : base.getId();
    }

    public Difficulty getDifficulty() {
        return base;
    }

    public float getEffectiveDifficulty() {
        return effectiveDifficulty;
    }

    public boolean isHard() {
        return effectiveDifficulty >= Difficulty.HARD.ordinal();
    }

    public boolean isHarderThan(float difficulty) {
        return effectiveDifficulty > difficulty;
    }

    public float getSpecialMultiplier() {
        return 0.0F;
    }
}
