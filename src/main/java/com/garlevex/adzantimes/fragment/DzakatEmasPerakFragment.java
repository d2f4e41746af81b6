/*
 * Computes zakat for gold and silver while the user types, with no button. Each EditText watcher
 * recomputes the dependent fields and writes them with setText, which fires the next field's
 * watcher in turn. Fields 1 and 2 take the multiplier that dzakat receives as hargaemas, and
 * fields 3 and 4 show it times 85 and times 595. Fields 5 and 6 take the amounts, fields 7 and 8
 * show each zakat, and field 9 shows their sum. nishabEmas, nishabPerak, zakatEmas and zakatPerak
 * carry values between watchers, so each is updated before the setText that triggers its reader.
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

public class DzakatEmasPerakFragment extends Fragment {

    /**
     * The gold path uses the odd numbers (1 in, 3 threshold, 5 in, 7 zakat), the silver path uses
     * 2, 4, 6 and 8, and 9 holds the total.
     */
    private EditText inputNishab1, inputNishab2, inputNishab3,
            inputNishab4, inputNishab5, inputNishab6, inputNishab7,
            inputNishab8, inputNishab9;
    /**
     * Kept as plain String.valueOf text, not the grouped display text, so dzakat can parse them
     * back. Each is null whenever field 1 or 2 holds no parseable number.
     */
    private String nishabEmas, nishabPerak;
    /**
     * The watchers on fields 7 and 8 add these stored values, not the displayed text, to fill
     * field 9.
     */
    private double zakatEmas, zakatPerak;

    public static DzakatEmasPerakFragment newInstance() {

        DzakatEmasPerakFragment fragment = new DzakatEmasPerakFragment();

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is never invoked and the help item does not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.help, menu);
        // The info item from the help menu is hidden, so of the two only help can reach the
        // handler below.
        menu.findItem(R.id.info).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;

        if(item.getItemId() == R.id.help) {
            DefaultDialog help = DefaultDialog.newInstance(getString(R.string.help), getString(R.string.dzakat_emas_help));
            help.show(getActivity().getSupportFragmentManager(), "LOCATION");

        } else {
            // Help returns true to mark it consumed; all other items go to the default handling.
            result = super.onOptionsItemSelected(item);
        }

        return  result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dzakat_emas, container, false);

        // Reset on each view creation so that values from an earlier view do not reach the new
        // field 9.
        zakatEmas = 0; zakatPerak = 0;
        inputNishab1 = (EditText) view.findViewById(R.id.inputNishab1);
        inputNishab2 = (EditText) view.findViewById(R.id.inputNishab2);
        inputNishab3 = (EditText) view.findViewById(R.id.inputNishab3);
        inputNishab4 = (EditText) view.findViewById(R.id.inputNishab4);
        inputNishab5 = (EditText) view.findViewById(R.id.inputNishab5);
        inputNishab6 = (EditText) view.findViewById(R.id.inputNishab6);
        inputNishab7 = (EditText) view.findViewById(R.id.inputNishab7);
        inputNishab8 = (EditText) view.findViewById(R.id.inputNishab8);
        inputNishab9 = (EditText) view.findViewById(R.id.inputNishab9);

        inputNishab1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(isIsi(s.toString())) {
                    // Example: 1000 gives a threshold of 85000, which field 3 shows as "85,000.00"
                    // under English formatting.
                    double nilai = Double.parseDouble(s.toString())*85;
                    String hasil = format(nilai);

                    // Stored unformatted because format adds grouping separators that
                    // Double.parseDouble would reject.
                    nishabEmas = String.valueOf(nilai);
                    inputNishab3.setText(hasil);
                    // The zakat is recomputed only if field 5 already holds an amount. Otherwise
                    // field 7 keeps its value, which the field 5 watcher sets to 0 whenever that
                    // field holds no number.
                    String tmp = inputNishab5.getText().toString();
                    if(isIsi(tmp)) {
                        // zakatEmas is assigned before setText because setting field 7 fires its
                        // watcher at once, and that watcher sums zakatEmas and zakatPerak into
                        // field 9.
                        zakatEmas = dzakat(s.toString(), tmp, String.valueOf(nilai));
                        inputNishab7.setText(format(zakatEmas));
                    }
                } else {
                    // Setting the threshold to null stops the field 5 watcher from using a stale
                    // rate. zakatEmas is zeroed before field 7 changes, so the total drops the
                    // gold part.
                    nishabEmas = null;
                    inputNishab3.setText("0");
                    zakatEmas = 0;
                    inputNishab7.setText("0");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputNishab2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(isIsi(s.toString())) {
                    // Same flow as the gold watcher, with 595 as the factor and fields 4, 6 and 8.
                    // For example, 10 gives a threshold of 5950.
                    double nilai = Double.parseDouble(s.toString())*595;
                    String hasil = format(nilai);

                    nishabPerak = String.valueOf(nilai);
                    inputNishab4.setText(hasil);
                    String tmp = inputNishab6.getText().toString();
                    if(isIsi(tmp)) {
                        zakatPerak = dzakat(s.toString(), tmp, String.valueOf(nilai));
                        inputNishab8.setText(format(zakatPerak));
                    }
                } else {
                    nishabPerak = null;
                    inputNishab4.setText("0");
                    zakatPerak = 0;
                    inputNishab8.setText("0");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputNishab5.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Zeroed first so that every branch writing "0" to field 7 also leaves the total
                // without a gold part.
                zakatEmas = 0;
                if(isIsi(s.toString())) {
                    // nishabEmas is non-null only while field 1 last held a parseable number, so
                    // field 1's text can be parsed without its own check.
                    if(nishabEmas!=null && !nishabEmas.equals("")) {
                        String hasil = inputNishab1.getText().toString();
                        // Example: with rate 1000 and amount 100, the value is 100 × 1000 =
                        // 100000. That reaches the 85000 threshold, so the zakat is 2500 and field
                        // 7 shows "2,500.00".
                        zakatEmas = dzakat(hasil, s.toString(), nishabEmas);
                        inputNishab7.setText(format(zakatEmas));
                    } else {
                        inputNishab7.setText("0");
                    }
                } else {
                    inputNishab7.setText("0");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputNishab6.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the gold amount watcher, using nishabPerak and field 2.
                zakatPerak = 0;
                if(isIsi(s.toString())) {
                    if(nishabPerak!=null && !nishabPerak.equals("")) {
                        String hasil = inputNishab2.getText().toString();
                        zakatPerak = dzakat(hasil, s.toString(), nishabPerak);
                        inputNishab8.setText(format(zakatPerak));
                    } else {

                        inputNishab8.setText("0");
                    }
                } else {
                    inputNishab8.setText("0");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputNishab7.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString()!=null && !s.toString().equals("")) {
                    // Field 9 is rebuilt from both stored values, so a change on either path
                    // updates the same total.
                    double res = zakatEmas + zakatPerak;
                    inputNishab9.setText(format(res));
                } else {
                    inputNishab9.setText("0");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputNishab8.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString()!=null && !s.toString().equals("")) {
                    // Same sum as the field 7 watcher; whichever field changes last writes field
                    // 9.
                    double res = zakatEmas + zakatPerak;
                    inputNishab9.setText(format(res));
                } else {
                    inputNishab9.setText("0");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        return view;
    }

    /**
     * Returns 2.5 percent of kekayaan × hargaemas when that product reaches the threshold,
     * equality included, and 0 otherwise. Example: 85 × 1000 = 85000 against 85000 gives 2125,
     * while 84 × 1000 gives 0. An unparseable argument throws NumberFormatException, so callers
     * pass only text that has already been checked or was stored from a parse.
     */
    private double dzakat(String hargaemas, String kekayaan, String nishab) {
        double hargaemasDouble = Double.parseDouble(hargaemas);
        double nishabDouble = Double.parseDouble(nishab);
        double kekayaanDouble = Double.parseDouble(kekayaan) * hargaemasDouble;

        if(kekayaanDouble >= nishabDouble) {
            return kekayaanDouble*.025;
        } else {
            return 0;
        }
    }

    /**
     * True for text that Double.parseDouble accepts. A lone decimal point counts as empty.
     */
    private boolean isIsi(String input) {
        if(input == null || input.equals("")) {
            return false;
        }
        try {
            Double.parseDouble(input);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Uses two decimals and the default locale's grouping. 1234.5 becomes "1,234.50" under English
     * formatting, but the separators differ under other locales.
     */
    private String format(double input) { return String.format("%1$,.2f", input); }
}
