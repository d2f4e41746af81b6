/*
 * Displays one doa entry chosen by the 1-based "doa" argument. The title comes from the list_nabi
 * string array, loaded in onCreate. The Arabic, Latin, English and Indonesian texts come from one
 * database row with the same number. The database handle is taken from the host activity in
 * onAttach, which the framework calls before onCreateView, so the query can use it. The Arabic
 * text is shown in a JustifiedTextView built in code rather than in the layout.
 */
package com.garlevex.adzantimes.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlevex.adzantimes.MainActivity;
import com.garlevex.adzantimes.R;
import com.garlevex.adzantimes.component.JustifiedTextView;
import com.garlevex.adzantimes.model.DatabaseSqlite;

public class DoaNabiFragment extends Fragment {
    /**
     * Borrowed from the host activity rather than opened here. It is set by the time onCreateView
     * runs its query.
     */
    private DatabaseSqlite database;
    /**
     * Indexed from 0, while the doa argument and row ids start at 1, so index n-1 pairs with row
     * n.
     */
    private String[] list_nabi;

    public static DoaNabiFragment newInstance(int posisi) {

        DoaNabiFragment fragment = new DoaNabiFragment();
        Bundle args = new Bundle();
        // Stored as posisi + 1, so the argument is 1-based. For example, posisi 0 gives doa 1,
        // which reads list_nabi[0] and row id "1".
        args.putInt("doa", posisi + 1);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list_nabi = this.getResources().getStringArray(R.array.list_nabi);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be between 1 and list_nabi.length, or the title lookup below throws
        // ArrayIndexOutOfBoundsException.
        int doa = getArguments().getInt("doa");
        View view = inflater.inflate(R.layout.doa_sudah_shalat, container, false);

        //arabic ditampilkan di JustifiedTextView yang ditambahkan ke linear
        LinearLayout linear = (LinearLayout) view.findViewById(R.id.linear);

        TextView txtLatin = (TextView) view.findViewById(R.id.textHaditsLtn);
        TextView txtEng = (TextView) view.findViewById(R.id.textHaditsEng);
        TextView txtInd = (TextView) view.findViewById(R.id.textHaditsInd);

        ImageButton kiri = (ImageButton) view.findViewById(R.id.kiri);
        ImageButton kanan = (ImageButton) view.findViewById(R.id.kanan);
        kiri.setVisibility(View.INVISIBLE); kanan.setVisibility(View.INVISIBLE); //matikan navigasi next prev
        TextView textStep = (TextView) view.findViewById(R.id.textStep);

        // Inserted at index 0 of linear further down, so the Arabic text sits above the layout's
        // own children.
        JustifiedTextView mJTv = new JustifiedTextView(getActivity());

        textStep.setText(list_nabi[doa-1]);

        // The same number picks the row, passed as a string id. The array order must match the
        // table's ids for the title and the texts to belong together.
        Cursor dataDoa = database.fetchDoaNabiById(String.valueOf(doa));
        mJTv.setText(dataDoa.getString(dataDoa.getColumnIndex("arabic")));
        txtLatin.setText(dataDoa.getString(dataDoa.getColumnIndex("latin")));
        txtEng.setText(dataDoa.getString(dataDoa.getColumnIndex("arti_eng")));
        txtInd.setText(dataDoa.getString(dataDoa.getColumnIndex("arti_ind")));
        // Closed once the four columns have been copied into the views, since nothing reads the
        // cursor afterwards.
        dataDoa.close();

        mJTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
        mJTv.setTextColor(getResources().getColor(R.color.header_color));
        mJTv.setLineSpacing(26);
        mJTv.setAlignment(Paint.Align.RIGHT);
        mJTv.setPadding(0,0,10,0);
        // The font file must exist under the app's assets/fonts folder. It is loaded again each
        // time the view is built.
        mJTv.setTypeFace(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Scheherazade.ttf"));

        linear.addView(mJTv,0);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // on attach.
        database = ((MainActivity) activity).database;
    }

}
