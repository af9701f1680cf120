// Stand-in for the UI kit's holder of the application (ui.kit.base): keeps the Application that MyApplication hands over, for showToast.
package ui.kit.base;

import android.app.Application;

public final class UiKit {

    public static Application application;
}
