/*
 * Base for bindings of a screen showing a WebView with a toolbar. The constructor forwards the
 * component, root and local field count to ViewDataBinding and keeps the toolbar, typed only as
 * View, and the WebView in public final fields.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBaseBinding extends ViewDataBinding {

    public final View toolbar;
    public final WebView webView;

    public WebViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 View toolbar,
                                 WebView webView) {

        super(_bindingComponent, _root, _localFieldCount);

        this.toolbar = toolbar;
        this.webView = webView;
    }

}
