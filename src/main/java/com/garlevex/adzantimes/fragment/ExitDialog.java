/*
 * Shows a message passed in at creation, with a cancel button and an exit button. Both buttons
 * hand the clicked view to the host activity through the OnButtonPressedListener captured in
 * onAttach, then close the dialog. The host tells the two buttons apart by the view it receives.
 */
package com.garlevex.adzantimes.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garlevex.adzantimes.R;
import com.garlevex.adzantimes.util.OnButtonPressedListener;

public class ExitDialog extends DialogFragment {
	
	/**
	 * Argument key for the message; keeping the message in the arguments bundle lets a recreated
	 * dialog show it again.
	 */
	private static final String ARG_TEXT = "pesan";
	OnButtonPressedListener mCallback;
	
	@Override
	public void onAttach(Context activity){
		super.onAttach(activity);
		try {
            // A host that does not implement the listener is rejected here with a descriptive
            // message, before any click can reach a null callback.
            mCallback = (OnButtonPressedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnButtonPressedListener");
        }
	}

	public static ExitDialog newInstance(String nama) {
		ExitDialog dialog = new ExitDialog();
		Bundle args = new Bundle();
		args.putString(ARG_TEXT, nama);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Relies on newInstance having set the arguments; a dialog built with the bare constructor
		// has none.
		String pesan = getArguments().getString(ARG_TEXT);
		// Setting the proper layout for the Dialog
		View v = inflater.inflate(R.layout.dialogexitui, container, false);
		TextView textMsg = (TextView) v.findViewById(R.id.textMsg);
		textMsg.setText(pesan);
		Button buttonCancel = (Button) v.findViewById(R.id.buttonCancel);
		Button buttonExit = (Button) v.findViewById(R.id.buttonExit);
		buttonCancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Send the event to the host activity
				mCallback.onButtonPressedListener(arg0);
                dismiss();
			}
		});
		buttonExit.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Send the event to the host activity
				mCallback.onButtonPressedListener(arg0);
                dismiss();
			}
		});
		
		// This must happen before the dialog's content view is set, which DialogFragment does
		// after onCreateView returns; otherwise the title bar stays.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		return v;
	}
}
