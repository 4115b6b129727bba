/*
 * Stores the app's lock lists in a local SQLite database with three tables: active holds package
 * names, profilerecord holds pairs of profile name and package name, and profilename holds the
 * list of profile names. Each method opens the database through SQLiteOpenHelper and runs one
 * insert, update, delete or query, and most close it again before returning. insertprofile(String,
 * String) reads the active table through display() before it writes, so a package already in
 * active is never added to a profile by that method. Renaming or deleting a profile is split into
 * one method per table, so callers must call both to keep the profile list and its records in
 * step.
 */
package com.pelvetra.asum.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on databases that already exist.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "lockapplication";
    private static final String TABLE_ACTIVE = "active";
    private static final String ACTIVE_ID = "id";
    private static final String ACTIVE_PACKAGE_NAME = "packagename";

    private static final String TABLE_PROFILE = "profilerecord";
    private static final String PROFILE_NAME = "profilename";



    /**
     * The table name is the same as the PROFILE_NAME column name, so this table is profilename
     * with an id column and a profilename column.
     */
    private static final String TABLE_PROFILE_NAME = "profilename";

    /**
     * id is INTEGER PRIMARY KEY, so SQLite assigns it when ContentValues leaves it out, as every
     * insert here does. IF NOT EXISTS lets onUpgrade rerun onCreate without failing on tables that
     * remain.
     */
    private static final String CREATE_TABLE_ACTIVE = "CREATE TABLE IF NOT EXISTS "
            + TABLE_ACTIVE + "(" + ACTIVE_ID + " INTEGER PRIMARY KEY,"
            + ACTIVE_PACKAGE_NAME + " TEXT" + ")";



    /**
     * Holds one row per profile/package pair. The schema does not stop duplicates, so
     * insertpackagename checks isAppExist first.
     */
    private static final String CREATE_TABLE_PROFILE = "CREATE TABLE IF NOT EXISTS "
            + TABLE_PROFILE + "(" + ACTIVE_ID + " INTEGER PRIMARY KEY,"
            + PROFILE_NAME + " TEXT," +ACTIVE_PACKAGE_NAME + " TEXT" + ")";

    private static final String CREATE_TABLE_PROFILE_NAME = "CREATE TABLE IF NOT EXISTS "
            + TABLE_PROFILE_NAME + "(" + ACTIVE_ID + " INTEGER PRIMARY KEY,"+ PROFILE_NAME + " TEXT" + ")";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_ACTIVE);
        db.execSQL(CREATE_TABLE_PROFILE);
        db.execSQL(CREATE_TABLE_PROFILE_NAME);
    }

    /**
     * Only the active table is dropped, and onCreate recreates it empty. profilerecord and
     * profilename keep their rows because their CREATE statements use IF NOT EXISTS.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACTIVE);
        onCreate(db);
    }

    /**
     * Appends a package name with no duplicate check, so inserting the same name twice gives two
     * rows and display() returns it twice.
     */
    public void insert(String packagename) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ACTIVE_PACKAGE_NAME, packagename);
        db.insert(TABLE_ACTIVE, null, values);
        db.close();
    }


    /**
     * Adds a profile/package pair only when packagename is not already in the active table, as
     * read by display(). A match makes the call do nothing.
     */
    public void insertprofile(String profilename, String packagename) {
        ArrayList<String> list = display();
        if (list.contains(packagename)) {
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(PROFILE_NAME, profilename);
            values.put(ACTIVE_PACKAGE_NAME, packagename);
            db.insert(TABLE_PROFILE, null, values);
            db.close();
        }
    }

    /**
     * Adds a name to the profile list with no duplicate check; isProfileExist can be called first.
     */
    public void insertprofile(String profile) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PROFILE_NAME, profile);
        db.insert(TABLE_PROFILE_NAME, null, values);
        db.close();
    }


    /**
     * Renames every profile-list row whose name equals oldprofile. Rows in profilerecord keep the
     * old name until replacerecord is called with the same pair.
     */
    public void replace(String newprofile,String oldprofile) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PROFILE_NAME, newprofile);
        db.update(TABLE_PROFILE_NAME, values, PROFILE_NAME+"=?", new String[]{oldprofile});
    }

    /**
     * Renames the profile on all of its package rows. For example, replacerecord("Work", "Office")
     * moves every Office row to Work.
     */
    public void replacerecord(String newprofile,String oldprofile) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PROFILE_NAME, newprofile);
        db.update(TABLE_PROFILE, values, PROFILE_NAME+"=?", new String[]{oldprofile});
    }


    /**
     * Inserts the pair only when isAppExist finds no row with the same profile and package, so
     * repeated calls leave a single row.
     */
    public void insertpackagename(String profile, String packagename) {
        if(!(isAppExist(profile,packagename))) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(PROFILE_NAME, profile);
            values.put(ACTIVE_PACKAGE_NAME, packagename);
            db.insert(TABLE_PROFILE, null, values);
            db.close();
        }
    }


    /**
     * Reports whether at least one profilerecord row matches both values. String.valueOf turns a
     * null argument into the text "null", which is then matched literally.
     */
    public synchronized boolean isAppExist(String profile, String pkgName) {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean exist = false;
        String selectionQuery = "profilename = ? AND packagename = ?";
        Cursor cursor = db.query(TABLE_PROFILE, null, selectionQuery,
                new String[] {String.valueOf(profile), String.valueOf(pkgName)}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            exist = true;
        }
        cursor.close();
        return exist;
    }

    /**
     * Makes the same check as isAppExist, but against the profile list and by name only.
     */
    public synchronized boolean isProfileExist(String profile) {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean exist = false;
        String selectionQuery = "profilename = ?";
        Cursor cursor = db.query(TABLE_PROFILE_NAME, null, selectionQuery,
                new String[] {String.valueOf(profile)}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            exist = true;
        }
        cursor.close();
        return exist;
    }

    /**
     * Removes every active row with this package name, including duplicates left by insert.
     */
    public void delete(String packagename) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_ACTIVE, ACTIVE_PACKAGE_NAME + " = ?",
                new String[] {String.valueOf(packagename)});
        db.close();
    }

    /**
     * Deletes all package rows of the profile, matching on profilename only.
     */
    public void deleteprofile(String profilename,String packagename) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_PROFILE, PROFILE_NAME + " = ?",
                new String[] {String.valueOf(profilename)});
        db.close();
    }

    /**
     * Removes the profile's entry from the profile list. Its rows in profilerecord are left as
     * they are; deleteprofile removes those.
     */
    public void deleteprofilename(String profilename,String packagename) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_PROFILE_NAME, PROFILE_NAME + " = ?",
                new String[] {String.valueOf(profilename)});
        db.close();
    }

    /**
     * Removes one profile/package pair and leaves the profile's other packages in place.
     */
    public void deleteprofiles(String profilename,String packagename) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_PROFILE, PROFILE_NAME + " = ? AND " + ACTIVE_PACKAGE_NAME + " = ? ",
                new String[] {profilename, packagename });
        db.close();
    }

    /**
     * Collects every package name in active in the order the cursor returns them. An empty table
     * yields an empty list, not null.
     */
    public ArrayList<String> display() {
        String selectQuery = "SELECT  * FROM " + TABLE_ACTIVE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        ArrayList<String> list = new ArrayList<String>();
        if(c != null){
            while(c.moveToNext()) {
                // The column is looked up by name because SELECT * also returns the id column.
                String name = c.getString(c.getColumnIndex(ACTIVE_PACKAGE_NAME));
                list.add(name);
            }
        }
        c.close();
        // Closing here is why insertprofile gets the database again with getWritableDatabase after
        // calling display().
        db.close();
        return list;
    }

    /**
     * Returns the package names stored for one profile, or an empty list for an unknown name. The
     * finally block closes the cursor and the database even if the query throws.
     */
    public ArrayList<String> displays(String profile) {
        Cursor c = null;
        ArrayList<String> list = null;
        String selectQuery = "SELECT  * FROM " + TABLE_PROFILE+" WHERE "+PROFILE_NAME + "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            c = db.rawQuery(selectQuery, new String[] {String.valueOf(profile)});
            list = new ArrayList<String>();
            if (c != null) {
                while (c.moveToNext()) {
                    String name = c.getString(c.getColumnIndex(ACTIVE_PACKAGE_NAME));
                    list.add(name);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * Returns every name in the profile list, or an empty list when there are none.
     */
    public ArrayList<String> displayprofile() {
        String selectQuery = "SELECT  * FROM " + TABLE_PROFILE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        ArrayList<String> list = new ArrayList<String>();
        if(c != null){
            while(c.moveToNext()) {
                String name = c.getString(c.getColumnIndex(PROFILE_NAME));
                list.add(name);
            }
        }

        c.close();
        db.close();
        return list;
    }
}
