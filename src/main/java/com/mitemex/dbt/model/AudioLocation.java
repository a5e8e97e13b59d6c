package com.mitemex.dbt.model;

import com.google.gson.annotations.SerializedName;

/** A server from which audio files can be fetched, as the audio API describes it. */
public class AudioLocation {

    private String server;
    /**
     * Gson maps the JSON key root_path onto this field. An absent key leaves the field null.
     */
    @SerializedName("root_path")
    private String rootPath;
    private String protocol;

    public String getServer() {
        return server;
    }

    public String getRootPath() {
        return rootPath;
    }

    public String getProtocol() {
        return protocol;
    }
}
