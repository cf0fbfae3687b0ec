/*
 * Room database over the view-history and study tables, reached through a lazily created
 * process-wide singleton that hands out the two DAOs.
 */
package com.ralverix.app.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ralverix.app.bean.BestVoiceStudyBean;
import com.ralverix.app.bean.BvViewHistoryBean;

@Database(entities = {BvViewHistoryBean.class,BestVoiceStudyBean.class},version = 1,exportSchema = false)
public abstract class DbManager extends RoomDatabase{
    // volatile, so that the double-checked locking in getInstance publishes a fully built instance
    // to other threads.
    private static volatile DbManager dbManager;

    public static DbManager getInstance(Context context){
        if(dbManager==null){
            synchronized (DbManager.class){
                if(dbManager==null){
                    // The Context passed by the first caller builds the database; later calls
                    // ignore their argument.
                    dbManager = create(context);
                }
            }
        }
        return dbManager;
    }

    private static DbManager create(Context context) {
        // Queries are allowed on the main thread, and a version change without a migration drops
        // and recreates the tables, which loses their rows.
        return Room.databaseBuilder(context, DbManager.class, DbConstance.db_name)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    public abstract BestVoiceHistoryDao getBestVoiceHistoryDao();

    public abstract BestVoiceStudyDao getBestVoiceStudyDao();
}
