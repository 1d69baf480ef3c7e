package free.prankgame.fakesmartphonecall.fakecall.horoscoperss.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import free.prankgame.fakesmartphonecall.fakecall.horoscoperss.API.HoroscopeSigns;
import free.prankgame.fakesmartphonecall.fakecall.horoscoperss.MainActivity;
import free.prankgame.fakesmartphonecall.fakecall.horoscoperss.R;

import java.util.List;

public class HoroscopeSelectFragment extends Fragment {


    RecyclerAdapter mAdapter;

    RecyclerView mRecyclerView;
    List<HoroscopeSigns> myDataset;

    /**
     * The framework needs an empty public constructor to re-create the fragment.
     */
    public HoroscopeSelectFragment() {

    }

    public static HoroscopeSelectFragment newInstance() {

        HoroscopeSelectFragment frag = new HoroscopeSelectFragment();

        return frag;
    }

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_horoscope_select, container, false);
        // This must be found before setUpRecyclerView, which uses mRecyclerView straight away.
        mRecyclerView = (RecyclerView) v.findViewById(R.id.zodiacListRecyclerView);
        setUpRecyclerView();
        return v;
    }

    private void setUpRecyclerView() {
// improve performance if you know that changes in content
        // do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a grid layout manager with three columns
       GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);


        // specify an adapter
        myDataset = ((MainActivity) getActivity()).signs;
        if (myDataset == null) {
            // Restored (after a rotation or a killed process) before the new activity's feed
            // arrived: back to the main screen, whose buttons wait for the feed.
            getFragmentManager().popBackStack();
            return;
        }
        // The adapter gets the activity's own signs list, so adapter positions match indices in
        // signs.
        mAdapter = new RecyclerAdapter(myDataset, getActivity());
        // Clicks go back through this interface so the adapter never refers to MainActivity.
        mAdapter.setItemClickInterface(new RecyclerAdapter.ItemClickInterface() {
            @Override
            public void onRecyclerItemClicked(int position) {
                // The position is the adapter index. Because the list is the same one, it is also
                // the index HoroscopeDetailFragment looks up in signs.
                Fragment frag = HoroscopeDetailFragment.newInstance(position);
                ((MainActivity) getActivity()).openFragmentInMainContainer(frag);
                ((MainActivity) getActivity()).displayInterstitial();


            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }


}
