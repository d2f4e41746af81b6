/*
 * A fragment that works out dzakat on money from what the user types. A spinner picks one of two
 * modes: the showGold mode multiplies the entry in inputNishab1 by 85 into inputNishab3, and the
 * showSilver mode multiplies the entry in inputNishab2 by 595 into inputNishab4. inputNishab5 to
 * inputNishab7 are added and inputNishab8 is subtracted, giving inputNishab9. inputNishab10 shows
 * the dzakat of that total against the threshold of the selected mode. TextWatchers chain the
 * steps together, and the unformatted numbers pass between them through three String fields.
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

/**
 * The fields stay null until onCreateView and onActivityCreated fill them. Every listener below
 * reads them on the UI thread, so no locking is involved.
 */
public class DzakatUangFragment extends Fragment {

    /**
     * Root of the inflated layout. onActivityCreated reuses it to find the spinner, which
     * onCreateView does not look up.
     */
    private View v;
    /**
     * The spinner is assigned only in onActivityCreated, after the first showGold call. Position 0
     * selects the inputEmas threshold and position 1 selects inputPerak; any other position leaves
     * the result untouched.
     */
    private Spinner spin;

    /**
     * Fields 1 and 2 take the per-unit entries for the two modes, and fields 3 and 4 show the
     * thresholds derived from them. Fields 5 to 7 are summed and field 8 is subtracted, field 9
     * shows that balance, and field 10 shows the dzakat.
     */
    private EditText inputNishab1, inputNishab2, inputNishab3, inputNishab4,
            inputNishab5, inputNishab6, inputNishab7, inputNishab8,
            inputNishab9, inputNishab10;


    /**
     * Labels that showGold and showSilver toggle along with the matching input fields.
     */
    private TextView textNishab1,textNishab2,textNishab3,textNishab4;
    /**
     * These hold the threshold and balance as unformatted numbers from String.valueOf, so
     * Double.parseDouble can read them back. The text shown in the fields cannot serve this
     * purpose, because format() inserts grouping separators. Each value starts null, and isIsi
     * treats null as empty.
     */
    String inputEmas, inputPerak, inputSilisih;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment is never asked to contribute menu items, so
        // onCreateOptionsMenu would not run.
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the items from R.menu.help; onOptionsItemSelected reacts to R.id.help and R.id.info
        // from it.
        inflater.inflate(R.menu.help, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Starts as handled; only an item other than the two ids falls through to the superclass
        // result.
        boolean consumed = true;
        int id = menuItem.getItemId();
        if (id == R.id.help) {
            // Builds a dialog from the help title string and this screen's help text, and shows it
            // through the activity's fragment manager.
            DefaultDialog helpDialog = DefaultDialog.newInstance(getString(R.string.help),
                    getString(R.string.dzakat_uang_help));
            // Both branches show their dialog under the same tag.
            helpDialog.show(getActivity().getSupportFragmentManager(), "LOCATION");
        } else if (id == R.id.info) {
            // Same as the help branch, but with the info title and this screen's info text.
            DefaultDialog helpDialog = DefaultDialog.newInstance(getString(R.string.info),
                    getString(R.string.dzakat_uang_info));
            helpDialog.show(getActivity().getSupportFragmentManager(), "LOCATION");
        } else
            consumed = super.onOptionsItemSelected(menuItem);
        return consumed;
    }


    /**
     * Takes no arguments and sets no Bundle; all state comes from user input after the view
     * exists.
     */
    public static DzakatUangFragment newInstance() {
        DzakatUangFragment fragment = new DzakatUangFragment();
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        v = inflater.inflate(R.layout.dzakat_uang, container, false);
        // Each lookup is cached in a field, because the watchers in onActivityCreated read and
        // write these views repeatedly.
        inputNishab1 = (EditText) v.findViewById(R.id.inputNishab1);
        inputNishab2 = (EditText) v.findViewById(R.id.inputNishab2);
        inputNishab3 = (EditText) v.findViewById(R.id.inputNishab3);
        inputNishab4 = (EditText) v.findViewById(R.id.inputNishab4);
        inputNishab5 = (EditText) v.findViewById(R.id.inputNishab5);
        inputNishab6 = (EditText) v.findViewById(R.id.inputNishab6);
        inputNishab7 = (EditText) v.findViewById(R.id.inputNishab7);
        inputNishab8 = (EditText) v.findViewById(R.id.inputNishab8);
        inputNishab9 = (EditText) v.findViewById(R.id.inputNishab9);
        inputNishab10 = (EditText) v.findViewById(R.id.inputNishab10);

        // Labels only; they are touched solely to change visibility.
        textNishab1 = (TextView) v.findViewById(R.id.textNishab1);
        textNishab2 = (TextView) v.findViewById(R.id.textNishab2);
        textNishab3 = (TextView) v.findViewById(R.id.textNishab3);
        textNishab4 = (TextView) v.findViewById(R.id.textNishab4);
        // The fragment lifecycle calls onActivityCreated after this method, so every field used
        // there is already set.
        return v;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        // Wires all the input logic. The watchers recompute on every keystroke in onTextChanged,
        // and the before and after callbacks are left empty.
        super.onActivityCreated(savedInstanceState);


        // The per-unit entry for the showGold mode. It derives the threshold and, if a balance
        // already exists, refreshes the dzakat result.
        inputNishab1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty or unparseable entry, such as "." while typing a decimal, goes to the
                // else branch instead of throwing.
                if (isIsi(s.toString())) {
                    // Example: typing 1000000 gives 85,000,000 as the threshold.
                    double value = Double.parseDouble(s.toString()) * 85;
                    String nilai = format(value);

                    // Kept raw so that dzakat() can parse it; nilai holds grouping separators.
                    inputEmas = String.valueOf(value);

                    // inputNishab3 has no watcher, so this only displays the value.
                    inputNishab3.setText(nilai);

                    // The result is refreshed only once field 9 shows something, that is, after
                    // one of the watchers on fields 5 to 8 has run.
                    String inputSelisihHarta = inputNishab9.getText().toString();
                    if (!inputSelisihHarta.equals("")){
                        // The spinner decides which threshold counts. A change here in the silver
                        // mode still reaches the inputPerak branch, but this field is hidden in
                        // that mode.
                        if(spin.getSelectedItemPosition() == 0 && isIsi(inputEmas)
                                && isIsi(inputSilisih)){
                            double total = dzakat(inputSilisih,inputEmas);
                            inputNishab10.setText(format(total));
                        } else if (spin.getSelectedItemPosition() == 1
                                && isIsi(inputPerak) && isIsi(inputSilisih)){
                            double total = dzakat(inputSilisih,inputPerak);
                            inputNishab10.setText(format(total));
                        }
                    }

                }else {
                    // Clearing the entry also blanks the threshold and the result. A later refresh
                    // then has no inputEmas and leaves field 10 empty until a new value arrives.
                    inputEmas = "";
                    inputNishab3.setText("");
                    inputNishab10.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Mirror of the inputNishab1 watcher for the showSilver mode, writing inputPerak and
        // inputNishab4.
        inputNishab2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isIsi(s.toString())) {
                    // Example: typing 10000 gives 5,950,000 as the threshold.
                    double value = Double.parseDouble(s.toString()) * 595;
                    String nilai = format(value);

                    inputPerak = String.valueOf(value);

                    inputNishab4.setText(nilai);

                    String inputSelisihHarta = inputNishab9.getText().toString();
                    // As above, the dzakat is refreshed only when a balance is already displayed
                    // in field 9.
                    if (!inputSelisihHarta.equals("")){
                        if(spin.getSelectedItemPosition() == 0 && isIsi(inputEmas)
                                && isIsi(inputSilisih)){
                            double total = dzakat(inputSilisih,inputEmas);
                            inputNishab10.setText(format(total));
                        } else if (spin.getSelectedItemPosition() == 1
                                && isIsi(inputPerak) && isIsi(inputSilisih)){
                            double total = dzakat(inputSilisih,inputPerak);
                            inputNishab10.setText(format(total));
                        }
                    }

                }else {
                    // Resets the silver threshold and the result, as the gold branch does for its
                    // own fields.
                    inputPerak = "";
                    inputNishab4.setText("");
                    inputNishab10.setText("");
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Recomputes the balance when field 5 changes. Fields 5, 6 and 7 are added and field 8 is
        // subtracted, and any field that is empty or unparseable counts as zero. The four watchers
        // on fields 5 to 8 repeat this same rule, each reading its own value from s and the other
        // three from their views.
        inputNishab5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The branch depends on whether this field now holds a number; the else branch
                // recomputes from the other three fields alone.
                if (isIsi(s.toString())) {
                    double nilai5 = Double.parseDouble(s.toString());
                    String tmp6 = inputNishab6.getText().toString();
                    String tmp7 = inputNishab7.getText().toString();
                    String tmp8 = inputNishab8.getText().toString();


                    // The eight cases cover every filled/empty combination of fields 6, 7 and 8,
                    // so exactly one assignment runs.
                    if (isIsi(tmp6) && isIsi(tmp7) && isIsi(tmp8)) {

                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        // Example: 5=1000, 6=500, 7=300, 8=200 gives 1600.
                        double nilai = (nilai5 + nilai6 + nilai7) - nilai8;
                        // The field is assigned before setText because setText fires the field 9
                        // watcher, which reads inputSilisih to recompute the dzakat.
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    } else if (isIsi(tmp6) && isIsi(tmp7) && !isIsi(tmp8)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai = (nilai5 + nilai6 + nilai7);
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    } else if (isIsi(tmp6) && !isIsi(tmp7) && isIsi(tmp8)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai = (nilai5 + nilai6) - nilai8;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    } else if (isIsi(tmp6) && !isIsi(tmp7) && !isIsi(tmp8)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai = nilai5 + nilai6;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    } else if (!isIsi(tmp6) && isIsi(tmp7) && isIsi(tmp8)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai = (nilai5 + nilai7) - nilai8;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    } else if (!isIsi(tmp6) && isIsi(tmp7) && !isIsi(tmp8)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai = nilai5 + nilai7;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    } else if (!isIsi(tmp6) && !isIsi(tmp7) && isIsi(tmp8)) {
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai = nilai5 - nilai8;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    } else if (!isIsi(tmp6) && !isIsi(tmp7) && !isIsi(tmp8)) {
                        // Only this field has a value, so the balance is just that value.
                        double nilai = nilai5;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }

                } else {
                    // The field was cleared or holds something unparseable, so the balance falls
                    // back to fields 6 to 8 only.
                    String tmp6 = inputNishab6.getText().toString();
                    String tmp7 = inputNishab7.getText().toString();
                    String tmp8 = inputNishab8.getText().toString();

                    if(isIsi(tmp6) && isIsi(tmp7) && isIsi(tmp8)){
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        // Example: 6=500, 7=300, 8=200 gives 600.
                        double nilai = (nilai6 + nilai7) - nilai8;

                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }else if(isIsi(tmp6) && isIsi(tmp7) && !isIsi(tmp8)){
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai = (nilai6 + nilai7);
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }else if(isIsi(tmp6) && !isIsi(tmp7) && isIsi(tmp8)){
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai = (nilai6 - nilai8);
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }else if(isIsi(tmp6) && !isIsi(tmp7) && !isIsi(tmp8)){
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai = (nilai6);
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }else if(!isIsi(tmp6) && isIsi(tmp7) && isIsi(tmp8)){
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai = (nilai7 - nilai8);
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }else if(!isIsi(tmp6) && isIsi(tmp7) && !isIsi(tmp8)){
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai = (nilai7);
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }else if(!isIsi(tmp6) && !isIsi(tmp7) && isIsi(tmp8)){
                        double nilai8 = Double.parseDouble(tmp8);
                        // With only field 8 filled, the balance is negative. dzakat() then returns
                        // 0 for any non-negative threshold.
                        double nilai = -nilai8;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }else if(!isIsi(tmp6) && !isIsi(tmp7) && !isIsi(tmp8)){
                        // With all fields empty the balance is 0 and field 9 shows the formatted
                        // zero rather than blank, so the field 9 watcher still runs.
                        double nilai = 0;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same balance rule, triggered by field 6; field 6 comes from s and fields 5, 7 and 8 are
        // read from their views.
        inputNishab6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isIsi(s.toString())) {
                    // Safe to parse because isIsi accepted the same string just before.
                    double nilai6 = Double.parseDouble(s.toString());
                    String tmp5 = inputNishab5.getText().toString();
                    String tmp7 = inputNishab7.getText().toString();
                    String tmp8 = inputNishab8.getText().toString();


                    if (isIsi(tmp5) && isIsi(tmp7) && isIsi(tmp8)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai = (nilai5 + nilai6 + nilai7) - nilai8;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    } else if (isIsi(tmp5) && isIsi(tmp7) && !isIsi(tmp8)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai = (nilai5 + nilai6 + nilai7);
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    } else if (isIsi(tmp5) && !isIsi(tmp7) && isIsi(tmp8)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai = (nilai5 + nilai6) - nilai8;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    } else if (isIsi(tmp5) && !isIsi(tmp7) && !isIsi(tmp8)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai = nilai5 + nilai6;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    } else if (!isIsi(tmp5) && isIsi(tmp7) && isIsi(tmp8)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai = (nilai6 + nilai7) - nilai8;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    } else if (!isIsi(tmp5) && isIsi(tmp7) && !isIsi(tmp8)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai = nilai6 + nilai7;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    } else if (!isIsi(tmp5) && !isIsi(tmp7) && isIsi(tmp8)) {
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai = nilai6 - nilai8;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    } else if (!isIsi(tmp5) && !isIsi(tmp7) && !isIsi(tmp8)) {
                        // Only field 6 has a value; the others count as zero.
                        double nilai = nilai6;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }

                } else {
                    // Field 6 is now empty or unparseable, so the balance uses fields 5, 7 and 8
                    // only.
                    String tmp5 = inputNishab5.getText().toString();
                    String tmp7 = inputNishab7.getText().toString();
                    String tmp8 = inputNishab8.getText().toString();

                    if(isIsi(tmp5) && isIsi(tmp7) && isIsi(tmp8)){
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai = (nilai5 + nilai7) - nilai8;

                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }else if(isIsi(tmp5) && isIsi(tmp7) && !isIsi(tmp8)){
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai = (nilai5 + nilai7);
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }else if(isIsi(tmp5) && !isIsi(tmp7) && isIsi(tmp8)){
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai = (nilai5 - nilai8);
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }else if(isIsi(tmp5) && !isIsi(tmp7) && !isIsi(tmp8)){
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai = (nilai5);
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }else if(!isIsi(tmp5) && isIsi(tmp7) && isIsi(tmp8)){
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai = (nilai7 - nilai8);
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }else if(!isIsi(tmp5) && isIsi(tmp7) && !isIsi(tmp8)){
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai = (nilai7);
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }else if(!isIsi(tmp5) && !isIsi(tmp7) && isIsi(tmp8)){
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai = -nilai8;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }else if(!isIsi(tmp5) && !isIsi(tmp7) && !isIsi(tmp8)){
                        // Nothing remains to add or subtract, so the balance resets to zero.
                        double nilai = 0;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same balance rule, triggered by field 7; this value is added like fields 5 and 6.
        inputNishab7.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isIsi(s.toString())) {
                    // Parsed only after isIsi has confirmed that the text is a number.
                    double nilai7 = Double.parseDouble(s.toString());
                    String tmp5 = inputNishab5.getText().toString();
                    String tmp6 = inputNishab6.getText().toString();
                    String tmp8 = inputNishab8.getText().toString();


                    if (isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp8)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai = (nilai5 + nilai6 + nilai7) - nilai8;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    } else if (isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp8)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai = (nilai5 + nilai6 + nilai7);
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    } else if (isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp8)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai = (nilai5 + nilai7) - nilai8;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    } else if (isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp8)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai = nilai5 + nilai7;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    } else if (!isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp8)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai = (nilai6 + nilai7) - nilai8;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    } else if (!isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp8)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai = nilai6 + nilai7;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    } else if (!isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp8)) {
                        double nilai8 = Double.parseDouble(tmp8);
                        // Example: 7=300, 8=500 gives -200.
                        double nilai = nilai7 - nilai8;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    } else if (!isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp8)) {
                        double nilai = nilai7;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }

                } else {
                    // Field 7 is now empty or unparseable, so the balance uses fields 5, 6 and 8
                    // only.
                    String tmp5 = inputNishab5.getText().toString();
                    String tmp6 = inputNishab6.getText().toString();
                    String tmp8 = inputNishab8.getText().toString();

                    if(isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp8)){
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai = (nilai5 + nilai6) - nilai8;

                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }else if(isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp8)){
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai = (nilai5 + nilai6);
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }else if(isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp8)){
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai = (nilai5 - nilai8);
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }else if(isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp8)){
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai = (nilai5);
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }else if(!isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp8)){
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai = (nilai6 - nilai8);
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }else if(!isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp8)){
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai = (nilai6);
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }else if(!isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp8)){
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai = -nilai8;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }else if(!isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp8)){
                        double nilai = 0;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same balance rule, triggered by field 8, the only value that is subtracted.
        inputNishab8.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isIsi(s.toString())) {
                    // This value is subtracted in each of the eight cases below.
                    double nilai8 = Double.parseDouble(s.toString());
                    String tmp5 = inputNishab5.getText().toString();
                    String tmp6 = inputNishab6.getText().toString();
                    String tmp7 = inputNishab7.getText().toString();


                    if (isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp7)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        // Example: 5=1000, 6=500, 7=300, 8=200 gives 1600.
                        double nilai = (nilai5 + nilai6 + nilai7) - nilai8;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    } else if (isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp7)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai = (nilai5 + nilai6) - nilai8;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    } else if (isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp7)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai = (nilai5 + nilai7) - nilai8;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    } else if (isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp7)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai = nilai5 - nilai8;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    } else if (!isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp7)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai = (nilai6 + nilai7) - nilai8;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    } else if (!isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp7)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai = nilai6 - nilai8;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    } else if (!isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp7)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai = nilai7 - nilai8;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    } else if (!isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp7)) {
                        // Only the subtracted field is filled, so the balance is its negation.
                        double nilai = - nilai8;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }

                } else {
                    // With field 8 empty or unparseable, the balance becomes the plain sum of
                    // whichever of fields 5 to 7 hold numbers.
                    String tmp5 = inputNishab5.getText().toString();
                    String tmp6 = inputNishab6.getText().toString();
                    String tmp7 = inputNishab7.getText().toString();

                    if(isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp7)){
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        // Example: 5=1000, 6=500, 7=300 gives 1800.
                        double nilai = (nilai5 + nilai6) + nilai7;

                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }else if(isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp7)){
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai = (nilai5 + nilai6);
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }else if(isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp7)){
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai = (nilai5 + nilai7);
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }else if(isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp7)){
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai = (nilai5);
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }else if(!isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp7)){
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai = (nilai6 + nilai7);
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }else if(!isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp7)){
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai = (nilai6);
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }else if(!isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp7)){
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai = (nilai7);
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }else if(!isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp7)){
                        // All three added fields are empty as well, so the balance is zero.
                        double nilai = 0;
                        inputSilisih = String.valueOf(nilai);
                        inputNishab9.setText(format(nilai));
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Fires whenever a watcher on fields 5 to 8 writes a balance. It recomputes the result
        // from the raw inputSilisih and the threshold of the selected mode, not from this field's
        // formatted text.
        inputNishab9.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty field 9 leaves field 10 unchanged. The watchers above always write a
                // formatted number, so the text is not empty when they set it.
                if (s.length() > 0) {
                    // Example: inputSilisih 100000000 against inputEmas 85000000 gives
                    // 2,500,000.00. A balance of 80000000 is below the threshold, so the result is
                    // 0.00.
                    if(spin.getSelectedItemPosition() == 0 && isIsi(inputEmas)
                            && isIsi(inputSilisih)){
                        double total = dzakat(inputSilisih,inputEmas);
                        inputNishab10.setText(format(total));
                    } else if (spin.getSelectedItemPosition() == 1
                            && isIsi(inputPerak) && isIsi(inputSilisih)){
                        double total = dzakat(inputSilisih,inputPerak);
                        inputNishab10.setText(format(total));
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Starts in the gold mode. This runs before spin is assigned, which works only because
        // clearAll reaches the watchers' empty-input branches, and those never read spin.
        showGold();


        // Looked up through the cached root view v, which onCreateView does not parse for this id.
        spin = (Spinner) v.findViewById(R.id.spinner1);
        // The spinner entries come from R.array.listnishab. Their order must match the position
        // checks: 0 for gold and 1 for silver.
        ArrayAdapter<String> aa = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.listnishab)) {
            @Override

            public View getView(int position, View convertView, ViewGroup parent) {
                // The cast relies on simple_spinner_item being a plain TextView, which lets the
                // closed spinner take the smaller size and header colour.
                View v = super.getView(position, convertView, parent);

                ((TextView) v).setTextSize(13);
                ((TextView) v).setTextColor(getResources().getColorStateList(R.color.header_color));


                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);

                // The dropdown rows get a white background and padding given in pixels, in the
                // order left, top, right, bottom.
                v.setBackgroundColor(Color.WHITE);

                ((TextView) v).setTextColor(getResources().getColorStateList(R.color.header_color));

                ((TextView) v).setTextSize(13);
                ((TextView) v).setPadding(5, 10, 0, 10);
                // The same view is returned after styling, so the adapter's own text binding is
                // kept.
                return v;
            }
        };
        // The adapter must be set before the listener, so that each selection maps to a known
        // entry.
        spin.setAdapter(aa);
        // Changing the mode clears both per-unit entries and swaps the visible fields. The balance
        // in fields 5 to 9 is kept, and the result is blanked by the watchers.
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Any position other than 0 or 1 does nothing.
                if (position == 0) {
                    showGold();
                } else if (position == 1) {
                    showSilver();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Shows the fields for the 85 multiplier and hides the ones for 595.
     */
    private void showGold() {
        // Clearing first fires the watchers on fields 1 and 2. Their else branches reset inputEmas
        // and inputPerak and blank fields 3, 4 and 10, so neither mode's old threshold survives a
        // switch.
        clearAll();

        textNishab1.setVisibility(View.VISIBLE);
        textNishab2.setVisibility(View.GONE);
        textNishab3.setVisibility(View.VISIBLE);
        textNishab4.setVisibility(View.GONE);


        inputNishab1.setVisibility(View.VISIBLE);
        inputNishab2.setVisibility(View.GONE);
        inputNishab3.setVisibility(View.VISIBLE);
        inputNishab4.setVisibility(View.GONE);
    }

    /**
     * Shows the fields for the 595 multiplier and hides the ones for 85, after the same reset as
     * showGold.
     */
    private void showSilver() {
        clearAll();

        textNishab1.setVisibility(View.GONE);
        textNishab2.setVisibility(View.VISIBLE);
        textNishab3.setVisibility(View.GONE);
        textNishab4.setVisibility(View.VISIBLE);

        inputNishab1.setVisibility(View.GONE);
        inputNishab2.setVisibility(View.VISIBLE);
        inputNishab3.setVisibility(View.GONE);
        inputNishab4.setVisibility(View.VISIBLE);
    }


    /**
     * Clears only the entry and threshold fields. Fields 5 to 9 and inputSilisih stay as they
     * were, and field 10 is blanked indirectly through the watchers.
     */
    private void clearAll(){
        inputNishab1.setText("");
        inputNishab2.setText("");
        inputNishab3.setText("");
        inputNishab4.setText("");
    }

    /**
     * Used only for display. The result is never parsed back, because the grouping separators
     * would make Double.parseDouble fail.
     */
    private String format(double input){
        // Uses the default locale, with grouping and two decimals; in a US locale, 2500000 becomes
        // "2,500,000.00".
        return String.format("%1$,.2f", input);
    }

    /**
     * True for a string that Double.parseDouble accepts. A lone decimal point counts as empty.
     */
    private boolean isIsi(String input){
        // Null is checked first because the three String fields start null before any input.
        if(input == null || input.equals("")){
            return false;
        }
        try {
            // Values are parsed only to test them and then thrown away. Any form that parseDouble
            // takes, such as "1e3" or surrounding spaces, passes.
            Double.parseDouble(input);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // 2.5% of the wealth once it reaches the nishab, otherwise nothing
    private double dzakat(String kekayaan, String nishab){
        // Stays 0 unless the balance reaches the threshold.
        double hasil=0;

        double nishabDouble, kekayaanDouble;

        // The callers check both strings with isIsi first, so neither parse throws.
        nishabDouble = Double.parseDouble(nishab);
        kekayaanDouble = Double.parseDouble(kekayaan);

        // The comparison is inclusive: a balance exactly equal to the threshold already owes
        // dzakat.
        if (kekayaanDouble >= nishabDouble) {
            // Example: 85000000 at a threshold of 85000000 gives 2125000.
            hasil = kekayaanDouble * 0.025;
        }

        return hasil;
    }
}
