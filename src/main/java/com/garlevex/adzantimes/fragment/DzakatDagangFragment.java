/*
 * Turns a form of numeric EditText fields into a calculator that updates as the user types. Field
 * 1 times 85 gives a threshold shown in field 3. Fields 5, 6 and 7 are added and fields 8 and 8b
 * subtracted to give a balance shown in field 9. Field 10 shows 2.5 percent of that balance once
 * the balance reaches the threshold, and 0 below it. Each input field's TextWatcher reads its own
 * new text and the sibling fields' current text, then writes results with setText, which can
 * trigger the field 9 watcher in turn. The unformatted threshold and balance live in two shared
 * String fields that dzakat reads. An options menu adds help and info items that open dialogs.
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

/**
 * Fragment that owns the form. Its state is the nine view references set in onCreateView plus the
 * two raw result strings. It takes no constructor arguments, so the platform can re-create it with
 * the no-argument constructor.
 */
public class DzakatDagangFragment extends Fragment {

    /**
     * Assigned from the inflated layout in onCreateView. Fields 1, 5, 6, 7, 8 and 8b are read as
     * user input. Fields 3, 9 and 10 are only written by this class. Fields 3 and 10 carry no
     * watcher, so writing them triggers nothing further.
     */
    private EditText inputNishab1, inputNishab3, inputNishab5, inputNishab6, inputNishab7, inputNishab8, inputNishab8b,
            inputNishab9, inputNishab10;

    /**
     * Raw results shared by the watchers: inputEmas is 85 times field 1, and inputSilisih is the
     * balance behind field 9. Both start as null, which isIsi treats as missing. They hold
     * String.valueOf output such as "1300.0", which parses back exactly; the grouped display text
     * such as "1,300.00" would make Double.parseDouble throw. onCreateView never resets them, so
     * on a new view they keep their last values until a watcher writes them again.
     */
    String inputEmas, inputSilisih;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The base Fragment must run its own onCreate with the saved state before this fragment
        // adds anything.
        super.onCreate(savedInstanceState);

        // Without this call the host never calls onCreateOptionsMenu or onOptionsItemSelected on
        // this fragment, and the help and info items do not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the items from the help menu resource to the menu the activity has already built.
        // onOptionsItemSelected picks these items out by R.id.help and R.id.info.
        inflater.inflate(R.menu.help, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true so both handled cases only need to break. Only the default branch replaces
        // it, with the superclass result for items this fragment does not handle.
        boolean selected = true;
        switch (item.getItemId()) {
            case R.id.help:
                // Builds a dialog from two string resources, a title and the help text for this
                // form. It is shown through the activity's support fragment manager, so it needs
                // an attached activity.
                DefaultDialog help = DefaultDialog.newInstance(getString(R.string.help),
                        getString(R.string.dzakat_dagang_help));
                // Both menu cases show their dialog under the same tag, LOCATION, so the tag alone
                // does not tell the help dialog from the info dialog.
                help.show(getActivity().getSupportFragmentManager(), "LOCATION");
                break;

            case R.id.info:
                // Same flow as the help case, but with the info title and the info text for this
                // form.
                DefaultDialog info = DefaultDialog.newInstance(getString(R.string.info),
                        getString(R.string.dzakat_dagang_info));
                info.show(getActivity().getSupportFragmentManager(), "LOCATION");
                break;

            default:
                // Unknown ids fall through to Fragment's own handling, and its answer is returned
                // unchanged.
                selected = super.onOptionsItemSelected(item);
                break;
        }

        // True tells the host the selection was consumed, so the activity stops dispatching it.
        return selected;
    }

    public static DzakatDagangFragment newInstance() {
        // Attaches no arguments bundle. Nothing in this class reads getArguments, because every
        // value comes from what the user types.
        return new DzakatDagangFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing container still lets the layout parameters in the XML take
        // effect.
        View v = inflater.inflate(R.layout.dzakat_dagang, container, false);

        // Each id must exist in the layout and name an EditText. A missing id returns null, and
        // the addTextChangedListener calls below then throw NullPointerException. A different view
        // type fails the cast with ClassCastException.
        inputNishab1 = (EditText) v.findViewById(R.id.inputNishab1);
        inputNishab3 = (EditText) v.findViewById(R.id.inputNishab3);
        inputNishab5 = (EditText) v.findViewById(R.id.inputNishab5);
        inputNishab6 = (EditText) v.findViewById(R.id.inputNishab6);
        inputNishab7 = (EditText) v.findViewById(R.id.inputNishab7);
        inputNishab8 = (EditText) v.findViewById(R.id.inputNishab8);
        inputNishab8b = (EditText) v.findViewById(R.id.inputNishab8b);
        inputNishab9 = (EditText) v.findViewById(R.id.inputNishab9);
        inputNishab10 = (EditText) v.findViewById(R.id.inputNishab10);

        // Field 1 feeds the threshold. It writes field 3 and inputEmas, and recomputes field 10
        // once a balance is there.
        inputNishab1.addTextChangedListener(new TextWatcher() {
            // Left empty in every watcher here. The work happens in onTextChanged, which receives
            // the field's complete new text.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the field's full new text, not just the inserted part. isIsi rejects text
                // that is not a number yet, such as a lone decimal point.
                if (isIsi(s.toString())) {
                    // The threshold is 85 times the entered value. For example, "1000" gives
                    // 85000.0 and "2.5" gives 212.5.
                    double nilai = 85 * Double.parseDouble(s.toString());
                    // Display copy only. format adds grouping separators and two decimals, so
                    // 85000.0 becomes "85,000.00" in an English locale. That text cannot be parsed
                    // back, which is why the raw value is also stored.
                    String hasil = format(nilai);

                    // Must be assigned before dzakat runs two lines below, because dzakat reads
                    // this field rather than nilai. For example, it stores "85000.0".
                    inputEmas = String.valueOf(nilai);

                    // Field 3 has no watcher, so this only updates what is shown.
                    inputNishab3.setText(hasil);
                    // Field 10 is recomputed here only when a balance already exists. While
                    // inputSilisih is still null, because no balance field has been edited, field
                    // 10 is left alone. The field 9 watcher fills it later, once a balance is
                    // written.
                    if (isIsi(inputSilisih)) {
                        // Arguments are balance first, then threshold. With balance "100000.0" and
                        // threshold "85000.0" this returns 2500.0. A balance of "80000.0" returns
                        // 0 because it is below the threshold.
                        double total = dzakat(inputSilisih, inputEmas);
                        // The 2500.0 from the example is shown as "2,500.00".
                        inputNishab10.setText(format(total));
                    }
                } else {
                    // With inputEmas blank, the field 9 watcher's isIsi(inputEmas) check fails. So
                    // field 10 stays empty after later balance edits until field 1 holds a number
                    // again.
                    inputEmas = "";

                    // Both outputs depend on the threshold, so both are blanked. Field 9 and
                    // inputSilisih are kept, so typing a new field 1 value recomputes field 10
                    // from the existing balance.
                    inputNishab3.setText("");
                    inputNishab10.setText("");
                }
            }

            // Empty, like beforeTextChanged. Nothing has to run after the Editable settles.
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Field 5 is one of the five balance terms: fields 5, 6 and 7 add, fields 8 and 8b
        // subtract, and a field that isIsi rejects counts as zero. The five balance watchers each
        // repeat this sum, branching on which sibling fields hold numbers. So field 9 gets the
        // same result whichever of the five fields was edited last.
        inputNishab5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // s is field 5's new text. The four siblings are read through getText, so they
            // contribute whatever is currently displayed in them.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The two halves differ only in whether field 5 takes part in the sum. A blank or
                // half-typed value such as "-" contributes nothing.
                if (isIsi(s.toString())) {
                    // This cannot throw, because isIsi has just accepted the same string.
                    double nilai5 = Double.parseDouble(s.toString());

                    // The four sibling texts are read once, and every condition below tests this
                    // same snapshot.
                    String tmp6 = inputNishab6.getText().toString();
                    String tmp7 = inputNishab7.getText().toString();
                    String tmp8 = inputNishab8.getText().toString();
                    String tmp8b = inputNishab8b.getText().toString();

                    // These sixteen else-if branches cover each filled or empty combination of
                    // fields 6, 7, 8 and 8b exactly once, so exactly one runs. Each branch parses
                    // only the fields its condition accepted, so no parse in it meets blank or
                    // malformed text.
                    if (isIsi(tmp6) && isIsi(tmp7) && isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai8b = Double.parseDouble(tmp8b);
                        // All five present. With 5=1000, 6=500, 7=300, 8=200 and 8b=100, the
                        // balance is 1000+500+300-200-100 = 1500.
                        double hasil = nilai5 + nilai6 + nilai7 - nilai8 - nilai8b;

                        // Must come before field 9's setText. That setText runs the field 9
                        // watcher at once, and the watcher reads inputSilisih. If the two lines
                        // were swapped, field 10 would be computed from the previous balance.
                        inputSilisih = String.valueOf(hasil);

                        // Writes "1,500.00" for the example. This fires the field 9 watcher, which
                        // refreshes field 10 when a threshold exists.
                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp6) && isIsi(tmp7) && isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        // Field 8b is empty and counts as zero. The same numbers give
                        // 1000+500+300-200 = 1600.
                        double hasil = nilai5 + nilai6 + nilai7 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp6) && isIsi(tmp7) && !isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8b = Double.parseDouble(tmp8b);
                        // Field 8 is empty. The same numbers give 1000+500+300-100 = 1700.
                        double hasil = nilai5 + nilai6 + nilai7 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp6) && isIsi(tmp7) && !isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        // No deductions are filled, so the balance is the plain sum 1000+500+300 =
                        // 1800.
                        double hasil = nilai5 + nilai6 + nilai7;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp6) && !isIsi(tmp7) && isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai8b = Double.parseDouble(tmp8b);
                        // Field 7 is empty. The same numbers give 1000+500-200-100 = 1200.
                        double hasil = nilai5 + nilai6 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp6) && !isIsi(tmp7) && isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8 = Double.parseDouble(tmp8);
                        // Fields 7 and 8b are empty. The result is 1000+500-200 = 1300.
                        double hasil = nilai5 + nilai6 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp6) && !isIsi(tmp7) && !isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8b = Double.parseDouble(tmp8b);
                        // Fields 7 and 8 are empty. The result is 1000+500-100 = 1400.
                        double hasil = nilai5 + nilai6 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp6) && !isIsi(tmp7) && !isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        // Only fields 5 and 6 are filled. The result is 1000+500 = 1500.
                        double hasil = nilai5 + nilai6;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp6) && isIsi(tmp7) && isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai8b = Double.parseDouble(tmp8b);
                        // Field 6 is empty. The same numbers give 1000+300-200-100 = 1000.
                        double hasil = nilai5 + nilai7 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp6) && isIsi(tmp7) && isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        // Fields 6 and 8b are empty. The result is 1000+300-200 = 1100.
                        double hasil = nilai5 + nilai7 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp6) && isIsi(tmp7) && !isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8b = Double.parseDouble(tmp8b);
                        // Fields 6 and 8 are empty. The result is 1000+300-100 = 1200.
                        double hasil = nilai5 + nilai7 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp6) && isIsi(tmp7) && !isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        // Only the additions 5 and 7 are filled. The result is 1000+300 = 1300.
                        double hasil = nilai5 + nilai7;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp6) && !isIsi(tmp7) && isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai8b = Double.parseDouble(tmp8b);
                        // Only field 5 and the deductions are filled, and nothing clamps the
                        // result at zero. With 5=100, 8=200 and 8b=300 the balance is -400, shown
                        // as "-400.00". dzakat then returns 0 unless the threshold is -400 or
                        // lower.
                        double hasil = nilai5 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp6) && !isIsi(tmp7) && isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai8 = Double.parseDouble(tmp8);
                        // Field 5 minus field 8 only. For example, 1000-200 = 800.
                        double hasil = nilai5 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp6) && !isIsi(tmp7) && !isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai8b = Double.parseDouble(tmp8b);
                        // Field 5 minus field 8b only. For example, 1000-100 = 900.
                        double hasil = nilai5 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp6) && !isIsi(tmp7) && !isIsi(tmp8) && !isIsi(tmp8b)) {
                        // Only field 5 holds a number, so the balance equals it. "1000" gives
                        // inputSilisih "1000.0" and field 9 "1,000.00".
                        double hasil = nilai5;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    }
                } else {
                    // Field 5 is blank or not a number. The same sixteen combinations are rebuilt
                    // here without it, re-reading the siblings because the variables above are
                    // scoped to the other branch.
                    String tmp6 = inputNishab6.getText().toString();
                    String tmp7 = inputNishab7.getText().toString();
                    String tmp8 = inputNishab8.getText().toString();
                    String tmp8b = inputNishab8b.getText().toString();

                    // Same exhaustive sixteen-way split as above, now on fields 6, 7, 8 and 8b
                    // alone.
                    if (isIsi(tmp6) && isIsi(tmp7) && isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai8b = Double.parseDouble(tmp8b);
                        // With 6=500, 7=300, 8=200 and 8b=100 the balance is 500+300-200-100 =
                        // 500.
                        double hasil = nilai6 + nilai7 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp6) && isIsi(tmp7) && isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        double hasil = nilai6 + nilai7 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp6) && isIsi(tmp7) && !isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai6 + nilai7 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp6) && isIsi(tmp7) && !isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        // Only the two remaining additions are filled. The result is 500+300 =
                        // 800.
                        double hasil = nilai6 + nilai7;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp6) && !isIsi(tmp7) && isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai8b = Double.parseDouble(tmp8b);
                        // Field 7 is empty as well. The result is 500-200-100 = 200.
                        double hasil = nilai6 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp6) && !isIsi(tmp7) && isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8 = Double.parseDouble(tmp8);
                        double hasil = nilai6 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp6) && !isIsi(tmp7) && !isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai6 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp6) && !isIsi(tmp7) && !isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        // Only field 6 holds a number, so the balance is its value.
                        double hasil = nilai6;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp6) && isIsi(tmp7) && isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai8b = Double.parseDouble(tmp8b);
                        // Fields 5 and 6 are empty. With 7=300, 8=200 and 8b=100 the balance is
                        // exactly 0, so field 9 shows "0.00" and dzakat gives 0 unless the
                        // threshold is 0 or below.
                        double hasil = nilai7 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp6) && isIsi(tmp7) && isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        double hasil = nilai7 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp6) && isIsi(tmp7) && !isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai7 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp6) && isIsi(tmp7) && !isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        double hasil = nilai7;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp6) && !isIsi(tmp7) && isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai8b = Double.parseDouble(tmp8b);
                        // Only deductions remain, so the balance is negative. For example, 8=200
                        // and 8b=100 give -300.
                        double hasil = -nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp6) && !isIsi(tmp7) && isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai8 = Double.parseDouble(tmp8);
                        // Only field 8 remains. "200" gives -200.0.
                        double hasil = -nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp6) && !isIsi(tmp7) && !isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai8b = Double.parseDouble(tmp8b);
                        // Only field 8b remains. "100" gives -100.0.
                        double hasil = -nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp6) && !isIsi(tmp7) && !isIsi(tmp8) && !isIsi(tmp8b)) {
                        // Every balance field is blank. The balance becomes zero instead of being
                        // blanked. "0" still passes isIsi, so the field 9 watcher runs and sets
                        // field 10 to "0.00" whenever a threshold is set.
                        inputSilisih = "0";

                        // format(0) passes an int, which is boxed to Integer. The %f conversion
                        // accepts Integer, so this displays "0.00".
                        inputNishab9.setText(format(0));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Second added term. Same sum as the field 5 watcher, with field 6 taken from s and fields
        // 5, 7, 8 and 8b read from their views. Only the order of the tests and the local names
        // differ.
        inputNishab6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs for each edit of field 6, including a full clear, which lands in the else half
            // below.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Decides whether field 6 joins the sum. A rejected value such as "1,000" is
                // treated as absent, not as an error.
                if (isIsi(s.toString())) {
                    // This cannot throw, because isIsi has just accepted the same text.
                    double nilai6 = Double.parseDouble(s.toString());

                    // All four siblings are read before any test, so one snapshot drives the
                    // branch choice.
                    String tmp5 = inputNishab5.getText().toString();
                    String tmp7 = inputNishab7.getText().toString();
                    String tmp8 = inputNishab8.getText().toString();
                    String tmp8b = inputNishab8b.getText().toString();

                    // Conditions test field 5, then 7, 8 and 8b. The sixteen combinations are each
                    // listed once, so exactly one branch matches.
                    if (isIsi(tmp5) && isIsi(tmp7) && isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai8b = Double.parseDouble(tmp8b);
                        // With 5=2000, 6=1000, 7=0, 8=500 and 8b=500 the balance is
                        // 2000+1000+0-500-500 = 2000. A field holding "0" is included, and it
                        // gives the same sum as leaving it blank.
                        double hasil = nilai5 + nilai6 + nilai7 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && isIsi(tmp7) && isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        // Field 8b is blank. The numbers above give 2000+1000+0-500 = 2500.
                        double hasil = nilai5 + nilai6 + nilai7 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && isIsi(tmp7) && !isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai5 + nilai6 + nilai7 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && isIsi(tmp7) && !isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai7 = Double.parseDouble(tmp7);
                        // No deductions are filled. The result is 2000+1000+0 = 3000.
                        double hasil = nilai5 + nilai6 + nilai7;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp7) && isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai5 + nilai6 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp7) && isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai8 = Double.parseDouble(tmp8);
                        double hasil = nilai5 + nilai6 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp7) && !isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai5 + nilai6 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp7) && !isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        // Only fields 5 and 6 are filled. The result is 2000+1000 = 3000.
                        double hasil = nilai5 + nilai6;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp7) && isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai8b = Double.parseDouble(tmp8b);
                        // Field 5 is blank. The example gives 1000+0-500-500 = 0.
                        double hasil = nilai6 + nilai7 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp7) && isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        double hasil = nilai6 + nilai7 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp7) && !isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai6 + nilai7 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp7) && !isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        double hasil = nilai6 + nilai7;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp7) && isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai8b = Double.parseDouble(tmp8b);
                        // Field 6 with both deductions only. The example gives 1000-500-500 = 0.
                        double hasil = nilai6 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp7) && isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai8 = Double.parseDouble(tmp8);
                        double hasil = nilai6 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp7) && !isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai6 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp7) && !isIsi(tmp8) && !isIsi(tmp8b)) {
                        // Only field 6 holds a number, so its own value is the balance.
                        // String.valueOf keeps the raw double, such as "750.0", while field 9
                        // shows "750.00".
                        inputSilisih = String.valueOf(nilai6);

                        // Still goes through setText, so field 10 is refreshed just as in the
                        // other branches.
                        inputNishab9.setText(format(nilai6));
                    }
                } else {
                    // Field 6 is blank or invalid. The balance is rebuilt from fields 5, 7, 8 and
                    // 8b without it.
                    String tmp5 = inputNishab5.getText().toString();
                    String tmp7 = inputNishab7.getText().toString();
                    String tmp8 = inputNishab8.getText().toString();
                    String tmp8b = inputNishab8b.getText().toString();

                    // Same sixteen-way split, now testing fields 5, 7, 8 and 8b.
                    if (isIsi(tmp5) && isIsi(tmp7) && isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai8b = Double.parseDouble(tmp8b);
                        // With 5=2000, 7=0, 8=500 and 8b=500 the result is 1000.
                        double hasil = nilai5 + nilai7 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && isIsi(tmp7) && isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        double hasil = nilai5 + nilai7 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && isIsi(tmp7) && !isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai5 + nilai7 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && isIsi(tmp7) && !isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai7 = Double.parseDouble(tmp7);
                        // No deductions are filled. The result is 2000+0 = 2000.
                        double hasil = nilai5 + nilai7;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp7) && isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai5 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp7) && isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai8 = Double.parseDouble(tmp8);
                        double hasil = nilai5 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp7) && !isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai5 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp7) && !isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        // Only field 5 remains, so the balance equals it.
                        double hasil = nilai5;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp7) && isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai7 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp7) && isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        double hasil = nilai7 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp7) && !isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai7 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp7) && !isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        double hasil = nilai7;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp7) && isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai8b = Double.parseDouble(tmp8b);
                        // Only deductions remain. For example, 8=500 and 8b=500 give -1000.
                        double hasil = -nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp7) && isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai8 = Double.parseDouble(tmp8);
                        double hasil = -nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp7) && !isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = -nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp7) && !isIsi(tmp8) && !isIsi(tmp8b)) {
                        // String.valueOf(0) is "0", the same text the field 5 watcher stores in
                        // this case, so isIsi accepts it downstream.
                        inputSilisih = String.valueOf(0);

                        inputNishab9.setText(format(0));
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Third added term. This watcher mirrors the field 5 and 6 watchers, with field 7 taken
        // from s and the other four balance fields read from their views.
        inputNishab7.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Every edit of field 7 recomputes the full balance from all five fields, not a
            // running total, so the order of edits does not affect field 9.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A rejected or blank field 7 sends control to the else half, where it is left
                // out.
                if (isIsi(s.toString())) {
                    double nilai7 = Double.parseDouble(s.toString());

                    String tmp5 = inputNishab5.getText().toString();
                    String tmp6 = inputNishab6.getText().toString();
                    String tmp8 = inputNishab8.getText().toString();
                    String tmp8b = inputNishab8b.getText().toString();

                    // Tests fields 5, 6, 8 and 8b in that order. Exactly one of the sixteen
                    // combinations matches.
                    if (isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai8b = Double.parseDouble(tmp8b);
                        // With 5=1000, 6=500, 7=250, 8=400 and 8b=100 the balance is
                        // 1000+500+250-400-100 = 1250.
                        double hasil = nilai5 + nilai6 + nilai7 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8 = Double.parseDouble(tmp8);
                        double hasil = nilai5 + nilai6 + nilai7 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai5 + nilai6 + nilai7 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        // No deductions are filled. The result is 1000+500+250 = 1750.
                        double hasil = nilai5 + nilai6 + nilai7;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai5 + nilai7 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai8 = Double.parseDouble(tmp8);
                        double hasil = nilai5 + nilai7 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai5 + nilai7 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        // Only fields 5 and 7 are filled. The result is 1000+250 = 1250.
                        double hasil = nilai5 + nilai7;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai6 + nilai7 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8 = Double.parseDouble(tmp8);
                        double hasil = nilai6 + nilai7 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai6 + nilai7 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double hasil = nilai6 + nilai7;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai8b = Double.parseDouble(tmp8b);
                        // Field 7 against both deductions. The example gives 250-400-100 = -250.
                        double hasil = nilai7 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai8 = Double.parseDouble(tmp8);
                        double hasil = nilai7 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai7 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp8) && !isIsi(tmp8b)) {
                        // Only field 7 holds a number, so its raw value is the balance.
                        inputSilisih = String.valueOf(nilai7);

                        inputNishab9.setText(format(nilai7));
                    }
                } else {
                    // Field 7 is blank or invalid, so the sum uses the other four fields only.
                    String tmp5 = inputNishab5.getText().toString();
                    String tmp6 = inputNishab6.getText().toString();
                    String tmp8 = inputNishab8.getText().toString();
                    String tmp8b = inputNishab8b.getText().toString();

                    // The sixteen cases are re-tested here because the branch above did not run.
                    if (isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai8b = Double.parseDouble(tmp8b);
                        // The example without field 7 gives 1000+500-400-100 = 1000.
                        double hasil = nilai5 + nilai6 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8 = Double.parseDouble(tmp8);
                        double hasil = nilai5 + nilai6 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai5 + nilai6 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        // No deductions are filled. The result is 1000+500 = 1500.
                        double hasil = nilai5 + nilai6;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai5 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai8 = Double.parseDouble(tmp8);
                        double hasil = nilai5 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai5 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double hasil = nilai5;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai6 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8 = Double.parseDouble(tmp8);
                        double hasil = nilai6 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai6 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double hasil = nilai6;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai8 = Double.parseDouble(tmp8);
                        double nilai8b = Double.parseDouble(tmp8b);
                        // Only deductions remain. 8=400 and 8b=100 give -500.
                        double hasil = -nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp8) && !isIsi(tmp8b)) {
                        double nilai8 = Double.parseDouble(tmp8);
                        double hasil = -nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp8) && isIsi(tmp8b)) {
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = -nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp8) && !isIsi(tmp8b)) {
                        // All four other fields are blank, so the balance becomes "0" and field 9
                        // shows "0.00".
                        inputSilisih = String.valueOf(0);

                        inputNishab9.setText(format(0));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // First deduction. In the filled half of this watcher, every branch formula subtracts
        // nilai8. In the blank half, field 8 is simply absent from the sum.
        inputNishab8.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // s is field 8's whole new text, so deleting digits shrinks the deduction and the
            // balance rises at once.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A blank deduction is the same as zero, so the else half sums the remaining
                // terms.
                if (isIsi(s.toString())) {
                    // Nothing compares this with the additions. A deduction larger than them
                    // yields a negative balance, which is stored and shown as is.
                    double nilai8 = Double.parseDouble(s.toString());

                    String tmp5 = inputNishab5.getText().toString();
                    String tmp6 = inputNishab6.getText().toString();
                    String tmp7 = inputNishab7.getText().toString();
                    String tmp8b = inputNishab8b.getText().toString();

                    // Tests fields 5, 6, 7 and 8b. The sixteen combinations each occur once.
                    if (isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp7) && isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8b = Double.parseDouble(tmp8b);
                        // With 5=3000, 6=1000, 7=500, 8=700 and 8b=300 the balance is
                        // 3000+1000+500-700-300 = 3500.
                        double hasil = nilai5 + nilai6 + nilai7 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp7) && !isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        // Field 8b is blank. The result is 3000+1000+500-700 = 3800.
                        double hasil = nilai5 + nilai6 + nilai7 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp7) && isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai5 + nilai6 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp7) && !isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        // Only fields 5 and 6 with this deduction. The result is 3000+1000-700 =
                        // 3300.
                        double hasil = nilai5 + nilai6 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp7) && isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai5 + nilai7 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp7) && !isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai7 = Double.parseDouble(tmp7);
                        double hasil = nilai5 + nilai7 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp7) && isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai5 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp7) && !isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        // Field 5 minus this deduction. The result is 3000-700 = 2300.
                        double hasil = nilai5 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp7) && isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai6 + nilai7 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp7) && !isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        double hasil = nilai6 + nilai7 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp7) && isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai6 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp7) && !isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double hasil = nilai6 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp7) && isIsi(tmp8b)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai7 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp7) && !isIsi(tmp8b)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        double hasil = nilai7 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp7) && isIsi(tmp8b)) {
                        double nilai8b = Double.parseDouble(tmp8b);
                        // No additions are filled. 8=700 and 8b=300 give -1000.
                        double hasil = -nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp7) && !isIsi(tmp8b)) {
                        // Only field 8 holds a number, so the balance is its negative. "250" gives
                        // -250.0, shown as "-250.00".
                        double hasil = -nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    }
                } else {
                    // Field 8 is blank or invalid, so the balance is built from fields 5, 6, 7 and
                    // 8b.
                    String tmp5 = inputNishab5.getText().toString();
                    String tmp6 = inputNishab6.getText().toString();
                    String tmp7 = inputNishab7.getText().toString();
                    String tmp8b = inputNishab8b.getText().toString();

                    // The same sixteen combinations, with field 8 left out of every formula.
                    if (isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp7) && isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8b = Double.parseDouble(tmp8b);
                        // The example without field 8 gives 3000+1000+500-300 = 4200.
                        double hasil = nilai5 + nilai6 + nilai7 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp7) && !isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        // Additions only. The result is 3000+1000+500 = 4500.
                        double hasil = nilai5 + nilai6 + nilai7;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp7) && isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai5 + nilai6 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp7) && !isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double hasil = nilai5 + nilai6;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp7) && isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai5 + nilai7 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp7) && !isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai7 = Double.parseDouble(tmp7);
                        double hasil = nilai5 + nilai7;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp7) && isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai8b = Double.parseDouble(tmp8b);
                        // Field 5 minus field 8b. The result is 3000-300 = 2700.
                        double hasil = nilai5 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp7) && !isIsi(tmp8b)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double hasil = nilai5;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp7) && isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8b = Double.parseDouble(tmp8b);
                        // Field 5 is blank. The result is 1000+500-300 = 1200.
                        double hasil = nilai6 + nilai7 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp7) && !isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        double hasil = nilai6 + nilai7;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp7) && isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai6 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp7) && !isIsi(tmp8b)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double hasil = nilai6;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp7) && isIsi(tmp8b)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8b = Double.parseDouble(tmp8b);
                        double hasil = nilai7 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp7) && !isIsi(tmp8b)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        double hasil = nilai7;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp7) && isIsi(tmp8b)) {
                        double nilai8b = Double.parseDouble(tmp8b);
                        // Only field 8b remains. "300" gives -300.0.
                        double hasil = -nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp7) && !isIsi(tmp8b)) {
                        // All four remaining fields are blank, so the balance falls back to zero
                        // and field 9 to "0.00".
                        inputSilisih = String.valueOf(0);

                        inputNishab9.setText(format(0));
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Second deduction. Mirrors the field 8 watcher with the roles of fields 8 and 8b swapped;
        // in the filled half, every formula subtracts nilai8b.
        inputNishab8b.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The new value comes from s. Fields 5, 6, 7 and 8 come from their views at this
            // moment.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A blank or unparseable field 8b drops out of the sum in the else half.
                if (isIsi(s.toString())) {
                    double nilai8b = Double.parseDouble(s.toString());

                    String tmp5 = inputNishab5.getText().toString();
                    String tmp6 = inputNishab6.getText().toString();
                    String tmp7 = inputNishab7.getText().toString();
                    String tmp8 = inputNishab8.getText().toString();

                    // Tests fields 5, 6, 7 and 8. The sixteen combinations each appear once.
                    if (isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp7) && isIsi(tmp8)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        // With 5=600, 6=300, 7=100, 8=150 and 8b=50 the balance is
                        // 600+300+100-150-50 = 800.
                        double hasil = nilai5 + nilai6 + nilai7 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp7) && !isIsi(tmp8)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        // Field 8 is blank. The result is 600+300+100-50 = 950.
                        double hasil = nilai5 + nilai6 + nilai7 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp7) && isIsi(tmp8)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8 = Double.parseDouble(tmp8);
                        double hasil = nilai5 + nilai6 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp7) && !isIsi(tmp8)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double hasil = nilai5 + nilai6 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp7) && isIsi(tmp8)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        double hasil = nilai5 + nilai7 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp7) && !isIsi(tmp8)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai7 = Double.parseDouble(tmp7);
                        double hasil = nilai5 + nilai7 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp7) && isIsi(tmp8)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai8 = Double.parseDouble(tmp8);
                        // Fields 6 and 7 are blank. The result is 600-150-50 = 400.
                        double hasil = nilai5 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp7) && !isIsi(tmp8)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        // Field 5 minus this deduction only. The result is 600-50 = 550.
                        double hasil = nilai5 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp7) && isIsi(tmp8)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        double hasil = nilai6 + nilai7 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp7) && !isIsi(tmp8)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        double hasil = nilai6 + nilai7 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp7) && isIsi(tmp8)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8 = Double.parseDouble(tmp8);
                        double hasil = nilai6 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp7) && !isIsi(tmp8)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double hasil = nilai6 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp7) && isIsi(tmp8)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        double hasil = nilai7 - nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp7) && !isIsi(tmp8)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        double hasil = nilai7 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp7) && isIsi(tmp8)) {
                        double nilai8 = Double.parseDouble(tmp8);
                        // Both deductions and no additions. The result is -150-50 = -200.
                        double hasil = -nilai8 - nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp7) && !isIsi(tmp8)) {
                        // Only field 8b holds a number, so the balance is its negative. "50" gives
                        // -50.0.
                        double hasil = -nilai8b;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    }
                } else {
                    // Field 8b is blank or invalid, so the sum uses fields 5, 6, 7 and 8 only.
                    String tmp5 = inputNishab5.getText().toString();
                    String tmp6 = inputNishab6.getText().toString();
                    String tmp7 = inputNishab7.getText().toString();
                    String tmp8 = inputNishab8.getText().toString();

                    // The same split again, with field 8b left out of every formula.
                    if (isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp7) && isIsi(tmp8)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        // The example without field 8b gives 600+300+100-150 = 850.
                        double hasil = nilai5 + nilai6 + nilai7 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp7) && !isIsi(tmp8)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        // Additions only. The result is 600+300+100 = 1000.
                        double hasil = nilai5 + nilai6 + nilai7;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp7) && isIsi(tmp8)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8 = Double.parseDouble(tmp8);
                        double hasil = nilai5 + nilai6 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp7) && !isIsi(tmp8)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai6 = Double.parseDouble(tmp6);
                        double hasil = nilai5 + nilai6;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp7) && isIsi(tmp8)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        double hasil = nilai5 + nilai7 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp7) && !isIsi(tmp8)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai7 = Double.parseDouble(tmp7);
                        double hasil = nilai5 + nilai7;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp7) && isIsi(tmp8)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double nilai8 = Double.parseDouble(tmp8);
                        // Field 5 minus field 8. The result is 600-150 = 450.
                        double hasil = nilai5 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp7) && !isIsi(tmp8)) {
                        double nilai5 = Double.parseDouble(tmp5);
                        double hasil = nilai5;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp7) && isIsi(tmp8)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        double hasil = nilai6 + nilai7 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp6) && isIsi(tmp7) && !isIsi(tmp8)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai7 = Double.parseDouble(tmp7);
                        double hasil = nilai6 + nilai7;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp7) && isIsi(tmp8)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double nilai8 = Double.parseDouble(tmp8);
                        double hasil = nilai6 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && isIsi(tmp6) && !isIsi(tmp7) && !isIsi(tmp8)) {
                        double nilai6 = Double.parseDouble(tmp6);
                        double hasil = nilai6;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp7) && isIsi(tmp8)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        double nilai8 = Double.parseDouble(tmp8);
                        double hasil = nilai7 - nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp6) && isIsi(tmp7) && !isIsi(tmp8)) {
                        double nilai7 = Double.parseDouble(tmp7);
                        double hasil = nilai7;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp7) && isIsi(tmp8)) {
                        double nilai8 = Double.parseDouble(tmp8);
                        // Only field 8 remains. "150" gives -150.0.
                        double hasil = -nilai8;

                        inputSilisih = String.valueOf(hasil);

                        inputNishab9.setText(format(hasil));
                    } else if (!isIsi(tmp5) && !isIsi(tmp6) && !isIsi(tmp7) && !isIsi(tmp8)) {
                        // All four remaining fields are blank, so the balance resets to "0".
                        inputSilisih = String.valueOf(0);

                        // This setText also runs the field 9 watcher, which writes "0.00" to field
                        // 10 if a threshold exists.
                        inputNishab9.setText(format(0));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Fires on every setText of field 9 from the watchers above. With the field 1 watcher,
        // it is one of the two places that fill field 10.
        inputNishab9.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Field 9's own text s is only checked for length and never parsed, because it holds
            // the grouped display form. The values come from the two raw fields instead.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both raw strings must parse. With no threshold yet, meaning inputEmas is null or
                // was blanked by the field 1 watcher, field 10 is left untouched and keeps its
                // text.
                if (s.length() > 0
                        && isIsi(inputEmas) && isIsi(inputSilisih)) {
                    // With inputSilisih "1500.0" and inputEmas "850.0" (field 1 = 10), dzakat
                    // returns 37.5. With inputEmas "85000.0" it returns 0.
                    double total = dzakat(inputSilisih, inputEmas);
                    // The 37.5 from the example is shown as "37.50". Field 10 has no watcher, so
                    // the chain of updates ends here.
                    inputNishab10.setText(format(total));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return v;
    }

    private String format(double input) {
        // Uses the default locale, grouping separators and exactly two decimals, rounding half up.
        // So 1234567.891 becomes "1,234,567.89" in an English locale, -300 becomes "-300.00" and 0
        // becomes "0.00". The output is display text and is never passed back to isIsi or dzakat.
        return String.format("%1$,.2f", input);
    }

    /**
     * True for a string that Double.parseDouble accepts. A lone decimal point counts as empty.
     */
    private boolean isIsi(String input) {
        // null covers the two result strings before their first assignment. The empty check
        // handles cleared fields without throwing and catching an exception.
        if (input == null || input.equals("")) {
            return false;
        }
        // The parse is the test itself. Its value is discarded, and callers parse the same text
        // again.
        try {
            // Double.parseDouble ignores surrounding whitespace and accepts exponent forms. So " 5
            // " and "1e3" pass here and are later read as 5 and 1000.
            Double.parseDouble(input);
            return true;
        } catch (NumberFormatException e) {
            // Text such as "-", "1,000" or "abc" lands here. Callers then treat the field as
            // absent, which counts as zero in the balance or blanks the threshold.
            return false;
        }
    }

    /**
     * Returns 2.5 percent of the first argument when it reaches the second, and 0 otherwise. Both
     * arguments are parsed without a check, so each caller tests them with isIsi first, as both
     * call sites here do; otherwise a NumberFormatException would escape.
     */
    private double dzakat(String kekayaan, String nishab) {
        // The second argument is the threshold string from inputEmas.
        double nishabDouble = Double.parseDouble(nishab);
        // The first argument is the balance string from inputSilisih.
        double kekayaanDouble = Double.parseDouble(kekayaan);

        // Equality counts as reaching the threshold. A balance of 85000 against a threshold of
        // 85000 gives 2125.0, while 84999.99 gives 0. The int 0 is widened to 0.0 by the double
        // conditional.
        return kekayaanDouble >= nishabDouble ? kekayaanDouble * 0.025d : 0;
    }
}
