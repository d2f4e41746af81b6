/*
 * Dialog that shows the three strings given to newInstance, one per line, above a button that
 * dismisses it. The strings travel in the fragment arguments, which the framework keeps when the
 * fragment is recreated, and onCreateView joins them; a missing one appears as the text "null".
 * The title bar is removed in onCreateView, which runs before the dialog's content is set, as
 * requestWindowFeature requires.
 */
package com.garlevex.adzantimes.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garlevex.adzantimes.R;

public class TanggalFragment extends DialogFragment {
    public static TanggalFragment newInstance(String tgl, String tglHijriah, String msg) {
    	TanggalFragment f = new TanggalFragment();
        Bundle args = new Bundle();
        args.putString("tgl", tgl);
        args.putString("tglHijriah", tglHijriah);
        args.putString("msg", msg);
        f.setArguments(args);
        return f;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String pesan = getArguments().getString("tgl") + "\n" + getArguments().getString("tglHijriah") + "\n" + getArguments().getString("msg");
        View v = inflater.inflate(R.layout.dialogkalendarui, container, false);
        TextView textMsg = (TextView) v.findViewById(R.id.textMsg);
        textMsg.setText(pesan);
        Button button1 = (Button) v.findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return v;
    }
}
