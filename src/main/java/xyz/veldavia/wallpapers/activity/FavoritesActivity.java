/*
 * Lists the saved favourite pictures in a two-column grid. Each onResume reads every row of the
 * favorites table into GalleryItem objects and replaces the favorites list. It then shows or hides
 * the empty-state text and refreshes the adapter, so changes made elsewhere appear when the user
 * returns. The inner adapter and view holders read that same list. Tapping a thumbnail publishes
 * the list through MyApplication.wallpaperList and opens WallpapersActivity at the tapped
 * position.
 */
package xyz.veldavia.wallpapers.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;

import app.db.DatabaseHelper;
import app.image.AppGlide;
import app.image.AppRequestBuilder;
import app.model.GalleryItem;
import app.pager.AppUtils;
import image.transform.ThumbnailTransformation;

import xyz.veldavia.wallpapers.R;
import xyz.veldavia.wallpapers.singleton.MyApplication;

public final class FavoritesActivity extends AppCompatActivity {
    /**
     * Created in onCreate; onResume checks it for null before refreshing.
     */
    public FavoritesAdapter adapter;
    public TextView emptyView;
    /**
     * Replaced as a whole on each resume rather than changed in place, so the adapter always reads
     * the field rather than keeping its own copy.
     */
    public ArrayList<GalleryItem> favorites = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

        Toolbar toolbar = findViewById(R.id.toolbar_favorites);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setTitle(R.string.favorites_activity_title);
            }
            ActionBar supportActionBar2 = getSupportActionBar();
            if (supportActionBar2 != null) {
                supportActionBar2.setDisplayHomeAsUpEnabled(true);
            }
            ActionBar supportActionBar3 = getSupportActionBar();
            if (supportActionBar3 != null) {
                supportActionBar3.setDisplayShowHomeEnabled(true);
            }
        }

        emptyView = findViewById(R.id.textView_favorites);

        View recyclerView = findViewById(R.id.recycler_view);
        adapter = new FavoritesAdapter();
        RecyclerView recyclerView2 = (RecyclerView)recyclerView;

        // Two columns; onCreateViewHolder sets each row's height to half the screen width to
        // match.
        recyclerView2.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView2.setAdapter(adapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

    /**
     * Runs on first display and on every return to this screen, so the grid is rebuilt from the
     * database each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance();
        ArrayList<GalleryItem> list = new ArrayList<>();
        Cursor cursor = databaseHelper.getReadableDatabase().rawQuery("select * from " + "favorites", null);
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop runs
        // zero times and the list stays empty.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            GalleryItem item = new GalleryItem(Parcel.obtain());
            // The url column fills both albumId and name, and the original column goes into
            // summary; the thumbnail loader uses albumId.
            item.albumId = cursor.getString(cursor.getColumnIndex("url"));
            item.summary = cursor.getString(cursor.getColumnIndex("original"));
            item.name = item.albumId;
            list.add(item);
            cursor.moveToNext();
        }

        // Closed once every row has been read into the list.
        cursor.close();
        favorites = list;

        // An empty table shows the empty-state text; otherwise the text is hidden so that only the
        // grid is visible.
        if (favorites.isEmpty()) {
            TextView textView = emptyView;
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
            }
        } else {
            TextView favoriteList4 = emptyView;
            if (favoriteList4 != null) {
                favoriteList4.setVisibility(View.GONE);
            }
        }

        RecyclerView.Adapter adapter2 = adapter;
        if (adapter2 != null) {
            // A full refresh, since the whole list object was swapped.
            adapter2.notifyDataSetChanged();
        }


    }

    /**
     * Binds favorites entries to thumbnail cells; both the item count and the binding read the
     * activity's current favorites field.
     */
    public final
    class FavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final
        class FavoriteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView label;
            public ImageView thumbnail;

            public FavoriteViewHolder(View view) {
                super(view);
                View findViewById = view.findViewById(R.id.imageView2);
                thumbnail = (ImageView) findViewById;
                View findViewById2 = view.findViewById(R.id.text_fav);
                label = (TextView) findViewById2;
                thumbnail.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Ignores taps that arrive while the holder has no adapter position, as can happen
                // while the data is changing.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {

                    // Shares the list through a static field; the position extra below is an index
                    // into this same list.
                    MyApplication.wallpaperList = favorites;
                    Intent intentPicture = new Intent(getApplicationContext(), WallpapersActivity.class);

                    intentPicture.putExtra("position", this.getAdapterPosition());
                    ActionBar supportActionBar = FavoritesActivity.this.getSupportActionBar();
                    // Passes the current action bar title, or null when there is no action bar.
                    intentPicture.putExtra("title", supportActionBar != null ? supportActionBar.getTitle() : null);
                    startActivity(intentPicture);
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            FavoriteViewHolder favoriteViewHolder = (FavoriteViewHolder) viewHolder;
            // Loads the url held in albumId, caching all variants on disk and showing the photo
            // placeholder until the image arrives.
            AppRequestBuilder<Drawable> builder = AppGlide.with(MyApplication.getAppContext()).load(favorites.get(position).albumId).setDiskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.photo);
            builder.transition(DrawableTransitionOptions.withCrossFade());
            builder.transformWith(new ThumbnailTransformation(), true).into(favoriteViewHolder.thumbnail);
            // Cells show only the picture; the label in the shared row layout stays hidden.
            favoriteViewHolder.label.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return favorites.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(FavoritesActivity.this).inflate(R.layout.single_row_pictures, parent, false);
            ViewGroup.LayoutParams params = row.getLayoutParams();
            // With two columns, half the screen width makes each cell roughly square; on a 1080 px
            // wide screen the row height is 540 px.
            params.height = AppUtils.getScreenWidth() / 2;
            return new FavoriteViewHolder(row);
        }
    }
}
