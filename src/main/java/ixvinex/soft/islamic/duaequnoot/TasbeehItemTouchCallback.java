/*
 * Acts as the ItemTouchHelper callback for the zikar list. It reports no movement flags, so items
 * can be neither dragged nor swiped, and clearView puts an item's elevation, translation and card
 * scale back to rest when a touch ends.
 */
package ixvinex.soft.islamic.duaequnoot;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

public final class TasbeehItemTouchCallback extends ItemTouchHelper.Callback {
	
	/**
	 * The constructor's assignment compiles only because ZikarAdapter implements this empty
	 * interface.
	 */
	public final AdapterRef adapter;
	
	public interface AdapterRef {
	}
	
	public TasbeehItemTouchCallback(ZikarAdapter adapter) {
		this.adapter = adapter;
	}
	
	// Restores the item's elevation, translation and scale once the touch interaction ends
	@Override
	public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		
		final View view = viewHolder.itemView;
		
		// The saved elevation is restored only if it is a Float. The tag is then cleared so the
		// next interaction records a fresh value.
		final Object origElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
		if (origElevation instanceof Float) {
			ViewCompat.setElevation(view, (float) origElevation);
		}
		view.setTag(R.id.item_touch_helper_previous_elevation, null);
		
		view.setTranslationX(0);
		view.setTranslationY(0);
		// Scale is reset on the inner parentCard, and only for ZikarViewHolder items.
		if (viewHolder instanceof ZikarAdapter.ZikarViewHolder) {
			ZikarAdapter.ZikarViewHolder zikarViewHolder = (ZikarAdapter.ZikarViewHolder) viewHolder;
			zikarViewHolder.parentCard.setScaleX(1.0F);
			zikarViewHolder.parentCard.setScaleY(1.0F);
		}
	}


	// No drag or swipe is defined for the zikar list, so every item reports no movement.
	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		return 0;
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
		// Returning false means no reorder is ever applied to the adapter.
		return false;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
	}
}
