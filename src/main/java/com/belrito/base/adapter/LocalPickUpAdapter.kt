/*
 * Shows each ShippingAddressItem as an item_address row with name and address on separate lines.
 * The row whose id matches AppNavigation's selected location id gets a check image, and every
 * row's delete button is hidden. A tap stores the location in AppNavigation and redraws every row
 * so the mark moves.
 */
package com.belrito.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.AppNavigation
import app.model.ShippingAddressItem
import app.res.R

/**
 * The shop's pickup locations; a tap makes a location the chosen one (AppNavigation's selected
 * location), which the list marks.
 */
class LocalPickUpAdapter : RecyclerView.Adapter<LocalPickUpAdapter.LocationHolder>() {
    @JvmField var locations: List<ShippingAddressItem> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LocationHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_address, parent, false))

    override fun onBindViewHolder(holder: LocationHolder, position: Int) {
        val location = locations[position]
        // A null name or address is dropped, so a location with only an address shows a single
        // line.
        holder.addressText.text = listOfNotNull(location.name, location.address).joinToString("\n")
        // Resource 0 clears the image, so an unselected row shows no mark even when it is recycled
        // from the selected one.
        holder.checkImage.setImageResource(if (location.id == AppNavigation.getSelectedLocationId()) R.drawable.selected else 0)
        // The shared address row layout has a delete button, which pickup locations hide.
        holder.itemView.findViewById<View>(R.id.deleteButton).visibility = View.GONE
        holder.itemView.setOnClickListener {
            AppNavigation.setSelectedLocation(location)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = locations.size

    class LocationHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkImage: ImageView = view.findViewById(R.id.checkImage)
        val addressText: TextView = view.findViewById(R.id.addressText)
    }
}
