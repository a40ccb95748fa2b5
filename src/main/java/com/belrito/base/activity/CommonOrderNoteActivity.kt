/*
 * The note field is prefilled from the app's current checkout. On save, a
 * checkoutAttributesUpdateV2 mutation carrying only the note is sent for that checkout's id. The
 * answer is handed to OrderNoteRunnable on the UI thread. The progress layout is shown before the
 * request goes out.
 */
package com.belrito.base.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.res.R
import app.shopify.ResultCallback
import app.shopify.UpdateNoteCallback
import app.ui.OrderNoteRunnable
import com.belrito.BelritoApplication
import graphsupport.InputWrapper

/**
 * The order note of the current checkout; saving it ends the screen with RESULT_OK
 * (OrderNoteRunnable type 0).
 */
class CommonOrderNoteActivity : BelritoBaseActivity() {
    lateinit var progressLayout: View
    lateinit var noteInput: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_note)
        progressLayout = findViewById(R.id.progressLayout)
        noteInput = findViewById(R.id.noteInput)
        // With no checkout the safe call yields null, and the field starts empty.
        noteInput.setText(BelritoApplication.instance.checkout?.note())
        findViewById<View>(R.id.saveButton).setOnClickListener { saveNote() }
    }

    fun saveNote() {
        progressLayout.visibility = View.VISIBLE
        // The text is read on the UI thread before the request, so the input lambda captures a
        // plain string rather than the view.
        val note = noteInput.text.toString()
        val mutation = CommonBasketActivity.checkoutMutation("checkoutAttributesUpdateV2", "checkoutId",
            BelritoApplication.instance.checkout.id, "input", InputWrapper.InputObject { query -> InputWrapper.appendObject(query, "note", note) })
        BelritoApplication.instance.getGraphClient().mutation(mutation).execute(UpdateNoteCallback(mutation, object : ResultCallback {
            override fun onResult(success: Boolean, vararg results: Any?) {
                // The callback can arrive off the main thread, so the results are copied into an
                // array and handled through runOnUiThread.
                runOnUiThread(OrderNoteRunnable(this@CommonOrderNoteActivity, success, arrayOf(*results), 0))
            }
        }))
    }
}
