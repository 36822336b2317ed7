// Plain stand-in for JEI's IFocusGroup (mezz.jei.api.recipe.IFocusGroup).
package mezz.jei.api.recipe;

public interface IFocusGroup {
    IFocusGroup EMPTY = () -> true;

    boolean isEmpty();
}
