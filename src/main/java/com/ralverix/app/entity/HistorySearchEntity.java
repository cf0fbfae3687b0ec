/*
 * Persists one search word as a Sugar ORM record; the empty constructor lets the ORM rebuild rows
 * it loads.
 */
package com.ralverix.app.entity;

import com.orm.SugarRecord;

/**
 * One remembered search word.
 */
public class HistorySearchEntity extends SugarRecord {
    private String word;

    public String getWord() {
        return word;
    }

    public HistorySearchEntity() {
    }

    public HistorySearchEntity(String word) {
        this.word = word;
    }
}
