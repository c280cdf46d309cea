/*
 * Bare holder wrapping the loading, empty or error view built by the delegates.
 */
package pl.lorvetix.android.loadstate;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class StateViewHolder extends RecyclerView.ViewHolder {
	public StateViewHolder(View itemView) {
		super(itemView);
	}
}
