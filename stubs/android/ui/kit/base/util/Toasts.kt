// Stand-in for the UI kit (ui.kit.base.util.showToast): a short Toast through the application MyApplication hands over.
package ui.kit.base.util

import android.widget.Toast
import ui.kit.base.UiKit

fun showToast(message: String) {
    Toast.makeText(UiKit.application, message, Toast.LENGTH_SHORT).show()
}
