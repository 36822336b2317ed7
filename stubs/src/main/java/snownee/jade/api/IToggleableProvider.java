// Plain stand-in for Jade's IToggleableProvider (snownee.jade.api.IToggleableProvider).
package snownee.jade.api;

public interface IToggleableProvider extends IJadeProvider {
    default boolean isRequired() {
        return false;
    }

    default boolean enabledByDefault() {
        return true;
    }
}
