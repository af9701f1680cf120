/*
 * Shows a fixed privacy-policy web page in a WebView under the app toolbar, whose up arrow leaves
 * the screen. onCreate inflates the layout through data binding, installs the toolbar as the
 * action bar, configures the WebView and only then starts the page load. onOptionsItemSelected
 * routes the up arrow to the back action.
 */
package xyz.veldavia.wallpapers.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.WebViewBaseBinding;

import xyz.veldavia.wallpapers.R;

public final class WebViewActivity extends AppCompatActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view);
    // This cast fails at runtime unless the binding created for this layout is a
    // WebViewBaseBinding.
    WebViewBaseBinding mBinding = (WebViewBaseBinding) binding;

    setSupportActionBar((Toolbar) findViewById(R.id.toolbar_about));

    // The title and up arrow can be set only once the toolbar above has become the action bar.
    if (getSupportActionBar() != null) {
      if (getSupportActionBar() != null) {
        getSupportActionBar().setTitle("Privacy Policy");
      }
      if (getSupportActionBar() != null) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      }
      if (getSupportActionBar() != null) {
        getSupportActionBar().setDisplayShowHomeEnabled(true);
      }
    }

    WebView webView = mBinding.webView;
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    WebView webView1 = mBinding.webView;
    // A plain WebViewClient keeps link clicks inside this WebView instead of passing them to
    // another app.
    webView1.setWebViewClient(new WebViewClient());
    WebView webView2 = mBinding.webView;
    webView2.setWebChromeClient(new WebChromeClient());
    mBinding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);


    // The load comes last, so the first page already runs with JavaScript and both clients in
    // place.
    mBinding.webView.loadUrl("https://wallpapers.example/piwigo/privacy.htm");

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }

    // Returns true for every item, so each menu selection counts as handled here.
    return true;
  }
}
