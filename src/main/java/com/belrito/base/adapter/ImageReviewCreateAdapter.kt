/*
 * Shows the review's picked photo Uris as square image cells followed by one text cell that starts
 * adding a photo. When READ_MEDIA_IMAGES is granted, adding opens an image content picker under
 * PICK_REQUEST_CODE; otherwise it requests the permission under PERMISSION_REQUEST_CODE.
 * addPhoto(uri) appends a chosen photo, and showSettingsPrompt gives its dialog button an
 * AppSettingsClickListener.
 */
package com.belrito.base.adapter

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.AppSettingsClickListener
import app.res.R
import com.belrito.base.util.BelritoAlertDialogBuilder

/**
 * The photos of a review being written, then an "add photo" cell. Adding asks for the photo
 * permission first; when it is refused the prompt offers the app's settings page.
 */
class ImageReviewCreateAdapter(val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    val photos = ArrayList<Uri>()

    /**
     * One cell beyond the photos is the add cell: with 2 photos there are 3 items, positions 0 and
     * 1 are photos and position 2 is the add cell.
     */
    override fun getItemCount(): Int = photos.size + 1

    /**
     * Type 0 is a photo and type 1 the add cell; onCreateViewHolder builds an ImageView or a
     * TextView from this.
     */
    override fun getItemViewType(position: Int): Int = if (position < photos.size) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 96 dp in pixels; both cell types are square at this size.
        val size = (96 * parent.resources.displayMetrics.density).toInt()
        val view = if (viewType == 0) ImageView(parent.context) else TextView(parent.context).apply {
            setText(R.string.review_add_photo)
            gravity = Gravity.CENTER
        }
        view.layoutParams = ViewGroup.LayoutParams(size, size)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < photos.size) {
            (holder.itemView as ImageView).setImageURI(photos[position])
        } else {
            // Only the add cell gets a click listener.
            holder.itemView.setOnClickListener { addPhoto() }
        }
    }

    fun addPhoto() {
        if (activity.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
            // The request code is how the activity's result callback can tell this picker's result
            // apart.
            activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_REQUEST_CODE)
        } else {
            activity.requestPermissions(arrayOf(Manifest.permission.READ_MEDIA_IMAGES), PERMISSION_REQUEST_CODE)
        }
    }

    /** The photo permission was refused: the prompt's button opens the app's settings page. */
    fun showSettingsPrompt() {
        val alertDialog = BelritoAlertDialogBuilder(activity, null, activity.getString(R.string.review_photo_permission),
            activity.getString(R.string.review_open_settings), null, 0, -1)
        alertDialog.getButton().setOnClickListener(AppSettingsClickListener(this, activity, alertDialog))
        alertDialog.show()
    }

    fun addPhoto(uri: Uri) {
        photos.add(uri)
        // The new photo takes index size - 1, where the add cell was, so the add cell moves one
        // place down.
        notifyItemInserted(photos.size - 1)
    }

    companion object {
        const val PICK_REQUEST_CODE = 102
        const val PERMISSION_REQUEST_CODE = 103
    }
}
