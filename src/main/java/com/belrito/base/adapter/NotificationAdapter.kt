/*
 * Binds each NotificationItem to an inflated item_notification row with its title and body text.
 * Each row gets an ItemClickListener2 built from the notification, this adapter and 0. The list is
 * fixed at construction, and getItemCount returns its size.
 */
package com.belrito.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.ItemClickListener2
import app.res.R
import model.NotificationItem

/**
 * The notification inbox's rows: each notification's title and text; a tap opens the
 * notification's product or category.
 */
class NotificationAdapter(val notifications: List<NotificationItem>, val context: Context) : RecyclerView.Adapter<NotificationAdapter.NotificationHolder>() {

    class NotificationHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.notificationTitle)
        val body: TextView = view.findViewById(R.id.notificationBody)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationHolder =
        NotificationHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false))

    override fun getItemCount(): Int = notifications.size

    override fun onBindViewHolder(holder: NotificationHolder, position: Int) {
        val notification = notifications[position]
        holder.title.text = notification.getTitle()
        holder.body.text = notification.getBody()
        // A new listener is set on every bind, so a recycled row acts on the notification it now
        // shows.
        holder.itemView.setOnClickListener(ItemClickListener2(notification, this, 0))
    }
}
