package com.lorsalin.englishtraining.model;

/**
 * 发送验证码: data is a string.
 */
public class LoginCodeParser extends CommonParser {
}
