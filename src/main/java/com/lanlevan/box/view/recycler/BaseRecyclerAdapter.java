/*
 * Recycler adapter that lays out positions as headers, then data items, then footers. Header and
 * footer views are stored in sparse arrays keyed by view type: getItemViewType returns a key, and
 * createHolder looks the key back up to reuse the stored view. All other types go to
 * createItemHolder. Subclasses supply only data holders and binding, while span sizes make header
 * and footer rows full width in grid and staggered layouts. spanCount is captured when the adapter
 * attaches to a list.
 */
package com.lanlevan.box.view.recycler;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
	private SparseArray<View> headerViews = new SparseArray<View>(0);
	private SparseArray<View> footerViews = new SparseArray<View>(0);
	private boolean headerEnabled = true;
	private boolean footerEnabled = true;
	protected List<T> data;
    /**
     * Read by the grid span lookup. It is fixed at attach time, or kept equal to the item count
     * for horizontal linear lists.
     */
    int spanCount = 1;
    private boolean spanAuto = false;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		bindItem((AdapterViewHolder)holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return createHolder(parent, viewType);
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder)
	{
		fixStaggeredFullSpan((AdapterViewHolder) holder);
	}

	public BaseRecyclerAdapter(List<T> data) {
		this.data = data;
	}

	public final AdapterViewHolder createHolder(ViewGroup parent,
        int viewType) {
		// Header and footer keys are checked first, with footer keys starting at 200000. Data view
		// types must stay clear of them, or a data row gets a stored view.
		if (hasHeaders() && headerViews.get(viewType) != null) {
			return new AdapterViewHolder(this, headerViews.get(viewType));
		} else if (hasFooters() && footerViews.get(viewType) != null) {
			return new AdapterViewHolder(this, footerViews.get(viewType));
		} else {
			return createItemHolder(parent, viewType);
		}
	}

	public void bindItem(AdapterViewHolder holder, int position) {
		// Header and footer views are fixed, so only data positions are bound.
		if (!isFooterItem(position) && !isHeaderItem(position)) {
			bindItemData(holder, position, getItem(position));
		}
	}

    @Override
	public final int getItemViewType(int position) {
		// Header and footer views use their keys as view types
		if (isHeaderItem(position)) {
			return headerViews.keyAt(position);
		} else if (isFooterItem(position)) {
			// The footer index counts from the first footer. For example, no headers and 3 data
			// items put the first footer at position 3, index 0, type 200000.
			return footerViews.keyAt(position - getHeaderViewCount() - getDataCount());
		} else {
			return getDataItemViewType(position);
		}
	}

	@Override
	public final int getItemCount() {
		return getDataCount() + getHeaderViewCount() + getFooterViewCount();
	}

	public boolean isDataPosition(int position) {
		return position >= getHeaderViewCount() &&
        position < getHeaderViewCount() + getDataCount();
	}

	public int getLastItemPosition() {
		// With no data this is the header count minus one, for example -1 with no headers.
		return getHeaderViewCount() + getDataCount() - 1;
	}

	public int getHeaderCount() {
		return getHeaderViewCount();
	}

	public int getDataCount() {
        return data == null ? 0 : data.size();
	}

	public List<T> getData() {
		return data;
	}

	/**
	 * Maps a list position to data by subtracting the header count. Header and footer positions
	 * give null.
	 */
	public T getItem(int position) {
		if (!isHeaderPosition(position) && !isFooterPosition(position)) {
			return data.get(position - getHeaderViewCount());
		} else {
			return null;
		}
	}

	public void addData(List<T> list) {
		// The insert start is taken before the lists merge: with no headers, 4 items plus 3 new
		// ones notifies range 4 to 6. list must not be null. When data was null, the given list
		// itself becomes the data.
		int start = getHeaderViewCount();
		if (data == null) {
			data = list;
		} else {
			start += data.size();
			data.addAll(list);
		}
		notifyItemRangeInserted(start, list.size());
        updateSpanCount();
	}

	public void setData(List<T> list) {
		data = list;
		notifyDataSetChanged();
        updateSpanCount();
	}

	public void clear() {
		if (data != null) {
			data.clear();
			notifyDataSetChanged();
		}
	}

	public int getDataItemViewType(int position) {
		// The default is the base adapter's type 0. Overrides must keep clear of header and footer
		// keys.
		return super.getItemViewType(position);
	}

	public boolean isFooterPosition(int position) {
		return position >= getDataCount() + getHeaderViewCount();
	}

	public boolean isHeaderPosition(int position) {
		return position < getHeaderViewCount();
	}

	public int getHeaderViewCount() {
		return hasHeaders() ? headerViews.size() : 0;
	}

	public int getFooterViewCount() {
		return hasFooters() ? footerViews.size() : 0;
	}

	public boolean hasHeaders() {
		return headerEnabled;
	}

	public boolean hasFooters() {
		return footerEnabled;
	}

	public boolean isFooterItem(int position) {
		return hasFooters() && isFooterPosition(position);
	}

	public boolean isHeaderItem(int position) {
		return hasHeaders() && isHeaderPosition(position);
	}

	public void addFooterView(View footerView) {
		if (footerView == null) {
			throw new NullPointerException("footerView is null");
		}
		// Footer view types start at 200000
		footerViews.put(200000 + getFooterViewCount(), footerView);
		// The counts already include the new footer, so its position is the last one. For example,
		// no headers, 5 items and a first footer give 5.
		notifyItemInserted(getHeaderViewCount() + getDataCount() + getFooterViewCount() - 1);
        updateSpanCount();
	}

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new BaseRecyclerSpanLookup(this));
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager != null) {
            // Any other non-null layout manager is cast to LinearLayoutManager, so it must be one.
            // A null manager leaves spanCount unchanged.
            int scrollOrientation = ((LinearLayoutManager)layoutManager).getOrientation();
            if(scrollOrientation == LinearLayoutManager.VERTICAL) {
                spanCount = 1;
            } else {
                // Horizontal lists use the item count as the span count and mark it auto, so
                // adding data or footers updates it.
                spanCount = getItemCount();
                spanAuto = true;
            }
        }
    }

	public void fixStaggeredFullSpan(AdapterViewHolder holder) {
		// onViewAttachedToWindow defers here without calling the base method, so the base method
		// is called here. In staggered grids, header and footer views then span every column.
		super.onViewAttachedToWindow(holder);
		final int position = holder.getAdapterPosition();
		if (isHeaderItem(position) || isFooterItem(position)) {
			ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
			if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
				StaggeredGridLayoutManager.LayoutParams sp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
				sp.setFullSpan(true);
			}
		}
	}

    // Headers and footers take the whole row
    int getSpanSizeForPosition(int spanCount, int position) {
        return isHeaderItem(position) || isFooterItem(position) ? spanCount : getSpanSize(spanCount, position);
    }

    /**
     * Span for data rows, 1 by default. Subclasses may return up to spanCount, for example 3 in a
     * 3-column grid for a full-width item.
     */
    public int getSpanSize(int spanCount, int position) {
        return 1;
    }

    private void updateSpanCount() {
        if(spanAuto) {
            spanCount = getItemCount();
        }
    }

    public abstract AdapterViewHolder createItemHolder(ViewGroup parent, int type);

	public abstract void bindItemData(AdapterViewHolder holder, int position, T item);

	/**
	 * Read by AdapterViewHolder; when null, clicks go unreported.
	 */
	OnItemClickListener itemClickListener;

	public void setOnItemClickListener(OnItemClickListener l) {
		this.itemClickListener = l;
	}

	OnItemLongClickListener itemLongClickListener;
	public void setOnItemLongClickListener(OnItemLongClickListener l) {
		this.itemLongClickListener = l;
	}
}
