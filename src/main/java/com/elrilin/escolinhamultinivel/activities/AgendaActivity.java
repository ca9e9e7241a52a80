/*
 * Agenda screen for the current student. A calendar shows dots on every date that has an entry for
 * the class. Below it, a list shows the entries for one day: today at start, then whichever date
 * is selected. Tapping a list item opens DetalheAgendaActivity with that entry wrapped by
 * Parceler. The list data is shared with the adapter, and callAgenda refills it in place before
 * notifying the adapter.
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
import com.elrilin.escolinhamultinivel.adapters.AgendaAdapter;
import com.elrilin.escolinhamultinivel.adapters.DividerItemDecoration;
import com.elrilin.escolinhamultinivel.adapters.ItemClickSupport;
import com.elrilin.escolinhamultinivel.decorators.BolinhaDecorator;
import com.elrilin.escolinhamultinivel.helpers.DateHelper;
import com.elrilin.escolinhamultinivel.models.Agenda;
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

public class AgendaActivity extends AppCompatActivity implements OnDateSelectedListener {
    @Bind(R.id.calendarView)
    MaterialCalendarView calendario;

    private AgendaAdapter adapter;
    /**
     * The adapter holds this same instance, so it must be changed in place, never reassigned, or
     * the adapter would keep showing stale items.
     */
    private List<Agenda> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agenda);

        //Voltar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ButterKnife.bind(this);

        RecyclerView lista = (RecyclerView) findViewById(R.id.lista);

        // Initial contents come from Agenda.getSample(0); the first callAgenda response clears
        // them.
        data = Agenda.getSample(0);
        adapter = new AgendaAdapter(data);

        lista.setHasFixedSize(false);
        lista.setAdapter(adapter);
        lista.setLayoutManager(new LinearLayoutManager(this));
        // Selecting a date in the calendar reloads the list through onDateSelected.
        calendario.setOnDateChangedListener(this);

        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, 1);
        lista.addItemDecoration(itemDecoration);

        // Loads today's entries; this runs alongside the class-wide request below, and either may
        // answer first.
        callAgenda(Calendar.getInstance().getTime());

        // The class-wide calendar is keyed by the class id, while callAgenda uses the profile id.
        Log.i("URL: ", Config.URL_BASE + "api/calendar/class/" + Core.getEstudanteAtual().getClassid());

        Ion.with(this)
                .load(Config.URL_BASE + "api/calendar/class/" + Core.getEstudanteAtual().getClassid())
                .as(new TypeToken<List<Agenda>>(){})
                .setCallback(new FutureCallback<List<Agenda>>() {
                    @Override
                    public void onCompleted(Exception e, List<Agenda> result) {
                        // On failure only a toast is shown, and no dates are marked.
                        if (e == null) {

                            ArrayList<CalendarDay> dates = new ArrayList<CalendarDay>();
                            // Each entry's date string is parsed by DateHelper into a CalendarDay;
                            // dates shared by several entries are added more than once.
                            for (Agenda agenda : result) {
                                Log.i("Agenda", agenda.toString());
                                Date dia = DateHelper.StringSimpleDateToDate(agenda.getDate());
                                CalendarDay day = CalendarDay.from(dia);
                                dates.add(day);
                            }

                            // One decorator covers all collected dates with a dot of the given
                            // colour.
                            calendario.addDecorator(new BolinhaDecorator(0xFFFF8000, dates));
                        } else {
                            Toast.makeText(AgendaActivity.this, "Erro ao carregar", Toast.LENGTH_LONG).show();
                        }
                    }
                });

        //Tratar Click
        ItemClickSupport.addTo(lista).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Intent intent = new Intent(AgendaActivity.this, DetalheAgendaActivity.class);
                // position indexes data, the same list the adapter displays, so the clicked row
                // and the entry match.
                intent.putExtra("agenda", Parcels.wrap(data.get(position)));
                startActivity(intent);
            }
        });
    }

    /**
     * Replaces the list contents with the student's entries for the given day and refreshes the
     * adapter on every outcome.
     */
    private void callAgenda(Date hoje) {


        // The URL ends with the profile id and the day, formatted by DateHelper.
        Log.i("URL", Config.URL_BASE + "api/calendar/student/" + Core.getEstudanteAtual().getProfileid() + "/" + DateHelper.GetSimpleDatetimeAsStringWithSplash(hoje));

        Ion.with(this)
                .load(Config.URL_BASE + "api/calendar/student/" + Core.getEstudanteAtual().getProfileid() + "/" + DateHelper.GetSimpleDatetimeAsStringWithSplash(hoje))
                .as(new TypeToken<List<Agenda>>(){})
                .setCallback(new FutureCallback<List<Agenda>>() {
                    @Override
                    public void onCompleted(Exception e, List<Agenda> result) {

                        // Cleared before checking for errors, so a failed or empty load shows an
                        // empty list rather than the previous day.
                        data.clear();
                        if (e == null) {
                            // An empty day only shows a toast, and the list stays cleared.
                            if (result.size() == 0){
                                Toast.makeText(AgendaActivity.this, "Sem agenda nesse dia.", Toast.LENGTH_SHORT).show();
                            } else {
                                for (Agenda agenda : result) {
                                    data.add(agenda);
                                }
                            }
                        } else {
                            Toast.makeText(AgendaActivity.this, "Erro ao carregar a agenda do dia", Toast.LENGTH_LONG).show();
                        }

                        // Called on every path, so the cleared or refilled list is always redrawn.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // Reloads for the tapped date whatever the selected flag says.
        callAgenda(date.getDate());
    }
}
