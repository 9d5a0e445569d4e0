package com.lorsalin.englishtraining.model;

import java.io.Serializable;

/**
 * learningState: "1" no profile yet, "3" no study plan yet, "2" plan made.
 */
public class LoginVO implements Serializable {
    private static final long serialVersionUID = 7247714666080613254L;
    private String token;
    private String learningState;

    public String getToken() {
        return token;
    }

    public String getLearningState() {
        return learningState;
    }
}
