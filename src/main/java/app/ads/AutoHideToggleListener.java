/*
 * Click handler for the photo pager that switches the pager activity between fullscreen and normal
 * display, reaching the activity through the adapter it holds.
 */
package app.ads;

import android.view.View;

import xyz.veldavia.wallpapers.activity.PagerPhotoActivity;

/** Toggles hiding and showing of the system UI */
public final class AutoHideToggleListener implements View.OnClickListener {

    public final PagerPhotoActivity.PhotoPagerAdapter holder;

    @Override
    public final void onClick(View it) {
        // The flag is written after each show or hide call so that the next click takes the other
        // branch; the flag has to match the real UI state for the toggling to stay in step.
        if (holder.activity.fullscreen) {
            holder.activity.showSystemUi();
            holder.activity.fullscreen = false;
        } else {
            holder.activity.hideSystemUi();
            holder.activity.fullscreen = true;
        }
    }

    public AutoHideToggleListener(PagerPhotoActivity.PhotoPagerAdapter holder) {
        this.holder = holder;
    }
}
