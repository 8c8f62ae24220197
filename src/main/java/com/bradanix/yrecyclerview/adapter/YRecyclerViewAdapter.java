/*
 * Wraps a subclass's data items in a RecyclerView adapter that adds a pull-to-refresh header at
 * position 0, a load-more footer at the last position, and an empty-state row when there are no
 * items. getItemCount decides which extra rows exist from typeMode, the empty view and the
 * load-more state. getItemViewType, onBindViewHolder and the span handling all read that same
 * count. Whenever a header is present, an adapter position is shifted down by one before it
 * reaches the subclass. Subclasses supply getItemSize, onMCreateViewHolder and onBindViewMHolder,
 * while listeners and page size are set through setters.
 */
package com.bradanix.yrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bradanix.yrecyclerview.listener.OnItemClickListener;
import com.bradanix.yrecyclerview.listener.OnItemLongClickListener;
import com.bradanix.yrecyclerview.view.BaseLayout;
import com.bradanix.yrecyclerview.view.TypeMode;
import com.bradanix.yrecyclerview.view.YFooterView;
import com.bradanix.yrecyclerview.view.YHeaderView;

public abstract class YRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	/**
	 * These are negative values, which keeps them apart from the 0 that getMItemViewType returns
	 * by default.
	 */
	private final int ITEM_TYPE_HEADER = -1;
	private final int ITEM_TYPE_FOOTER = -2;
	private final int ITEM_TYPE_EMPTEY_VIEW = -4;
	public boolean isCanRefresh = true;
	public boolean isCanLoadMore = true;
	private BaseLayout yHeaderView;
	private BaseLayout yFooterView;
	private int itemSize;
	private View emptyView;
	private int emptyViewHeight;
	private TypeMode typeMode = TypeMode.BOTH;
	private boolean isHaveMoreData = true;
	/**
	 * Stays 0 until setPageCount is called, and while it is 0, isCanLoadMore ignores page size.
	 */
	private int pageCount;
	private OnItemClickListener onItemClickListener;
	private OnItemLongClickListener onItemLongClickListener;

	public YRecyclerViewAdapter(Context context) {
		this.context = context;
		// The boolean fields are already true when this runs, so the header and footer views are
		// both built here once and reused by every holder of those types.
		setRefreshHeader(context);
	}

	public final void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
	}

	private void setRefreshHeader(Context context) {
		if (isCanRefresh) {
			yHeaderView = addHeader(context, false);
		}
		if (isCanLoadMore) {
			yFooterView = addFooter(context, false);
		}
	}

	/**
	 * Overridable factory for the refresh view; setRefreshHeader passes false as isFixedHeight.
	 */
	public BaseLayout addHeader(Context context, boolean isFixedHeight) {
		return new YHeaderView(context, isFixedHeight);
	}

	public BaseLayout addFooter(Context context, boolean isFixedHeight) {
		return new YFooterView(context, isFixedHeight);
	}

	public BaseLayout getRefreshView() {
		return yHeaderView;
	}

	public BaseLayout getLoadMoreView() {
		return yFooterView;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Header and footer holders wrap the single views built in the constructor, and every
		// other non-empty type is handed to the subclass.
		if (viewType == ITEM_TYPE_HEADER) {
			return new HeaderViewHolder(yHeaderView);
		} else if (viewType == ITEM_TYPE_FOOTER) {
			return new FooterViewHolder(yFooterView);
		} else if (viewType == ITEM_TYPE_EMPTEY_VIEW) {
			return new EmptyViewHolder(emptyView);
		} else {
			return onMCreateViewHolder(parent, viewType);
		}
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		if (manager instanceof GridLayoutManager) {
			final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
			// In a grid, header and footer rows take the full span count so they stretch across
			// all columns, and every other row takes one cell; with 3 spans, the header uses 3.
			gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					return (getItemViewType(position) == ITEM_TYPE_HEADER
							|| getItemViewType(position) == ITEM_TYPE_FOOTER) ?
							gridLayoutManager.getSpanCount() : 1;
				}
			});
		}
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
		// Staggered grids do not use a span lookup, so full width is set on the layout params when
		// a header or footer holder is attached.
		if (lp != null
				&& lp instanceof StaggeredGridLayoutManager.LayoutParams
				&& (isHeader(holder.getLayoutPosition()) || isFooter(holder.getLayoutPosition()))) {
			StaggeredGridLayoutManager.LayoutParams p
					= (StaggeredGridLayoutManager.LayoutParams) lp;
			p.setFullSpan(true);
		}
	}

	private boolean isHeader(int position) {
		if ((typeMode == TypeMode.BOTH || typeMode == TypeMode.ONLY_REFRESH) && position == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Calls getItemCount, which also refreshes isCanLoadMore, so the last row counts as a footer
	 * only while loading more is possible.
	 */
	private boolean isFooter(int position) {
		if ((typeMode == TypeMode.BOTH || typeMode == TypeMode.ONLY_LOAD_MORE)
				&& position == getItemCount() - 1
				&& isCanLoadMore) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// With data, a header shifts subclass positions by one: in BOTH mode with 5 items and more
		// to load, the count is 7, position 0 is the header, 6 is the footer, and position 3 maps
		// to item 2.
		if (getItemSize() > 0) {
			//说明数据不为空
			if (typeMode == TypeMode.BOTH) {
				if (position == 0) {
					return ITEM_TYPE_HEADER;
				} else if (position == getItemCount() - 1 && isCanLoadMore) {
					return ITEM_TYPE_FOOTER;
				} else {
					return getMItemViewType(position - 1);
				}
			} else if (typeMode == TypeMode.ONLY_REFRESH) {
				if (position == 0) {
					return ITEM_TYPE_HEADER;
				} else {
					return getMItemViewType(position - 1);
				}
			} else if (typeMode == TypeMode.ONLY_LOAD_MORE) {
				if (position == getItemCount() - 1 && isCanLoadMore) {
					return ITEM_TYPE_FOOTER;
				} else {
					return getMItemViewType(position);
				}
			} else {
				return getMItemViewType(position);
			}
		} else {
			//数据是空的
			if (this.emptyView != null) {
				//判断是否有设置模式
				if (typeMode == TypeMode.BOTH) {
					if (position == 0) {
						return ITEM_TYPE_HEADER;
					} else if (position == getItemCount() - 1 && isCanLoadMore) {
						return ITEM_TYPE_FOOTER;
					} else {
						return ITEM_TYPE_EMPTEY_VIEW;
					}
				} else if (typeMode == TypeMode.ONLY_REFRESH) {
					if (position == 0) {
						return ITEM_TYPE_HEADER;
					} else {
						return ITEM_TYPE_EMPTEY_VIEW;
					}
				} else if (typeMode == TypeMode.ONLY_LOAD_MORE) {
					if (position == 0) {
						return ITEM_TYPE_EMPTEY_VIEW;
					} else {
						return ITEM_TYPE_FOOTER;
					}
				} else {
					return ITEM_TYPE_EMPTEY_VIEW;
				}
			} else {
				return ITEM_TYPE_EMPTEY_VIEW;
			}
		}
	}

	/**
	 * Default single view type for subclass items; override it to return more types.
	 */
	public int getMItemViewType(int position) {
		return 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Header, footer and empty rows are skipped because they hold no data; only item rows
		// reach onBindView, with the item index and the raw adapter position.
		if (getItemSize() > 0) {
			//数据不为空
			if (typeMode == TypeMode.BOTH) {
				if (isCanLoadMore) {
					if (position == 0) {
					} else if (position != getItemCount() - 1) {
						onBindView(holder, position - 1, position);
					}
				} else {
					if (position != 0) {
						onBindView(holder, position - 1, position);
					}
				}
			} else if (typeMode == TypeMode.ONLY_REFRESH) {
				if (position != 0) {
					onBindView(holder, position - 1, position);
				}
			} else if (typeMode == TypeMode.ONLY_LOAD_MORE) {
				if (isCanLoadMore) {
					if (position != getItemCount() - 1) {
						onBindView(holder, position, position);
					}
				} else {
					onBindView(holder, position, position);
				}
			} else {
				onBindView(holder, position, position);
			}
		} else if (this.emptyView != null) {
		}
	}

	/**
	 * position is the item index reported to the click listeners; dexPosition is the adapter
	 * position, passed to the subclass unchanged. The listeners are replaced on every bind, so the
	 * captured index follows whatever item the recycled view now shows.
	 */
	private void onBindView(final RecyclerView.ViewHolder holder, int position, int dexPosition) {
		final int mPosition = position;
		onBindViewMHolder(holder, position, dexPosition);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(mPosition);
				}
			}
		});

		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (onItemLongClickListener != null) {
					onItemLongClickListener.onItemLongClick(mPosition);
				}
				// Returning true consumes the long press even with no listener set, so a click is
				// not also delivered.
				return true;
			}
		});
	}


	@Override
	public int getItemCount() {

		// Every count refreshes isCanLoadMore and caches itemSize, so the footer row follows the
		// current data and page state.
		isCanLoadMore = isCanLoadMore();
		itemSize = getItemSize();
		if (itemSize > 0) {
			if (typeMode == TypeMode.BOTH) {
				if (isCanLoadMore) {
					// For example, 10 items in BOTH mode with more to load give 12 rows (header
					// plus footer); without more to load they give 11.
					return itemSize + 2;
				} else {
					return itemSize + 1;
				}
			} else if (typeMode == TypeMode.ONLY_REFRESH | typeMode == TypeMode.ONLY_LOAD_MORE) {
				if (typeMode == TypeMode.ONLY_LOAD_MORE && !isCanLoadMore) {
					return itemSize;
				} else {
					return itemSize + 1;
				}
			} else {
				return itemSize;
			}
		} else {
			//说明数据是空的
			if (emptyView != null) {
				// With no items but an empty view, there is one row for it plus the header and/or
				// footer. With no empty view, the count is itemSize, which is 0, so not even the
				// header is shown.
				if (typeMode == TypeMode.BOTH) {
					if (isCanLoadMore) {
						return 3;
					} else {
						return 2;
					}
				} else if (typeMode == TypeMode.ONLY_REFRESH | typeMode == TypeMode.ONLY_LOAD_MORE) {
					if (typeMode == TypeMode.ONLY_LOAD_MORE && !isCanLoadMore) {
						return 1;
					} else {
						return 2;
					}
				} else {
					return itemSize;
				}
			} else {
				return itemSize;
			}
		}
	}

	/**
	 * Only affects EmptyViewHolder instances created after this call, because the height is
	 * applied in that holder's constructor.
	 */
	public final boolean setEmptyViewHeight(int height) {
		this.emptyViewHeight = height;
		return true;
	}

	private class EmptyViewHolder extends RecyclerView.ViewHolder {
		public EmptyViewHolder(final View itemView) {
			super(itemView);
			// A height of 0 or less leaves the empty view's own layout params in place.
			if (emptyViewHeight > 0) {
				RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
						RecyclerView.LayoutParams.MATCH_PARENT, emptyViewHeight);
				itemView.setLayoutParams(layoutParams);
			}
		}
	}

	private class HeaderViewHolder extends RecyclerView.ViewHolder {

		public HeaderViewHolder(View itemView) {
			super(itemView);
		}
	}

	private class FooterViewHolder extends RecyclerView.ViewHolder {
		public FooterViewHolder(final View itemView) {
			super(itemView);
		}
	}

	public abstract RecyclerView.ViewHolder onMCreateViewHolder(ViewGroup parent, int viewType);

	public abstract void onBindViewMHolder(RecyclerView.ViewHolder holder, int position, int dexPosition);

	public abstract int getItemSize();

	public void notifyMItemRemoved(int position) {
		if (typeMode == TypeMode.ONLY_REFRESH || typeMode == TypeMode.BOTH) {
			// When a header is present, the removed item's index is shifted by one to its adapter
			// row; item 2 is row 3.
			notifyItemRangeRemoved(position + 1, 1);
			if (position != 0)
				notifyItemRangeChanged(position, getItemCount() - 1);
			else
				notifyItemRangeChanged(position + 1, getItemCount() - 1);
		} else {

			notifyItemRangeRemoved(position, 1);
			notifyItemRangeChanged(position, getItemCount() - 1);
		}
	}

	public void setTypeMode(TypeMode mode) {
		// A null mode is ignored and the current mode is kept.
		if (mode != null) {
			typeMode = mode;
			if (typeMode == TypeMode.ONLY_REFRESH) {
				isCanLoadMore = false;
				isCanLoadMore = true;
			} else if (typeMode == TypeMode.ONLY_LOAD_MORE) {
				isCanRefresh = false;
				isCanLoadMore = true;
			} else {
				isCanLoadMore = true;
			}

		}
	}

	public void setPageCount(int pageCount) {
		// A page size of 0 or less is logged and rejected with a RuntimeException, and the
		// previous value stays.
		if (pageCount <= 0) {
			Log.v("YRecyclerViewAdapter", "you pageCount is " + pageCount + "," +
					"the pageCount must be greater than 0");
			throw new RuntimeException("you pageCount is " +
					pageCount + ",the pageCount must be greater than 0");
		}
		this.pageCount = pageCount;
	}

	/**
	 * With a page size, more can load only when the item count is an exact multiple of it and
	 * setHaveNoMoreData has not been called. With pageCount 20, 40 items give true and 35 give
	 * false, since the last page was short. Without a page size, an empty list never loads more.
	 */
	private boolean isCanLoadMore() {
		if (pageCount > 0) {
			if (getItemSize() % pageCount == 0 && isHaveMoreData) {
				return true;
			} else {
				return false;
			}
		} else {
			return getItemSize() == 0 ? false : isHaveMoreData;
		}
	}

	public void setHaveNoMoreData() {
		// From the next getItemCount on the footer is dropped, until resetHaveMoreData restores
		// it.
		isHaveMoreData = false;
	}

	public final void resetHaveMoreData() {
		isHaveMoreData = true;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
		this.onItemLongClickListener = onItemLongClickListener;
	}


}
