// Plain stand-in for Jade's IEntityComponentProvider (snownee.jade.api.IEntityComponentProvider).
package snownee.jade.api;

public interface IEntityComponentProvider extends IComponentProvider<EntityAccessor> {
}
