/*
 * Main screen of the horoscope app. On creation it binds views, starts fetching horoscope readings
 * through HoroReceiver, restores the last read sign from SharedPrefsManager, schedules an alarm,
 * loads banner and interstitial ads and registers for push messages. The signs field stays null
 * until the HoroReceiver callback stores the list. Until then, both navigation actions trigger
 * another fetch and show a wait toast. Navigation replaces the activity_main container with a
 * fragment, adds the change to the back stack and then tries to show the interstitial.
 */
package free.prankgame.fakesmartphonecall.fakecall.horoscoperss;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import free.prankgame.fakesmartphonecall.fakecall.horoscoperss.API.HoroReceiver;
import free.prankgame.fakesmartphonecall.fakecall.horoscoperss.API.HoroscopeSigns;
import free.prankgame.fakesmartphonecall.fakecall.horoscoperss.Fragments.HoroscopeDetailFragment;
import free.prankgame.fakesmartphonecall.fakecall.horoscoperss.Fragments.HoroscopeSelectFragment;
import free.prankgame.fakesmartphonecall.fakecall.horoscoperss.NotificationSender.AlarmReceiver;

import java.util.List;

import vn.app.lib.GCMRegistrationProvider;

public class MainActivity extends AppCompatActivity {

    @Bind(R.id.horo_last_read)
    ImageButton mLastRead;
    @Bind(R.id.admob_banner)
    AdView mAdView;

    InterstitialAd mInterstitialAd;

    public HoroReceiver horoscopeAPIHandler;
    public List<HoroscopeSigns> signs;
    HoroscopeSigns lastRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must run before loadLastRead and initAds, because they use mLastRead and
        // mAdView.
        ButterKnife.bind(this);

        horoscopeAPIHandler = new HoroReceiver(getString(R.string.horos_rss), this);
        horoscopeAPIHandler.setmHorosInterface(new HoroReceiver.HoroscopeReceivedInterface() {
            @Override
            public void HoroscopesReceived(List<HoroscopeSigns> signs) {
                // Each delivery replaces the list; before the first one arrives, signs is null.
                MainActivity.this.signs = signs;
            }
        });
        horoscopeAPIHandler.fetchXML();
        loadLastRead();

        initAlarm();
        initAds();
        // Keeps the display on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        GCMRegistrationProvider reg = new GCMRegistrationProvider(this);
        reg.setAppName(getString(R.string.app_name));
        reg.setDefaultGCMGraphics(R.mipmap.ic_launcher);
        reg.registerInGCM();
    }

    private void initAds() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        // On close, a fresh interstitial is requested so that one is preloaded for the next
        // displayInterstitial call.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();

    }

    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    private void initAlarm() {
        AlarmReceiver alarm = new AlarmReceiver();
        alarm.setAlarm(this);
    }

    public void loadLastRead() {
        SharedPrefsManager.init(this);
        lastRead = SharedPrefsManager.getLastRead();
        // With no stored sign the button is made unclickable, so openLastRead only runs when
        // lastRead is set.
        if(lastRead != null) {
            mLastRead.setBackgroundResource(lastRead.getImageDrawable());
            mLastRead.setClickable(true);
        } else {
            mLastRead.setClickable(false);
        }
    }

    public void displayInterstitial() {
        // If no ad has finished loading, nothing is shown and navigation goes on without an ad.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    @OnClick(R.id.horo_last_read)
    protected void openLastRead() {
        if(signs != null) {
            // Opens the detail view at the position recorded in the last read sign.
            openFragmentInMainContainer(HoroscopeDetailFragment.newInstance(lastRead.getDataPosition()));

        } else {
            horoscopeAPIHandler.fetchXML();
            showToast("Please wait until horoscope Readings will be initliazed");
        }
        // Runs whether or not the fragment was opened.
        displayInterstitial();

    }

    public void openSelectionView(View view) {
        if(signs != null)
            openFragmentInMainContainer(HoroscopeSelectFragment.newInstance());
        else {
            horoscopeAPIHandler.fetchXML();
            showToast("Please wait until horoscope Readings will be initliazed");
        }
        displayInterstitial();
    }

    protected void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void openFragmentInMainContainer(Fragment frag) {
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .replace(R.id.activity_main, frag)
                .commit();
    }

}
