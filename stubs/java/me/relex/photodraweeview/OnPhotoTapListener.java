/*
 * Replacement for PhotoDraweeView's OnPhotoTapListener (me.relex:photodraweeview, not served).
 */
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {

    /** x and y are the tap's position in the photo, from 0 to 1 */
    void onPhotoTap(View view, float x, float y);
}
