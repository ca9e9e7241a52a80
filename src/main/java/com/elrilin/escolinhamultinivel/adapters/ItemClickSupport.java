/*
 * Sets one shared click listener on each row view as it attaches to the RecyclerView, and turns a
 * click into the row's adapter position before calling the registered listener. addTo creates the
 * helper, and setOnItemClickListener returns the same helper for chaining.
 */
package com.elrilin.escolinhamultinivel.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives the rows of a RecyclerView a click listener that reports the row's adapter position.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    /**
     * The adapter position is asked for at click time, so a row that has moved or been recycled
     * since it attached still reports its current position. Clicks at NO_POSITION, and clicks made
     * while no listener is set, are ignored.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = recyclerView.getChildAdapterPosition(v);
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClicked(recyclerView, position, v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Rows get the listener when they attach, which also covers recycled rows that attach
        // again.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(onClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }
}
