package android.support.v4.app;

/** Stand-in for the shrunk fragment transaction (ah), handing on to support-v4 r7's FragmentTransaction. */
public class ah {

    final FragmentTransaction transaction;

    ah(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public ah a(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    public ah a(String name) {
        transaction.addToBackStack(name);
        return this;
    }
}
