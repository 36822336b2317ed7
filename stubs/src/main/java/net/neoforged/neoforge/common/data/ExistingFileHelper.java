// Plain stand-in for NeoForge's ExistingFileHelper (net.neoforged.neoforge.common.data.ExistingFileHelper).
package net.neoforged.neoforge.common.data;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/** Tells data generators which resource files exist; keeps the ones it was told about. */
public class ExistingFileHelper {
    private final Set<String> known = new HashSet<>();
    private final boolean enabled;

    public ExistingFileHelper(boolean enabled) {
        this.enabled = enabled;
    }

    public ExistingFileHelper() {
        this(false);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * When enabled, only files passed to trackGenerated count as existing, whereas NeoForge also
     * looks them up in the loaded resource packs.
     */
    public boolean exists(ResourceLocation location, IResourceType type) {
        return !enabled || known.contains(type.getPrefix() + "/" + location + type.getSuffix());
    }

    public void trackGenerated(ResourceLocation location, IResourceType type) {
        known.add(type.getPrefix() + "/" + location + type.getSuffix());
    }

    /** A kind of resource: folder prefix and file suffix. */
    public interface IResourceType {
        String getSuffix();

        String getPrefix();
    }

    public static class ResourceType implements IResourceType {
        private final String suffix;
        private final String prefix;

        public ResourceType(String prefix, String suffix) {
            this.prefix = prefix;
            this.suffix = suffix;
        }

        @Override
        public String getSuffix() {
            return suffix;
        }

        @Override
        public String getPrefix() {
            return prefix;
        }
    }
}
