package com.mitemex.dbt.model;

import com.google.gson.annotations.SerializedName;

/** The path of one chapter's audio file within a volume, as the audio API describes it. */
public class AudioPath {

    /**
     * Gson sets these fields from the JSON keys named here. A key missing from the response leaves
     * its field null.
     */
    @SerializedName("book_id")
    private String bookId;
    @SerializedName("chapter_id")
    private String chapterId;
    private String path;

    public String getBookId() {
        return bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getPath() {
        return path;
    }
}
