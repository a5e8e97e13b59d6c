package org.renvaren.app.android.common.components;

/**
 * Told of each scroll change of an ObservableScrollView.
 */
public interface ScrollViewListener {
    /**
     * l and t are the new scroll offsets in pixels; oldl and oldt are the previous ones.
     */
    void onScrollChanged(ObservableScrollView view, int l, int t, int oldl, int oldt);
}
