// Plain stand-in for Minecraft's DataGenerator (net.minecraft.data.DataGenerator).
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

// Keeps the providers to run and runs them, writing under the output folder.
public class DataGenerator {
    private final Path rootOutputFolder;
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path rootOutputFolder) {
        this.rootOutputFolder = rootOutputFolder;
        this.packOutput = new PackOutput(rootOutputFolder);
    }

    public PackOutput getPackOutput() {
        return packOutput;
    }

    public Path getOutputFolder() {
        return rootOutputFolder;
    }

    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) {
            providers.add(provider);
        }
        return provider;
    }

    public <T extends DataProvider> T addProvider(boolean run, DataProvider.Factory<T> factory) {
        return addProvider(run, factory.create(packOutput));
    }

    public List<DataProvider> getProviders() {
        return List.copyOf(providers);
    }

    /**
     * Each file is written through NO_CACHE here, while the game's generator keeps a hash cache
     * and skips files whose content has not changed.
     */
    public void run() throws IOException {
        for (DataProvider provider : providers) {
            provider.run(CachedOutput.NO_CACHE).join();
        }
    }
}
