/*
 * Subclass of a, typed by a list of AudioPath, that stores the DbtClient it receives.
 */
package com.mitemex.dbt;

import com.a.a.c.a;
import com.mitemex.dbt.model.AudioPath;

import java.util.List;

class AudioPathLoader extends a<List<AudioPath>> {
    final DbtClient client;

    AudioPathLoader(DbtClient client) {
        super();
        this.client = client;
    }
}
