/*
 * Shows a list of server entries in a dialog and reports which one the user tapped. The
 * constructor inflates the layout and attaches the adapter, and setServers then fills it. Each row
 * stores its entry as a tag on the name view. Tapping a row dismisses the dialog and passes that
 * entry to the registered listener.
 */
package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.ralveria.ui.data.ApiModels.ListResponse.ListItem;
import com.fennevia.view.adapter.CommonAdapter;

import java.util.List;

public class ChooseServerDialog extends BaseViewDialog {

	private ServerAdapter serverAdapter;

	private ServerChosenListener onServerChosenListener;

	public ChooseServerDialog(Context context) {
		super(context, R.layout.dialog_chooseserver);
		applyLayout();
	}

	private void applyLayout() {
		ListView listView = (ListView) findChildView(R.id.dialog_chooseServer_list);
		// The adapter is created here in the constructor, so setServers can be called at any time
		// after construction.
		listView.setAdapter(serverAdapter = new ServerAdapter(getContext()));
	}

	public void setServers(List<Object> servers) {
		serverAdapter.setData(servers);
	}

	public void setOnServerChosenListener(ServerChosenListener listener) {
		this.onServerChosenListener = listener;
	}

	public interface ServerChosenListener {
		void onChosen(Object server);
	}

	class ServerAdapter extends CommonAdapter<Object> implements CommonAdapter.OnItemClickListener {

		public ServerAdapter(Context context) {
			super(context, R.layout.dialog_choose_server_item);
		}

		@Override
		public void convert(CommonAdapter.ViewHolder holder, Object data, int position) {
			if (data != null) {
				// Every non-null item passed to setServers must be a ListItem, or this cast throws
				// ClassCastException.
				ListItem server = (ListItem) data;
				TextView view = holder.getTextView(R.id.choose_server_item_name);
        holder.getTextView(R.id.choose_server_item_speed).setText(server.id);
				view.setText(server.title);
				// The entry is kept as a tag so onItemClick can get it back from the clicked row
				// without looking up its position.
				view.setTag(data);
				holder.setClickListener(R.id.choose_server_item_ll, this);
			}
		}

		@Override
		public void onItemClick(View v, int position) {
			if (v.getId() == R.id.choose_server_item_ll) {
				// The dialog closes before the callback runs. With no listener set, a tap only
				// closes the dialog.
				dismiss();
				if (onServerChosenListener != null) {
					onServerChosenListener.onChosen(v.findViewById(R.id.choose_server_item_name).getTag());
				}
			}
		}

		
	}

}
