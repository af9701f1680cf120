/*
 * Shows one album from the intent extras and fills a grid of its pictures page by page. Each
 * loadImages call fetches the next page, appends the pictures to pictures, rebuilds displayItems
 * with ad slots, and refreshes the adapter. The loading flag keeps scroll events from starting a
 * second request while one is running. One native ad view is inflated once and moved into
 * whichever ad slot is bound. nativeAd is public and is never assigned in this class, so ad slots
 * stay empty until outside code sets it. Tapping a picture puts the whole pictures list in
 * MyApplication.wallpaperList and opens the pager at that picture's index.
 */
package xyz.veldavia.wallpapers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.ads.AdFailedListener;
import app.ads.AdLoadedListener;
import app.ads.PicturesSpanSizeLookup;
import app.databinding.CollapsingPicturesBaseBinding;
import app.image.AppGlide;
import app.model.ContentType;
import app.model.GalleryItem;
import app.network.RetrofitClient;
import app.pager.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.veldavia.wallpapers.R;
import xyz.veldavia.wallpapers.singleton.MyApplication;

/**
 * One album: its name as title, its image in the collapsing header and a two-column grid of its
 * pictures with an ad slot among them, loaded page by page while the grid is scrolled.
 */
public class PicturesActivity extends AppCompatActivity {

    private CollapsingPicturesBaseBinding binding;
    /**
     * Null until an ad arrives; destroyed in onDestroy.
     */
    public UnifiedNativeAd nativeAd;
    public PicturesAdapter adapter;
    /**
     * Inflated once with no parent. onBindViewHolder moves it between ad slots.
     */
    private UnifiedNativeAdView adView;
    /**
     * Every picture received so far, in page order. displayItems below is this list plus the ad
     * slots and is rebuilt after each page.
     */
    private final ArrayList<GalleryItem> pictures = new ArrayList<>();
    private final ArrayList<GalleryItem> displayItems = new ArrayList<>();
    private String albumId;
    private String albumName;
    /**
     * The album's picture count. Scrolling stops asking for pages once pictures reaches it.
     */
    private int photos;
    /**
     * Next page to request. It starts at 0 and advances only after a successful response.
     */
    private int page = 0;
    /**
     * True while a request is in flight. Both callbacks clear it.
     */
    private boolean loading = false;

    /**
     * Gives code outside this class the inflated ad view.
     */
    public static UnifiedNativeAdView getAdView(PicturesActivity activity) {
        return activity.adView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pictures);

        // Extras sent by the category row: album id, name, picture count (as text) and image.
        Intent intent = getIntent();
        albumId = intent.getStringExtra("albumId");
        albumName = intent.getStringExtra("albumName");
        // parseInt throws NumberFormatException when the extra is missing or not a number, so the
        // screen cannot open without a valid count.
        photos = Integer.parseInt(intent.getStringExtra("photos"));
        String photoUrl = intent.getStringExtra("photo_url");

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(albumName);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        // The collapsing toolbar draws the title itself, so it gets the album name too.
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        collapsingToolbarLayout.setTitle(albumName);

        // Same name as the category row's image, so the scene transition links the two.
        binding.imageView.setTransitionName(getString(R.string.share));
        // Uses the application context, so this Glide request follows the application's lifecycle
        // rather than this activity's.
        AppGlide.with(MyApplication.getAppContext()).load(photoUrl).into(binding.imageView);

        adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
        // The ad starts loading now, alongside the first page of pictures.
        new AdLoader.Builder(this, getString(R.string.native_ad_id))
                .forUnifiedNativeAd(new AdLoadedListener(this))
                .withAdListener(new AdFailedListener())
                .build().loadAd(new AdRequest.Builder().build());

        adapter = new PicturesAdapter();
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new PicturesSpanSizeLookup(this));
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The next page is asked for near the end of the grid while the album has more.
                if (!loading && pictures.size() < photos
                        && layoutManager.findLastVisibleItemPosition() >= displayItems.size() - 4) {
                    // Example: with 20 display items, a page is requested as soon as position 16
                    // or later is visible and the album still has more pictures.
                    loadImages();
                }
            }
        });

        // Requests the first page at once. The scroll listener only asks for the pages after it.
        loadImages();
    }

    private void loadImages() {
        // Set before the call so scrolling during the request does not start another one.
        loading = true;
        binding.progressBar.setVisibility(View.VISIBLE);
        Call<Object> call = RetrofitClient.getInstance().create()
                .getCategoryImages(albumId, String.valueOf(page));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // On an unsuccessful response nothing is added and page stays the same, so the
                // next qualifying scroll asks for the same page again.
                if (response.isSuccessful()) {
                    try {
                        // The body arrives as a plain Object. Gson writes it back to JSON text so
                        // that org.json can walk it.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        JSONArray imageList = jsonObject.getJSONObject("result").getJSONArray("images");
                        for (int i = 0; i < imageList.length(); i++) {
                            GalleryItem galleryItem = new GalleryItem(Parcel.obtain());
                            JSONObject item = imageList.getJSONObject(i);
                            // Field mapping: favCount is the hit count as text, name is the medium
                            // url shown in the grid, albumId is the xxlarge url shown in the pager
                            // and used as the database key, and summary is element_url, which the
                            // download fetches.
                            galleryItem.favCount = String.valueOf(item.getInt("hit"));
                            galleryItem.pageUrl = item.getString("page_url");
                            JSONObject source = item.getJSONObject("derivatives");
                            galleryItem.name = source.getJSONObject("medium").getString("url");
                            galleryItem.summary = item.getString("element_url");
                            galleryItem.albumId = source.getJSONObject("xxlarge").getString("url");
                            pictures.add(galleryItem);
                        }
                    } catch (JSONException e) {
                        // A JSONException ends the loop, but the pictures already read stay in the
                        // list and page still advances.
                        e.printStackTrace();
                    }
                    page++;
                    // Display list as on the picture tabs: an ad at index 12, then every 13 slots.
                    displayItems.clear();
                    // i counts pictures, not display slots, and only advances on a picture.
                    // Example: with 30 pictures, ads go at display indexes 12 and 25, giving 32
                    // items. With exactly 12 pictures the loop ends before any ad, because an ad
                    // slot is only added when a picture follows it.
                    int adCount = 1;
                    int i = 0;
                    while (i < pictures.size()) {
                        GalleryItem slot = new GalleryItem(Parcel.obtain());
                        // i is not advanced here, so the same picture is placed right after the ad
                        // slot.
                        if (i == adCount * 12) {
                            slot.type = ContentType.ADS;
                            displayItems.add(slot);
                            adCount += 1;
                        } else {
                            // Each slot is a new item holding copies of the picture's fields, not
                            // the picture object itself.
                            slot.name = pictures.get(i).name;
                            slot.favCount = pictures.get(i).favCount;
                            slot.pageUrl = pictures.get(i).pageUrl;
                            slot.type = ContentType.NORMAL;
                            slot.albumId = pictures.get(i).albumId;
                            slot.summary = pictures.get(i).summary;
                            displayItems.add(slot);
                            i++;
                        }
                    }
                    // The whole list is rebuilt, so the whole data set is reported as changed.
                    adapter.notifyDataSetChanged();
                }
                // Runs after success and after an unsuccessful response alike.
                binding.progressBar.setVisibility(View.GONE);
                loading = false;
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // page is not advanced, and loading is cleared so a later scroll can retry.
                AppUtils.showToast(getString(R.string.error_message));
                binding.progressBar.setVisibility(View.GONE);
                loading = false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no ad ever arrived.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    public class PicturesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public final ImageView imageView;
            public final TextView favoriteText;

            public ImageHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView2);
                favoriteText = itemView.findViewById(R.id.text_fav);
                imageView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Ads up to the tapped slot are not pictures: take them off to get its index.
                int adsBefore = 0;
                // Counts ad slots up to and including the tapped one; the tapped slot is a
                // picture, so it never counts itself. Example: tapping display index 14 counts the
                // ad at 12, so the pager opens at picture 13.
                for (int i = 0; i <= getLayoutPosition(); i++) {
                    if (displayItems.get(i).type == ContentType.ADS) {
                        adsBefore++;
                    }
                }
                // The pager gets its list through this shared static field, not through the
                // intent.
                MyApplication.wallpaperList = pictures;
                Intent intent = new Intent(PicturesActivity.this, WallpapersActivity.class);
                intent.putExtra("position", getLayoutPosition() - adsBefore);
                intent.putExtra("title", albumName);
                startActivity(intent);
            }
        }

        public class AdHolder extends RecyclerView.ViewHolder {
            public final FrameLayout container;

            public AdHolder(View itemView) {
                super(itemView);
                // The cast requires blank_frame's root view to be a FrameLayout.
                container = (FrameLayout) itemView;
            }
        }

        /** 1 for an ad slot, 0 for a picture. */
        public int getViewType(int position) {
            return displayItems.get(position).type == ContentType.ADS ? 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            return getViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View itemView = getLayoutInflater().inflate(R.layout.single_row_pictures, parent, false);
                // Square cells: half the screen width in a two-column grid.
                itemView.getLayoutParams().height = AppUtils.getScreenWidth() / 2;
                return new ImageHolder(itemView);
            } else {
                return new AdHolder(getLayoutInflater().inflate(R.layout.blank_frame, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (getViewType(position) == 0) {
                ImageHolder holder = (ImageHolder) viewHolder;
                AppGlide.with(MyApplication.getAppContext()).load(displayItems.get(position).name)
                        .placeholder(R.drawable.photo).into(holder.imageView);
                holder.favoriteText.setText(displayItems.get(position).favCount);
            } else {
                AdHolder holder = (AdHolder) viewHolder;
                // The one ad view moves to whichever slot shows it; empty until an ad loads.
                if (nativeAd != null) {
                    // A view can have only one parent, so it is detached from its previous slot
                    // before addView. Otherwise addView throws IllegalStateException.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    holder.container.addView(adView);
                }
            }
        }

        @Override
        public int getItemCount() {
            return displayItems.size();
        }
    }
}
