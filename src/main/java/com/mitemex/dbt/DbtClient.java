/*
 * Builds GET requests against the base URL, each carrying the key, and decodes the JSON reply with
 * Gson into a list of model objects. Both public methods pass a path, a query and a target type to
 * get. get opens the connection, rejects any status other than 200, and disconnects in every case.
 */
package com.mitemex.dbt;

import com.google.gson.Gson;
import com.mitemex.dbt.model.AudioLocation;
import com.mitemex.dbt.model.AudioPath;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Reads audio locations and chapter audio paths from the audio API at a caller-given URL. */
public class DbtClient {

    private final String baseUrl;
    private final String key;
    private final Gson gson = new Gson();

    public DbtClient(String baseUrl, String key) {
        this.baseUrl = baseUrl;
        this.key = key;
    }

    public List<AudioLocation> getAudioLocations() throws IOException {
        // The key is URL-encoded, so characters such as & or = in it can't split the query into
        // extra parameters.
        return get("/audio/location?key=" + encode(key), new AudioLocationLoader(this).getType());
    }

    public List<AudioPath> getAudioPaths(String damId, String bookId) throws IOException {
        return get("/audio/path?key=" + encode(key) + "&dam_id=" + encode(damId)
                + "&book_id=" + encode(bookId), new AudioPathLoader(this).getType());
    }

    /**
     * Form encoding turns "a b&c" into "a+b%26c". The declared IOException covers
     * UnsupportedEncodingException, which is a subclass of it.
     */
    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value, "UTF-8");
    }

    private <T> T get(String pathAndQuery, Type type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + pathAndQuery).openConnection();
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                // Only the part before "?" goes into the message, so "/audio/path?key=..." is
                // reported as "/audio/path" without the key.
                throw new IOException("HTTP status " + status + " for " + pathAndQuery.split("\\?")[0]);
            }
            // try-with-resources closes the reader before the finally block disconnects.
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return gson.fromJson(in, type);
            }
        } finally {
            connection.disconnect();
        }
    }
}
