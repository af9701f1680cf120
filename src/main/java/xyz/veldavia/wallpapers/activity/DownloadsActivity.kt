/*
 * Shows a two-column grid of thumbnails for file paths read from DatabaseHelper, and opens
 * PagerPhotoActivity at the tapped index. onCreate sets up the toolbar, picks the row layout from
 * the smart_mode preference and attaches an adapter over the still-empty downloadPaths list. A
 * coroutine on the activity's scope then fills that list off the main thread and refreshes the
 * grid. The adapter reads downloadPaths directly, so that list is the state shared by the grid and
 * the loader. onDestroy cancels the scope's job, and onResume restores a saved scroll position
 * when backPressed is set.
 */
package xyz.veldavia.wallpapers.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.db.DatabaseHelper
import app.databinding.ListWithProgressBinding
import app.image.AppGlide
import app.pager.AppUtils
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CenterInside
import image.transform.ThumbnailTransformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import xyz.veldavia.wallpapers.R
import xyz.veldavia.wallpapers.singleton.MyApplication
import java.io.File

class DownloadsActivity : AppCompatActivity() {

    private lateinit var viewBinding: ListWithProgressBinding
    /**
     * Adapter positions index into this list; it is only appended to on the main thread, followed
     * by a notify, so bound rows match its contents.
     */
    private val downloadPaths = ArrayList<String>()
    /**
     * Chosen in onCreate before any view holder exists; onCreateViewHolder inflates it for every
     * row.
     */
    private var layoutRes: Int = 0
    /**
     * A SupervisorJob keeps one failed child from cancelling the scope's other children; uncaught
     * failures go to exceptionHandler.
     */
    private val job = SupervisorJob()
    private val exceptionHandler = CoroutineErrorHandler(this)
    private val scope = CoroutineScope(Dispatchers.Main + job + exceptionHandler)

    /**
     * Runs the database read on the IO dispatcher so the main thread is not blocked; the caller
     * resumes on its own dispatcher with the result.
     */
    suspend fun getAllDownloads() = withContext(Dispatchers.IO) {
        return@withContext DatabaseHelper.getInstance().allLocation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DataBindingUtil.setContentView(this, R.layout.activity_downloads)
        val toolbar = findViewById<View>(R.id.toolbar_downloads) as Toolbar
        setSupportActionBar(toolbar)

        toolbar.setTitle(R.string.download_activity_name)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }

        val prefs = getSharedPreferences("SettingsActivity", Context.MODE_PRIVATE)
        // A missing preference counts as false, giving the plain picture row.
        layoutRes = if (prefs.getBoolean("smart_mode", false)) {
            R.layout.single_row_smart_picture
        } else {
            R.layout.single_row_pictures
        }

        viewBinding.recyclerView.layoutManager = GridLayoutManager(this@DownloadsActivity, 2)
        viewBinding.recyclerView.adapter = DownloadsAdapter()

        // Runs on the main thread and suspends during getAllDownloads, so the views here are
        // touched only from the main thread.
        scope.launch(Dispatchers.Main) {
            val progressWheel = findViewById<ProgressBar>(R.id.progress_wheel_downloads)
            progressWheel.visibility = View.VISIBLE
            downloadPaths.addAll(getAllDownloads())
            // The grid may have been laid out empty while the read ran, so it is told of the rows.
            viewBinding.recyclerView.adapter?.notifyDataSetChanged()
            progressWheel.visibility = View.GONE
            // The empty-state text is shown only when the read returned no paths; nothing here
            // hides it again.
            if (downloadPaths.isEmpty())
                (findViewById<View>(R.id.textView4) as TextView).visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the job stops a load still in progress, so the coroutine does not touch views
        // after destruction. scope was built with job, so the throw branch is not reached.
        scope.coroutineContext[Job]?.cancel()
            ?: throw IllegalStateException("Scope cannot be cancelled because it does not have a job: $scope")
    }

    class CoroutineErrorHandler(private val activity: DownloadsActivity) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        /**
         * Prints any uncaught exception from the scope's coroutines to standard output.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            activity.scope.launch(Dispatchers.Main) {
            }

            GlobalScope.launch {
                println("Caught $exception")
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The up arrow acts as back; the item is still passed to the superclass afterwards.
        if (id == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        val prefs = getSharedPreferences("SettingsActivity", Context.MODE_PRIVATE)
        val edit = prefs.edit()
        // Scrolls only when backPressed was set, then both keys are reset. For example,
        // backPressed true with position 7 scrolls to row 7, and the next resume leaves the scroll
        // alone.
        if (prefs.getBoolean("backPressed", false))
            viewBinding.recyclerView.scrollToPosition(prefs.getInt("listViewPosition", 0))
        edit.putInt("listViewPosition", 0)
        edit.putBoolean("backPressed", false)
        edit.apply()
    }

    inner class DownloadsAdapter : RecyclerView.Adapter<DownloadsAdapter.DownloadViewHolder>() {
        override fun onBindViewHolder(holder: DownloadViewHolder, position: Int) {
            // Each entry is treated as a local file path. Glide caches both the source and the
            // transformed image (DiskCacheStrategy.ALL) and shows the photo drawable until loading
            // finishes.
            val uri = Uri.fromFile(File(downloadPaths[position]))
            AppGlide.with(MyApplication.getAppContext())
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.photo)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(MultiTransformation(ThumbnailTransformation(), CenterInside()))
                .into(holder.thumbnail)

            // Downloads have no favourite label, so the text is hidden on every bind, including
            // recycled views.
            holder.favText.visibility = View.GONE
        }

        override fun getItemCount(): Int {
            return downloadPaths.size
        }

        inner class DownloadViewHolder(view: View) : RecyclerView.ViewHolder(view),
            View.OnClickListener {
            var thumbnail = view.findViewById<View>(R.id.imageView2) as ImageView
            var favText = view.findViewById<View>(R.id.text_fav) as TextView

            init {
                thumbnail.setOnClickListener(this)
            }

            override fun onClick(v: View) {
                // NO_POSITION occurs while the item is being removed or the adapter is updating;
                // the tap is ignored then.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val intent = Intent(this@DownloadsActivity, PagerPhotoActivity::class.java)
                    // Only the grid index is passed, not the file path.
                    intent.putExtra("position", adapterPosition)
                    startActivity(intent)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadViewHolder {
            val view = LayoutInflater.from(this@DownloadsActivity).inflate(layoutRes, parent, false)
            // Height is half the screen width to match the two grid columns; for example, a 1080
            // px wide screen gives 540 px tall rows.
            view.layoutParams.height = AppUtils.getScreenWidth() / 2
            return DownloadViewHolder(view)
        }

    }
}
