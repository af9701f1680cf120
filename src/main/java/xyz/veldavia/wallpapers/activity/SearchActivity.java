/*
 * Shows a search screen: a focused text field with the keyboard requested, above a PictureFragment
 * created with position 10. Key events in the field go to a SearchKeyListener built from this
 * activity. A dialog warns when no network is available. Both the up button and back leave without
 * a transition animation.
 */
package xyz.veldavia.wallpapers.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ads.SearchKeyListener;
import app.ads2.PictureFragment;
import app.pager.AppUtils;

import xyz.veldavia.wallpapers.R;

public class SearchActivity extends AppCompatActivity  {

    public EditText searchField;
    public String query;
    public View focusedView;
    public InputMethodManager inputMethodManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        Toolbar searchToolbar = findViewById(R.id.toolbar_search);
        setSupportActionBar(searchToolbar);

        if (getSupportActionBar() != null) {
            ActionBar searchActionBar = getSupportActionBar();
            searchActionBar.setTitle("");
            searchActionBar.setDisplayShowHomeEnabled(true);
            searchActionBar.setDisplayHomeAsUpEnabled(true);
        }

        searchField = findViewById(R.id.editText);
        searchField.requestFocus();
        // Captured after requestFocus so that showSoftInput targets the search field.
        focusedView = getCurrentFocus();

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(focusedView, 0);


        Fragment searchFragment = new PictureFragment();

        Bundle searchBundle = new Bundle();
        // Position 10 lies outside the 0 to 3 used by the main pager tabs.
        searchBundle.putInt("position", 10);
        searchFragment.setArguments(searchBundle);

        FragmentTransaction searchFragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Tagged with the fragment's simple class name so it can be looked up by that tag.
        searchFragmentTransaction.add(R.id.frame, searchFragment, PictureFragment.class.getSimpleName());
        searchFragmentTransaction.commit();

        searchField.setOnKeyListener(new SearchKeyListener(this));

        if (!AppUtils.isNetworkAvailable()) {
            AppUtils.showNoInternetDialog(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the activity finishes with no exit animation, matching the
        // NO_ANIMATION launch from the main screen.
        overridePendingTransition(0, 0);
    }

}
