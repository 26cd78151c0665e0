/*
 * Supplies four page fragments, each an SDCardFragment created with its position. Their titles
 * come from string resources in the order sdcard, video, audio, recent.
 */
package ui.flinggallery;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talrotra.app.video.R;

class MainFragmentAdapter extends FragmentPagerAdapter {
    protected String[] CONTENT;
    private Context context;
    private int mCount = 0;
    /**
     * Fragments are created lazily and kept, so repeated getItem calls for a position return the
     * same fragment, which MainActivity relies on when it casts the current item. Positions above
     * 3 are out of range.
     */
    private Fragment[] fragments = new Fragment[4];

    public MainFragmentAdapter(FragmentManager fm,Context context) {
        super(fm);
        this.context=context;
        CONTENT = new String[]{context.getString(R.string.title_sdcard), context.getString(R.string.title_video), context.getString(R.string.title_audio), context.getString(R.string.title_recent)};
        mCount = CONTENT.length;
    }

    @Override
    public Fragment getItem(int position) {

            if (fragments[position] == null)
                fragments[position] = SDCardFragment.newInstance(position);
            return fragments[position];

    }

    @Override
    public int getCount() {
        return mCount;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return CONTENT[position % CONTENT.length];
    }
}
