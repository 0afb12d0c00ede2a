/*
 * Binds the rows of a network sampling screen: each String item is a parameter label, and its
 * value text is picked by row position from one shared sampling result. A nested item decoration
 * pads the left of positions 1, 3 and 5, and a second nested adapter lists server product names.
 */
package com.lornelia.cloud.wiget.adapter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.UploadSamplingNetworkInfo;
import com.lornelia.cloud.bean.UseServiceInfo;
import com.zhihu.matisse.view.adapter.RecyclerAdapter;

public class SamplingNetworkAdapter extends RecyclerAdapter<String> {

	/**
	 * Shared by every row. setSelectedResult only stores it, so rows already bound show the new
	 * values only after they are bound again.
	 */
	private UploadSamplingNetworkInfo.SamplingResult selectedResult;

	public SamplingNetworkAdapter(RecyclerView recyclerView) {
		super(recyclerView, R.layout.sampling_item);
	}

	public void setSelectedResult(UploadSamplingNetworkInfo.SamplingResult selectedResult) {
		this.selectedResult = selectedResult;
	}

	@Override
	public void convert(ViewHolder holder, String label, int position) {
		if (!TextUtils.isEmpty(label)) {
			holder.getTextView(R.id.sampling_parameter).setText(label);
		}
		TextView samplingValue = holder.getTextView(R.id.sampling_value);
		// With no result the value view is left as it was, which on a recycled row may be an
		// earlier row's value.
		if (null == selectedResult) {
			return;
		}
		// Positions 0 to 5 each map to one result field; any other position leaves the value
		// untouched.
		switch (position) {
			case 0:
				samplingValue.setText(selectedResult.getServerDelay());
				break;
			case 1:
				samplingValue.setText(selectedResult.getServerPing());
				break;
			case 2:
				samplingValue.setText(selectedResult.getGateWayPing());
				break;
			case 3:
				samplingValue.setText(selectedResult.getServerPacketLoss());
				break;
			case 4:
				samplingValue.setText(selectedResult.getGateWayPacketLoss());
				break;
			case 5:
				// Only a netType of "1" selects the mobile label; any other value, null included,
				// shows the wifi label.
				samplingValue.setText(getString("1".equals(selectedResult.getNetType())
						? R.string.mobile_network : R.string.wifi_network));
				break;
		}
	}

	public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

		private final int spanCount;
		private final int spacing;

		public GridSpacingItemDecoration(int spanCount, int spacing) {
			this.spanCount = spanCount;
			this.spacing = spacing;
		}

		@Override
		public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
			int position = parent.getChildAdapterPosition(view);
			// Example with spanCount 2 and spacing 20: position 3 gives column 1 and left = 1*20/2
			// = 10, while positions 0, 2 and 4 get no offset. A position of -1 for a view with no
			// adapter position matches no case.
			int column = position % spanCount;
			if (position == 1 || position == 3 || position == 5) {
				outRect.left = column * spacing / spanCount;
			}
		}
	}

	public static class SelectServerIp extends RecyclerAdapter<UseServiceInfo.DataBean> {

		public SelectServerIp(RecyclerView recyclerView) {
			super(recyclerView, R.layout.sampling_select_item);
		}

		@Override
		public void convert(ViewHolder holder, UseServiceInfo.DataBean serviceInfo, int position) {
			// A null service, or a null or empty name, leaves the text as it was.
			if (null != serviceInfo && serviceInfo.getProductName() != null && !TextUtils.isEmpty(serviceInfo.getProductName())) {
				holder.getTextView(R.id.serverName).setText(serviceInfo.getProductName());
			}
		}
	}
}
