/*
 * Binds DiarioClasse entries to rows of the item_diario_classe layout: the name goes in the nome
 * view and the daily text in the texto view. Views are found once per holder, and each bind only
 * copies the two strings for that position. The list passed to the constructor is kept, not
 * copied, so the caller owns its contents.
 */
package com.elrilin.escolinhamultinivel.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.models.DiarioClasse;

import java.util.List;

/**
 * Lists a day's class diaries with their title and the start of their text.
 */
public class DiarioClasseAdapter extends RecyclerView.Adapter<DiarioClasseAdapter.ViewHolder> {

    private List<DiarioClasse> data;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nomeTextView;
        public TextView textoTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            nomeTextView = (TextView) itemView.findViewById(R.id.nome);
            textoTextView = (TextView) itemView.findViewById(R.id.texto);
        }
    }

    @Override
    public DiarioClasseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // The row is not attached here (false) because RecyclerView adds it itself; passing the
        // parent keeps the layout's size rules.
        View view = inflater.inflate(R.layout.item_diario_classe, parent, false);

        return new DiarioClasseAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DiarioClasseAdapter.ViewHolder viewHolder, int position) {
        final DiarioClasse m = data.get(position);

        viewHolder.nomeTextView.setText(m.getName());
        // Both fields are set on every bind, so a recycled row never shows the previous entry's
        // text.
        viewHolder.textoTextView.setText(m.getTextDaily());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public DiarioClasseAdapter(List<DiarioClasse> lista) {
        data = lista;
    }
}
