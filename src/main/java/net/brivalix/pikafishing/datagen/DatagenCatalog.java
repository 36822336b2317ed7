/*
 * Loads the datagen catalog JSON once, during class initialisation, and hands its two maps to the
 * data providers. Gson reads one classpath resource into a record that holds the item tag lists
 * and the item model textures.
 */
package net.brivalix.pikafishing.datagen;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import net.brivalix.pikafishing.PikafishingMod;

/**
 * 读取数据生成目录。
 */
public final class DatagenCatalog {
    private static final Gson GSON = new Gson();

    /**
     * Because this is filled in by a static initialiser, a failure in load() surfaces as
     * ExceptionInInitializerError on the first call to itemTags or itemModels.
     */
    private static final Catalog CATALOG = load();

    private DatagenCatalog() {
    }

    public static Map<String, List<String>> itemTags() {
        return CATALOG.itemTags();
    }

    public static Map<String, String> itemModels() {
        return CATALOG.itemModels();
    }

    private static Catalog load() {
        // A missing resource makes getResourceAsStream return null, and the InputStreamReader
        // constructor then throws NullPointerException, which the catch wraps.
        try (Reader reader = new InputStreamReader(PikafishingMod.class.getResourceAsStream("/data/pikafishing/datagen/catalog.json"), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, new TypeToken<Catalog>() {}.getType());
        } catch (IOException | NullPointerException exception) {
            throw new IllegalStateException("无法读取数据生成目录", exception);
        }
    }

    private record Catalog(Map<String, List<String>> itemTags, Map<String, String> itemModels) {
    }
}
