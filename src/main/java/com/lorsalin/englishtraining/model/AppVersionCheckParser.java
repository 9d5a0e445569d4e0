package com.lorsalin.englishtraining.model;

/**
 * 版本检查: data is the download URL of a newer version, or empty.
 */
public class AppVersionCheckParser extends CommonParser {
}
