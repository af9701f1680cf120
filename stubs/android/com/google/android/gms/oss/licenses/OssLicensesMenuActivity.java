// Stand-in for Google Play services OSS licenses (com.google.android.gms.oss.licenses.OssLicensesMenuActivity): a plain screen titled by setActivityTitle.
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class OssLicensesMenuActivity extends AppCompatActivity {

    private static String activityTitle;

    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activityTitle != null) {
            setTitle(activityTitle);
        }
        TextView textView = new TextView(this);
        // Shows a fixed message in place of the library's list of licenses.
        textView.setText("The list of licenses is not available in this build.");
        setContentView(textView);
    }
}
