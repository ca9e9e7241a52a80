/*
 * Lists class diary entries for a day the user picks on a calendar. onCreate attaches an adapter
 * over the list data to a RecyclerView, then requests every diary of the current student's class
 * for the current year and decorates the days that have one. Selecting a day calls callDiario,
 * which refills data in place with that day's entries and notifies the adapter. Tapping a row
 * opens DetalheDiarioActivity with that entry. The static flag active is true from onStart until
 * onStop.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.adapters.DiarioClasseAdapter;
import com.elrilin.escolinhamultinivel.adapters.DividerItemDecoration;
import com.elrilin.escolinhamultinivel.adapters.ItemClickSupport;
import com.elrilin.escolinhamultinivel.decorators.BolinhaDecorator;
import com.elrilin.escolinhamultinivel.helpers.DateHelper;
import com.elrilin.escolinhamultinivel.models.DiarioClasse;
import com.elrilin.escolinhamultinivel.utils.Config;
import com.elrilin.escolinhamultinivel.utils.Core;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.parceler.Parcels;

public class DiarioClasseActivity extends AppCompatActivity implements OnDateSelectedListener {

    /**
     * Changed in place by callDiario and read by position in the row click handler.
     */
    private List<DiarioClasse> data;
    private DiarioClasseAdapter adapter;

    @Bind(R.id.calendarView)
    MaterialCalendarView calendario;

    /**
     * Set in onStart and reset in onStop.
     */
    public static boolean active = false;


    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diario_classe);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);



        RecyclerView lista = (RecyclerView)findViewById(R.id.lista);
        // Holds DiarioClasse.getSample(0) until the user selects a day.
        data = DiarioClasse.getSample(0);
        adapter = new DiarioClasseAdapter(data);

        lista.setHasFixedSize(false);
        lista.setAdapter(adapter);


        lista.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, 1);
        lista.addItemDecoration(itemDecoration);

        // Only the current year of the device clock is used in the yearly request below.
        Calendar cal = Calendar.getInstance();
        int ano = cal.get(Calendar.YEAR);

        // From here on, every date change reaches callDiario through onDateSelected.
        calendario.setOnDateChangedListener(this);


        ItemClickSupport.addTo(lista).setOnItemClickListener(new ItemClickSupport.OnItemClickListener()
        {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v)
            {
                Intent intent = new Intent(DiarioClasseActivity.this, DetalheDiarioActivity.class);
                // position indexes data as it is now, which callDiario may have replaced since the
                // screen opened.
                intent.putExtra("diario", Parcels.wrap(data.get(position)));
                startActivity(intent);
            }
        });


        // Any exception thrown while building the request, for example from a null current
        // student, is caught and ignored, so the calendar simply shows no marks.
        try {

            // The path ends in the class id followed by the year, and the response is parsed into
            // a List<DiarioClasse> through the TypeToken.
            Ion.with(this).load(Config.URL_BASE + "api/ClassDaily/ListClassDailyYear/" + Core.getEstudanteAtual().getClassid() + "/" + ano)
                    .as(new TypeToken<List<DiarioClasse>>(){})
                    .setCallback(new FutureCallback<List<DiarioClasse>>() {
                        @Override
                        public void onCompleted(Exception e, List<DiarioClasse> result) {
                            if (e == null){
                            ArrayList<CalendarDay> dates = new ArrayList<>();
                            for(DiarioClasse diario : result) {
                                // Each entry's date string is parsed by StringSimpleDateToDate and
                                // turned into a CalendarDay for the decorator.
                                Date dia = DateHelper.StringSimpleDateToDate(diario.getDateDaily());
                                CalendarDay day = CalendarDay.from(dia);
                                dates.add(day);
                            }
                            //marca com bolinha os dias que têm diário
                            calendario.addDecorator(new BolinhaDecorator(0xFFFF8000, dates));
                            } else {
                                // On failure the calendar keeps no marks and only this toast tells
                                // the user.
                                Toast.makeText(DiarioClasseActivity.this, "Erro ao carregar os diários", Toast.LENGTH_LONG).show();
                            }
                        }
                    });

        }catch (Exception error){

        }

    }

    /**
     * Does nothing when there is no current student; otherwise it asks for the diaries of that
     * student's profile id on the given day, formatted by GetSimpleDatetimeAsString.
     */
    private void callDiario(Date hoje){
        if (Core.getEstudanteAtual() != null) {
            Ion.with(this).load(Config.URL_BASE + "api/ClassDaily/GetAllClassDaily/" + Core.getEstudanteAtual().getProfileid() + "/" + DateHelper.GetSimpleDatetimeAsString(hoje))
                    .as(new TypeToken<List<DiarioClasse>>() {
                    })
                    .setCallback(new FutureCallback<List<DiarioClasse>>() {
                        @Override
                        public void onCompleted(Exception e, List<DiarioClasse> result) {
                            if (e == null) {

                                // Cleared only on success, so after a failed request the rows of
                                // the previously chosen day stay on screen.
                                data.clear();

                                Log.i("RESULT: ", result.toString());

                                if (result.size() == 0) {
                                    // An empty result leaves the list empty and shows a short
                                    // toast.
                                    Toast.makeText(DiarioClasseActivity.this, "Sem diários nesse dia.", Toast.LENGTH_SHORT).show();
                                } else {
                                    for (DiarioClasse diario : result)
                                        data.add(diario);
                                    Log.i("data: ", data.toString());
                                }

                                // Runs in both branches, so an emptied list is redrawn as well.
                                adapter.notifyDataSetChanged();
                            }else{
                                // Failures are only logged here, unlike the yearly request, which
                                // shows a toast.
                                Log.i("ERROR: ", e.toString());
                            }
                        }
                    });


        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the up arrow, goes back.
        onBackPressed();
        return true;
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // The selected flag is ignored, so deselecting a day reloads that day too.
        callDiario(date.getDate());
    }
}
