/*
 * Keeps translated UI strings by section and key in SQLite and serves them from an in-memory copy.
 * The constructor loads the table and the version, saveLanguageToLocal and setLangVersion rewrite
 * them, and getValue answers lookups from the copy, falling back to the key. The copy is reloaded
 * from the database after each save, so memory and disk hold the same rows.
 */
package com.melreno.zervis.languagemodule;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melreno.zervis.service.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the translation table downloaded from the server (section -> (key -> text)) and its
 * version. Both are kept in a local database, so they survive restarts; the table is also cached
 * in memory for getValue.
 */
public class LanguageController {

    private static LanguageController instance;

    /**
     * Version of the stored translations, "0" while none is stored.
     */
    public String lastLangVersion;

    private final Context context;
    private final LanguageDatabase database;
    private Map<String, Map<String, String>> table;

    /**
     * One controller per application instance.
     */
    public static synchronized LanguageController getInstance() {
        Context context = BaseApplication.getInstance();
        // Rebuilt when the application instance differs from the one the controller was made with,
        // so it never keeps using an older context's database.
        if (instance == null || instance.context != context) {
            instance = new LanguageController(context);
        }
        return instance;
    }

    private LanguageController(Context context) {
        this.context = context;
        database = new LanguageDatabase(context);
        table = getLanguageValuesFromDB();

        // Stays "0" when the version table is empty or its first row holds null.
        lastLangVersion = "0";
        try (Cursor cursor = database.getReadableDatabase().query("translation_version", new String[]{"version"}, null, null, null, null, null)) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                lastLangVersion = cursor.getString(0);
            }
        }
    }

    /**
     * Replaces the stored table with the given one.
     */
    public void saveLanguageToLocal(Map<String, Map<String, String>> values) {
        SQLiteDatabase db = database.getWritableDatabase();
        // The delete and the inserts commit together, so a failure midway leaves the old table in
        // place rather than a partial one.
        db.beginTransaction();
        try {
            db.delete("translation", null, null);
            for (Map.Entry<String, Map<String, String>> section : values.entrySet()) {
                // A section with a null map is skipped, so it is simply absent after the save.
                if (section.getValue() == null) {
                    continue;
                }
                for (Map.Entry<String, String> entry : section.getValue().entrySet()) {
                    ContentValues row = new ContentValues();
                    row.put("section", section.getKey());
                    row.put("label", entry.getKey());
                    row.put("translation", entry.getValue());
                    db.insert("translation", null, row);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Read back from the database rather than kept from values, so the cache holds exactly
        // what was stored; an empty values map makes it null.
        table = getLanguageValuesFromDB();
    }

    public void setLangVersion(String version) {
        SQLiteDatabase db = database.getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("version", version);
        // Delete then insert keeps at most one version row, which the constructor reads.
        db.delete("translation_version", null, null);
        db.insert("translation_version", null, row);
        lastLangVersion = version;
    }

    /**
     * The stored table, or null when none is stored.
     */
    public Map<String, Map<String, String>> getLanguageValuesFromDB() {
        Map<String, Map<String, String>> values = new HashMap<>();
        try (Cursor cursor = database.getReadableDatabase().query("translation", new String[]{"section", "label", "translation"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                Map<String, String> section = values.get(cursor.getString(0));
                if (section == null) {
                    section = new HashMap<>();
                    values.put(cursor.getString(0), section);
                }
                // Rows are grouped by section: e.g. rows (Main, Title, A) and (Main, Back, B) end
                // up as one Main map with two keys.
                section.put(cursor.getString(1), cursor.getString(2));
            }
        }
        return values.isEmpty() ? null : values;
    }

    /**
     * The text stored for the key in the section; the key itself when there is none.
     */
    public String getValue(String section, String key) {
        Map<String, String> values = table == null ? null : table.get(section);
        String value = values == null ? null : values.get(key);
        // A null translation counts as missing, e.g. getValue("Main", "Change Password") with no
        // such row returns "Change Password".
        return value != null ? value : key;
    }

    /**
     * The database holding the translations and their version.
     */
    private static class LanguageDatabase extends SQLiteOpenHelper {

        LanguageDatabase(Context context) {
            // Schema version 1; onCreate builds both tables the first time the file is opened.
            super(context, "language.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE translation (section TEXT NOT NULL, label TEXT NOT NULL, translation TEXT, PRIMARY KEY (section, label))");
            db.execSQL("CREATE TABLE translation_version (version TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
