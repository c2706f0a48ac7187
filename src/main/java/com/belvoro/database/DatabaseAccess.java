/*
 * Reads and writes the category and sub_category tables of an SQLite database through one shared
 * instance. getInstance creates the helper once. open must run before any query, because every
 * query uses the db handle that open sets, and close releases that handle. The row readers walk a
 * Cursor from the first row to the last, copy columns by name into Category objects or strings,
 * and close the cursor before returning. updateFav flips a category's fav flag after reading the
 * current value through getFav.
 */
package com.belvoro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvoro.model.Category;

import java.util.ArrayList;
import java.util.List;

public class DatabaseAccess {


    /**
     * Null until open is called; every query method below dereferences it.
     */
    private SQLiteDatabase db;
    private SQLiteOpenHelper openHelper;
    /**
     * Created on the first getInstance call; later calls reuse it.
     */
    private static DatabaseAccess instance;

    private DatabaseAccess(Context context) {
        this.openHelper = new DatabaseOpenHelper(context);
    }

    public static DatabaseAccess getInstance(Context context) {
        // The Context from the first call is the one the helper keeps; later calls return the same
        // object whatever Context they pass.
        if (instance == null) instance = new DatabaseAccess(context);
        return instance;
    }

    public void open() {
        this.db = openHelper.getWritableDatabase();
    }

    public void close() {
        if (openHelper.getReadableDatabase() != null) {
            this.db.close();
        }
    }


    /**
     * Returns one Category per row of category, in cursor order, or an empty list when the table
     * has no rows.
     */
    public List<Category> getAllCategoryData() {

        String query = "select * from category;";

        Cursor cursor = db.rawQuery(query, null);

        List<Category> list = new ArrayList<>();

        // The do-while reads the current row before advancing, so it may only start once the count
        // check and moveToFirst both show a row exists.
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    Category category = new Category();
                    category.id = cursor.getInt(cursor.getColumnIndex("id"));
                    category.name = cursor.getString(cursor.getColumnIndex("name"));
                    category.imgName = cursor.getString(cursor.getColumnIndex("image"));
                    category.fav = cursor.getInt(cursor.getColumnIndex("fav"));
                    category.fill_image = cursor.getString(cursor.getColumnIndex("fill_image"));
                    list.add(category);
                } while (cursor.moveToNext());
            }
        }

        cursor.close();

        return list;
    }

    /**
     * Same column mapping as getAllCategoryData, limited to rows whose fav is 1.
     */
    public List<Category> getAllFavCategoryData() {

        String query = "select * from category where fav =1;";

        Cursor cursor = db.rawQuery(query, null);

        List<Category> list = new ArrayList<>();

        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    Category category = new Category();
                    category.id = cursor.getInt(cursor.getColumnIndex("id"));
                    category.name = cursor.getString(cursor.getColumnIndex("name"));
                    category.imgName = cursor.getString(cursor.getColumnIndex("image"));
                    category.fav = cursor.getInt(cursor.getColumnIndex("fav"));
                    category.fill_image = cursor.getString(cursor.getColumnIndex("fill_image"));
                    list.add(category);
                } while (cursor.moveToNext());
            }
        }

        cursor.close();

        return list;
    }

    /**
     * A stored 0 becomes 1, and any other value, 1 included, becomes 0. An id with no row reads as
     * 0 from getFav, so the UPDATE still runs but matches nothing. SQL errors are printed, not
     * thrown to the caller.
     */
    public void updateFav(int id_number) {
        try {
            // toggle the favourite flag
            int fav = getFav(id_number) == 0 ? 1 : 0;
            String query = "UPDATE category SET fav = " + fav + " WHERE id=" + id_number;
            db.execSQL(query);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the fav of the last matching row, or 0 when no row has this id.
     */
    public int getFav(int id_number) {

        String query = "select * from category where id=" + id_number;
        Cursor cursor = db.rawQuery(query, null);

        int fav = 0;

        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    fav = cursor.getInt(cursor.getColumnIndex("fav"));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();

        return fav;
    }

    /**
     * Returns the imgName of each sub_category row whose ref_id matches, in cursor order; only
     * imgName from each row ends up in the list.
     */
    public List<String> getSubCategoryData(int refId) {

        String query = "select * from sub_category where ref_id=" + refId;

        Cursor cursor = db.rawQuery(query, null);

        List<String> list = new ArrayList<>();

        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    Category category = new Category();
                    category.id = cursor.getInt(cursor.getColumnIndex("id"));
                    category.ref_id = cursor.getInt(cursor.getColumnIndex("ref_id"));
                    category.imgName = cursor.getString(cursor.getColumnIndex("imgName"));
                    list.add(category.imgName);
                } while (cursor.moveToNext());
            }
        }

        cursor.close();

        return list;
    }

}
