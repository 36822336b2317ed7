// Plain stand-in for Minecraft's CriterionTriggerInstance (net.minecraft.advancements.CriterionTriggerInstance).
package net.minecraft.advancements;

import com.google.gson.JsonObject;

public interface CriterionTriggerInstance {
    // The "conditions" object written for this instance by the data providers.
    default JsonObject conditionsJson() {
        return new JsonObject();
    }
}
