// Plain stand-in for FML's IExtensionPoint (net.neoforged.fml.IExtensionPoint).
package net.neoforged.fml;

/** Marker of an extension a mod registers on its container (e.g. a config screen factory). */
public interface IExtensionPoint {
}
