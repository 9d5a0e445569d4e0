/*
 * Maps a row of the word table for OrmLite, keyed by wordid, with english and chinese read-only.
 */
package com.lorsalin.englishtraining.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A row of the offline word database (assets/word.db).
 */
@DatabaseTable(tableName = "word")
public class Word {
    /**
     * The id field, so the Integer key of getWordDao's DAO looks rows up by wordid.
     */
    @DatabaseField(id = true)
    private int wordid;
    @DatabaseField
    private String english;
    @DatabaseField
    private String chinese;

    public String getEnglish() {
        return english;
    }

    public String getChinese() {
        return chinese;
    }
}
