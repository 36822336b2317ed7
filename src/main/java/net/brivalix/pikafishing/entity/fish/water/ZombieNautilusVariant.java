/*
 * Two zombie nautilus variants with string ids; byId maps "warm" to WARM and any other value, null
 * included, to TEMPERATE.
 */
package net.brivalix.pikafishing.entity.fish.water;

public enum ZombieNautilusVariant {
    TEMPERATE("temperate"),
    WARM("warm");

    private final String id;

    ZombieNautilusVariant(String id) {
        this.id = id;
    }

    public String id() {
        return this.id;
    }

    public static ZombieNautilusVariant byId(String id) {
        return "warm".equals(id) ? WARM : TEMPERATE;
    }
}
