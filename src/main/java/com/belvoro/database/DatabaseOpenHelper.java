/*
 * On first open, creates a category table and a sub_category table of step pictures and seeds both
 * from CATEGORIES in one pass. Each category's id is its array index plus one. Every element from
 * index 3 on becomes a sub_category row that points at that id. The schema is version 1, and
 * onUpgrade does nothing.
 */
package com.belvoro.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates and seeds the database. Category ids run 1..n in grid order, as SelectImage maps tile
 * position p to id p + 1.
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {
    // name, image, fill image, steps
    private static final String[][] CATEGORIES = {
            {"Cat", "cat.png", "cat_fill.png", "cat_step1.png", "cat_step2.png"},
            {"Fish", "fish.png", "fish_fill.png", "fish_step1.png", "fish_step2.png"},
            {"House", "house.png", "house_fill.png", "house_step1.png", "house_step2.png"},
            {"Sun", "sun.png", null}};

    public DatabaseOpenHelper(Context context) {
        // onCreate runs only when the database file does not exist yet, so changing CATEGORIES
        // does not reseed an installed database.
        super(context, "coloring.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // fav defaults to 0 on insert, so every category starts unmarked.
        db.execSQL("CREATE TABLE category (id INTEGER PRIMARY KEY, name TEXT, image TEXT, fav INTEGER DEFAULT 0, fill_image TEXT)");
        db.execSQL("CREATE TABLE sub_category (id INTEGER PRIMARY KEY AUTOINCREMENT, ref_id INTEGER, imgName TEXT)");
        for (int i = 0; i < CATEGORIES.length; i++) {
            String[] c = CATEGORIES[i];
            // c[2] may be null and is then stored as SQL NULL. The three-element Sun row also gets
            // no steps, since the inner loop starts at index 3.
            db.execSQL("INSERT INTO category (id, name, image, fill_image) VALUES (?, ?, ?, ?)",
                    new Object[]{i + 1, c[0], c[1], c[2]});
            for (int s = 3; s < c.length; s++) {
                // AUTOINCREMENT ids grow in insert order, so step1 gets a lower id than step2
                // within each category.
                db.execSQL("INSERT INTO sub_category (ref_id, imgName) VALUES (?, ?)", new Object[]{i + 1, c[s]});
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
