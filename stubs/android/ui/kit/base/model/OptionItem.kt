// Stand-in for the UI kit (ui.kit.base.model.OptionItem): one choice of an OptionSheet.
package ui.kit.base.model

class OptionItem(val id: Int, val title: String)
