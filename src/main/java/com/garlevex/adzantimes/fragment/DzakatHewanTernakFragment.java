/*
 * Maps a whole number typed into one field to a count of goats shown in a second field, recomputed
 * on every change by a TextWatcher. Counts from 40 to 499 fall into fixed bands of 1 to 5. From
 * 500 up, the result grows by one for each further full 100. Below 40, or with text that is not a
 * whole number, the field shows 0. The options menu adds a help dialog.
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

public class DzakatHewanTernakFragment extends Fragment {

    /**
     * The input count and result text, bound in onCreateView.
     */
    private EditText inputNishab01, inputNishab10;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu runs and the help item is shown.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.help, menu);
        menu.findItem(R.id.info).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;
        int id = item.getItemId();

        if(id == R.id.help) {
            DefaultDialog help = DefaultDialog.newInstance(getString(R.string.help), getString(R.string.dzakat_hewan_ternak_help));
            help.show(getActivity().getSupportFragmentManager(), "LOCATION");

        } else if (id == R.id.info) {
            // info is consumed without action
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return  result;
    }

    public static DzakatHewanTernakFragment newInstance() {

        DzakatHewanTernakFragment fragment = new DzakatHewanTernakFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dzakat_hewan_ternak, container, false);

        inputNishab01 = (EditText) view.findViewById(R.id.inputNishab01);
        inputNishab10 = (EditText) view.findViewById(R.id.inputNishab10);

        inputNishab01.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(isIsi(s.toString())) {
                    // This cannot throw, because isIsi has just parsed the same string with
                    // Long.parseLong.
                    long input = Long.parseLong(s.toString());

                    // The bands run without gaps from 40: 40–120, 121–200, 201–299, 300–399 and
                    // 400–499, each with its own fixed text.
                    if(input>=40 && input <=120) {
                        inputNishab10.setText("1 goat");
                    } else if(input>=121 && input <=200) {
                        inputNishab10.setText("2 goats");
                    } else if(input>=201 && input <=299) {
                        inputNishab10.setText("3 goats");
                    } else if(input>=300 && input <=399) {
                        inputNishab10.setText("4 goats");
                    } else if(input>=400 && input <=499) {
                        inputNishab10.setText("5 goats");
                    } else if(input>=500) {
                        // Integer division drops the remainder. Example: 500 gives 1/100 = 0, so 5
                        // goats, and 600 gives 101/100 = 1, so 6. 699 gives 7, and 700 gives
                        // 201/100 = 2, so 7 as well.
                        long selisih = input-499;
                        long jumlah = (selisih/100)+5;
                        inputNishab10.setText(jumlah+" goats");
                    } else {
                        // Reached for 0 to 39 and for negative numbers, which Long.parseLong
                        // accepts.
                        inputNishab10.setText("0");
                    }
                } else {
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
     * True for a whole number that Long.parseLong accepts. Anything else counts as empty.
     */
    private boolean isIsi(String input) {

        boolean result = false;

        if(input!=null && !input.equals("")) {
            try {
                // Rejects decimals such as "40.5", surrounding spaces and values outside the long
                // range, so the result for those is 0.
                Long.parseLong(input);
                result = true;
            } catch (NumberFormatException e) {
                result = false;
            }
        }

        return result;
    }
}
