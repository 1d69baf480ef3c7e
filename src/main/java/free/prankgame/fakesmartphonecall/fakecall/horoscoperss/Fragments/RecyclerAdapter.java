package free.prankgame.fakesmartphonecall.fakecall.horoscoperss.Fragments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import free.prankgame.fakesmartphonecall.fakecall.horoscoperss.API.HoroscopeSigns;

import java.util.List;

/**
 * Each item is a bare ImageView showing one sign's drawable. A click reports the bound position.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    private List<HoroscopeSigns> mDataset;
    private Context mContext;
    ItemClickInterface mItemClickInterface;

    /**
     * This must be set before any item is clicked. onClick calls it with no null check.
     */
    public void setItemClickInterface(ItemClickInterface mItemClickInterface) {
        this.mItemClickInterface = mItemClickInterface;
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public RecyclerAdapter(List<HoroscopeSigns> myDataset,Context context) {
        mDataset = myDataset;
        this.mContext = context;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // create a new view  
        ImageView v = new ImageView(mContext);

        // The size wraps the image, with a margin of 20 pixels (not dp) on each side.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        params.setMargins(20,20,20,20);
        v.setLayoutParams(params);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)  
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position  
        // - replace the contents of the view with that element  
        holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(mDataset.get(position).getImageDrawable()));


        // The log joins the drawable id and the sign as one string.
        Log.d("Recycler", mDataset.get(position).getImageDrawable() + mDataset.get(position).getSign());

        // The listener is replaced on every bind, so a recycled view reports its newly bound
        // position instead of an old one.
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickInterface.onRecyclerItemClicked(position);
            }
        });
    }

    public interface ItemClickInterface {
        public void onRecyclerItemClicked(int position);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The size is read live from the shared list on each call.
        return mDataset.size();
    }

    // Provide a reference to the views for each data item  
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView mImageView;

        /**
         * The holder's view is the ImageView itself; there is no wrapping layout.
         */
        public ViewHolder(ImageView v) {
            super(v);
            mImageView = v;
        }
    }

}
