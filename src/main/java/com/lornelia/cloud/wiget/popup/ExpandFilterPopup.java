/*
 * Shows a drop-down grid of filter options, three per row, and reports the tapped option to a
 * FilterListener before closing itself. The four-argument constructor builds category options
 * (typeItems). The three-argument constructor starts with an empty sortItems list, which
 * showByType refills for the given type. Both constructors call initRecyclerView, which binds the
 * list chosen by type and wires the click handling. selectedPosition is shared between the show
 * methods and FilterAdapter.convert, which draws the matching row white on the blue shape and
 * every other row dark on grey.
 */
package com.lornelia.cloud.wiget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.ExpandMallTypeBean;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ExpandFilterPopup extends BasePopup {
	/**
	 * Category options: either the bean's list with the 全部 entry (id -1) inserted at index 0, or
	 * five built-in entries with ids -1 to 4.
	 */
	private List<ExpandMallTypeBean.ListBean> typeItems;
	/**
	 * Row that convert draws as selected; showAtPosition and showByType write it, and showByType
	 * may clamp it to 0.
	 */
	private int selectedPosition;
	private FilterAdapter adapter;
	private final FilterListener listener;
	/**
	 * Sort options, cleared and rebuilt on every showByType call.
	 */
	private List<ExpandMallTypeBean.ListBean> sortItems;
	private final Context context;

	public interface FilterListener {
		void onItemSelected(ExpandMallTypeBean.ListBean item, int position);
	}

	public ExpandFilterPopup(Context context, int type, FilterListener listener) {
		super(context, R.layout.pop_expand_filter);
		this.context = context;
		this.listener = listener;
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		sortItems = new ArrayList<>(4);
		// context and listener are assigned before this call because the grid layout manager reads
		// context here.
		initRecyclerView(type);
	}

	private void initRecyclerView(int type) {
		RecyclerView rv = (RecyclerView) findViewById(R.id.rv_expand_filter);
		rv.setLayoutManager(new GridLayoutManager(context, 3));
		adapter = new FilterAdapter();
		adapter.bindToRecyclerView(rv);
		adapter.setNewData(type == 0 ? typeItems : sortItems);
		// On a tap, the listener gets the item and its position first, then the visible rows are
		// restyled and the popup closes.
		adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (baseAdapter, view, i) -> {
			listener.onItemSelected((ExpandMallTypeBean.ListBean) baseAdapter.getItem(i), i);
			// Example: tapping position 2 of five category rows turns row 2 white on blue and rows
			// 0, 1, 3 and 4 dark on grey.
			updateItemStyles(i, type == 0 ? typeItems.size() : sortItems.size());
			this.dismiss();
		});
		// Tapping the background view closes the popup without calling the listener.
		findViewById(R.id.v_bg).setOnClickListener(v -> dismiss());
	}

	/**
	 * Restyles bound row views directly instead of rebinding them; rows with no bound view come
	 * back null and are skipped. selectedPosition is not changed here, so rows that convert binds
	 * later follow that value.
	 */
	private void updateItemStyles(int item, int total) {
		for (int i = 0; i < total; i++) {
			TextView textView = (TextView) adapter.getViewByPosition(i, R.id.tv_expand_filter);
			if (textView == null) {
				continue;
			}
			textView.setTextColor(ContextCompat.getColor(context, i == item ? R.color.white : R.color.cl_33));
			textView.setBackground(ContextCompat.getDrawable(context, i == item ? R.drawable.shape_expand_3781ff_r8 : R.drawable.shape_expand_f4f6f8_r8));
		}
	}


	/**
	 * For category popups; the bean's list receives the 全部 entry at index 0 through add(0, ...) on
	 * the list returned by getList().
	 */
	public ExpandFilterPopup(Context context, int type, FilterListener listener, ExpandMallTypeBean mallTypeBean) {
		super(context, R.layout.pop_expand_filter);
		this.context = context;
		this.listener = listener;
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		typeItems = new ArrayList<>();
		if(mallTypeBean!=null){
			typeItems= mallTypeBean.getList();
			typeItems.add(0,new ExpandMallTypeBean.ListBean(-1,"全部"));
		}else {
			typeItems.add(new ExpandMallTypeBean.ListBean(-1,"全部"));
			typeItems.add(new ExpandMallTypeBean.ListBean(1,"模组"));
			typeItems.add(new ExpandMallTypeBean.ListBean(2,"工具"));
			typeItems.add(new ExpandMallTypeBean.ListBean(3,"DLC"));
			typeItems.add(new ExpandMallTypeBean.ListBean(4,"存档"));
		}

		// Runs after typeItems is filled, so a type-0 grid binds the complete list.
		initRecyclerView(type);
	}

	/**
	 * Shows below the anchor and then highlights the row at item directly. If that row has no
	 * bound view yet, the method returns early, and convert's comparison with selectedPosition
	 * styles the row. Other rows are not restyled here.
	 */
	public void showAtPosition(TextView anchor, int item) {
		selectedPosition = item;
		showAsDropDown(anchor);
		TextView view = (TextView) adapter.getViewByPosition(item, R.id.tv_expand_filter);
		if (view == null) {
			return;
		}
		view.setTextColor(ContextCompat.getColor(context, R.color.white));
		view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_expand_3781ff_r8));
	}

	/**
	 * Type 0 has a single sort option, and any position above 0 falls back to 0 (e.g. item 2
	 * becomes 0). Other types have three options whose ids are 2, 1, 3, so an option's id differs
	 * from its position.
	 */
	public void showByType(TextView anchor, int item, int type) {
		selectedPosition = item;
		// Clearing first keeps options from an earlier type out of the new list.
		sortItems.clear();
		if (type == 0) {
			sortItems.add(new ExpandMallTypeBean.ListBean(1,"热度"));
			if (selectedPosition > 0) {
				selectedPosition = 0;
			}
		} else {
			sortItems.add(new ExpandMallTypeBean.ListBean(2,"时间"));
			sortItems.add(new ExpandMallTypeBean.ListBean(1,"名称"));
			sortItems.add(new ExpandMallTypeBean.ListBean(3,"类型"));
		}
		// Rebinding makes convert redraw every row against the possibly clamped selectedPosition.
		adapter.setNewData(sortItems);
		String s = "showPopByType: " + selectedPosition + "realPosition==" + item;
		showAtPosition(anchor, selectedPosition);
	}

	class FilterAdapter extends BaseRecyclerAdapter<ExpandMallTypeBean.ListBean, BaseRecyclerViewHolder> {

		public FilterAdapter() {
			super(R.layout.item_expand_filter);
		}

		/**
		 * showByType and showAtPosition set selectedPosition. Until one runs, the value is 0, so
		 * the first row is drawn as selected.
		 */
		@Override
		protected void convert(BaseRecyclerViewHolder helper, ExpandMallTypeBean.ListBean item) {
			TextView tv = (TextView) helper.itemView.findViewById(R.id.tv_expand_filter);
			// The label comes from the option's type_name.
			tv.setText(item.getType_name());
			if (helper.getAdapterPosition() == selectedPosition) {
				tv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
				tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_expand_3781ff_r8));
			} else {
				tv.setTextColor(ContextCompat.getColor(mContext, R.color.cl_33));
				tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_expand_f4f6f8_r8));
			}
		}

	}
}
