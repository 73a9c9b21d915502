/*
 * Shows a single-column list of recipe titles taken from MainActivity and narrows it as the user
 * types. On first view creation it builds the view, obtains or creates an AppDataHelper, fills
 * matchingItems with every title and hands that list to SearchResultsAdapter. Each text change
 * refilters, passes the new list to the adapter and shows or hides the no-results label. The built
 * view is kept in rootView, so later onCreateView calls return it without rebuilding.
 */
package com.ixnonor.crafts.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import helper.AppDataHelper;

import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.others.SearchResultsAdapter;

import easy.airfryer.recipes.R;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment {


    View rootView;
    RecyclerView recyclerView;
    EditText searchBox;
    TextView noResultsView;
    AppDataHelper appDataHelper;
    SearchResultsAdapter resultsAdapter;
    public ArrayList<String> matchingItems = new ArrayList<>();

    // Rebuilds matchingItems with every recipe name that contains the query, ignoring case.
    private void filterResults(String query) {
        try {
            String queryLowerCase = query.toLowerCase();
            // A fresh list replaces the field instead of clearing the old one, so callers must
            // read matchingItems again afterwards. If the cast or lookup below throws, this empty
            // list is the result.
            matchingItems = new ArrayList<>();

            List<String> allRecipes = ((MainActivity) this.getActivity()).recipeTitles;

            for (String recipe : allRecipes) {
                // Every string contains the empty string, so an empty query keeps all titles; for
                // example, "Wings" becomes "wings" and matches "Crispy Chicken Wings".
                if (recipe.toLowerCase().contains(queryLowerCase)) {
                    matchingItems.add(recipe);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once; when it is shown again, the stored view and its listener
        // come back unchanged.
        if (rootView==null) {
            rootView = inflater.inflate(R.layout.search_fragment, container, false);
            try{
                appDataHelper = ((MainActivity) this.getActivity()).appDataHelper;
                // If MainActivity has no helper, or the activity is not a MainActivity, a new one
                // is made with null extra arguments.
                if (appDataHelper==null) appDataHelper = new AppDataHelper(this.getActivity(),null,null);
            }catch (Exception e){
                appDataHelper = new AppDataHelper(this.getActivity(),null,null);
            }
            recyclerView = rootView.findViewById(R.id.recyclerView);
            searchBox = rootView.findViewById(R.id.search_box);
            noResultsView = rootView.findViewById(R.id.noresults);
            // A span count of 1 lays the grid out as one column.
            GridLayoutManager layoutManager = new GridLayoutManager(this.getActivity(), 1);
            recyclerView.setLayoutManager(layoutManager);

            try{
                // The empty query fills the list with every title before the adapter is created.
                filterResults("");
            }catch (Exception e){
                e.printStackTrace();
            }


            resultsAdapter =  new SearchResultsAdapter(matchingItems,this.getActivity());
            recyclerView.setAdapter(resultsAdapter);

            searchBox.setHint("Search here");

            searchBox.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                   
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    try {
                        String query = s.toString().toLowerCase();
                        filterResults(query);
                        // filterResults replaced the list, so the new one must be passed before
                        // notifying.
                        resultsAdapter.updateItems(matchingItems);
                        resultsAdapter.notifyDataSetChanged();
                        try {
                            // The label's visibility is first set here, on the first text change;
                            // before that it keeps its layout value.
                            if (matchingItems.size() < 1) {
                                noResultsView.setVisibility(View.VISIBLE);
                            } else {
                                noResultsView.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            
        }
        return rootView;
    }
}
