// Plain stand-in for Cloth Config's ClothConfigScreen (me.shedaniel.clothconfig2.gui.ClothConfigScreen).
package me.shedaniel.clothconfig2.gui;

import java.util.List;

import javax.annotation.Nullable;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The built config screen: holds the parent, categories and saving runnable. saveAll saves every
 * entry, then runs the saving runnable. Draws nothing.
 */
public class ClothConfigScreen extends Screen {
    @Nullable
    private final Screen parent;
    private final List<ConfigCategory> categories;
    @Nullable
    private final Runnable savingRunnable;

    public ClothConfigScreen(@Nullable Screen parent, Component title, List<ConfigCategory> categories,
                             @Nullable Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    @Nullable
    public Screen getParent() {
        return parent;
    }

    public List<ConfigCategory> getCategories() {
        return categories;
    }

    public void saveAll() {
        for (ConfigCategory category : categories) {
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                entry.save();
            }
        }
        if (savingRunnable != null) {
            savingRunnable.run();
        }
    }
}
