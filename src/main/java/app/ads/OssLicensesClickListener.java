/*
 * Click handler on the about screen that opens the open-source licenses list from Google Play
 * services and gives that screen a fixed title.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import xyz.veldavia.wallpapers.activity.AboutActivity;

public final class OssLicensesClickListener implements View.OnClickListener {

    public final AboutActivity activity;

    @Override
    public final void onClick(View it) {
        activity.startActivity(new Intent(activity, OssLicensesMenuActivity.class));
        // The title is a static setting on OssLicensesMenuActivity and is applied here after the
        // launch request, not passed through the intent.
        OssLicensesMenuActivity.setActivityTitle("Third Party Licenses");
    }

    public OssLicensesClickListener(AboutActivity activity) {
        this.activity = activity;
    }
}
