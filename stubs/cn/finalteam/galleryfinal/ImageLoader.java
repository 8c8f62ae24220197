package cn.finalteam.galleryfinal;

/**
 * Stand-in for GalleryFinal's image loader hook, which is not served here. The stand-in shows no
 * thumbnails, so it never calls the loader; the type only lets an app loader be configured.
 */
public interface ImageLoader {
}
