/*
 * Pager adapter that builds one page per URL. Each page has an image, a loading bar and a position
 * indicator, and the image is loaded through the activity's loader with a PagerImageLoadListener
 * that controls that page's bar.
 */
package com.zenmenix.bbsframework.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.Layout;

final class ImagePagerAdapter extends android.support.v4.view.PagerAdapter {
    final BBSImagePagerActivity activity;

    private String[] urls;
    private LayoutInflater inflater;

    ImagePagerAdapter(BBSImagePagerActivity activity, String urls[]) {
        this.activity = activity;
        this.urls = urls;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(Layout.item_pager_image, view, false);
        assert imageLayout != null;
        ImageView imageView = (ImageView) imageLayout.findViewById(Id.image);
        // The indicator set below shows a one-based count; for example, position 2 of 5 URLs reads
        // "3/5".
        final ProgressBar progressBar = (ProgressBar) imageLayout
                .findViewById(Id.loading);
        ((TextView) imageLayout.findViewById(Id.indicator)).setText(String.format(
                "%d/%d", position + 1, urls.length));

        activity.imageLoader.displayImage(urls[position], imageView,
                activity.displayOptions, new PagerImageLoadListener(this,
                        progressBar));

        view.addView(imageLayout, 0);
        // The page layout itself is returned as the page key, which is why isViewFromObject
        // compares by equality and destroyItem casts the key back to a View.
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
