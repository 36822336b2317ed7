// Plain stand-in for FML's FMLEnvironment (net.neoforged.fml.loading.FMLEnvironment).
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

/** The physical side; the start sets {@link #dist} before constructing the mod. */
public final class FMLEnvironment {
    public static Dist dist = Dist.DEDICATED_SERVER;
    public static boolean production = false;

    private FMLEnvironment() {
    }
}
