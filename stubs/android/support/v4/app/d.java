package android.support.v4.app;

/** Stand-in for the shrunk dialog fragment (d), handing on to support-v4 r7's DialogFragment. */
public class d extends DialogFragment {

    public int a(ah transaction, String tag) {
        return show(transaction.transaction, tag);
    }
}
