/*
 * Dialog fragment that shows a title and a message read from its arguments, with an OK button that
 * dismisses it. newInstance stores both strings under the TITLE and MSG keys that onCreateView
 * reads back.
 */
package com.garlevex.adzantimes.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garlevex.adzantimes.R;

public class DefaultDialog extends DialogFragment {
	
	public static DefaultDialog newInstance(String title, String pesan){
		DefaultDialog f = new DefaultDialog();
		
		Bundle b = new Bundle();
		b.putString("TITLE", title);
		b.putString("MSG", pesan);
		f.setArguments(b);
		
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		String title = getArguments().getString("TITLE");
		String pesan = getArguments().getString("MSG");
		
		View v = inflater.inflate(R.layout.defaultdialogui, container, false);

		TextView textTitle = (TextView) v.findViewById(R.id.textTitle);
		textTitle.setText(title);
		TextView textMsg = (TextView) v.findViewById(R.id.textMsg);
		textMsg.setText(pesan);

		Button buttonOk = (Button) v.findViewById(R.id.buttonOk);
		buttonOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});

		// The dialog's own title bar is removed so that only the layout's textTitle shows a
		// heading. The request must come before the dialog window gets its content, which happens
		// after onCreateView returns.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		return v;
	}
}
