// Plain stand-in for Jade's IBlockComponentProvider (snownee.jade.api.IBlockComponentProvider).
package snownee.jade.api;

public interface IBlockComponentProvider extends IComponentProvider<BlockAccessor> {
}
