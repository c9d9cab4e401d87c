package android.app.wallpaper;

/**
 * Test-only placeholder for the Android 16 class that Robolectric 4.18.1's ShadowWallpaperManager
 * names in its fields and methods. The SDK 35 jar lacks it, so WallpaperManager could not load
 * without it; nothing here makes or reads one.
 */
public final class WallpaperDescription {
}
