/*
 * Shows a two-column grid of pictures fetched from a server for the tab chosen by the "position"
 * argument, with native-ad slots mixed into the list. loadImages parses the response into
 * pictures, then builds displayItems by inserting an ad marker every twelve pictures. The inner
 * adapter renders displayItems: picture cells load thumbnails and toggle favorites in
 * DatabaseHelper, and ad cells host the single nativeAdView that NativeAdLoadedListener fills.
 * Because ads shift positions, a tap converts a display position into a picture index, and
 * onResume converts a saved picture index back into a display position. onCreateView sets binding,
 * adapter and the ad view, which the other methods rely on.
 */
package app.ads2

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ads.AdFailedListener
import app.databinding.SwipeRecyclerBaseBinding
import app.db.DatabaseHelper
import app.image.AppGlide
import app.model.ContentType
import app.model.GalleryItem
import app.network.RetrofitClient
import app.pager.AppUtils
import app.UrlChecker
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.gson.Gson
import image.transform.ThumbnailTransformation
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import xyz.veldavia.wallpapers.R
import xyz.veldavia.wallpapers.activity.WallpapersActivity
import xyz.veldavia.wallpapers.singleton.MyApplication

@Suppress("unused", "DEPRECATION")
class PictureFragment : Fragment() {
    /**
     * Parsed pictures in server order, without ad slots; it is handed to WallpapersActivity
     * through MyApplication.wallpaperList, so indexes into it are picture indexes.
     */
    var pictures = arrayListOf<GalleryItem>()
    /**
     * Null until the first ad loads, and while null, ad slots stay empty. NativeAdLoadedListener
     * destroys it before replacing it, and onDestroy destroys it too.
     */
    var nativeAd: UnifiedNativeAd? = null
    /**
     * One view shared by all ad slots; binding moves it, so only one slot shows it at a time.
     */
    lateinit var nativeAdView: UnifiedNativeAdView
    lateinit var adapter: PictureAdapter
    lateinit var builder: AdLoader.Builder
    /**
     * The adapter's backing list (the same instance): copies of the pictures plus ad markers.
     */
    val displayItems = arrayListOf<GalleryItem>()
    lateinit var binding: SwipeRecyclerBaseBinding
    /**
     * Number of ad slots found before the restored picture in onResume.
     */
    var adsBeforePosition = 0
    lateinit var mContext: Context

    /**
     * The request depends on the tab's "position" argument; any position other than 1, 2, 3 or 10
     * leaves call null, and no request is sent.
     */
    fun loadImages(query: String) {

        // Position 10 is the search tab. With no query there is nothing to ask for, so the refresh
        // spinner that a pull may have started is stopped.
        if (this.arguments?.getInt("position", -1) == 10 && query.isEmpty()) {
            binding.refreshLayout.isRefreshing = false
            return
        }
        binding.refreshLayout.isRefreshing = true

        var call: Call<Any>? = null
        when (this.arguments?.getInt("position", -1)) {
            1 -> call = RetrofitClient.getInstance().create().getImages()
            2 -> call = RetrofitClient.getInstance().create().getCategoryImages("65", "0")
            3 -> call = RetrofitClient.getInstance().create().getRandomImages()
            10 -> call = RetrofitClient.getInstance().create().searchImages(query)

        }

        call?.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                if (response.isSuccessful) {
                    // The body is typed Any, so Gson turns it back into JSON text, which org.json
                    // then parses.
                    val jsonObject = JSONObject(Gson().toJson(response.body()))

                    pictures.clear()
                    displayItems.clear()
                    // A JSONException stops parsing at the failing item; pictures parsed before it
                    // are kept and still displayed.
                    try {
                        val elementObject = jsonObject.getJSONObject("result")
                        val imageList = elementObject.getJSONArray("images")
                        for (i in 0 until imageList.length()) {
                            // Field mapping used by the rest of the class: name holds the medium
                            // URL (the grid thumbnail), summary holds element_url, albumId holds
                            // the xxlarge URL (the favorite key), and favCount holds "hit" as
                            // text.
                            val galleryItem = GalleryItem(Parcel.obtain())
                            val item = imageList.getJSONObject(i)
                            val url = item.getString("element_url")

                            galleryItem.favCount = item.getInt("hit").toString()
                            galleryItem.pageUrl = item.getString("page_url")


                            val source = item.getJSONObject("derivatives")
                            val normal = source.getJSONObject("medium")
                            val largest = source.getJSONObject("xxlarge")

                            galleryItem.name = normal.getString("url")
                            galleryItem.summary = url
                            galleryItem.albumId = largest.getString("url")

                            pictures.add(galleryItem)
                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    displayItems.clear()
                    // An ad marker goes before picture index 12, 24, 36 and so on. With 30
                    // pictures, slots 0–11 hold pictures 0–11, slot 12 is an ad, slots 13–24 hold
                    // pictures 12–23, slot 25 is an ad, and slots 26–31 hold pictures 24–29, 32
                    // items in all. With 12 or fewer pictures, the loop ends before i reaches 12,
                    // so no ad is added.
                    var addCount = 1
                    var i = 0
                    while (i < pictures.size) {
                        // Each display item is a new object, so favCount changes made through the
                        // adapter touch only the copy, not pictures.
                        val ad = GalleryItem(Parcel.obtain())
                        if (i == addCount * 12) {
                            // An ad takes this slot; the same picture is added on the next pass
                            ad.type = ContentType.ADS
                            displayItems.add(ad)
                            addCount += 1
                        } else {
                            ad.name = pictures[i].name
                            ad.favCount = pictures[i].favCount
                            ad.pageUrl = pictures[i].pageUrl
                            ad.type = ContentType.NORMAL
                            ad.albumId = pictures[i].albumId
                            ad.summary = pictures[i].summary
                            displayItems.add(ad)
                            i++
                        }
                    }
                    adapter.notifyDataSetChanged()
                    binding.refreshLayout.isRefreshing = false
                }
                // Also stops the spinner when the response is unsuccessful, leaving the old items
                // in place.
                binding.refreshLayout.isRefreshing = false
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                // getString needs the fragment to be attached, so the error toast is skipped once
                // it is detached.
                if (isAdded) {
                    binding.refreshLayout.isRefreshing = false
                    AppUtils.showToast(getString(R.string.error_message))
                }
            }
        })
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for getDrawable in onBindViewHolder.
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_picture, container, false)
        // A pull refreshes with an empty query, which on tab 10 only stops the spinner.
        binding.refreshLayout.setOnRefreshListener { loadImages("") }
        // Inflated once with no parent; onBindViewHolder later moves it into whichever ad slot is
        // bound.
        nativeAdView =
            layoutInflater.inflate(R.layout.ad_unified, null) as UnifiedNativeAdView

        // One ad request is made per view creation; NativeAdLoadedListener receives the result,
        // and video starts muted with custom controls and click-to-expand requested.
        builder =
            AdLoader.Builder(context, getString(R.string.native_ad_id))
        builder.forUnifiedNativeAd(NativeAdLoadedListener(this))

        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .setCustomControlsRequested(true)
            .setClickToExpandRequested(true)
            .build()
        val adOptions =
            NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        builder.withNativeAdOptions(adOptions)
        builder.withAdListener(
            AdFailedListener()
        ).build().loadAd(AdRequest.Builder().build())
        adapter = PictureAdapter(displayItems)
        val layoutManager = GridLayoutManager(activity, 2)
        layoutManager.spanSizeLookup = SpanSizer(this)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // disable item flashing when adapter notify data set changed
        val itemAnimator = binding.recyclerView.itemAnimator
        // This also stops the favorite toggle's notifyItemChanged from animating its cell.
        if (itemAnimator != null) {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        builder =
            AdLoader.Builder(context, getString(R.string.native_ad_id))

        return binding.root
    }

    /**
     * Two view types: 0 for a picture cell and 1 for an ad slot, decided by the item's
     * ContentType.
     */
    inner class PictureAdapter(val arrayList: ArrayList<GalleryItem>) :
        RecyclerView.Adapter<PictureAdapter.BaseHolder>() {


        open inner class BaseHolder(itemView: View) : RecyclerView.ViewHolder
            (itemView)

        inner class ImageHolder(itemView: View) : BaseHolder(itemView), View.OnClickListener {
            val imageView: ImageView =
                itemView.findViewById<View>(R.id.imageView2) as ImageView
            val favoriteText: TextView = itemView.findViewById(R.id.text_fav) as TextView

            init {
                imageView.setOnClickListener(this)
                favoriteText.setOnClickListener(this)
            }

            override fun onClick(v: View) {
                when (v.id) {
                    R.id.imageView2 -> {
                        // Counts the ad slots at or before the tapped slot to turn it into a
                        // picture index. For example, tapping slot 14 counts the ad at slot 12 and
                        // opens picture 13.
                        var customViewCount = 0
                        for (i in 0..layoutPosition) {
                            if (arrayList[i].type == ContentType.ADS)
                                customViewCount += 1
                        }
                        MyApplication.wallpaperList = pictures
                        val intent = Intent(activity, WallpapersActivity::class.java)
                        intent.putExtra("position", layoutPosition - customViewCount)
                        intent.putExtra("title", "Popular")

                        if (AppUtils.isNetworkAvailable()) {
                            startActivity(intent)
                        } else {
                            AppUtils.showToast(getString(R.string.connect_to_internet))
                        }
                    }
                    // Favorites are keyed by albumId. Removing one decrements the shown count;
                    // adding one starts UrlChecker on pageUrl in the thread pool, stores albumId
                    // with summary, and increments the count. favCount parses as Int because it
                    // was built from an Int.
                    R.id.text_fav -> {
                        if (DatabaseHelper.getInstance().isFavorite(arrayList[layoutPosition].albumId)) {
                            DatabaseHelper.getInstance().removeFavorite(arrayList[layoutPosition].albumId)
                            arrayList[layoutPosition].favCount =
                                (arrayList[layoutPosition].favCount.toInt() - 1).toString()
                        } else {
                            var thumbUrlGetTask = UrlChecker(arrayList[layoutPosition].pageUrl)
                            thumbUrlGetTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                            DatabaseHelper.getInstance()
                                .addFavorite(arrayList[layoutPosition].albumId, arrayList[layoutPosition].summary)
                            arrayList[layoutPosition].favCount =
                                (arrayList[layoutPosition].favCount.toInt() + 1).toString()
                        }
                        // The rebind re-reads the favorite state from the database to choose the
                        // icon and shows the new count.
                        adapter.notifyItemChanged(layoutPosition)
                    }
                }
            }
        }

        inner class AdHolder(itemView: View) : BaseHolder(itemView) {
            /**
             * The root of blank_frame, which must be a FrameLayout for this cast to succeed.
             */
            val container = itemView as FrameLayout
        }

        override fun getItemViewType(position: Int): Int {
            return if (arrayList[position].type == ContentType.ADS) 1 else 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {

            return if (viewType == 0) {
                val itemView = layoutInflater
                    .inflate(R.layout.single_row_pictures, parent, false)
                // Cell height is half the screen width, matching the two-column grid.
                itemView.layoutParams.height = AppUtils.getScreenWidth() / 2
                ImageHolder(itemView)
            } else {
                val itemView = layoutInflater
                    .inflate(R.layout.blank_frame, parent, false)
                AdHolder(itemView)
            }
        }

        override fun getItemCount(): Int {
            return arrayList.size
        }

        override fun onBindViewHolder(mainViewHOlder: BaseHolder, position: Int) {
            if (arrayList[position].type == ContentType.NORMAL) {
                val holder = mainViewHOlder as ImageHolder
                if (DatabaseHelper.getInstance().isFavorite(arrayList[position].albumId)) {
                    holder.favoriteText
                        .setCompoundDrawablesWithIntrinsicBounds(
                            mContext.getDrawable(
                                R.drawable.like_image
                            ), null, null, null
                        )
                } else {
                    holder.favoriteText
                        .setCompoundDrawablesWithIntrinsicBounds(
                            mContext.getDrawable(
                                R.drawable.unlike_image
                            ), null, null, null
                        )
                }

                AppGlide.with(MyApplication.getAppContext())
                    .load(arrayList[position].name)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(R.drawable.photo)
                    .transformWith(ThumbnailTransformation(), true)
                    .into(holder.imageView)
                holder.favoriteText
                    .text = arrayList[position].favCount
            } else {
                val holder = mainViewHOlder as AdHolder
                // A view can have only one parent, so nativeAdView is detached from the slot that
                // last held it before being added here; with no ad loaded yet, the slot stays
                // empty.
                if (nativeAd != null) {
                    val adView = nativeAdView
                    if (adView.parent != null) {
                        val parent = adView.parent as ViewGroup
                        parent.removeView(adView)
                    }
                    holder.container.addView(adView)
                }
            }

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad still held when the fragment goes away.
        nativeAd?.destroy()
    }

    override fun onResume() {
        super.onResume()
        // Loads only when nothing has been shown yet and the network is up, so coming back to the
        // tab keeps the current list.
        if (displayItems.isEmpty()) {
            if (AppUtils.isNetworkAvailable()) {
                loadImages("")
            }
        }

        val prefs = activity!!.getSharedPreferences("SettingsActivity", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        val backPressed = prefs.getBoolean("backPressed", false)
        // The saved position is a picture index. The ads placed before that picture as
        // displayItems was built convert it back to a display slot.
        if (backPressed) {
            var picturesBefore = prefs.getInt("listViewPosition", 0)
            adsBeforePosition = 0
            for (item in displayItems) {
                // The post-decrement compares before subtracting, so the loop stops at the picture
                // whose index equals the saved value. For a saved value of 13, it passes pictures
                // 0–12 and the ad at slot 12, stops at picture 13, and scrolls to 13 + 1 = 14.
                if (item.type == ContentType.ADS) adsBeforePosition++ else if (picturesBefore-- == 0) break
            }
            binding.recyclerView
                .scrollToPosition(prefs.getInt("listViewPosition", 0) + adsBeforePosition)
        }
        // Both values are reset so that a later resume does not scroll again.
        editor.putInt("listViewPosition", 0)
        editor.putBoolean("backPressed", false)
        editor.apply()
    }

}
