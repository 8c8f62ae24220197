package cn.finalteam.galleryfinal;

/**
 * Stand-in for GalleryFinal's theme, which is not served here: the stand-in shows no screen, so a
 * theme is only a name.
 */
public class ThemeConfig {

    public static final ThemeConfig RED = new ThemeConfig();

    private ThemeConfig() {
    }
}
