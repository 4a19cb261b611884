package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentManager under its shrunk name {@code p}. It hands on
 * to the real support-v4 FragmentManager.
 */
public class p {

    final FragmentManager manager;

    public p(FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public Transaction a() {
        return new Transaction(manager.beginTransaction());
    }

    /** A fragment transaction: {@code b(k)} detaches, {@code c(k)} attaches, {@code b()} commits. */
    public static class Transaction {
        private final FragmentTransaction transaction;

        Transaction(FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        public Transaction b(k fragment) {
            transaction.detach(fragment);
            return this;
        }

        public Transaction c(k fragment) {
            transaction.attach(fragment);
            return this;
        }

        public int b() {
            return transaction.commit();
        }
    }
}
