/*
 * Room database exposing the download DAO; MyDatabase_Impl supplies the implementation.
 */
package ir.syvatra.syvatra1.Database;

import androidx.room.RoomDatabase;

public abstract class MyDatabase extends RoomDatabase {

    public abstract DownloadDao getDownloadDao();
}
