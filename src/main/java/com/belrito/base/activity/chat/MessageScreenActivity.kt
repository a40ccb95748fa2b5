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
import io.realm.Realm
import io.swagger.client.ApiCallback
import io.swagger.client.ApiException
import io.swagger.client.api.MessageEndpointsApi
import io.swagger.client.model.ChatMessageDto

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
        loadMessages()
    }

    /** Sends the written message to the shop (the app's backend); the conversation is then read again. */
    fun sendMessage() {
        val text = messageField.text.toString().trim()
        if (text.isEmpty()) {
            return
        }
        val message = ChatMessageDto()
        message.setEmail(email())
        message.setText(text)
        MessageEndpointsApi(BelritoApplication.instance.apiClient).sendMessageAsync(message, answer<Void?> {
            runOnUiThread {
                messageField.setText("")
                loadMessages()
            }
        })
    }

    /** Shows the conversation as the backend keeps it, one line a message. */
    fun loadMessages() {
        MessageEndpointsApi(BelritoApplication.instance.apiClient).getMessagesAsync(email(), answer<List<ChatMessageDto>> { messages ->
            runOnUiThread {
                messageList.removeAllViews()
                for (message in messages) {
                    val view = TextView(this)
                    view.text = message.getText()
                    messageList.addView(view)
                }
            }
        })
    }

    /** The signed-in customer's e-mail, which the backend keeps the conversation under. */
    private fun email(): String = ProfileStore.getUser(Realm.getDefaultInstance())?.email ?: ""

    private fun <T> answer(result: (T) -> Unit) = object : ApiCallback<T> {
        override fun a(e: ApiException?, statusCode: Int, responseHeaders: Map<String, List<String>>?) {}
        override fun b(bytesWritten: Long, contentLength: Long, done: Boolean) {}
        override fun c(value: T, statusCode: Int, responseHeaders: Map<String, List<String>>?) = result(value)
        override fun d(bytesRead: Long, contentLength: Long, done: Boolean) {}
    }

    override fun onBackPressed() {
        if ("main" == intent.getStringExtra("type") && BelritoApplication.instance.getActivityStack().isEmpty()) {
            AppNavigation.openMainScreen(this)
        }
        super.onBackPressed()
    }
}
