/*
 * Shows a text-entry dialog for an AlertItem on the UI thread and reports the outcome through that
 * item. Ok stores the typed text in alert.name and calls complete. Cancel, back or tapping outside
 * clears alert.name and calls fail(-1). The field starts with alert.subtitle, which is set to ""
 * when null, and a non-empty prefill is selected on focus so typing replaces it. A true
 * alert.visible masks the input as a password.
 */
package com.teltatra.rfnative.rflib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.EditText;

import com.teltatra.cache2.AlertItem;
import com.teltatra.rfnative.MainActivity;

public class InputDialogHelper
{
	public static void showInputDialog(final AlertItem alert)
	{
		// Dialog and view creation must happen on the UI thread, and the caller may be on another
		// thread.
		MainActivity.instance.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Set an EditText view to get user input
				final EditText input = new EditText(MainActivity.instance);

				if (alert.visible)
				{
					input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}

				if (alert.subtitle == null)
				{
					alert.subtitle = "";
				}

				input.setText(alert.subtitle);

				if (alert.subtitle.length() > 0)
				{
					input.setSelectAllOnFocus(true);
				}

				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.instance)
					.setView(input)
					.setTitle(alert.title);

				dialogBuilder.setCancelable(true);
				// Covers back-key and outside-touch cancels; the Cancel button below dismisses
				// without calling this listener, so it repeats the same failure itself.
				dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					@Override
					public void onCancel(DialogInterface dialog)
					{
						alert.name = "";
						alert.fail(-1, "User cancelled");
					}
				});

				// The message line appears only when the description is non-empty.
				if (alert.description != null && alert.description.length() > 0)
				{
					dialogBuilder.setMessage(alert.description);
				}

				dialogBuilder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int whichButton)
						{
							alert.name = input.getText().toString();
							alert.complete();
						}
					}).setNegativeButton("Cancel",
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int whichButton)
						{
							alert.name = "";
							alert.fail(-1, "User cancelled");
						}
					});

				AlertDialog dialog = dialogBuilder.create();

				// Let the text field take focus and bring up the soft keyboard
				dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

				dialog.show();
			}
		});
	}

}
