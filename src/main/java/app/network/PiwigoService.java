package app.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Every call uses a path relative to the base URL (the gallery host) that returns JSON.
 */
public interface PiwigoService {

    @GET("ws.php?format=json&method=pwg.categories.getList&thumbnail_size=medium")
    Call<Object> getCategories();

    @GET("ws.php?format=json&method=pwg.categories.getImages&per_page=50&order=random")
    Call<Object> getRandomImages();

    @GET("ws.php?format=json&method=pwg.categories.getImages&per_page=50")
    Call<Object> getImages();

    /**
     * Category and page are passed as query strings. A null argument is normally left out of the
     * query by Retrofit.
     */
    @GET("ws.php?format=json&method=pwg.categories.getImages&per_page=50")
    Call<Object> getCategoryImages(@Query("cat_id") String categoryId, @Query("page") String page);

    @GET("ws.php?format=json&method=pwg.images.search")
    Call<Object> searchImages(@Query("query") String searchText);
}
