/*
 * Click handler that switches the photo screen between fullscreen and normal by hiding or showing
 * both the action bar and the status bar. It records the current state in the activity's
 * fullscreen flag.
 */
package app.ads;

import android.view.View;

import xyz.veldavia.wallpapers.activity.ViewPhotoActivity;

public final class ViewPhotoToggleListener implements View.OnClickListener {

    public final ViewPhotoActivity activity;

    @Override
    public final void onClick(View it) {
        // The flag flips on every click, even when there is no action bar; in that case the
        // window's system UI flags are left as they were.
        if (activity.fullscreen) {
            //showing the system UI
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().show();
                // A visibility of 0 clears every system UI flag, which brings the status bar back.
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
            }
            activity.fullscreen = false;
        } else {
            // hiding the system UI
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().hide();
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
            activity.fullscreen = true;
        }
    }

    public ViewPhotoToggleListener(ViewPhotoActivity activity) {
        this.activity = activity;
    }
}
