// Stand-in for LitePal 1.x's LitePalDB: only the member this app calls; names the database LitePal.use() opens.
package org.litepal;

public class LitePalDB {

    private final String dbName;

    private LitePalDB(String dbName) {
        this.dbName = dbName;
    }

    /** A database with this name (".db" is added when missing) and the default settings. */
    public static LitePalDB fromDefault(String dbName) {
        return new LitePalDB(dbName.endsWith(".db") ? dbName : dbName + ".db");
    }

    String getDbName() {
        return dbName;
    }
}
