/*
 * Recomputes a result field whenever the typed amount or the chosen spinner item changes. Both
 * listeners apply the same rule: an amount of at least 750 is multiplied by 0.05 for the first
 * spinner item or by 0.1 for the second, and anything smaller or unparsable shows 0.00.
 * onCreateView looks up the views and onActivityCreated wires the listeners, so the code relies on
 * the framework calling them in that order. A help menu item opens a dialog with explanatory text.
 */
package com.garlevex.adzantimes.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garlevex.adzantimes.R;

public class DzakatPertanianFragment extends Fragment {

	/**
	 * inputNishab1 takes the typed amount; inputNishab10 only receives the formatted result
	 * written by the two listeners.
	 */
	private EditText inputNishab1,inputNishab10;
	private Spinner spin;
	/**
	 * Root view kept from onCreateView so that onActivityCreated can find the spinner in it.
	 */
	private View v;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call the fragment's onCreateOptionsMenu never runs and the help item does
		// not appear.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.help, menu);
		// The shared help menu also defines an info item; this screen hides it and handles only
		// help.
		menu.findItem(R.id.info).setVisible(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean toReturn = false;
		if (item.getItemId() == R.id.help) {
			DefaultDialog help = DefaultDialog.newInstance(getString(R.string.help),getString(R.string.dzakat_pertanian_help));
			help.show(getActivity().getSupportFragmentManager(), "LOCATION");
			toReturn = true;
		} else {
			// Items other than help go to the default handling, which returns false so the host
			// can handle them.
			toReturn = super.onOptionsItemSelected(item);
		}
		return toReturn;
	}

	public static DzakatPertanianFragment newInstance() {
		DzakatPertanianFragment fragment = new  DzakatPertanianFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.dzakat_pertanian, container, false);
		inputNishab1 = (EditText) v.findViewById(R.id.inputNishab1);
		inputNishab10 = (EditText) v.findViewById(R.id.inputNishab10);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		spin = (Spinner) v.findViewById(R.id.spinner1);
		// Both overrides restyle the rows the base adapter builds. The casts work because
		// simple_spinner_item is a single TextView, and the adapter reuses it for drop-down rows
		// when no other drop-down resource is set.
		ArrayAdapter<String> aa = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,getResources().getStringArray(R.array.listirigasi)) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				((TextView) v).setTextSize(13);
				((TextView) v).setTextColor(getResources().getColorStateList(R.color.header_color));
				return v;

			}

			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);
				v.setBackgroundColor(Color.WHITE);
				((TextView) v).setTextColor(getResources().getColorStateList(R.color.header_color));
				((TextView) v).setTextSize(13);
				((TextView) v).setPadding(5, 10, 0, 10);

				return v;
			}
		};
		spin.setAdapter(aa);
		spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Reads the amount field again rather than using the event's position, so changing
				// the spinner redoes the same calculation as typing. For example, 1000 with the
				// second item gives 100.00.
				String tmp = inputNishab1.getText().toString();
				if (isIsi(tmp)) {
					double input = Double.parseDouble(tmp);
					if (input >=750) {
						if (spin.getSelectedItemPosition() == 0) {
							double zakat = input * 0.05;
							inputNishab10.setText(format(zakat));
						} else if (spin.getSelectedItemPosition() == 1) {
							double zakat = input * 0.1;
							inputNishab10.setText(format(zakat));
						}
					} else {
						inputNishab10.setText(format(0));
					}
				} else {
					inputNishab10.setText(format(0));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		inputNishab1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every keystroke with the whole current text. Writing into inputNishab10
				// does not trigger it again, because the watcher is attached only to inputNishab1.
				if (isIsi(s.toString())) {
					double input = Double.parseDouble(s.toString());
					// The threshold is inclusive: 750 with the first item gives 37.50, while
					// 749.99 gives 0.00.
					if (input >=750) {
						if (spin.getSelectedItemPosition() == 0) {
							double zakat = input * 0.05;
							inputNishab10.setText(format(zakat));
						} else if (spin.getSelectedItemPosition() == 1) {
							double zakat = input * 0.1;
							inputNishab10.setText(format(zakat));
						}
					} else {
						inputNishab10.setText(format(0));
					}
				} else {
					inputNishab10.setText(format(0));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}
	
	/**
	 * Formats in the default locale with two decimals and grouping separators. For example, 1234.5
	 * becomes 1,234.50 in an English locale.
	 */
	private String format(double input){
		return String.format("%1$,.2f",input);
	}
	
	// A lone decimal point is not a number yet, so it counts as empty.
	private boolean isIsi(String input){
		// Null or empty text counts as no amount. Any text that Double.parseDouble rejects also
		// returns false, so callers can parse it again without a try block.
		if (input == null || input.equals("")) return false;
		try {
			Double.parseDouble(input);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	

}
