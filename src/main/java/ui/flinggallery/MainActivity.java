/*
 * Hosts a four-page ViewPager with a title indicator. The delete button is shown only on the
 * recent-list page, and only while that list has entries. The back key goes first to the current
 * page fragment, then to a quit or rating dialog. An interstitial ad is loaded and shown when it
 * arrives if the "admob" config flag is "on". Resume and pause are forwarded to the shared MbappSS
 * instance and the analytics agent.
 */
package ui.flinggallery;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.InterstitialAd;
import com.mbapp.smartsystem.MbappComm;
import com.mbapp.smartsystem.MbappSS;
import com.mbapp.smartsystem.SSButtonPressListener;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;
import com.talrotra.app.video.R;

import io.vov.vitamio.LibsChecker;

public class MainActivity extends FragmentActivity implements AdListener{

	MainFragmentAdapter mAdapter;
	ViewPager mPager;
	PageIndicator mIndicator;
	/**
	 * Static so other classes can reach the button; it holds the view found by the most recently
	 * created activity.
	 */
	public static ImageView mDeleteBtn;
    private InterstitialAd interstitial;

	public interface IBackPressedListener
	{
		public boolean onBack();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MbappSS.getInstance().init(this);

        // When the check fails, onCreate returns before setContentView, so the pager, adapter and
        // delete button are never set up.
        if (!LibsChecker.checkVitamioLibs(this))
            return;
		setContentView(R.layout.main);
		mDeleteBtn=findViewById(R.id.delete_btn);
		mDeleteBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears and saves the stored recent list, then has the current page reload it and
				// sets the button's visibility from the reloaded size.
				Comm.clearPathList(MainActivity.this);
				SDCardFragment f =((SDCardFragment)mAdapter.getItem(mPager.getCurrentItem()));
				f.refreshRecentlyList();
				if(f.getRecentlyListSize()>0)
					mDeleteBtn.setVisibility(View.VISIBLE);
				else
					mDeleteBtn.setVisibility(View.GONE);
			}
		});
		mAdapter = new MainFragmentAdapter(getSupportFragmentManager(), this);

		mPager = findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);

		mIndicator = (TitlePageIndicator)findViewById(R.id.indicator);
		mIndicator.setViewPager(mPager);
		
		mIndicator.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// the recent list page shows the delete button
				if(position==3)
				{
					// Reloads on each visit so the button reflects the stored list at that moment.
					SDCardFragment f =((SDCardFragment)mAdapter.getItem(mPager.getCurrentItem()));
					f.refreshRecentlyList();
					if(f.getRecentlyListSize()>0)
						mDeleteBtn.setVisibility(View.VISIBLE);
					else
						mDeleteBtn.setVisibility(View.GONE);
				}
				else
					mDeleteBtn.setVisibility(View.GONE);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

        interstitial = new InterstitialAd(this, "YOUR_ADMOB_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MbappSS.getInstance().onResume(this);
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MbappSS.getInstance().onPause(this);
		MobclickAgent.onPause(this);
	}
	@Override
	public void onBackPressed() {
		// Every page fragment must implement IBackPressedListener; a true result from onBack means
		// the fragment consumed the key and nothing else happens.
		IBackPressedListener listener=(IBackPressedListener)mAdapter.getItem(mPager.getCurrentItem());
		if(!listener.onBack())
		{
			// The rating prompt replaces the quit prompt while "score" is "on" and the user has
			// not yet pressed YES on it, which stores "clickscore" = "on".
			if(MbappSS.getInstance().getConfig(this, "score").equals("on")
					&&(!MbappSS.getInstance().getConfig(this, "clickscore").equals("on")))
		    {
				MbappSS.getInstance().showEmptyDialog(this,
		               "If you like this APP\uff0cplease give us 5 star rating in Google Play\uff01",
		               "YES",
		               new SSButtonPressListener() {
		                   @Override
		                   public void onPress(Dialog dialog) {
		                       MbappSS.getInstance().jumpMarket(MainActivity.this,
		                               "market://details?id=" + MbappComm.getPackgeName(MainActivity.this));
		                       // Recorded so that later back presses show the quit prompt instead
		                       // of the rating prompt.
		                       MbappSS.getInstance().setConfig(MainActivity.this, "clickscore", "on");
		                   }
		               },
		               "NO",
		               new SSButtonPressListener() {
		                   @Override
		                   public void onPress(Dialog dialog) {
		                       dialog.dismiss();
		                       MainActivity.this.finish();
		                   }
		               }
		            );
		       }
		       else
		       {
               MbappSS.getInstance().showEmptyDialog(this,
                     "Do you want to quit?",
                     "YES",
                     new SSButtonPressListener() {
                         @Override
                         public void onPress(Dialog dialog) {
                            dialog.dismiss();
                            MainActivity.this.finish();
                         }
                     },
                     "NO",
                     new SSButtonPressListener() {
                         @Override
                         public void onPress(Dialog dialog) {
                             dialog.dismiss();
                         }
                     }
                   );
               }
		       // Runs after either the rating dialog or the quit dialog has been set up.
		       MbappSS.getInstance().show(this);
		}
	}

    @Override
    public void onDismissScreen(Ad arg0) {

    }

    @Override
    public void onFailedToReceiveAd(Ad arg0, ErrorCode error) {

    }

    @Override
    public void onLeaveApplication(Ad arg0) {

    }

    @Override
    public void onPresentScreen(Ad arg0) {

    }

    @Override
    public void onReceiveAd(Ad arg0) {
        // The interstitial is shown only when config has "admob" set to "on"; otherwise the loaded
        // ad is left unused.
        if (MbappSS.getInstance().getConfig(this, "admob").equals("on"))
            interstitial.show();
    }
}
