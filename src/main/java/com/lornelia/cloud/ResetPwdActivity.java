/*
 * Lets the user request a password reset by email. A tap on the confirm button checks the network
 * and the input, shows a loading dialog and calls CloudUtils.retrievePwdByEmail on a worker
 * thread. The reply comes back to the main thread as a message with what 4 through the shared
 * handler. handlerResetPwdResult then closes the loading dialog and shows an error, the server
 * text, or a success dialog that ends the activity. onDestroy drops pending messages and nulls the
 * handler, so a late worker posts nothing.
 */
package com.lornelia.cloud;

import com.lornelia.util.NetworkUtil;
import com.lornelia.util.CloudUtils;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;


@SuppressLint("HandlerLeak") public class ResetPwdActivity extends BaseActivity implements View.OnClickListener
{
	private Button btnCofirm;
	private ImageButton btnUp;
	private TextView tvTitle;
	EditText edtEmailAddr;
	private Dialog dialogLinking;
	/**
	 * Runs on the main thread and acts only on what 4, trimming surrounding whitespace from the
	 * reply before it is judged.
	 */
	Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case 4:
					String strResult = ((String)msg.obj).trim();
					handlerResetPwdResult(strResult);
					break;

				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_pwd);
		initView();
	}

	/**
	 * An empty reply counts as a network failure when no network is available, and as an empty
	 * response otherwise. Any text containing "success" counts as success, and any other text is
	 * shown to the user as it is.
	 */
	void handlerResetPwdResult(String strResult)
	{
		if (dialogLinking != null && dialogLinking.isShowing())
		{
			dialogLinking.dismiss();
		}
		if ((strResult == null || strResult.equals("")) && !NetworkUtil.isNetworkAvailable(this))
		{
			CloudUtils.showErrorMessage(this, getResources().getString(R.string.net_get_failure));
		}
		else if (strResult == null || strResult.equals(""))
		{
			CloudUtils.showMessage(this, getResources().getString(R.string.load_data_null));
		}
		else
		{
			if (strResult.contains("success"))
			{     
				// This dialog cannot be cancelled by touch or back, so its button is the only way
				// out, and that button also closes the activity.
				final Dialog dialog = new Dialog(this, R.style.dialog);
				View view = LayoutInflater.from(this).inflate(R.layout.confirm_dialog, null);
				TextView message = (TextView)view.findViewById(R.id.txt_message);
				message.setText(getResources().getString(R.string.reseted_email_success));
				Button btnConform = (Button)view.findViewById(R.id.btn_conform);
				btnConform.setOnClickListener(new View.OnClickListener()
				{       
					@Override
					public void onClick(View v)
					{ 
						dialog.dismiss(); 
						finish();
					}
				});
				dialog.setContentView(view);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.show();
			}
			else
			{
				CloudUtils.showMessage(this, strResult);
			}
		}
	}

	void initView()
	{
		btnUp = (ImageButton)findViewById(R.id.btn_up);
		tvTitle = (TextView)findViewById(R.id.txt_title);
		tvTitle.setText(getResources().getString(R.string.forget_password));
		edtEmailAddr = (EditText)findViewById(R.id.edtEmailAddr);
		btnCofirm = (Button)findViewById(R.id.btn_confirm);
		btnCofirm.setOnClickListener(this);
		btnUp.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_confirm:
				getBackThrowEmail();
				break;
			case R.id.btn_up:
				finish();
				break;

			default:
				break;
		}
	}

	private void getBackThrowEmail()
	{
		if (!NetworkUtil.isNetworkAvailable(this))
		{
			CloudUtils.showErrorMessage(this, getResources().getString(R.string.net_get_failure));
			return;
		}
		// Whitespace-only input counts as empty, and no request is sent.
		if (edtEmailAddr.getText().toString().trim().equals(""))
		{
			CloudUtils.showErrorMessage(this, getResources().getString(R.string.please_input_email_address));
			return;
		}

		dialogLinking = CloudUtils.createLoadingDialog(this, getResources().getString(R.string.resetting));
		dialogLinking.show();
		new Thread(new Runnable()
		{
			public void run()
			{
				String result = CloudUtils.retrievePwdByEmail(edtEmailAddr.getText().toString().trim());
				// The field is read once into a local because onDestroy may set it to null; the
				// null check then skips sending once the activity is gone.
				Handler h = handler;
				if (h != null)
				{
					Message msg = h.obtainMessage();
					msg.obj = result;
					msg.what = 4;
					h.sendMessage(msg);
				}
			}
		}).start();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (dialogLinking != null && dialogLinking.isShowing())
		{
			dialogLinking.dismiss();
		}
		// Removes a queued result before the field is cleared, so handleMessage will not run on a
		// destroyed activity.
		handler.removeMessages(4);
		handler = null;
	}

}
