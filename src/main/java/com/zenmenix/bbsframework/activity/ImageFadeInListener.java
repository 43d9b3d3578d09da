/*
 * Loading listener that fades an image in over 500 ms the first time its URI is shown
 * successfully. Later displays of the same URI appear without animation, and a null bitmap changes
 * nothing.
 */
package com.zenmenix.bbsframework.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class ImageFadeInListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {
    /**
     * This list is static, so every instance shares it; each distinct URI is added once and stays
     * for as long as the class is loaded.
     */
    static final List<String> displayedImages = Collections
            .synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            // fade in only the first time an image is shown
            boolean firstDisplay = !displayedImages.contains(imageUri);
            if (firstDisplay) {
                com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                displayedImages.add(imageUri);
            }
        }
    }
}
