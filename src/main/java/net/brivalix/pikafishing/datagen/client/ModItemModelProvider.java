/*
 * Writes one item model for each catalog entry under the pikafishing namespace. The entry key
 * becomes the model path, the parent is item/generated, and the mapped texture becomes layer0.
 */
package net.brivalix.pikafishing.datagen.client;

import net.brivalix.pikafishing.datagen.DatagenCatalog;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.client.model.generators.ModelFile;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * 根据数据目录生成物品模型。
 */
public final class ModItemModelProvider extends ItemModelProvider {
    public ModItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        super(output, "pikafishing", existingFileHelper);
    }

    @Override
    protected void registerModels() {
        // UncheckedModelFile refers to the vanilla parent without checking that it exists.
        DatagenCatalog.itemModels().forEach((itemId, texture) -> getBuilder(itemId).parent(new ModelFile.UncheckedModelFile("item/generated")).texture("layer0", texture));
    }
}
