package com.fennevia.view.adapter;

/**
 * Callbacks of the list adapters under the name the older screens import: a tap on an item is
 * {@link RecyclerAdapter.OnItemClickListener} (the list, the tapped item view, whose tag holds the
 * item's data, and its position).
 */
public interface AdapterCallbacks {

    interface OnItemClickListener extends RecyclerAdapter.OnItemClickListener {
    }
}
