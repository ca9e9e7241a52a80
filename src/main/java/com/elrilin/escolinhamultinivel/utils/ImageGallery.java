package com.elrilin.escolinhamultinivel.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A gallery thumbnail that keeps the url of its photo and its position in Core.fotos.
 */
public class ImageGallery extends ImageView {

    private String url;
    private int pos;

    /**
     * The layout inflater calls this two-argument constructor for views declared in XML.
     */
    public ImageGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        // No bounds check is made here. The caller must pass an index that exists in the list the
        // gallery reads from.
        this.pos = pos;
    }
}
