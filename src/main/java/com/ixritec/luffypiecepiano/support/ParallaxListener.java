package com.ixritec.luffypiecepiano.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds up a list's vertical scroll and hands the total to onScrollOffset. With parallax on, the
 * view moves up by half the offset.
 */
public class ParallaxListener extends RecyclerView.OnScrollListener {
    private final View view;
    private final boolean parallax;
    private float offset;

    public ParallaxListener(View view, boolean parallax) {
        this.view = view;
        this.parallax = parallax;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        offset += dy;
        onScrollOffset(offset);
    }

    public void onScrollOffset(float y) {
        if (parallax) {
            view.setTranslationY(-y / 2);
        }
    }
}
