// Plain stand-in for Minecraft's resource manager over packs (net.minecraft.server.packs.resources): reads the class path.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

/**
 * A ResourceManager over one root folder ("data" or "assets") of every class-path entry (folders
 * and jars): the file {@code <root>/<namespace>/<path>} has the id {@code namespace:path}.
 */
public class ClasspathResourceManager implements ResourceManager {
    private final String root;
    private final ClassLoader loader;

    public ClasspathResourceManager(String root) {
        this(root, ClasspathResourceManager.class.getClassLoader());
    }

    public ClasspathResourceManager(String root, ClassLoader loader) {
        this.root = root;
        this.loader = loader;
    }

    @Override
    public Optional<Resource> getResource(ResourceLocation id) {
        String name = root + "/" + id.getNamespace() + "/" + id.getPath();
        // The loader's first class-path entry holding the name wins; the game's manager gives the
        // file of the highest pack that has it.
        URL url = loader.getResource(name);
        if (url == null) {
            return Optional.empty();
        }
        // Every resource reports the fixed pack id "classpath", where the game gives the id of the
        // pack the file came from.
        return Optional.of(new Resource("classpath", url::openStream));
    }

    @Override
    public Set<String> getNamespaces() {
        Set<String> namespaces = new LinkedHashSet<>();
        forEachFile(relative -> {
            int slash = relative.indexOf('/');
            if (slash > 0) {
                namespaces.add(relative.substring(0, slash));
            }
        });
        return namespaces;
    }

    @Override
    public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        String folder = path.endsWith("/") ? path : path + "/";
        forEachFile(relative -> {
            int slash = relative.indexOf('/');
            if (slash <= 0) {
                return;
            }
            String namespace = relative.substring(0, slash);
            String filePath = relative.substring(slash + 1);
            if (!filePath.startsWith(folder)) {
                return;
            }
            ResourceLocation id = ResourceLocation.tryBuild(namespace, filePath);
            if (id != null && filter.test(id) && !found.containsKey(id)) {
                String name = root + "/" + relative;
                found.put(id, new Resource("classpath", () -> {
                    URL url = loader.getResource(name);
                    if (url == null) {
                        throw new IOException("Missing " + name);
                    }
                    return url.openStream();
                }));
            }
        });
        return found;
    }

    /** Calls back with every file below the root, as a path relative to it ("ns/some/file.json"). */
    private void forEachFile(java.util.function.Consumer<String> action) {
        try {
            Enumeration<URL> roots = loader.getResources(root);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    Path base = Paths.get(url.toURI());
                    try (Stream<Path> files = Files.walk(base)) {
                        files.filter(Files::isRegularFile)
                                .forEach(file -> action.accept(base.relativize(file).toString().replace('\\', '/')));
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarURLConnection connection = (JarURLConnection) url.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        String prefix = root + "/";
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            JarEntry entry = entries.nextElement();
                            if (!entry.isDirectory() && entry.getName().startsWith(prefix)) {
                                action.accept(entry.getName().substring(prefix.length()));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
