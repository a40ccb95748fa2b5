package com.belrito.base.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.ItemClickListener2
import model.NotificationItem

/**
 * The rows of the notification inbox (title and text); a tap opens the notification's product or
 * category.
 */
class NotificationAdapter(val context: Context, val notifications: ArrayList<NotificationItem>) :
    RecyclerView.Adapter<NotificationAdapter.NotificationHolder>() {

    class NotificationHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationHolder =
        NotificationHolder(TextView(context))

    override fun onBindViewHolder(holder: NotificationHolder, position: Int) {
        val notification = notifications[position]
        holder.text.text = notification.getTitle() + "\n" + notification.getBody()
        holder.itemView.setOnClickListener(ItemClickListener2(notification, this, 0))
    }

    override fun getItemCount(): Int = notifications.size
}
