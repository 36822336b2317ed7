/*
 * Groups fishing enums and two immutable value records in a holder that cannot be instantiated;
 * WeightRanges keeps separate normal and giant bounds, and WeightResult pairs a kilogram weight
 * with a giant flag and formatted text.
 */
package net.brivalix.pikafishing.content;

/**
 * Shared fishing enums and weight value records.
 */
public final class FishingDefinitions {

    public enum FishBehavior {
        CALM,
        DRIFT,
        DART,
        ERRATIC,
        LEGENDARY
    }

    public enum FailureType {
        NONE,
        UNHOOK,
        LINE_BREAK
    }

    public record WeightResult(double weightKg, boolean isGiant, String formatted) {}
    public record WeightRanges(double normalMin, double normalMax, double giantMin, double giantMax) {}

    private FishingDefinitions() {}
}
