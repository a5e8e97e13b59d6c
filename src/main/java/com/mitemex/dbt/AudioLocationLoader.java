/*
 * Subclass of a, typed by a list of AudioLocation, that keeps the DbtClient passed to its
 * constructor.
 */
package com.mitemex.dbt;

import com.a.a.c.a;
import com.mitemex.dbt.model.AudioLocation;

import java.util.List;

class AudioLocationLoader extends a<List<AudioLocation>> {

    final DbtClient client;

    AudioLocationLoader(DbtClient client) {
        super();
        this.client = client;
    }
}
