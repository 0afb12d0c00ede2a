/*
 * Row-click listener for the user list: it records the tapped row in the static NAME_SELECT,
 * enables the confirm button and asks the adapter to redraw.
 */
package com.lornelia.cloud;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.lornelia.adapter.TuserAdapter;

class YunComputerActivity$23 implements AdapterView.OnItemClickListener {
    final YunComputerActivity activity;
    private final ImageButton btnConfirm;
    private final TuserAdapter adapter;

    YunComputerActivity$23(YunComputerActivity activity, ImageButton btnConfirm, TuserAdapter adapter) {
           super();
            this.activity = activity;
            this.btnConfirm = btnConfirm;
            this.adapter = adapter;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Because the field is static, the value is shared across instances, and it is what
		// YunComputerActivity$21 reads on confirm; tapping row 0 stores 0, which is no longer the
		// -1 no-selection marker.
		YunComputerActivity.NAME_SELECT = position;
         btnConfirm.setEnabled(true);
         adapter.notifyDataSetChanged();
	}
}
