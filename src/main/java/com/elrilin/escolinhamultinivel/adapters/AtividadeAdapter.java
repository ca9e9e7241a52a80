/*
 * Binds a list of Atividade to rows of the item_atividade layout, one row per element, each
 * showing the activity's name. The view holder looks up the name view once per row view, so
 * binding a recycled row only sets its text. The adapter keeps the list it is given, so in-place
 * changes show after a notify call.
 */
package com.elrilin.escolinhamultinivel.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.models.Atividade;

import java.util.List;

/**
 * Lists activities by name.
 */
public class AtividadeAdapter extends RecyclerView.Adapter<AtividadeAdapter.ViewHolder> {

    private List<Atividade> data;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nomeTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            nomeTextView = (TextView) itemView.findViewById(R.id.nome);
        }
    }

    @Override
    public AtividadeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // false, because RecyclerView attaches the row itself; the parent is passed only so the
        // layout's size attributes apply.
        View view = inflater.inflate(R.layout.item_atividade, parent, false);

        return new AtividadeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AtividadeAdapter.ViewHolder viewHolder, int position) {
        final Atividade m = data.get(position);

        // A recycled row keeps its old text until it is set here.
        viewHolder.nomeTextView.setText(m.getNome());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public AtividadeAdapter(List<Atividade> lista) {
        data = lista;
    }
}
