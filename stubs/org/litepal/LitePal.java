// Stand-in for LitePal 1.x's LitePal: only the members this app calls.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the context and opens the SQLite database chosen with use(); no assets/litepal.xml is needed.
 */
public class LitePal {

    private static final int VERSION = 1;

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;

    private LitePal() {
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Closes the database in use, if any, and opens (creating when needed) the given one. */
    public static synchronized void use(LitePalDB litePalDB) {
        if (sContext == null) {
            throw new IllegalStateException("LitePal.initialize(context) was not called");
        }
        if (sHelper != null) {
            sHelper.close();
        }
        sHelper = new SQLiteOpenHelper(sContext, litePalDB.getDbName(), null, VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        sHelper.getWritableDatabase();
    }
}
