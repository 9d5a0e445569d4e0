package com.lorsalin.englishtraining.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A row of the offline affix database (assets/fixword.db): an affix with its meaning, and one
 * word made with it.
 */
@DatabaseTable(tableName = "fixword")
public class FixWord {
    @DatabaseField
    private String fix;
    @DatabaseField
    private String fixmean;
    @DatabaseField
    private String word;
    @DatabaseField
    private String mean;

    public String getFix() {
        return fix;
    }

    public String getFixmean() {
        return fixmean;
    }

    public String getWord() {
        return word;
    }

    public String getMean() {
        return mean;
    }
}
