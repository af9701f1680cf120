/*
 * Click handler for the about screen: each click starts WebViewActivity from the held
 * AboutActivity, using an explicit intent that carries no extras.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import xyz.veldavia.wallpapers.activity.AboutActivity;
import xyz.veldavia.wallpapers.activity.WebViewActivity;

public final class AboutWebsiteClickListener implements View.OnClickListener {

    /**
     * The activity is used both as the intent's context and as the component that launches it.
     */
    public final AboutActivity activity;

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, WebViewActivity.class));
    }

    public AboutWebsiteClickListener(AboutActivity activity) {
        this.activity = activity;
    }
}
