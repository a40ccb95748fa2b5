package com.belrito.base.util

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

/**
 * The app's alert: an optional icon, a title, a message and two stacked buttons. A button whose
 * text is null starts hidden; callers show it, set its text and its click listener. A theme of 0
 * or less uses the context's alert theme.
 */
class BelritoAlertDialogBuilder(
    context: Context,
    title: String?,
    message: String?,
    okText: String?,
    cancelText: String?,
    iconRes: Int,
    themeRes: Int
) {
    @JvmField
    val iconView: ImageView = ImageView(context)

    @JvmField
    val titleView: TextView = TextView(context)

    @JvmField
    val messageView: TextView = TextView(context)

    val okButton: Button = Button(context)

    @JvmField
    val cancelButton: Button = Button(context)

    @JvmField
    val dialog: AlertDialog

    init {
        val padding = dpToPx(context, 20)
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.gravity = Gravity.CENTER_HORIZONTAL
        content.setPadding(padding, padding, padding, padding / 2)

        if (iconRes > 0) {
            iconView.setImageResource(iconRes)
            content.addView(iconView, LinearLayout.LayoutParams(dpToPx(context, 48), dpToPx(context, 48)))
        }
        titleView.gravity = Gravity.CENTER
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        titleView.text = title
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        content.addView(titleView)
        messageView.gravity = Gravity.CENTER
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        messageView.setPadding(0, padding / 2, 0, padding / 2)
        messageView.text = message
        content.addView(messageView)

        for ((button, text) in listOf(okButton to okText, cancelButton to cancelText)) {
            button.text = text
            button.visibility = if (text == null) View.GONE else View.VISIBLE
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.topMargin = padding / 2
            content.addView(button, params)
        }

        val builder = if (themeRes > 0) AlertDialog.Builder(context, themeRes) else AlertDialog.Builder(context)
        dialog = builder.setView(content).create()
    }

    fun getButton(): Button = okButton

    fun getCancelButton(): Button = cancelButton

    fun show() {
        dialog.show()
    }

    private fun dpToPx(context: Context, dp: Int): Int =
        (dp * context.resources.displayMetrics.density).toInt()
}
