package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.m;

/** Stand-in for the shrunk appcompat activity (e): support-v4 r7's FragmentActivity with its accessors. */
public class e extends FragmentActivity {

    public a g() {
        return new a(getActionBar());
    }

    public m f() {
        return new m(getSupportFragmentManager());
    }
}
