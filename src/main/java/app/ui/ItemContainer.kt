/*
 * Holds a titled, ordered list of debug items, with helpers that build a button or text field and
 * append it in call order.
 */
package app.ui

class ItemContainer(val title: String) {
    val items = mutableListOf<DebugItem>()

    companion object {
        @JvmStatic
        fun addButton(container: ItemContainer, label: String, onClick: () -> Unit) {
            val button = ButtonItem(label, onClick)
            container.items.add(button)
        }

        @JvmStatic
        fun addInputField(
            container: ItemContainer,
            label: String,
            defaultValue: String,
            initialValue: String?,
            onChange: ClipboardAction
        ): TextFieldItem {
            // The argument named defaultValue becomes the field's shown value, and initialValue
            // becomes its defaultValue.
            val textField = TextFieldItem(label, defaultValue, initialValue, onChange)
            container.items.add(textField)
            // The item is returned so the caller can update it later.
            return textField
        }
    }
}
