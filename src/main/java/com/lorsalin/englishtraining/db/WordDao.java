package com.lorsalin.englishtraining.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class WordDao {
    private Dao<Word, Integer> cityDaoOperation;

    public WordDao(Context context){
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        cityDaoOperation = helper.getCityDao(Word.class);
    }

    /**
     * 获取所有单词
     *
     * @return
     */
    public List<Word> queryCityList() {
        List<Word> words = new ArrayList<>();
        try {
            words = cityDaoOperation.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return words;
    }

    public Word queryWordById(String cityId) throws SQLException {
        QueryBuilder<Word, Integer> queryBuilder = cityDaoOperation.queryBuilder();
        queryBuilder.where().eq("wordid", cityId);
        return queryBuilder.queryForFirst();
    }

    public List<Word> queryWordByEnglish(String english) throws SQLException {
        QueryBuilder<Word, Integer> queryBuilder = cityDaoOperation.queryBuilder();
        queryBuilder.where().like("english", new SelectArg(english));
        return queryBuilder.query();
    }

    public List<Word> queryWordByChina(String chinese) throws SQLException {
        QueryBuilder<Word, Integer> queryBuilder = cityDaoOperation.queryBuilder();
        queryBuilder.where().like("chinese", new SelectArg(chinese));
        return queryBuilder.query();
    }
}
