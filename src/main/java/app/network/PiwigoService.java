package app.network;

import r.d;
import r.j0.f_2;
import r.j0.t;

/**
 * Every call uses an absolute URL that returns JSON from the gallery host. Any base URL given
 * elsewhere does not change these paths.
 */
public interface PiwigoService {

    @f_2("https://gallery.example/ws.php?format=json&method=pwg.categories.getList&thumbnail_size=medium")
    d<Object> getCategories();

    @f_2("https://gallery.example/ws.php?format=json&method=pwg.categories.getImages&per_page=50&order=random")
    d<Object> getRandomImages();

    @f_2("https://gallery.example/ws.php?format=json&method=pwg.categories.getImages&per_page=50")
    d<Object> getImages();

    /**
     * Category and page are passed as query strings. A null argument is normally left out of the
     * query by Retrofit.
     */
    @f_2("https://gallery.example/ws.php?format=json&method=pwg.categories.getImages&per_page=50")
    d<Object> getCategoryImages(@t("cat_id") String categoryId, @t("page") String page);

    @f_2("https://gallery.example/ws.php?format=json&method=pwg.images.search")
    d<Object> searchImages(@t("query") String searchText);
}
