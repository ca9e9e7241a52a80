/*
 * Shows Materia entries in a RecyclerView, one row per entry with its name, notas and faltas.
 * onCreateViewHolder inflates an item_materia_home row, and onBindViewHolder fills it from the
 * list entry at the position. The constructor keeps the list by reference, and it must not be null
 * because getItemCount reads its size.
 */
package com.elrilin.escolinhamultinivel.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.models.Materia;

import java.util.List;

public class MateriaHomeAdapter extends RecyclerView.Adapter<MateriaHomeAdapter.ViewHolder> {

    private List<Materia> data;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nomeTextView;
        public TextView notasTextView;
        public TextView faltasTextView;

        /**
         * Finds the three text views once per inflated row, so every bind reuses them.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            nomeTextView = (TextView) itemView.findViewById(R.id.materia);
            notasTextView = (TextView) itemView.findViewById(R.id.notas);
            faltasTextView = (TextView) itemView.findViewById(R.id.faltas);


        }
    }

    @Override
    public MateriaHomeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View contactView = inflater.inflate(R.layout.item_materia_home, parent, false);

        MateriaHomeAdapter.ViewHolder viewHolder = new MateriaHomeAdapter.ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MateriaHomeAdapter.ViewHolder viewHolder, int position) {
        final Materia m = data.get(position);

        TextView nome = viewHolder.nomeTextView;
        TextView notas = viewHolder.notasTextView;
        TextView faltas = viewHolder.faltasTextView;

        nome.setText(m.getNome());
        // String.valueOf turns the values into text. If a getter returned an int, passing it
        // straight to setText would make Android read it as a string resource id.
        notas.setText(String.valueOf(m.getNotas()));
        faltas.setText(String.valueOf(m.getFaltas()));

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public MateriaHomeAdapter(List<Materia> materias) {
        data = materias;
    }
}
