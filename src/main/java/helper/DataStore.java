package helper;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The cached JSON that the app keeps in its package-named preferences file. */
public class DataStore {

    private final SharedPreferences preferences;

    DataStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** The category list fetched from homeurl, a JSON array of {"category", "imgurl"}; "" while none is cached. */
    public String getCategoryJson() {
        return preferences.getString("categoryJson", "");
    }

    public void setCategoryJson(String json) {
        preferences.edit().putString("categoryJson", json).apply();
    }

    /** The saved favourites, each a JSON object with "title" and "imgurl"; empty when none are saved. */
    public ArrayList<JSONObject> getFavorites() {
        ArrayList<JSONObject> favorites = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(preferences.getString("favorites", "[]"));
            for (int i = 0; i < array.length(); i++) {
                favorites.add(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return favorites;
    }
}
