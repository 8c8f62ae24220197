package cn.finalteam.galleryfinal;

/**
 * Stand-in for GalleryFinal's scroll-pause hook, which is not served here. The stand-in has no
 * scrolling list, so it never calls it; the type only lets an app listener be configured.
 */
public abstract class PauseOnScrollListener {

    protected PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
    }
}
