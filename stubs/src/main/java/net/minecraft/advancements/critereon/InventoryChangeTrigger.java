// Plain stand-in for Minecraft's InventoryChangeTrigger (net.minecraft.advancements.critereon.InventoryChangeTrigger).
package net.minecraft.advancements.critereon;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class InventoryChangeTrigger extends SimpleCriterionTrigger<InventoryChangeTrigger.TriggerInstance> {
    public void trigger(ServerPlayer player, ItemStack stack) {
        // The test passes when the changed stack is any listed item; the real trigger is given the
        // whole inventory and needs every item predicate matched.
        trigger(player, instance -> instance.items().isEmpty() || instance.items().contains(stack.getItem()));
    }

    // Met when the inventory holds any of the items.
    public static class TriggerInstance implements SimpleCriterionTrigger.SimpleInstance {
        private final List<Item> items;

        public TriggerInstance(List<Item> items) {
            this.items = List.copyOf(items);
        }

        public List<Item> items() {
            return items;
        }

        public static Criterion<TriggerInstance> hasItems(ItemLike... items) {
            List<Item> list = new ArrayList<>();
            for (ItemLike item : items) {
                list.add(item.asItem());
            }
            return CriteriaTriggers.INVENTORY_CHANGED.createCriterion(new TriggerInstance(list));
        }

        @Override
        public JsonObject conditionsJson() {
            JsonObject conditions = new JsonObject();
            JsonArray predicates = new JsonArray();
            for (Item item : items) {
                ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
                JsonObject predicate = new JsonObject();
                predicate.addProperty("items", String.valueOf(id));
                predicates.add(predicate);
            }
            conditions.add("items", predicates);
            return conditions;
        }
    }
}
