// Plain stand-in for Minecraft's MapId (net.minecraft.world.level.saveddata.maps.MapId).
package net.minecraft.world.level.saveddata.maps;

public record MapId(int id) {
    public String key() {
        return "map_" + id;
    }
}
