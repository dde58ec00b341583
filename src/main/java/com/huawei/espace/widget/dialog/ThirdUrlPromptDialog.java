/*
 * Shows a titled prompt whose text, buttons and back-key handling depend on its type. In type 2,
 * confirming asks the main activity to exit or log out, while cancelling or pressing back resets
 * the URL login type to 0. Type 4 shows one button that exits or logs out through ExitServices and
 * keeps the first back press from reaching the dialog. Other types add no buttons or message.
 */
package com.huawei.espace.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.huawei.R;
import com.huawei.common.os.EventHandler;
import com.huawei.espace.framework.common.ExitServices;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.os.ActivityStack;
import com.huawei.utils.third.ThirdUrlLoginData;

public class ThirdUrlPromptDialog extends BaseDialog {
	private int type;

	private Context context;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
		switch (type) {
		case 2:
			dealStatusConflict();
			break;
		case 4:
			dealStatusConf();
		default:
		}
	}

	private void dealStatusConflict() {
		String info = context.getString(R.string.in_conference_relogin_info);
		setRightButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final BaseActivity activity = (BaseActivity) ActivityStack
						.getIns().findActivity(MainActivity.class);
				// If no main activity is in the stack, nothing is posted.
				if (null != activity) {
					EventHandler.getIns().post(new Runnable() {

						@Override
						public void run() {
							activity.exitOrLogout(0);
						}
					});
				}
			}
		});

		setLeftButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ThirdUrlLoginData.setUrlLoginType(0);
			}
		});
		getLeftButton().setVisibility(View.VISIBLE);

		setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					ThirdUrlLoginData.setUrlLoginType(0);
				}
				// Returning false still lets the dialog handle the back key and cancel itself.
				return false;
			}
		});

		setMessage(info);
	}

	private void dealStatusConf() {
		String info = context.getString(R.string.in_conference_logout_info);
		setRightButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ExitServices.exitOrLogout(0);
			}
		});

		getLeftButton().setVisibility(View.GONE);

		setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					// Consuming the first back press (repeat count 0) keeps the dialog from
					// cancelling on it.
					return true;
				}
				return false;
			}
		});
		setMessage(info);
	}

	public ThirdUrlPromptDialog(Context ctx, int type) {
		super(ctx);
		// Stored before setType runs, because both type handlers read strings through it.
		context = ctx;
		setContentView(com.huawei.espacev2.R.layout.dialog_confirm_title);
		setTitle(ctx.getString(R.string.info));
		setCanceledOnTouchOutside(false);
		setType(type);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
}
