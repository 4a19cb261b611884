package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentPagerAdapter under its shrunk name {@code r}. The
 * real support-v4 FragmentPagerAdapter does the work; {@code a(int)} is the page, {@code b()} the
 * count and {@code c(int)} the title.
 */
public abstract class r extends FragmentPagerAdapter {

    public r(p manager) {
        super(manager.manager);
    }

    public abstract k a(int position);

    public abstract int b();

    public CharSequence c(int position) {
        return null;
    }

    @Override
    public final Fragment getItem(int position) {
        return a(position);
    }

    @Override
    public final int getCount() {
        return b();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return c(position);
    }
}
