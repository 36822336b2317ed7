// Plain stand-in for Minecraft's RecipeManager (net.minecraft.world.item.crafting.RecipeManager).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** The loaded recipes by id, read from data/<namespace>/recipe/*.json through Recipe.CODEC. */
public class RecipeManager extends SimpleJsonResourceReloadListener {
    private static final String CONDITIONS_KEY = "neoforge:conditions";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    @Nullable
    private final HolderLookup.Provider registries;
    private final Map<ResourceLocation, RecipeHolder<?>> byName = new LinkedHashMap<>();
    private final Map<ResourceLocation, String> errors = new LinkedHashMap<>();

    public RecipeManager(@Nullable HolderLookup.Provider registries) {
        super(GSON, "recipe");
        this.registries = registries;
    }

    public RecipeManager() {
        this(null);
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> prepared, ResourceManager resourceManager, ProfilerFiller profiler) {
        byName.clear();
        errors.clear();
        // Unlike NeoForge, which skips recipe files whose path starts with an underscore, this
        // loop loads every file it is given.
        for (Map.Entry<ResourceLocation, JsonElement> entry : prepared.entrySet()) {
            ResourceLocation id = entry.getKey();
            // Conditions are tested against ICondition.IContext.EMPTY rather than the reload's
            // real context, so a tag-based condition sees no tags here, unlike in NeoForge.
            if (!conditionsMet(entry.getValue())) {
                continue;
            }
            // A null provider, which the game's constructor does not accept, parses with plain
            // JsonOps and no registry lookups.
            DataResult<Recipe<?>> result = registries == null
                    ? Recipe.CODEC.parse(JsonOps.INSTANCE, entry.getValue())
                    : Recipe.CODEC.parse(registries.createSerializationContext(JsonOps.INSTANCE), entry.getValue());
            // A file that fails to parse has its message kept in errors. The game only logs it and
            // goes on.
            result.result().ifPresentOrElse(
                    recipe -> byName.put(id, new RecipeHolder<>(id, recipe)),
                    () -> errors.put(id, result.error().map(DataResult.Error::message).orElse("unknown error")));
        }
    }

    /**
     * NeoForge's "neoforge:conditions": each entry names a condition codec by "type"; the recipe is
     * loaded only when every condition holds (an unknown condition type skips it).
     */
    private static boolean conditionsMet(JsonElement json) {
        if (!json.isJsonObject() || !json.getAsJsonObject().has(CONDITIONS_KEY)) {
            return true;
        }
        JsonElement conditions = json.getAsJsonObject().get(CONDITIONS_KEY);
        Iterable<JsonElement> list = conditions.isJsonArray() ? conditions.getAsJsonArray() : java.util.List.of(conditions);
        for (JsonElement element : list) {
            if (!element.isJsonObject() || !element.getAsJsonObject().has("type")) {
                return false;
            }
            JsonObject object = element.getAsJsonObject().deepCopy();
            ResourceLocation type = ResourceLocation.tryParse(object.remove("type").getAsString());
            MapCodec<? extends ICondition> codec = type == null ? null : NeoForgeRegistries.CONDITION_SERIALIZERS.get(type);
            if (codec == null) {
                return false;
            }
            Optional<? extends ICondition> condition = codec.codec().parse(JsonOps.INSTANCE, object).result();
            if (condition.isEmpty() || !condition.get().test(ICondition.IContext.EMPTY)) {
                return false;
            }
        }
        return true;
    }

    /** Why each recipe file that failed to load was skipped. */
    public Map<ResourceLocation, String> getErrors() {
        return errors;
    }

    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        byName.clear();
        for (RecipeHolder<?> recipe : recipes) {
            byName.put(recipe.id(), recipe);
        }
    }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return getRecipeFor(type, input, level, (RecipeHolder<T>) null);
    }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level, @Nullable ResourceLocation lastRecipe) {
        RecipeHolder<T> last = null;
        if (lastRecipe != null) {
            RecipeHolder<T> found = byKeyTyped(type, lastRecipe);
            last = found;
        }
        return getRecipeFor(type, input, level, last);
    }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level, @Nullable RecipeHolder<T> lastRecipe) {
        if (input.isEmpty()) {
            return Optional.empty();
        }
        if (lastRecipe != null && lastRecipe.value().matches(input, level)) {
            return Optional.of(lastRecipe);
        }
        return byType(type).stream().filter(recipe -> recipe.value().matches(input, level)).findFirst();
    }

    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        return List.copyOf(byType(type));
    }

    /** The matching recipes of the type, sorted by the translation key of their results. */
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getRecipesFor(RecipeType<T> type, I input, Level level) {
        return byType(type).stream()
                .filter(recipe -> recipe.value().matches(input, level))
                .sorted(Comparator.comparing(recipe -> recipe.value().getResultItem(level.registryAccess()).getDescriptionId()))
                .toList();
    }

    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) {
        return Optional.ofNullable(byName.get(id));
    }

    public Collection<RecipeHolder<?>> getRecipes() {
        return byName.values();
    }

    public Stream<ResourceLocation> getRecipeIds() {
        return byName.keySet().stream();
    }

    @SuppressWarnings("unchecked")
    @Nullable
    private <T extends Recipe<?>> RecipeHolder<T> byKeyTyped(RecipeType<T> type, ResourceLocation id) {
        RecipeHolder<?> holder = byName.get(id);
        return holder != null && holder.value().getType() == type ? (RecipeHolder<T>) holder : null;
    }

    @SuppressWarnings("unchecked")
    private <T extends Recipe<?>> List<RecipeHolder<T>> byType(RecipeType<T> type) {
        List<RecipeHolder<T>> list = new ArrayList<>();
        for (RecipeHolder<?> holder : byName.values()) {
            if (holder.value().getType() == type) {
                list.add((RecipeHolder<T>) holder);
            }
        }
        return list;
    }
}
