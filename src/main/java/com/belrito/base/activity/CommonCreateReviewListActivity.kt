package com.belrito.base.activity

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.AlertDialogHelper
import app.callbacks2.ProfileStore
import app.res.R
import app.shopify.ProductReviewCreateCallback
import app.ui.ReviewDialogCallback
import com.belrito.BelritoApplication
import com.belrito.base.adapter.ImageReviewCreateAdapter
import io.realm.Realm
import io.swagger.client.api.IntegrationEndpointsApi
import io.swagger.client.model.CreateProductReviewRequest
import java.util.UUID

/**
 * Writing a review of a product ("productId"): a rating, a title, the text, the author's name and
 * photos (sent as Base64 of their files). A sent review closes the screen with RESULT_OK.
 */
class CommonCreateReviewListActivity : BelritoBaseActivity() {
    lateinit var productId: String
    lateinit var ratingBar: RatingBar
    lateinit var titleInput: EditText
    lateinit var bodyInput: EditText
    lateinit var nameInput: EditText
    lateinit var photoAdapter: ImageReviewCreateAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_review)
        title = getString(R.string.review_create_title)
        productId = intent.getStringExtra("productId")!!
        ratingBar = findViewById(R.id.ratingBar)
        titleInput = findViewById(R.id.titleInput)
        bodyInput = findViewById(R.id.bodyInput)
        nameInput = findViewById(R.id.nameInput)
        nameInput.setText(ProfileStore.getUser(Realm.getDefaultInstance())?.firstName)
        photoAdapter = ImageReviewCreateAdapter(this)
        val photoList = findViewById<RecyclerView>(R.id.photoList)
        photoList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        photoList.adapter = photoAdapter
        findViewById<Button>(R.id.backBtn).setOnClickListener { onBackPressed() }
        findViewById<Button>(R.id.sendButton).setOnClickListener { sendReview() }
    }

    fun sendReview() {
        if (ratingBar.rating < 1 || bodyInput.text.isBlank()) {
            AlertDialogHelper(this).showAlert(getString(R.string.review_missing_fields), getString(R.string.button_title_ok), null, true)
            return
        }
        val request = CreateProductReviewRequest()
        request.setShopifyProductId(productId)
        request.setRating(ratingBar.rating.toInt())
        request.setTitle(titleInput.text.toString())
        request.setBody(bodyInput.text.toString())
        request.setAuthorName(nameInput.text.toString())
        request.setAuthorEmail(ProfileStore.getUser(Realm.getDefaultInstance())?.email)
        request.setImages(photoAdapter.photos.map { photo ->
            Base64.encodeToString(contentResolver.openInputStream(photo)!!.use { it.readBytes() }, Base64.NO_WRAP)
        })
        val dialog = AlertDialog.Builder(this).setMessage(R.string.review_sending).setCancelable(false).show()
        val api = IntegrationEndpointsApi(BelritoApplication.instance.apiClient)
        api.apiClient.basePath = BelritoApplication.instance.apiBasePath
        val uuid = UUID.randomUUID().toString()
        api.apiClient.addDefaultHeader("x-shopney-request-id", uuid)
        api.createProductReviewAsync(request, ProductReviewCreateCallback(request, uuid, ReviewDialogCallback(this, dialog), productId))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == ImageReviewCreateAdapter.PERMISSION_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                photoAdapter.addPhoto()
            } else {
                photoAdapter.showSettingsPrompt()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ImageReviewCreateAdapter.PICK_REQUEST_CODE && resultCode == RESULT_OK && data?.data != null) {
            photoAdapter.addPhoto(data.data!!)
        }
    }
}
