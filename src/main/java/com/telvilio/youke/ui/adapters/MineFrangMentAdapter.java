/*
 * Drives a fixed five-row list in which each position has its own layout and holder class and no
 * data of its own. getItemViewType returns the position, so onCreateViewHolder maps types 0 to 4
 * onto the five layouts. onBindViewHolder hands every holder to the OnGetHolde callback, which
 * does all the binding.
 */
package com.telvilio.youke.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvilio.youke.R;

public class MineFrangMentAdapter extends RecyclerView.Adapter {
    /**
     * Built from the constructor's context and reused to inflate every row.
     */
    LayoutInflater inflate = null;
    OnGetHolde onGetHolde;
    View.OnClickListener onClick;
    public MineFrangMentAdapter(Context context, View.OnClickListener onClick,OnGetHolde onGetHolde) {
        this.onClick=onClick;
        inflate = LayoutInflater.from(context);
        this.onGetHolde=onGetHolde;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The type equals the position, so position 3, for example, inflates the fourth layout
        // into a FoveViewHolde.
        if (i == 0) {
            View inflate1 = inflate.inflate(R.layout.mine_frangment_one_item, viewGroup, false);
            return new OneViewHolde(inflate1);
        }
        if (i == 1) {
            View inflate1 = inflate.inflate(R.layout.mine_frangment_two_item, viewGroup, false);
            return new TwoViewHolde(inflate1);
        }
        if (i == 2) {
            View inflate1 = inflate.inflate(R.layout.mine_frangment_three_item, viewGroup, false);
            return new ThreeViewHolde(inflate1);
        }
        if (i == 3) {
            View inflate1 = inflate.inflate(R.layout.mine_frangment_fove_item, viewGroup, false);
            return new FoveViewHolde(inflate1);
        }
        if (i == 4) {
            View inflate1 = inflate.inflate(R.layout.mine_frangment_five_item, viewGroup, false);
            return new FiveViewHolde(inflate1);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Only the holder is passed on; its class is what identifies which of the five rows it is.
        onGetHolde.getViewHolde(viewHolder);
    }

    @Override
    public int getItemCount() {
        // Must stay in step with the five types handled in onCreateViewHolder.
        return 5;
    }

    /**
     * The five holder classes carry no fields, so their class alone identifies the row.
     */
    public class OneViewHolde extends RecyclerView.ViewHolder {
        public OneViewHolde(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class TwoViewHolde extends RecyclerView.ViewHolder {
        public TwoViewHolde(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class ThreeViewHolde extends RecyclerView.ViewHolder {
        public ThreeViewHolde(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class FoveViewHolde extends RecyclerView.ViewHolder {
        public FoveViewHolde(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class FiveViewHolde extends RecyclerView.ViewHolder {
        public FiveViewHolde(@NonNull View itemView) {
            super(itemView);
        }
    }


    /**
     * Each position is its own view type, so a row is never recycled into another row's layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Implemented by the owner to fill each row's views at bind time.
     */
    public static interface OnGetHolde {
        void getViewHolde(RecyclerView.ViewHolder holder);
    }
}
