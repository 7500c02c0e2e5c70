/*
 * Pairs a file for upload with its media type, and records the file's name and length when built.
 */
package com.ralnolor.home.lib.net;

import okhttp3.MediaType;

import java.io.File;

//文件以及文件类型
public class FilePart {
    public File file;
    public String fileName;
    public MediaType body;
    private long length;

    public FilePart(File file, MediaType body) {
        this.file = file;
        fileName = file.getName();
        this.body = body;
        // Read once here, so later changes to the file are not seen. A missing file gives 0.
        length = file.length();
    }

    public String getFileName() {
        // fileName is public and may be reassigned, so a null name falls back to a fixed name.
        return fileName != null ? fileName : "nofilename";
    }

    public File getFile() {
        return file;
    }

    public MediaType getBody() {
        return body;
    }

    public long getLength() {
        return length;
    }

}
