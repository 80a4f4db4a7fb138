package com.ellelix.collaboration.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a video's poster frame in a list of attachments.
 */
public class MoviePlayerView extends ImageView {
    public MoviePlayerView(Context context) {
        super(context);
    }

    public MoviePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
