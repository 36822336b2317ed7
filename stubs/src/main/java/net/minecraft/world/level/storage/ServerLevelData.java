// Plain stand-in for Minecraft's ServerLevelData (net.minecraft.world.level.storage.ServerLevelData).
package net.minecraft.world.level.storage;

public interface ServerLevelData extends WritableLevelData {
    String getLevelName();

    void setThundering(boolean thundering);

    int getRainTime();

    void setRainTime(int time);

    void setThunderTime(int time);

    int getThunderTime();

    int getClearWeatherTime();

    void setClearWeatherTime(int time);

    void setGameTime(long time);

    void setDayTime(long time);
}
