/*
 * Shows a list of Comunicado items in a RecyclerView, one row per item with its title and a date.
 * onCreateViewHolder inflates an item_comunicado row for each new holder, and onBindViewHolder
 * fills it from the list entry at the given position. The constructor keeps the list by reference
 * and reads it on every bind and count, so the list must not be null.
 */
package com.elrilin.escolinhamultinivel.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.helpers.DateHelper;
import com.elrilin.escolinhamultinivel.models.Comunicado;

import java.util.List;

public class ComunicadoAdapter extends RecyclerView.Adapter<ComunicadoAdapter.ViewHolder> {

    private List<Comunicado> data;

    /**
     * Finds the two text views once per inflated row, so binding does no view search.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nomeTextView;
        public TextView diaTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            nomeTextView = (TextView) itemView.findViewById(R.id.nome);
            diaTextView = (TextView) itemView.findViewById(R.id.dia);
        }
    }

    @Override
    public ComunicadoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Passing parent with attachToRoot false gives the row layout params from the parent and
        // leaves attaching to RecyclerView.
        View contactView = inflater.inflate(R.layout.item_comunicado, parent, false);

        ComunicadoAdapter.ViewHolder viewHolder = new ComunicadoAdapter.ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ComunicadoAdapter.ViewHolder viewHolder, int position) {
        final Comunicado item = data.get(position);

        TextView nome = viewHolder.nomeTextView;
        TextView dia = viewHolder.diaTextView;

        nome.setText(item.getTitle());
        // The model's date goes through DateHelper.StringDate2DateString before display, and that
        // method decides the output format.
        dia.setText(DateHelper.StringDate2DateString(item.getDate()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public ComunicadoAdapter(List<Comunicado> comunicados) {
        data = comunicados;
    }
}
