/*
 * Shows a list of image URLs as pages, one zoomable PhotoView per page. Each page has a loading
 * indicator that fades out when the image arrives, or cross-fades to an error text when loading
 * fails. A page is inflated when the pager asks for it and removed again in destroyItem. A tap on
 * any image goes to the single listener given to the constructor.
 */
package com.lornelia.gamestream.core.adapter;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornelia.base.util.ViewUtils;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.loader.DLImageLoader;
import com.lornelia.gamestream.core.loader.IDLImageCallback;
import com.lornelia.gamestream.core.widget.loading.Loading;

import java.util.List;
import java.util.concurrent.TimeoutException;

public class GalleryVpAdapter extends PagerAdapter {
    private List<String> urls;
    private OnGalleryTapListener tapListener;

    public GalleryVpAdapter(List<String> urls, OnGalleryTapListener tapListener) {
        this.urls = urls;
        this.tapListener = tapListener;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager never asks instantiateItem for a position in
        // that case.
        return urls == null? 0: urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root view itself as the page key, so a plain
        // identity check matches a view to its page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View inflate = ViewUtils.inflate(R.layout.dl_layout_item_gallery, container);
        final PhotoView photoView = (PhotoView) inflate.findViewById(R.id.photoview_gallery);
        final TextView tvError = (TextView) inflate.findViewById(R.id.tv_error);
        final Loading loading = (Loading) inflate.findViewById(R.id.progressbar_gallery);

        // The listener is checked at tap time, so passing a null listener only disables tap
        // forwarding.
        photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (tapListener != null) {
                    tapListener.onTap();
                }
            }
        });

        // With a null list no load starts, and the page keeps showing only its loading indicator.
        if (urls != null) {
            DLImageLoader.getInstance().displayImage(photoView, urls.get(position),
                    new IDLImageCallback() {

                        @Override
                        public void onSuccess(String result, Bitmap bitmap) {
                        }

                        @Override
                        public void onSuccess() {
                            ViewUtils.fadeOut(loading);
                        }

                        @Override
                        public void onFail(Throwable ex) {
                            int extRes;
                            // Wrapping ex in a new Exception and reading getCause gives back ex
                            // itself. So this tests whether the failure is directly a
                            // TimeoutException; a timeout nested deeper inside ex gets the generic
                            // error text.
                            Throwable cause = new Exception(ex).getCause();
                            if (cause instanceof TimeoutException) {
                                extRes = R.string.dl_gallery_load_timeout;
                            } else {
                                extRes = R.string.dl_gallery_load_error;
                            }
                            tvError.setText(extRes);
                            ViewUtils.crossFade(loading, tvError);
                        }
                    });
        }
        // PagerAdapter leaves attaching the page view to this method; destroyItem removes the same
        // view by casting the returned object back.
        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnGalleryTapListener{
        void onTap();
    }
}
