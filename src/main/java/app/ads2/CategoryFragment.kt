/*
 * Fetches the category list with Retrofit, turns each JSON entry into a MediaInfo, sorts the
 * entries by name and shows them in a vertical RecyclerView with thumbnails. The adapter is built
 * in onCreateView over the same albums list that loadAlbums clears and refills, so a reload only
 * needs notifyDataSetChanged rather than a new adapter. Loading starts in onActivityCreated when
 * the network is available, and again on each pull-to-refresh. After a load with at least one
 * category, if MarkerHolder returns an instance, the picture total and a random category thumbnail
 * are written into views of that MainActivity. Tapping a row opens PicturesActivity for that
 * category with a shared-element transition.
 */
package app.ads2

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SwipeListBaseBinding
import app.image.AppGlide
import app.image.MarkerHolder
import app.model.MediaInfo
import app.network.RetrofitClient
import app.pager.AppUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import image.transform.ThumbnailTransformation
import com.google.gson.Gson
import java.util.Collections
import java.util.Comparator
import java.util.Objects
import java.util.Random
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import xyz.veldavia.wallpapers.R
import xyz.veldavia.wallpapers.activity.MainActivity
import xyz.veldavia.wallpapers.activity.PicturesActivity
import xyz.veldavia.wallpapers.singleton.MyApplication

class CategoryFragment : Fragment() {
    private lateinit var binding: SwipeListBaseBinding
    private lateinit var mContext: Context
    /**
     * The adapter receives this same ArrayList instance, so clearing or adding here changes what
     * the RecyclerView shows once it is notified.
     */
    private val albums = ArrayList<MediaInfo>()
    private var adapter: CategoryAdapter? = null

    /**
     * Shows the progress bar, queues the categories request, and on a response rebuilds albums,
     * sorts it, updates the drawer and notifies the adapter; every path through the callback hides
     * the progress bar and stops the refresh spinner.
     */
    private fun loadAlbums() {
        binding.progressBar.visibility = View.VISIBLE
        val retrofitInterface = RetrofitClient.getInstance().create()
        retrofitInterface.getCategories().enqueue(object : retrofit2.Callback<Any> {
            override fun onResponse(call: retrofit2.Call<Any>, response: Response<Any>) {
                if (response.isSuccessful) {
                    // The body arrives typed as Any, so it is turned back into JSON text with Gson
                    // and re-parsed with org.json to read it key by key.
                    val body = Gson().toJson(response.body())
                    val jsonObject = JSONObject(body)
                    // Cleared before parsing so a refresh replaces the list instead of appending;
                    // if a JSONException stops the loop partway, the entries added before it stay
                    // in the list.
                    albums.clear()
                    var totalPictures = 0
                    try {
                        val albumArray = jsonObject.getJSONObject("result").getJSONArray("categories")

                        for (i in 0 until albumArray.length()) {

                            val album = MediaInfo()
                            val object1 = albumArray.getJSONObject(i)
                            // MediaInfo fields carry other data here: title holds the category id
                            // and imageUrl holds the image count as text, and onClick and
                            // onBindViewHolder read them the same way.
                            val albumId = object1.getInt("id").toString()
                            val nbTotalPics = object1.getInt("total_nb_images")
                            val totalPics = nbTotalPics.toString()
                            val albumName = object1.getString("name")
                            val thumbUrl = object1.getString("tn_url")
                            // Names are compared ignoring case, so "popular" or "TODAY'S SPECIAL"
                            // are also left out of the list.
                            if (!albumName.equals("Popular", ignoreCase = true) && !albumName.equals("Today's Special", ignoreCase = true)) {
                                album.title = albumId
                                album.albumName = albumName
                                album.primaryPhoto = thumbUrl
                                album.imageUrl = totalPics
                                albums.add(album)
                            }
                            // The total counts every category, excluded ones included, reading
                            // nb_images with 0 when the key is missing; entries with 10, 5 and no
                            // nb_images give 15.
                            totalPictures += object1.optInt("nb_images", 0)
                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    } finally {
                        // In finally, so whatever was parsed before an error is still sorted
                        // before it is shown.
                        sortAlbum()
                    }
                    // The refresh spinner is stopped here, after an unsuccessful response and on
                    // the failure path, which also hide the progress bar.
                    binding.refreshLayout.isRefreshing = false
                    binding.progressBar.visibility = View.GONE
                    if (albums.isEmpty()) {
                        adapter?.notifyDataSetChanged()
                        return
                    }

                    // Show a random category image and the picture total in the navigation drawer
                    val randIndex = Random().nextInt(albums.size)
                    // If no category survives the filter (empty array, JSON error, or only
                    // excluded names), the guard above returns with the list empty, as this step
                    // needs at least one album in the list.
                    val mediaInfo = albums[randIndex]
                    val backgroundImage = mediaInfo.primaryPhoto
                    val iListener = MarkerHolder.getInstance()
                    if (iListener != null) {
                        // Throws ClassCastException if the held instance is not a MainActivity.
                        val activity = iListener as MainActivity

                        (activity as Activity).findViewById<TextView>(R.id.tv_pic_count)
                                .text = "Total Pictures: $totalPictures"
                        val backgroundImageView = activity.findViewById<ImageView>(R.id.imageView_drawer)
                        // Loaded with the application context, so this request is not bound to the
                        // fragment's lifecycle.
                        AppGlide.with(MyApplication.getAppContext()).asDrawable().load(backgroundImage).diskCacheStrategy(DiskCacheStrategy.ALL).transformWith(ThumbnailTransformation(), true).into(backgroundImageView)
                    }

                    adapter?.notifyDataSetChanged()
                } else {
                    binding.refreshLayout.isRefreshing = false
                    binding.progressBar.visibility = View.GONE
                }
            }

            override fun onFailure(call: retrofit2.Call<Any>, t: Throwable) {
                // getString and binding need an attached fragment with a view, so a failure that
                // arrives after the fragment is detached does nothing.
                if (isAdded) {
                    try {
                        Objects.requireNonNull(this@CategoryFragment)
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    }
                    AppUtils.showToast(getString(R.string.error_message))
                    binding.progressBar.visibility = View.GONE
                    binding.refreshLayout.isRefreshing = false
                }
            }
        })
    }

    /**
     * The first load runs only with a network; otherwise a dialog is shown, and pull-to-refresh
     * can retry later.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (AppUtils.isNetworkAvailable()) {
            loadAlbums()
        } else {
            AppUtils.showNoInternetDialog(context)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for row inflation, intents and the transition in the view holder; being lateinit,
        // any use before onAttach throws.
        this.mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_category, container, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = CategoryAdapter(albums)
        binding.recyclerView.adapter = adapter
        // Each pull reruns the whole load, which clears and rebuilds albums.
        binding.refreshLayout.setOnRefreshListener {
            loadAlbums()
        }
        return binding.root
    }

    /**
     * Sorts in place by albumName in natural String order, which is case-sensitive: "Zebra" sorts
     * before "apple".
     */
    private fun sortAlbum() {
        Collections.sort(albums, AlbumNameComparator())
    }

    private inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        internal var titleView: TextView = itemView.findViewById(R.id.textView)
        internal var imageView: ImageView = itemView.findViewById(R.id.imageView)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // layoutPosition indexes the fragment's albums list, the same list the adapter binds
            // from.
            val position = layoutPosition
            val album = albums[position]
            val albumPreview = album.primaryPhoto
            val intent = Intent(mContext, PicturesActivity::class.java)
            // The extras take their values from the MediaInfo fields as filled in loadAlbums: the
            // id, the name, the count text and the thumbnail URL.
            intent.putExtra("albumId", album.title)
            intent.putExtra("albumName", album.albumName)
            intent.putExtra("photos", album.imageUrl)
            intent.putExtra("photo_url", albumPreview)
            if (AppUtils.isNetworkAvailable()) {
                // makeSceneTransitionAnimation needs an Activity, so the attached context must be
                // one.
                val activity = mContext as Activity

                //Transition View and Name
                val sharedElement = view.findViewById<View>(R.id.imageView)
                val transactionName = getString(R.string.share)
                // The row's image view is the shared element, paired with the transition name
                // taken from the string resource.
                val bundle = ActivityOptions.makeSceneTransitionAnimation(activity, sharedElement, transactionName).toBundle()
                mContext.startActivity(intent, bundle)
            } else {
                // Without a network no activity is started; only a toast is shown.
                AppUtils.showToast(getString(R.string.connect_to_internet))
            }
        }
    }

    private class AlbumNameComparator : Comparator<MediaInfo> {
        override fun compare(lhs: MediaInfo, rhs: MediaInfo): Int {
            // Plain compareTo on the names, so equal names compare as 0 and keep an arbitrary
            // relative order.
            return lhs.albumName.compareTo(rhs.albumName)
        }
    }

    /**
     * The constructor parameter hides the fragment's albums property, but onCreateView passes that
     * same list in.
     */
    private inner class CategoryAdapter(private val albums: ArrayList<MediaInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return albums.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vHolder = holder as CategoryViewHolder
            // Shows the name with the count text in brackets, for example "Nature (42)".
            vHolder.titleView.text = String.format("%s (%s)", albums[position].albumName, albums[position].imageUrl)
            val thumbUrl = albums[position].primaryPhoto
            // The placeholder shows until the thumbnail loads, then fades in, and the downloaded
            // image is kept in Glide's disk cache.
            AppGlide.with(MyApplication.getAppContext()).load(thumbUrl).diskCacheStrategy(DiskCacheStrategy.ALL).transition(DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.photo).transformWith(ThumbnailTransformation(), true).into(vHolder.imageView)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Rows use single_row_grid, which must contain the textView and imageView ids that
            // CategoryViewHolder looks up.
            val itemView = LayoutInflater.from(mContext).inflate(R.layout.single_row_grid, parent, false)
            return CategoryViewHolder(itemView)
        }
    }
}
