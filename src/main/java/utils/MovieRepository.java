/*
 * Gives the app one place for its data, built from a Context and an ApiHelper. Network calls go
 * through ApiHelper with small JSON requests built here. Settings live in one private
 * SharedPreferences file. Cached movie and series lists and their categories sit in a cache SQLite
 * file that clearOldData empties after stored deadlines pass. Favourites and per-category flags
 * sit in a second file. Items are stored as Gson JSON in a data column. Movies and series opened
 * through a details call are kept in memory, so they can be marked as favourites even when they
 * are not cached.
 */
package utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.britetro.griffinplay.remote.AppApiHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import api.ApiHelper;
import io.reactivex.Observable;
import io.reactivex.Single;
import model.LiveCategory;
import model.Movie;
import model.MovieDetails;
import model.MovieFavoriteUpdate;
import model.Series;
import model.SeriesCategory;
import model.TrendItem;
import model.VodCategory;
import org.json.JSONException;
import org.json.JSONObject;
import response.SeriesInfo;
import response.ServerResponse;
import model.SessionInfo;

/**
 * The app's data: the content service through ApiHelper, settings in SharedPreferences, the cached
 * lists in a cache database and favourites and category settings in the app database.
 */
public class MovieRepository {

    /**
     * Name of the private preference file that holds the keys below. It is separate from the
     * default preferences file.
     */
    private static final String PREFERENCES = "griffinplay";
    private static final String KEY_LOCK_PASSWORD = "lock_password";
    private static final String KEY_PLAYER_TYPE = "player_type";
    /**
     * Deadlines in epoch milliseconds. clearOldData empties the movie or series cache once the
     * current time passes them. A missing key reads as 0, so the first check after install clears.
     */
    private static final String KEY_MOVIES_DEADLINE = "movies_next_update";
    private static final String KEY_SERIES_DEADLINE = "series_next_update";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_PASSWORD_SHOWN = "password_shown";

    /**
     * MOVIES, SERIES and the two category tables live in the cache database; FAVORITES and
     * CATEGORY_SETTINGS live in the app database.
     */
    private static final String MOVIES = "movies";
    private static final String SERIES = "series";
    private static final String MOVIE_CATEGORIES = "movie_categories";
    private static final String SERIES_CATEGORIES = "series_categories";
    private static final String FAVORITES = "favorites";
    private static final String CATEGORY_SETTINGS = "category_settings";

    /**
     * Values of the favorites.kind column. They keep movie, series and channel ids apart, so the
     * same id can be a favourite in each kind.
     */
    private static final String KIND_MOVIE = "movie";
    private static final String KIND_SERIES = "series";
    private static final String KIND_CHANNEL = "channel";

    private final ApiHelper apiHelper;
    private final SharedPreferences preferences;
    private final Store cache;
    private final Store database;
    private final Gson gson = new Gson();
    /**
     * Movies and series built from details answers, keyed by id and kept only in memory.
     * changeFavorite and setSeriesFavorite fall back to them when an item is not in the cache.
     */
    private final Map<String, Movie> openedMovies = new ConcurrentHashMap<>();
    private final Map<String, Series> openedSeries = new ConcurrentHashMap<>();

    public MovieRepository(Context context, ApiHelper apiHelper) {
        this.apiHelper = apiHelper;
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // The movie and series keys include category_id, so a movie listed in two categories is
        // stored twice. The category tables keep only JSON, in insert order (rowid).
        cache = new Store(context, "griffinplay_cache.db",
                "CREATE TABLE " + MOVIES + " (id TEXT, category_id TEXT, data TEXT, PRIMARY KEY (id, category_id))",
                "CREATE TABLE " + SERIES + " (id TEXT, category_id TEXT, data TEXT, PRIMARY KEY (id, category_id))",
                "CREATE TABLE " + MOVIE_CATEGORIES + " (data TEXT)",
                "CREATE TABLE " + SERIES_CATEGORIES + " (data TEXT)");
        // Favourites are keyed by kind and item id, and category settings by category id and type.
        // Both tables are created once, at version 1.
        database = new Store(context, "griffinplay.db",
                "CREATE TABLE " + FAVORITES + " (kind TEXT, item_id TEXT, favorite INTEGER, data TEXT,"
                        + " PRIMARY KEY (kind, item_id))",
                "CREATE TABLE " + CATEGORY_SETTINGS + " (category_id TEXT, type INTEGER, favorite INTEGER,"
                        + " locked INTEGER, PRIMARY KEY (category_id, type))");
    }

    /**
     * Opening the writable database creates the tables on first use, so this does that work now
     * rather than at a later read.
     */
    public void prepareCache() {
        cache.getWritableDatabase();
    }

    public void prepareDatabase() {
        database.getWritableDatabase();
    }

    /**
     * Example: with a movie deadline of 1000 and a current time of 1500, the movies and movie
     * categories are deleted, while series stay until their own deadline passes. The deadlines are
     * not moved here, so every call clears again until setNextUpdateTime or setRefreshTime is
     * called.
     */
    public void clearOldData() {
        long now = System.currentTimeMillis();
        if (now > getNextUpdateTime()) {
            clearMovies();
            clearMovieCategories();
        }
        if (now > getRefreshTime()) {
            clearSeries();
            clearSeriesCategories();
        }
    }

    public void loadPreferences() {
        // Reading every entry loads the preference file into memory ahead of later reads.
        preferences.getAll();
    }

    /**
     * Gives a JSON object that holds only the action, for example {"action":"trends"} as used by
     * getTrends.
     */
    public JSONObject buildRequest(String action) {
        return request(action, null, null);
    }

    /**
     * Same as buildRequest but returned as JSON text, which the fetch methods parse back into an
     * object.
     */
    public String buildCategoriesUrl(String action) {
        return buildRequest(action).toString();
    }

    /**
     * Identical to buildCategoriesUrl: the action alone, as JSON text.
     */
    public String getSeriesUrl(String action) {
        return buildRequest(action).toString();
    }

    /**
     * Adds the category beside the action; for example, category 7 adds "category_id":"7".
     */
    public String buildListUrl(String action, String categoryId) {
        return request(action, "category_id", categoryId).toString();
    }

    /**
     * The caller chooses the key, so the name of the search field is not fixed here.
     */
    public String buildSearchUrl(String action, String key, String query) {
        return request(action, key, query).toString();
    }

    /**
     * Returns the object itself rather than text, because fetchMovieInfo and fetchSeriesInfo take
     * a JSONObject, and fetchSeriesInfo reads the id back from it.
     */
    public JSONObject buildInfoUrl(String action, String id) {
        return request(action, "id", id);
    }

    public Single<List<Movie>> getLatestMovies(JSONObject request) {
        return apiHelper.getLatestMovies(request);
    }

    public Single<List<Series>> getLatestSeries(JSONObject request) {
        return apiHelper.getLatestSeries(request);
    }

    public Single<List<VodCategory>> getMovieCategories(JSONObject request) {
        return apiHelper.getMovieCategories(request);
    }

    public Single<List<SeriesCategory>> getSeriesCategories(JSONObject request) {
        return apiHelper.getSeriesCategories(request);
    }

    /**
     * The text is parsed inside fromCallable, so a malformed request becomes an error on the
     * Single instead of a throw at call time.
     */
    public Single<List<Movie>> fetchMovies(String request) {
        return Single.fromCallable(() -> new JSONObject(request)).flatMap(apiHelper::getMovieList);
    }

    public Single<List<VodCategory>> fetchCategories(String request) {
        return Single.fromCallable(() -> new JSONObject(request)).flatMap(apiHelper::getMovieCategoryList);
    }

    /**
     * Returns series categories, not series, from the parsed request.
     */
    public Single<List<SeriesCategory>> fetchSeries(String request) {
        return Single.fromCallable(() -> new JSONObject(request)).flatMap(apiHelper::getSeriesCategories);
    }

    /**
     * Uses the same ApiHelper call as getLatestSeries, with the request parsed from text.
     */
    public Single<List<Series>> fetchSeriesList(String request) {
        return Single.fromCallable(() -> new JSONObject(request)).flatMap(apiHelper::getLatestSeries);
    }

    public Single<List<MovieDetails>> fetchMovieInfo(JSONObject request) {
        // On success, remembers each result as a Movie in openedMovies, so it can be saved as a
        // favourite later. The name falls back to the title when it is empty, and categoryId is
        // left empty.
        return apiHelper.getMovieDetailsList(request).doOnSuccess(list -> {
            for (MovieDetails details : list) {
                String name = details.getName().isEmpty() ? details.getTitle() : details.getName();
                openedMovies.put(details.getId(),
                        new Movie(details.getId(), name, details.getCover(), "", details.getRating()));
            }
        });
    }

    public Single<SeriesInfo> fetchSeriesInfo(JSONObject request) {
        // The id is read from the request before the call, and optString gives an empty string
        // when the request has none. The remembered series is keyed by this id, not by a field in
        // the reply.
        String id = request.optString("id");
        // getDetails never returns null, so a reply without details stores a Series with empty
        // title, cover and rating.
        return apiHelper.getSeriesDetails(request).doOnSuccess(info -> openedSeries.put(id,
                new Series(id, info.getDetails().getTitle(), info.getDetails().getCover(), "",
                        info.getDetails().getRating())));
    }

    public Single<List<TrendItem>> getTrends() {
        return apiHelper.getTrends(buildRequest("trends"));
    }

    public Single<List<LiveCategory>> getLiveCategories(String action) {
        return apiHelper.getLiveCategories(buildRequest(action));
    }

    public Single<ServerResponse> activate(String code, String password, String mac) {
        // Sent as a map of query values rather than the JSON object the other calls use.
        Map<String, String> query = new HashMap<>();
        query.put("action", "activation");
        query.put("code", code);
        query.put("password", password);
        query.put("mac", mac);
        return apiHelper.getResponse(query, AppApiHelper.getValue());
    }

    public void saveAccount(ServerResponse account) {
        // Stored as Gson JSON under one key, and getAccount returns null until this has run once.
        preferences.edit().putString(KEY_ACCOUNT, gson.toJson(account)).apply();
    }

    public ServerResponse getAccount() {
        String json = preferences.getString(KEY_ACCOUNT, null);
        // Null when nothing has been saved; otherwise the JSON is turned back into a
        // ServerResponse.
        return json == null ? null : gson.fromJson(json, ServerResponse.class);
    }

    public SessionInfo getSessionInfo() {
        return new SessionInfo(preferences.getBoolean(KEY_PASSWORD_SHOWN, false));
    }

    public void saveSessionInfo(SessionInfo sessionInfo) {
        // A null passwordShown is stored as false.
        preferences.edit().putBoolean(KEY_PASSWORD_SHOWN, Boolean.TRUE.equals(sessionInfo.getPasswordShown())).apply();
    }

    public String getLockPassword() {
        // Empty when no lock password has been set.
        return preferences.getString(KEY_LOCK_PASSWORD, "");
    }

    public void setLockPassword(String password) {
        preferences.edit().putString(KEY_LOCK_PASSWORD, password).apply();
    }

    public int getPlayerType() {
        // Defaults to 1 when nothing is stored. OkSettingsFragment uses the value directly as a
        // spinner position.
        return preferences.getInt(KEY_PLAYER_TYPE, 1);
    }

    public void setPlayerType(int playerType) {
        preferences.edit().putInt(KEY_PLAYER_TYPE, playerType).apply();
    }

    /**
     * Movie cache deadline in milliseconds, or 0 when unset.
     */
    public long getNextUpdateTime() {
        return preferences.getLong(KEY_MOVIES_DEADLINE, 0L);
    }

    public void setNextUpdateTime(long time) {
        preferences.edit().putLong(KEY_MOVIES_DEADLINE, time).apply();
    }

    /**
     * Series cache deadline in milliseconds, or 0 when unset.
     */
    public long getRefreshTime() {
        return preferences.getLong(KEY_SERIES_DEADLINE, 0L);
    }

    public void setRefreshTime(long time) {
        preferences.edit().putLong(KEY_SERIES_DEADLINE, time).apply();
    }

    public void saveMovieCategories(List<VodCategory> categories) {
        // Replaces the whole table, so the cached order matches the given list.
        replaceAll(MOVIE_CATEGORIES, categories);
    }

    public void saveSeriesCategories(List<SeriesCategory> categories) {
        replaceAll(SERIES_CATEGORIES, categories);
    }

    public void clearMovieCategories() {
        cache.getWritableDatabase().delete(MOVIE_CATEGORIES, null, null);
    }

    public void clearSeriesCategories() {
        cache.getWritableDatabase().delete(SERIES_CATEGORIES, null, null);
    }

    public Single<List<VodCategory>> getSavedCategories() {
        // The query runs only when the Single is subscribed, so the subscriber's scheduler decides
        // the thread. Rows come back in rowid order.
        return Single.fromCallable(() -> read(cache, "SELECT data FROM " + MOVIE_CATEGORIES + " ORDER BY rowid",
                new String[0], VodCategory.class));
    }

    public Single<List<SeriesCategory>> getCategories() {
        return Single.fromCallable(() -> read(cache, "SELECT data FROM " + SERIES_CATEGORIES + " ORDER BY rowid",
                new String[0], SeriesCategory.class));
    }

    public void saveMovies(List<Movie> movies) {
        SQLiteDatabase db = cache.getWritableDatabase();
        // One transaction covers the batch, so either every movie is written or none is, and there
        // is no commit per row.
        db.beginTransaction();
        try {
            for (Movie movie : movies) {
                // Replaces on (id, category_id), so saving the same list twice keeps one row per
                // pair and refreshes its data.
                saveItem(db, MOVIES, movie.getId(), movie.getCategoryId(), movie);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void cacheSeries(List<Series> seriesList) {
        SQLiteDatabase db = cache.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Series series : seriesList) {
                saveItem(db, SERIES, series.getId(), series.getCategoryId(), series);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void clearMovies() {
        cache.getWritableDatabase().delete(MOVIES, null, null);
    }

    public void clearSeries() {
        cache.getWritableDatabase().delete(SERIES, null, null);
    }

    public Single<List<Movie>> getSavedMovies(String categoryId) {
        // Gives an empty list when the category has no cached movies.
        return Single.fromCallable(() -> read(cache,
                "SELECT data FROM " + MOVIES + " WHERE category_id = ? ORDER BY rowid",
                new String[]{categoryId}, Movie.class));
    }

    public Single<List<Series>> getSeriesOfCategory(String categoryId) {
        return Single.fromCallable(() -> read(cache,
                "SELECT data FROM " + SERIES + " WHERE category_id = ? ORDER BY rowid",
                new String[]{categoryId}, Series.class));
    }

    public Observable<Boolean> isCategoryEmpty(String categoryId) {
        // Emits true when no movie row has that category_id, for example before the first save or
        // after clearMovies.
        return Observable.fromCallable(() -> count(cache, MOVIES, "category_id = ?", categoryId) == 0);
    }

    public Observable<Boolean> isSeriesCategoryEmpty(String categoryId) {
        return Observable.fromCallable(() -> count(cache, SERIES, "category_id = ?", categoryId) == 0);
    }

    public Single<List<Movie>> getFavoriteMovies() {
        // Reads the JSON stored when the movie was marked, not the cache, so favourites survive
        // clearOldData.
        return Single.fromCallable(() -> read(database,
                "SELECT data FROM " + FAVORITES + " WHERE kind = ? AND favorite = 1 ORDER BY rowid",
                new String[]{KIND_MOVIE}, Movie.class));
    }

    public Single<List<Series>> getFavoriteSeries() {
        return Single.fromCallable(() -> read(database,
                "SELECT data FROM " + FAVORITES + " WHERE kind = ? AND favorite = 1 ORDER BY rowid",
                new String[]{KIND_SERIES}, Series.class));
    }

    public boolean isFavoriteMovie(String id) {
        return isFavorite(KIND_MOVIE, id);
    }

    public boolean isSeriesFavorite(String id) {
        return isFavorite(KIND_SERIES, id);
    }

    /**
     * Channels are keyed by their number.
     */
    public boolean isChannelFavorite(String number) {
        return isFavorite(KIND_CHANNEL, number);
    }

    /**
     * A favorite value of 1 marks the movie and any other value unmarks it. When marking, the
     * movie's JSON comes from the first cached row with that id, else from openedMovies, else from
     * an empty Movie with just the id. When unmarking, the row keeps its favorite value and has
     * null data.
     */
    public void changeFavorite(int favorite, String id) {
        Object item = null;
        if (favorite == 1) {
            List<Movie> saved = read(cache, "SELECT data FROM " + MOVIES + " WHERE id = ? LIMIT 1",
                    new String[]{id}, Movie.class);
            item = !saved.isEmpty() ? saved.get(0)
                    : openedMovies.containsKey(id) ? openedMovies.get(id) : new Movie(id, "", "", "", "");
        }
        setFavorite(KIND_MOVIE, id, favorite, item);
    }

    /**
     * Works like changeFavorite, but for series, using the series cache and openedSeries.
     */
    public void setSeriesFavorite(int favorite, String id) {
        Object item = null;
        if (favorite == 1) {
            List<Series> saved = read(cache, "SELECT data FROM " + SERIES + " WHERE id = ? LIMIT 1",
                    new String[]{id}, Series.class);
            item = !saved.isEmpty() ? saved.get(0)
                    : openedSeries.containsKey(id) ? openedSeries.get(id) : new Series(id, "", "", "", "");
        }
        setFavorite(KIND_SERIES, id, favorite, item);
    }

    public void setChannelFavorite(String number, boolean favorite) {
        // Channel rows carry no data, so they only answer isChannelFavorite, and the favourite
        // movie and series lists never include them.
        setFavorite(KIND_CHANNEL, number, favorite ? 1 : 0, null);
    }

    public boolean hasCategorySetting(String categoryId, int type) {
        // True when a row exists, whatever its flags are.
        return count(database, CATEGORY_SETTINGS, "category_id = ? AND type = ?",
                categoryId, String.valueOf(type)) > 0;
    }

    public boolean checkLock(String categoryId, int type) {
        // No stored row means the category is unlocked.
        MovieFavoriteUpdate setting = readCategorySetting(categoryId, type);
        return setting != null && setting.isLocked();
    }

    public Single<MovieFavoriteUpdate> getCategorySetting(String categoryId, int type) {
        return Single.fromCallable(() -> {
            MovieFavoriteUpdate setting = readCategorySetting(categoryId, type);
            // A missing row yields a default setting with both flags false and id 0, and that
            // default is not saved.
            return setting != null ? setting : new MovieFavoriteUpdate(categoryId, 0, false, false, type);
        });
    }

    public void insertCategorySetting(MovieFavoriteUpdate setting) {
        ContentValues values = settingValues(setting);
        values.put("category_id", setting.getCategoryId());
        values.put("type", setting.getType());
        // Replaces on the (category_id, type) key, so a second insert overwrites the first.
        database.getWritableDatabase().insertWithOnConflict(CATEGORY_SETTINGS, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateCategorySetting(MovieFavoriteUpdate setting) {
        // Writes only the two flags and leaves the key and rowid as they are. If no row matched,
        // the setting is inserted instead, so this call always leaves a row.
        int rows = database.getWritableDatabase().update(CATEGORY_SETTINGS, settingValues(setting),
                "category_id = ? AND type = ?",
                new String[]{setting.getCategoryId(), String.valueOf(setting.getType())});
        if (rows == 0) {
            insertCategorySetting(setting);
        }
    }

    /**
     * Builds {"action": action} and, when key is non-null, adds key: value. A null value makes
     * JSONObject.put remove the key, which leaves only the action.
     */
    private JSONObject request(String action, String key, String value) {
        JSONObject request = new JSONObject();
        try {
            request.put("action", action);
            if (key != null) {
                request.put(key, value);
            }
        } catch (JSONException e) {
            // Turns the checked JSONException into an unchecked one, so callers need no try block.
            throw new IllegalArgumentException(e);
        }
        return request;
    }

    private MovieFavoriteUpdate readCategorySetting(String categoryId, int type) {
        // try-with-resources closes the cursor even when reading fails.
        try (Cursor cursor = database.getReadableDatabase().rawQuery(
                "SELECT rowid, favorite, locked FROM " + CATEGORY_SETTINGS + " WHERE category_id = ? AND type = ?",
                new String[]{categoryId, String.valueOf(type)})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Column 0 is the SQLite rowid, kept as the setting's id. Each flag is true only when
            // its column is exactly 1.
            return new MovieFavoriteUpdate(categoryId, cursor.getInt(0), cursor.getInt(1) == 1,
                    cursor.getInt(2) == 1, type);
        }
    }

    private static ContentValues settingValues(MovieFavoriteUpdate setting) {
        ContentValues values = new ContentValues();
        values.put("favorite", setting.isFavorite() ? 1 : 0);
        values.put("locked", setting.isLocked() ? 1 : 0);
        return values;
    }

    private boolean isFavorite(String kind, String id) {
        return count(database, FAVORITES, "kind = ? AND item_id = ? AND favorite = 1", kind, id) > 0;
    }

    private void setFavorite(String kind, String id, int favorite, Object item) {
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("item_id", id);
        values.put("favorite", favorite);
        values.put("data", item == null ? null : gson.toJson(item));
        // Replaces on (kind, item_id), so marking and unmarking change one row instead of adding
        // rows.
        database.getWritableDatabase().insertWithOnConflict(FAVORITES, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    private void replaceAll(String table, List<?> items) {
        SQLiteDatabase db = cache.getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete and the inserts share one transaction, so a failure leaves the old list
            // in place.
            db.delete(table, null, null);
            for (Object item : items) {
                ContentValues values = new ContentValues();
                values.put("data", gson.toJson(item));
                db.insert(table, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void saveItem(SQLiteDatabase db, String table, String id, String categoryId, Object item) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("category_id", categoryId);
        values.put("data", gson.toJson(item));
        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Parses each row's first column as JSON into the given type. The result is a new mutable
     * list, empty when no row matches.
     */
    private <T> List<T> read(Store store, String sql, String[] args, Class<T> type) {
        List<T> items = new ArrayList<>();
        try (Cursor cursor = store.getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                items.add(gson.fromJson(cursor.getString(0), type));
            }
        }
        return items;
    }

    private static long count(Store store, String table, String selection, String... args) {
        // Counts the rows that match the selection, with the arguments bound to its placeholders.
        return DatabaseUtils.queryNumEntries(store.getReadableDatabase(), table, selection, args);
    }

    /**
     * Opens one SQLite file and runs the given CREATE statements when the file is first created.
     */
    private static final class Store extends SQLiteOpenHelper {

        private final String[] createStatements;

        Store(Context context, String name, String... createStatements) {
            // Version 1 with an empty upgrade step, so changing a CREATE statement has no effect
            // on a file that already exists.
            super(context, name, null, 1);
            this.createStatements = createStatements;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String statement : createStatements) {
                // The statements run in the order given, inside the helper's creation transaction.
                db.execSQL(statement);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
