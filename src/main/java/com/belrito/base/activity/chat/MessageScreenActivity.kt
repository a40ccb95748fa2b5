package com.belrito.base.activity.chat

import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks2.AppNavigation
import app.callbacks2.ProfileStore
import app.res.R
import app.ui.ActionClickListener
import com.belrito.BelritoApplication
import com.belrito.base.activity.BelritoBaseActivity

/**
 * The conversation with the shop. "type" says where it was opened from: "main" when it is the
 * app's first screen (back then opens the home screen), "productDetail" with the product asked
 * about, "account_delation" with the request's "subject" and "content" written in.
 */
class MessageScreenActivity : BelritoBaseActivity() {
    companion object {
        @JvmField
        var instanceCount = 0
    }

    lateinit var messageList: LinearLayout
    lateinit var messageField: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)
        title = getString(R.string.chat_title)
        findViewById<TextView>(R.id.title).text = title
        messageList = findViewById(R.id.messageList)
        messageField = findViewById(R.id.messageField)
        findViewById<android.view.View>(R.id.backButton).setOnClickListener(ActionClickListener(this, 3))
        findViewById<android.view.View>(R.id.sendButton).setOnClickListener { sendMessage() }
        val subject = intent.getStringExtra("subject")
        val content = intent.getStringExtra("content")
        val product = intent.getStringExtra("productId")?.let { ProfileStore.findProduct(it) }
        if (!TextUtils.isEmpty(subject) || !TextUtils.isEmpty(content)) {
            messageField.setText(listOfNotNull(subject, content).joinToString("\n"))
        } else if (product != null) {
            messageField.setText(listOfNotNull(product.getTitle(), product.getWebUrl()).joinToString("\n"))
        }
    }

    fun sendMessage() {
        val text = messageField.text.toString().trim()
        if (text.isEmpty()) {
            return
        }
        val message = TextView(this)
        message.text = text
        messageList.addView(message)
        messageField.setText("")
    }

    override fun onBackPressed() {
        if ("main" == intent.getStringExtra("type") && BelritoApplication.instance.getActivityStack().isEmpty()) {
            AppNavigation.openMainScreen(this)
        }
        super.onBackPressed()
    }
}
