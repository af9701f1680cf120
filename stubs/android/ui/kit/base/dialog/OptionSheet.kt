// Stand-in for the UI kit (ui.kit.base.dialog.OptionSheet): shows the items as a list dialog and calls back with the
// id of the one picked.
package ui.kit.base.dialog

import android.app.AlertDialog
import android.content.Context
import ui.kit.base.model.OptionItem

class OptionSheet(context: Context, items: List<OptionItem>, callback: (Any) -> Unit) {

    init {
        AlertDialog.Builder(context)
            .setItems(items.map { it.title }.toTypedArray()) { dialog, which ->
                callback(items[which].id)
                dialog.dismiss()
            }
            .show()
    }
}
