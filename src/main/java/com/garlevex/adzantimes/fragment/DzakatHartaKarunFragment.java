/*
 * Shows 20 percent of the number typed into one field, recomputed on every change by a TextWatcher
 * and written with two decimals to a second field. Text that does not parse shows 0. The options
 * menu adds a help item that opens a dialog with this screen's help text.
 */
package com.garlevex.adzantimes.fragment;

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
import android.widget.EditText;

import com.garlevex.adzantimes.R;

public class DzakatHartaKarunFragment extends Fragment {

    /**
     * The input and result fields from the dzakat_harta_karun layout, bound in onCreateView.
     */
    private EditText inputNishab01, inputNishab10;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called, which adds the help item.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.help, menu);
        // Info is hidden, so help is the only menu item from this resource that can be selected.
        menu.findItem(R.id.info).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;

        if(item.getItemId() == R.id.help) {
            DefaultDialog help = DefaultDialog.newInstance(getString(R.string.help), getString(R.string.dzakat_harta_karun_help));
            // Shown through the activity's fragment manager under the tag "LOCATION".
            help.show(getActivity().getSupportFragmentManager(), "LOCATION");

        } else {
            result = super.onOptionsItemSelected(item);
        }

        return  result;
    }

    public static DzakatHartaKarunFragment newInstance() {

        DzakatHartaKarunFragment fragment = new DzakatHartaKarunFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dzakat_harta_karun, container, false);

        inputNishab01 = (EditText) view.findViewById(R.id.inputNishab01);
        inputNishab10 = (EditText) view.findViewById(R.id.inputNishab10);

        inputNishab01.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(isIsi(s.toString())) {
                    // No threshold applies: any parseable value is multiplied, including 0 or a
                    // negative one. Example: 1500 gives 300, shown as "300.00".
                    double input = Double.parseDouble(s.toString())*0.20;
                    inputNishab10.setText(format(input));
                } else {
                    // Empty or unparseable input resets the result, so an old figure never stays
                    // on screen.
                    inputNishab10.setText("0");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }

    /**
     * True for text that Double.parseDouble accepts. A lone decimal point or whitespace counts as
     * empty.
     */
    private boolean isIsi(String input) {

        boolean result = false;

        if(input!=null && !input.equals("")) {
            try {
                Double.parseDouble(input);
                result = true;
            } catch (NumberFormatException e) {
                result = false;
            }
        }

        return result;
    }

    /**
     * Formatting follows the device's default locale. Under English rules, 1234567 becomes
     * "1,234,567.00".
     */
    private String format(double input) { return String.format("%1$,.2f", input); }
}
