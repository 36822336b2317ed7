// Plain stand-in for Jade's IPluginConfig (snownee.jade.api.config.IPluginConfig).
package snownee.jade.api.config;

import net.minecraft.resources.ResourceLocation;

public interface IPluginConfig {
    IPluginConfig DEFAULT = key -> true;

    boolean get(ResourceLocation key);
}
