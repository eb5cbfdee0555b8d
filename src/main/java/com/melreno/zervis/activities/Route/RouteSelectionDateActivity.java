/*
 * Lets the user pick a day on a calendar that starts at today, then opens
 * RouteSelectionTypeActivity for a one-time route on that day. The calendar listener stores the
 * chosen day in the date field, which is read when continue is pressed.
 */
package com.melreno.zervis.activities.Route;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CalendarView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RouteSelectionDateActivity extends BaseActivity {

    @BindView(R.id.cv_date)
    CalendarView cv_date;

    MultiLanguageTextview tv_ab;
    PRecyclerView rvList;
    ImageView imageview_ab_left;
    /**
     * Starts as the current moment, so pressing continue without touching the calendar passes the
     * current date and time rather than a midnight date.
     */
    Date date = new Date();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routeselection_date);
        ButterKnife.bind(this);

        sendScreenView("Date Selection");
        tv_ab = findViewById(R.id.textview_ab);
        rvList  = findViewById(R.id.rvRouteSelection);
        imageview_ab_left = findViewById(R.id.imageview_ab_left);
        imageview_ab_left.setOnClickListener(v -> {
            onBackPressed();
        });
        tv_ab.setLangText("Global","Date Selection");

        cv_date.setOnDateChangeListener((calendarView, year, month, dayOfMonth) -> {
            // CalendarView months are zero-based
            String dateText = year + "-" + (month + 1) + "-" + dayOfMonth;
            // Single digits are not padded, so month 4 and day 3 give "-5-3"; SimpleDateFormat's
            // numeric parsing still accepts one-digit MM and dd.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                date = sdf.parse(dateText);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        });
        // The minimum is the current time, so earlier days cannot be picked.
        cv_date.setMinDate(new Date().getTime());

    }

    @OnClick(R.id.tv_continue)
    public void onContinue() {
        Intent intent = new Intent(RouteSelectionDateActivity.this, RouteSelectionTypeActivity.class);
        // Three extras go to the type screen: departureParam as a null Bundle, type as onetime,
        // and the chosen Date, which is Serializable.
        Bundle departureParam = null;
        intent.putExtra("departureParam",departureParam);
        intent.putExtra("type","onetime");
        intent.putExtra("date",date);
        startActivityForResult(intent,1);
    }

    /**
     * ButterKnife binds this to the back arrow, but onCreate sets its own lambda on the arrow
     * afterwards, which replaces that listener; both call the default back behaviour.
     */
    @OnClick(R.id.imageview_ab_left)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
