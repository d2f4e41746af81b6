/*
 * Shows today's six prayer times, a speaker toggle for each time's alert, and a live countdown to
 * the next time. showUI loads the saved alert flags into the speaker icons' "on"/"off" tags and
 * fills the time texts from the host activity. It then starts watch, which reposts itself about
 * every second until stop is called. Each toggle in alarm flips one tag, and checking rebuilds a
 * ShalatAlert from all six tags and saves it. The options menu adds a share intent listing the
 * times and forwards the settings item to the host.
 */
package com.garlevex.adzantimes.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import com.garlevex.adzantimes.MainActivity;
import com.garlevex.adzantimes.R;
import com.garlevex.adzantimes.model.Database;
import com.garlevex.adzantimes.model.Shalat;
import com.garlevex.adzantimes.model.ShalatAlert;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MenuPrayerFragment extends Fragment {

    private ImageView imgImsak, imgShubuh, imgDzuhur, imgAsyar, imgMaghrib, imgIsya;
    private TextView textImsyak, textShubuh, textDzuhur, textAsyar, textMaghrib, textIsya;
    private TextView waktu_text;

    /**
     * Labels in the same order as the times array built in watch, so index i names time i.
     */
    private final String[] shalatText = {"Imsak", "Subuh", "Dzuhur", "Ashar", "Maghrib", "Isya"};

    /**
     * Checked at the end of each countdown tick; when true, no next tick is scheduled.
     */
    private boolean stop;

    private MainActivity act;
    /**
     * Static and assigned only in newInstance, so an instance must have been created through
     * newInstance before watch posts to it.
     */
    private static Handler handler;

    public static MenuPrayerFragment newInstance() {
        MenuPrayerFragment fragment = new MenuPrayerFragment();
        handler = new Handler();
        return fragment;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must be a MainActivity; showUI, watch and the settings item call it.
        act = (MainActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.share_menu, menu);

        MenuItem item = menu.findItem(R.id.menu_item_share);

        ShareActionProvider mShareActionProvider = (ShareActionProvider) item.getActionProvider();
        // The share text is built once, when the menu is created, so it holds the times read at
        // that moment.
        mShareActionProvider.setShareIntent(doShare());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_setting) {
            act.showSetting();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads times from Database rather than from the activity, and puts one line per time under a
     * shared heading line into a plain-text ACTION_SEND intent.
     */
    public Intent doShare() {
        Shalat temp = Database.getShalat(getActivity());

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        shareIntent.putExtra(Intent.EXTRA_TEXT,
                getString(R.string.sharetext) + "\n"
                        + "IMSYAK " + temp.imsak + "\n"
                        + "SHUBUH " + temp.shubuh + "\n"
                        + "DZUHUR " + temp.dzuhur + "\n"
                        + "ASHAR " + temp.asyar + "\n"
                        + "MAGHRIB " + temp.maghrib + "\n"
                        + "ISYA " + temp.isya + "\n"
                        + "https://play.google.com/store/apps/details?id=com.garlevex.adzantimes"
        );

        return shareIntent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.testmenu, container, false);

        imgImsak = (ImageView) v.findViewById(R.id.speaker_imsyak);
        imgShubuh = (ImageView) v.findViewById(R.id.speaker_shubuh);
        imgDzuhur = (ImageView) v.findViewById(R.id.speaker_dzuhur);
        imgAsyar = (ImageView) v.findViewById(R.id.speaker_asyar);
        imgMaghrib = (ImageView) v.findViewById(R.id.speaker_maghrib);
        imgIsya = (ImageView) v.findViewById(R.id.speaker_isya);

        textImsyak = (TextView) v.findViewById(R.id.textImsyak);
        textShubuh = (TextView) v.findViewById(R.id.textShubuh);
        textDzuhur = (TextView) v.findViewById(R.id.textDzuhur);
        textAsyar = (TextView) v.findViewById(R.id.textAshar);
        textMaghrib = (TextView) v.findViewById(R.id.textMaghrib);
        textIsya = (TextView) v.findViewById(R.id.textIsya);

        waktu_text = (TextView) v.findViewById(R.id.waktu_text);

        showUI();

        return v;
    }

    /**
     * Each tag mirrors the saved flag and is the state that checking and alarm later read back, so
     * tag and image must always be set together.
     */
    public void showUI() {
        ShalatAlert alert = Database.getShalatAlert(getActivity());

        if (alert.imsak) {
            imgImsak.setTag("on");
            imgImsak.setImageResource(R.drawable.speaker_on);
        } else {
            imgImsak.setTag("off");
            imgImsak.setImageResource(R.drawable.speaker_off);
        }

        if (alert.shubuh) {
            imgShubuh.setTag("on");
            imgShubuh.setImageResource(R.drawable.speaker_on);
        } else {
            imgShubuh.setTag("off");
            imgShubuh.setImageResource(R.drawable.speaker_off);
        }

        if (alert.dzuhur) {
            imgDzuhur.setTag("on");
            imgDzuhur.setImageResource(R.drawable.speaker_on);
        } else {
            imgDzuhur.setTag("off");
            imgDzuhur.setImageResource(R.drawable.speaker_off);
        }

        if (alert.asyar) {
            imgAsyar.setTag("on");
            imgAsyar.setImageResource(R.drawable.speaker_on);
        } else {
            imgAsyar.setTag("off");
            imgAsyar.setImageResource(R.drawable.speaker_off);
        }

        if (alert.maghrib) {
            imgMaghrib.setTag("on");
            imgMaghrib.setImageResource(R.drawable.speaker_on);
        } else {
            imgMaghrib.setTag("off");
            imgMaghrib.setImageResource(R.drawable.speaker_off);
        }

        if (alert.isya) {
            imgIsya.setTag("on");
            imgIsya.setImageResource(R.drawable.speaker_on);
        } else {
            imgIsya.setTag("off");
            imgIsya.setImageResource(R.drawable.speaker_off);
        }

        // The displayed times come from the activity's Shalat, and the same object drives the
        // countdown started below.
        Shalat temp = act.getShalat();

        textImsyak.setText(temp.imsak);
        textShubuh.setText(temp.shubuh);
        textDzuhur.setText(temp.dzuhur);
        textAsyar.setText(temp.asyar);
        textMaghrib.setText(temp.maghrib);
        textIsya.setText(temp.isya);

        watch();
    }

    /**
     * Rebuilds the whole alert set from the six icon tags, not just the toggled one, and saves it.
     * A tag that is neither "on" nor "off" leaves that field as new ShalatAlert() set it.
     */
    private void checking() {
        ShalatAlert alert = new ShalatAlert();

        if (imgImsak.getTag().equals("on")) {
            alert.imsak = true;
        } else if (imgImsak.getTag().equals("off")) {
            alert.imsak = false;
        }

        if (imgShubuh.getTag().equals("on")) {
            alert.shubuh = true;
        } else if (imgShubuh.getTag().equals("off")) {
            alert.shubuh = false;
        }

        if (imgDzuhur.getTag().equals("on")) {
            alert.dzuhur = true;
        } else if (imgDzuhur.getTag().equals("off")) {
            alert.dzuhur = false;
        }

        if (imgAsyar.getTag().equals("on")) {
            alert.asyar = true;
        } else if (imgAsyar.getTag().equals("off")) {
            alert.asyar = false;
        }

        if (imgMaghrib.getTag().equals("on")) {
            alert.maghrib = true;
        } else if (imgMaghrib.getTag().equals("off")) {
            alert.maghrib = false;
        }

        if (imgIsya.getTag().equals("on")) {
            alert.isya = true;
        } else if (imgIsya.getTag().equals("off")) {
            alert.isya = false;
        }

        Database.simpanAlert(getActivity(), alert);
    }

    /**
     * The view must be one of the speaker ImageViews, since it is cast before the id switch. Ids
     * not listed are ignored. Each case flips the tag and icon and then saves all six flags.
     */
    public void alarm(View v) {
        int id = v.getId();

        ImageView img = (ImageView) v;
        String tagStatus = (String) img.getTag();

        switch (id) {
            case R.id.speaker_imsyak:
                if (tagStatus.equals("on")) {
                    img.setTag("off");
                    img.setImageResource(R.drawable.speaker_off);
                } else {
                    img.setTag("on");
                    img.setImageResource(R.drawable.speaker_on);
                }

                checking();

                break;
            case R.id.speaker_dzuhur:
                if (tagStatus.equals("on")) {
                    img.setTag("off");
                    img.setImageResource(R.drawable.speaker_off);
                } else {
                    img.setTag("on");
                    img.setImageResource(R.drawable.speaker_on);
                }

                checking();

                break;
            case R.id.speaker_maghrib:
                if (tagStatus.equals("on")) {
                    img.setTag("off");
                    img.setImageResource(R.drawable.speaker_off);
                } else {
                    img.setTag("on");
                    img.setImageResource(R.drawable.speaker_on);
                }

                checking();

                break;
            case R.id.speaker_shubuh:
                if (tagStatus.equals("on")) {
                    img.setTag("off");
                    img.setImageResource(R.drawable.speaker_off);
                } else {
                    img.setTag("on");
                    img.setImageResource(R.drawable.speaker_on);
                }

                checking();

                break;
            case R.id.speaker_asyar:
                if (tagStatus.equals("on")) {
                    img.setTag("off");
                    img.setImageResource(R.drawable.speaker_off);
                } else {
                    img.setTag("on");
                    img.setImageResource(R.drawable.speaker_on);
                }

                checking();

                break;
            case R.id.speaker_isya:
                if (tagStatus.equals("on")) {
                    img.setTag("off");
                    img.setImageResource(R.drawable.speaker_off);
                } else {
                    img.setTag("on");
                    img.setImageResource(R.drawable.speaker_on);
                }

                checking();

                break;
        }
    }

    /**
     * Takes effect at the next tick; a later watch call clears the flag again.
     */
    public void stop() {
        stop = true;
    }

    /**
     * Example: d1 at 10:00:00 and d2 at 11:30:15 give a diff of 5,415,000 ms. That is 15 seconds,
     * 90 % 60 = 30 minutes and 1 hour, so the result is "01:30:15".
     */
    private String elapseTime(Date d1, Date d2) {
        long diff = d2.getTime() - d1.getTime();

        // An empty result means d2 is already past; watch uses it to skip to the next time.
        if (diff < 0) return "";

        long diffSeconds = diff / 1000 % 60;
        long diffMinutes = diff / (60 * 1000) % 60;
        // Hours are not reduced modulo 24, so larger gaps show more than two digits.
        long diffHours = diff / (60 * 60 * 1000);

        return String.format("%02d", diffHours) + ":" + String.format("%02d", diffMinutes) + ":" + String.format("%02d", diffSeconds);
    }

    /**
     * Expects "HH:mm" followed by a space and the date as eight digits (year, month, day). On a
     * parse failure, the error is logged and null is returned, which watch skips.
     */
    private Date getDate(String input) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm yyyyMMdd");

        Date date = null;

        try {
            date = simpleDateFormat.parse(input);
        } catch (ParseException e) {
            Log.e("ADZAN", e.getMessage());
        }

        return date;
    }

    /**
     * Each call schedules one tick after 1000 ms. Each tick calls watch again, re-reading
     * act.getShalat(), so the countdown refreshes roughly every second until stop is set.
     */
    public void watch() {
        stop = false;

        Shalat temp = act.getShalat();

        // Same order as shalatText, which is assumed to be the chronological order of the day's
        // times.
        final String[] shalatku = {temp.imsak, temp.shubuh, temp.dzuhur, temp.asyar, temp.maghrib, temp.isya};

        Runnable running = new Runnable() {
            @Override
            public void run() {
                Date now = new Date(System.currentTimeMillis());

                Calendar cal = Calendar.getInstance();
                cal.setTime(now);

                // The first time, in list order, that is still ahead of now is shown and the loop
                // stops. Past times hide the text, so once all six have passed the countdown stays
                // hidden.
                for (int i = 0; i < 6; i++) {
                    // Today's date is appended to each "HH:mm" time, with month + 1 because
                    // Calendar months start at 0 and both parts zero-padded to match the parse
                    // pattern.
                    Date tempDate = getDate(shalatku[i] + " " + cal.get(Calendar.YEAR) + String.format("%02d", (cal.get(Calendar.MONTH) + 1)) + String.format("%02d", cal.get(Calendar.DAY_OF_MONTH)));

                    if (tempDate != null) {
                        String sisa = elapseTime(now, tempDate);

                        if (!sisa.equals("")) {
                            waktu_text.setVisibility(View.VISIBLE);
                            waktu_text.setText(shalatText[i] + " -" + sisa);

                            break;
                        } else {
                            waktu_text.setVisibility(View.GONE);
                        }
                    }
                }

                // Checked after the tick's UI update, so a stop() call made before this point ends
                // the loop.
                if (!stop) watch();
            }
        };

        handler.postDelayed(running, 1000);
    }
}
