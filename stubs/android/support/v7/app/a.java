package android.support.v7.app;

import android.app.ActionBar;

/** Stand-in for the shrunk appcompat action bar (a), handing on to the framework action bar. */
public class a {

    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    public int c() {
        return bar == null ? 0 : bar.getHeight();
    }
}
