/*
 * Holds one file part for a multipart upload; all four values are set once in the constructor and
 * only read afterwards.
 */
package com.sina.push.spns.net;

/**
 * A file part of a multipart POST: form field name, file name, content type and bytes.
 */
public class FormFile {
    private final String formName;
    private final String filePath;
    private final String contentType;
    private final byte[] data;

    public FormFile(String formName, String filePath, String contentType, byte[] data) {
        this.formName = formName;
        this.filePath = filePath;
        this.contentType = contentType;
        // The array is kept as passed and getData returns that same array, so changes the caller
        // makes after construction show up in the upload.
        this.data = data;
    }

    public String getFormName() {
        return formName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] getData() {
        return data;
    }
}
