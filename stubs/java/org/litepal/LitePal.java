// Stand-in for LitePal (not served by any registry): every model class gets a table in the SQLite
// database "litepal.db" whose rows keep the model's fields as JSON (Gson).
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

public final class LitePal {
    private static final Gson GSON = new Gson();
    private static Context context;
    private static SQLiteDatabase db;

    private LitePal() {}

    /** Remembers the application; a database opened for an earlier one is closed. */
    public static synchronized void initialize(Context appContext) {
        if (db != null) db.close();
        db = null;
        context = appContext;
    }

    /** Without ids every row in the order saved; else the rows with those ids. */
    public static synchronized <T> List<T> findAll(Class<T> modelClass, long... ids) {
        StringBuilder where = new StringBuilder();
        for (long id : ids) where.append(where.length() == 0 ? " WHERE id IN (" : ",").append(id);
        if (ids.length > 0) where.append(')');
        List<T> models = new ArrayList<>();
        try (Cursor cursor = table(modelClass).rawQuery("SELECT json FROM " + modelClass.getSimpleName() + where + " ORDER BY id", null)) {
            while (cursor.moveToNext()) models.add(GSON.fromJson(cursor.getString(0), modelClass));
        }
        return models;
    }

    /** Reached by LitePalSupport.save(): a new row for id 0, else that row; the model's JSON keeps its id. Returns the id. */
    private static synchronized long save(Object model, long id) {
        SQLiteDatabase database = table(model.getClass());
        String table = model.getClass().getSimpleName();
        ContentValues values = new ContentValues();
        if (id == 0) {
            values.put("json", "{}");
            id = database.insertOrThrow(table, null, values);
        }
        JsonObject json = GSON.toJsonTree(model).getAsJsonObject();
        json.addProperty("baseObjId", id);
        values.put("json", json.toString());
        database.update(table, values, "id = ?", new String[]{String.valueOf(id)});
        return id;
    }

    private static SQLiteDatabase table(Class<?> modelClass) {
        // The name is fixed in this stub; LitePal reads the database name from litepal.xml.
        if (db == null) db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + modelClass.getSimpleName() + " (id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT)");
        return db;
    }
}
