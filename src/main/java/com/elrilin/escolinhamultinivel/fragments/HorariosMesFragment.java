/*
 * Shows a vertical list with one row per day of a chosen month. The month number is stored in the
 * argument bundle by newInstance and read back in onCreateView. onCreateView then counts the days
 * in that month of the current year and builds the rows from that count.
 */
package com.elrilin.escolinhamultinivel.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.adapters.EntradaSaidaAdapter;
import com.elrilin.escolinhamultinivel.models.EntradaSaida;

import java.util.Calendar;

public class HorariosMesFragment extends Fragment {

    private int dias = 10;
    /**
     * Bundle key written by newInstance and read by onCreateView; both must use the same key or
     * the month is lost.
     */
    private static final String  MES = "MES";

    public HorariosMesFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_horarios_mes, container, false);

        RecyclerView lista = (RecyclerView)view.findViewById(R.id.lista);

        // Arguments exist only when the fragment is built through newInstance. mes is a
        // Calendar.MONTH value, which is zero-based, so February is passed as 1.
        int mes = getArguments().getInt(MES);

        Calendar cCalendar = Calendar.getInstance();
        // Start from day 1 so changing the month never rolls over into the next one
        cCalendar.set(Calendar.DAY_OF_MONTH, 1);
        cCalendar.set(Calendar.MONTH, mes);

        // Gives the real length of the selected month in the current year. For example, mes = 1 in
        // a non-leap year gives 28, so montaLista builds 28 rows.
        int numDays = cCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        EntradaSaidaAdapter adapter = new EntradaSaidaAdapter(EntradaSaida.montaLista(numDays,mes));

        lista.setHasFixedSize(true);

        lista.setAdapter(adapter);
        lista.setLayoutManager(new LinearLayoutManager(getContext()));

        return view;
    }


    /**
     * Keeps the month in the arguments bundle, which the framework restores when it re-creates the
     * fragment, instead of passing it to a constructor.
     */
    public static Fragment newInstance(int mes){
        HorariosMesFragment f = new HorariosMesFragment();
        Bundle b = new Bundle();
        b.putInt(MES, mes);

        f.setArguments(b);

        return f;
    }
}
