// Plain stand-in for Cloth Config's ConfigBuilder (me.shedaniel.clothconfig2.api.ConfigBuilder).
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigBuilder {
    @Nullable
    private Screen parentScreen;
    private Component title = Component.translatable("text.cloth-config.config");
    @Nullable
    private Runnable savingRunnable;
    private final List<ConfigCategory> categories = new ArrayList<>();

    protected ConfigBuilder() {
    }

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(@Nullable Screen parent) {
        this.parentScreen = parent;
        return this;
    }

    @Nullable
    public Screen getParentScreen() {
        return parentScreen;
    }

    public ConfigBuilder setTitle(Component title) {
        this.title = title;
        return this;
    }

    public Component getTitle() {
        return title;
    }

    public ConfigBuilder setSavingRunnable(Runnable runnable) {
        this.savingRunnable = runnable;
        return this;
    }

    @Nullable
    public Runnable getSavingRunnable() {
        return savingRunnable;
    }

    /** Returns the category with an equal key, or adds a new one at the end. */
    public ConfigCategory getOrCreateCategory(Component categoryKey) {
        for (ConfigCategory category : categories) {
            // Also matches a different key that renders to the same string, while Cloth Config
            // finds a category by the key alone.
            if (category.getCategoryKey().equals(categoryKey)
                    || category.getCategoryKey().getString().equals(categoryKey.getString())) {
                return category;
            }
        }
        ConfigCategory category = new ConfigCategory(categoryKey);
        categories.add(category);
        return category;
    }

    public List<ConfigCategory> getCategories() {
        return categories;
    }

    public ConfigEntryBuilder entryBuilder() {
        return ConfigEntryBuilder.create();
    }

    /**
     * Returns a screen even with no categories, unlike Cloth Config, whose builder throws when
     * none was added.
     */
    public Screen build() {
        return new ClothConfigScreen(parentScreen, title, List.copyOf(categories), savingRunnable);
    }
}
