// Stand-in for a host gap, not Android's class: Robolectric 4.18.1's wallpaper shadow names
// android.app.wallpaper.WallpaperDescription, which the SDK 35 android-all jar lacks, so Set as wallpaper
// would fail with NoClassDefFoundError without this empty class.
package android.app.wallpaper;

/**
 * An empty final class with no fields or methods; it only gives the type name something to resolve
 * to.
 */
public final class WallpaperDescription {
}
