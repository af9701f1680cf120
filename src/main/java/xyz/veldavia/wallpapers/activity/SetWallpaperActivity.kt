/*
 * Shows an image in a crop view locked to the device's wallpaper aspect ratio, then scales the
 * cropped bitmap and installs it as the wallpaper. The image URI comes from the launching intent
 * or, if that has none, from an image picked through MainActivity and delivered to
 * onActivityResult. loadImageFromIntent must run before updateCropAspect or onCropImageComplete,
 * because it is the only place wallpaperManager is assigned. Saving either crops at once or first
 * opens an OptionSheet with SetWallpaperCallback; the crop result then arrives asynchronously in
 * onCropImageComplete, which applies screenFlags on API 24 and later.
 */
package xyz.veldavia.wallpapers.activity

import android.annotation.SuppressLint
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import app.ads.SetWallpaperCallback
import app.databinding.CropBaseBinding
import app.utils.ScreenEvents
import com.theartofdev.edmodo.cropper.CropImageView
import ui.kit.base.dialog.OptionSheet
import ui.kit.base.model.OptionItem
import ui.kit.base.util.showToast
import unnamed.SetWallpaperClickListener
import xyz.veldavia.wallpapers.R

class SetWallpaperActivity : AppCompatActivity(), CropImageView.OnCropImageCompleteListener {

    lateinit var binding: CropBaseBinding
    lateinit var imageUri: Uri
    /**
     * Reading this before loadImageFromIntent has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var wallpaperManager: WallpaperManager
    /**
     * True uses the full desired wallpaper width for the crop ratio; false uses half of it.
     */
    @JvmField var fullWidth = true
    @JvmField
    var screenFlags = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_set_wallpaper)

        // if the activity was called without any image, open MainActivity to let the user pick one
        if (intent.data == null) {
            // onCreate keeps running after this launch, so the toolbar and buttons are set up
            // while no image is loaded yet.
            val intent = Intent(applicationContext, MainActivity::class.java)
            intent.action = Intent.ACTION_PICK
            intent.type = "image/*"
            startActivityForResult(intent, 1)
        }

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle("Set as wallpaper")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // get the image uri from the intent
        if (intent.data != null) loadImageFromIntent(intent)

        // The integer is the only difference between the two listeners; both get this activity.
        binding.bottomActions.aspectRatioButton.setOnClickListener(SetWallpaperClickListener(0, this))
        binding.bottomActions.rotateButton.setOnClickListener(SetWallpaperClickListener(1, this))

        ScreenEvents.onScreenOpened()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.menu_set_wallpapers, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.save -> {
                // On N and later the user first picks a target screen in a sheet; older versions
                // crop at once.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    val items = arrayListOf(
                        OptionItem(1, "Home Screen"),
                        OptionItem(2, "Lock Screen"),
                        OptionItem(3, "Home and Lock Screen")
                    )
                    OptionSheet(this, items, callback = SetWallpaperCallback(this))
                } else {
                    binding.cropImageView.getCroppedImageAsync()
                }
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 matches the pick launched in onCreate; a cancel or a missing intent
        // closes the activity.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && data != null) {
                loadImageFromIntent(data)
            } else {
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun loadImageFromIntent(data: Intent) {
        // get the image uri from the intent
        imageUri = data.data!!

        // check if the uri is valid
        if (imageUri.scheme != "file" && imageUri.scheme != "content") {
            showToast("Picture path is not valid!")
            finish()
            return
        }

        // initialize wallpaper manager
        wallpaperManager = WallpaperManager.getInstance(applicationContext)

        // set the image resource to the crop view
        binding.cropImageView.setOnCropImageCompleteListener(this)
        binding.cropImageView.setImageUriAsync(imageUri)

        updateCropAspect()
    }

    fun updateCropAspect() {
        // With a desired size of 2160x1920, the ratio is 2160:1920 when fullWidth is true and
        // 1080:1920 when it is false; the halving uses integer division.
        binding.cropImageView.setAspectRatio(
            if (fullWidth) wallpaperManager.desiredMinimumWidth else wallpaperManager.desiredMinimumWidth / 2,
            wallpaperManager.desiredMinimumHeight
        )
        binding.cropImageView.setFixedAspectRatio(true)
        binding.bottomActions.aspectRatioButton.setImageResource(if (fullWidth) R.drawable.ic_minimize else R.drawable.ic_maximize)
    }

    @SuppressLint("NewApi")
    override fun onCropImageComplete(view: CropImageView?, result: CropImageView.CropResult) {
        // The crop finishes asynchronously, so the activity may already be gone.
        if (isDestroyed) return

        // rescales the image to the full wallpaper size after cropping
        if (result.error == null) {
            val bitmap = result.bitmap
            val wmHeight = wallpaperManager.desiredMinimumHeight
            // A 540x960 crop with a desired height of 1920 gives a factor of 2.0 and a width of
            // 1080; toInt truncates any fraction.
            val scaleFactor = wmHeight.toFloat() / bitmap.height.toFloat()
            val wmWidth = (bitmap.width.toFloat() * scaleFactor).toInt()

            try {
                val scale = Bitmap.createScaledBitmap(bitmap, wmWidth, wmHeight, true)
                when {
                    Build.VERSION.SDK_INT >= 24 -> {
                        // Arguments are no crop hint, backup allowed, and the screens selected in
                        // screenFlags.
                        wallpaperManager.setBitmap(scale, null, true, screenFlags)
                        setResult(RESULT_OK)
                    }
                    else -> {
                        wallpaperManager.setBitmap(scale)
                        setResult(RESULT_OK)
                    }
                }
            } catch (ignored: OutOfMemoryError) {
                showToast("Image editing failed!")
                setResult(RESULT_CANCELED)
            }
            finish()
        } else {
            // On a crop error no result is set and the activity stays open.
            showToast("Image editing failed!")
        }
    }
}
