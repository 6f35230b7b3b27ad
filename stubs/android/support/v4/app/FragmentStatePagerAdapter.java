// Stand-in for the support library's FragmentStatePagerAdapter: the platform's
// android.app.FragmentManager adds and removes the page fragments.
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter {

    private final FragmentManager fragmentManager;

    public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position);

    /**
     * Returns the live fragment at this position (also one the platform restored after
     * recreation), else makes it with getItem and adds it to the container at once.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        String tag = "page:" + container.getId() + ":" + position;
        Fragment fragment = (Fragment) fragmentManager.manager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getItem(position);
            fragmentManager.manager.beginTransaction().add(container.getId(), fragment, tag).commitNow();
        }
        return fragment;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // Unlike the support library's adapter, which saves a removed page's state for when it is
        // made again, this removes the fragment at once and keeps no state.
        fragmentManager.manager.beginTransaction().remove((Fragment) object).commitNow();
    }
}
