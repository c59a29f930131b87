/*
 * Carries five text fields describing a release; each getter and setter reads or replaces one
 * field directly, and every field is null until set.
 */
package com.quasavan.voluntaryassociation.bean;

/**
 * The latest app version from GetLatestVersoin. VersionCode is text, checked before it is parsed.
 */
public class VersionBean {

    /**
     * Stored as given; nothing here parses or validates it, so a null or non-numeric value reaches
     * whoever reads it.
     */
    private String VersionCode;
    private String VersionName;
    private String FileName;
    private String FilePath;
    private String FileDesc;

    public String getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(String versionCode) {
        VersionCode = versionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getFileDesc() {
        return FileDesc;
    }

    public void setFileDesc(String fileDesc) {
        FileDesc = fileDesc;
    }
}
