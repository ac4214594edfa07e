/*
 * Manages the "ChiNews.db" file, seeded from a prebuilt copy in the app's assets. The constructor
 * opens an existing file read-write; when the file is missing, it copies the asset into the
 * database path instead. onCreate defines the full schema and onUpgrade is empty at version 1.
 * close shuts both the directly opened handle and the helper's own connection.
 */
package ir.melvono.chi24.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class NewsDatabase extends SQLiteOpenHelper {
    /**
     * Set only by openDatabase. This handle is separate from any connection the helper itself
     * opens and stays null on the copy path.
     */
    private SQLiteDatabase database;
    private Context context;

    public NewsDatabase(Context context) {
        super(context, "ChiNews.db", null, 1);
        this.context = context;
        // The copy path does not open the file afterwards, so database remains null on the first
        // run.
        if (databaseExists())
            openDatabase();
        else {
            prepareDatabase();
        }
    }

    private void copyFromAssets() throws IOException {
        InputStream inputstream = context.getAssets().open("ChiNews.db");
        OutputStream outputstream = new FileOutputStream(context.getDatabasePath("ChiNews.db"));

        byte[] buffer = new byte[1024];
        int len;

        // read returns -1 at end of stream; each pass writes only the len bytes actually read into
        // the 1024-byte buffer.
        while ((len = inputstream.read(buffer)) > 0) {
            outputstream.write(buffer, 0, len);
        }
        outputstream.flush();
        outputstream.close();
        inputstream.close();
    }

    /**
     * Checks only that the file is present, not what it contains.
     */
    private boolean databaseExists() {
        boolean result = false;
        try {
            result = context.getDatabasePath("ChiNews.db").exists();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void openDatabase() {
        // Throws SQLiteException if the file at the database path cannot be opened for writing.
        this.database = SQLiteDatabase.openDatabase(context.getDatabasePath("ChiNews.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    public void prepareDatabase() {
        if (databaseExists()) {
            System.out.println(" Database exists.");
        } else {
            // Makes the helper create the file, and the databases directory, through onCreate.
            // This ensures the path exists before FileOutputStream writes to it.
            this.getReadableDatabase();
            // the copy replaces the file: no connection may hold it open
            this.close();
            try {
                copyFromAssets();
            } catch (IOException e) {
                // Turns the IOException into an Error, which callers that catch only Exception
                // will not intercept.
                throw new Error("Error copying database");
            }
        }
    }

    @Override
    public synchronized void close() {
        // May be null when the constructor took the copy path.
        if (database != null) {
            database.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the helper creates a new file. On the copy path, the asset copy then
        // overwrites these tables.
        db.execSQL("create table News( newsid integer PRIMARY KEY , newsgroupid text "
                + ",pretitle text ,title text ,lead text ,publishdate text ,thumbnail text ,context text "
                + ",pageurl text ,imgpath text ,siteid text ,sitename text ,serviceid text ,closedtag integer );");
        db.execSQL("create table News_Group( newsgroupid integer PRIMARY KEY ,title text ,active integer ,groupcategoryid integer "
                + ",groupcategorytype integer ,exteragroupcategoryid text ,orderid integer ,streamsize integer );");
        db.execSQL("create table comments( commentid integer PRIMARY KEY ,context text ,postedby text ,publishdate text "
                + ",parentid integer ,newsid integer );");
        db.execSQL("create table offlinelikes( newsid integer PRIMARY KEY ,liketypes integer ,reported inetger);");
        db.execSQL("create table offlinecomments( newsid integer PRIMARY KEY ,commenttext text ,reported integer);");
        db.execSQL("create table Viewed_News( newsid integer PRIMARY KEY , mytime integer ,reported integer );");
        db.execSQL("create table Group_Category( groupcategoryid integer PRIMARY KEY ,exteragroupcategoryid text ,categorytitle text );");
        db.execSQL("create table User_News_Group( MYID integer primary key autoincrement , newsgroupid text ,title text );");
        db.execSQL("create table news_tag( Tag_ID integer PRIMARY KEY , Tag_Title text ,Tag_Color text );");
        // This table has no primary key, so the same news and tag pair can be stored more than
        // once.
        db.execSQL("create table NewsAndTags( newsid integer,Tag_ID integer,Reported integer,ByUser integer );");
        db.execSQL("create table Real_Tags( Tag_ID integer PRIMARY KEY , Tag_Title text );");
        db
                .execSQL("create table news_Tags( Tag_ID integer PRIMARY KEY"
                        + ",Tag_Title text );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
