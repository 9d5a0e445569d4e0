/*
 * Holds a user's profile and study standing as read-only values, all strings except the list of
 * bought categories, Serializable with a fixed serialVersionUID.
 */
package com.lorsalin.englishtraining.model;

import java.io.Serializable;
import java.util.List;

/**
 * sex: "1" male, "0" female. boughtValidity: one entry per bought word category.
 */
public class UserInfoVO implements Serializable {
    /**
     * The same number as the other value classes here; Java still checks each class's serial form
     * by its own class name.
     */
    private static final long serialVersionUID = 7247714666080613254L;
    private String phoneNum;
    private String nick;
    private String sex;
    private String photo;
    private String schoolName;
    private String major;
    /**
     * The rankings and day count are text; compare them as numbers after parsing, because as
     * strings "10" sorts before "9".
     */
    private String allRanking;
    private String schoolRanking;
    private String studiedDays;
    private List<UserInfoValidityVO> boughtValidity;

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getNick() {
        return nick;
    }

    public String getSex() {
        return sex;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getMajor() {
        return major;
    }

    public String getAllRanking() {
        return allRanking;
    }

    public String getSchoolRanking() {
        return schoolRanking;
    }

    public String getStudiedDays() {
        return studiedDays;
    }

    public List<UserInfoValidityVO> getBoughtValidity() {
        return boughtValidity;
    }
}
