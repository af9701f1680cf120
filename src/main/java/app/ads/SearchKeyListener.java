/*
 * Key handler for the search field. On an Enter key-down it hides the field and the keyboard,
 * shows the typed text as the action bar title and stores it as the activity's query. It then
 * warns about an empty query or a missing network, or else asks the PictureFragment found by its
 * class-name tag to load images for the query.
 */
package app.ads;

import android.view.KeyEvent;
import android.view.View;

import app.ads2.PictureFragment;
import app.pager.AppUtils;
import xyz.veldavia.wallpapers.R;
import xyz.veldavia.wallpapers.activity.SearchActivity;

/** Listens for search query submissions and updates the media available on the search */
public final class SearchKeyListener implements View.OnKeyListener {

    public final SearchActivity activity;

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only the down action of Enter is handled; the matching key-up and all other keys return
        // false and go on to default handling.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_ENTER) {
            activity.searchField.clearFocus();

            // The keyboard is hidden only when focusedView is set, because its window token is
            // needed for the call.
            if (activity.focusedView != null) {
                activity.inputMethodManager.hideSoftInputFromWindow(
                        activity.focusedView.getWindowToken(), 0);
            }

            activity.searchField.setVisibility(View.GONE);

            activity.getSupportActionBar().setTitle(
                    activity.searchField.getText().toString());

            activity.query = activity.searchField.getText().toString();

            // Only an exact empty string is rejected; whitespace such as ' ' is not trimmed and
            // goes on to the search.
            if(activity.query.equals("")) {
                AppUtils.showToast(activity.getString(R.string.text_empty));
            } else {

                if(AppUtils.isNetworkAvailable()) {
                    PictureFragment fragment = (PictureFragment)
                            activity.getSupportFragmentManager().findFragmentByTag(
                                    PictureFragment.class.getSimpleName());

                    // If no fragment with that tag is attached, the query is stored but nothing
                    // loads.
                    if(fragment != null) {
                        fragment.loadImages(activity.query);
                    }
                } else {
                    AppUtils.showToast(activity.getString(R.string.connect_to_internet));
                }
            }

            // The Enter press is consumed even when the query is empty or the device is offline.
            return true;
        }

        return false;
    }

    public SearchKeyListener(SearchActivity activity) {
        this.activity = activity;
    }
}
