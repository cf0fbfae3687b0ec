package com.ralverix.app.db;

/**
 * Shared names for the database file and its two tables.
 */
public interface DbConstance {
    String db_name = "ralverix";
    String table_best_voice_view_history = "best_voice_view_history";
    String table_best_voice_study = "best_voice_view_study";
}
