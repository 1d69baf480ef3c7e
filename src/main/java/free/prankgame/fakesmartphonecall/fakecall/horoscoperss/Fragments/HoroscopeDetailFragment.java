/*
 * Shows one sign's full horoscope. newInstance puts the list index in the arguments. onCreateView
 * inflates the layout, binds the views and reads the index back, then fills the views from
 * MainActivity's signs list. Finally it saves that sign as last read and calls the activity's
 * loadLastRead.
 */
package free.prankgame.fakesmartphonecall.fakecall.horoscoperss.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import free.prankgame.fakesmartphonecall.fakecall.horoscoperss.API.HoroscopeSigns;
import free.prankgame.fakesmartphonecall.fakecall.horoscoperss.MainActivity;
import free.prankgame.fakesmartphonecall.fakecall.horoscoperss.R;
import free.prankgame.fakesmartphonecall.fakecall.horoscoperss.SharedPrefsManager;

public class HoroscopeDetailFragment extends Fragment {

    private int mDataPosition;
    @Bind(R.id.detail_logo)
    ImageView mLogo;
    @Bind(R.id.detail_text_info)
    TextView mInfo;
    @Bind(R.id.detail_text_full)
    TextView mFullText;

    /**
     * The index must be valid for MainActivity.signs when the view is created, or the get in
     * setUpData throws.
     */
    public static HoroscopeDetailFragment newInstance(int mDataPosition) {

        HoroscopeDetailFragment frag = new HoroscopeDetailFragment();
        Bundle args = new Bundle();
        args.putInt("dataPos", mDataPosition);
        frag.setArguments(args);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_horo_detail,container, false);
        // Must run before setUpData, which writes to mLogo, mInfo and mFullText.
        ButterKnife.bind(this, v);
        // getArguments holds "dataPos" only when the fragment was built by newInstance.
        mDataPosition = getArguments().getInt("dataPos");
        setUpData();
        return v;
    }

    private void setUpData() {
        Log.d("lastRead", "" + mDataPosition);
        if (((MainActivity) getActivity()).signs == null) {
            // Restored before the new activity's feed arrived, as HoroscopeSelectFragment.
            getFragmentManager().popBackStack();
            return;
        }
        HoroscopeSigns sign = ((MainActivity) getActivity()).signs.get(mDataPosition);
        // The index is stored on the sign before it is saved, so the last-read record keeps its
        // position.
        sign.setDataPosition(mDataPosition);
        mLogo.setImageResource(sign.getImageDrawable());
        mFullText.setText(sign.getDaily_Horoscope());
        mInfo.setText(sign.getShortInfo());
        // Saved before loadLastRead is called, so that call comes after the new last-read sign is
        // stored.
        SharedPrefsManager.setLastRead(sign);
        ((MainActivity) getActivity()).loadLastRead();
    }


}
