package android.support.v4.app;

/** Stand-in for the shrunk fragment manager (m), handing on to support-v4 r7's FragmentManager. */
public class m {

    private final FragmentManager manager;

    public m(FragmentManager manager) {
        this.manager = manager;
    }

    public ah a() {
        return new ah(manager.beginTransaction());
    }

    public Fragment a(String tag) {
        return manager.findFragmentByTag(tag);
    }
}
