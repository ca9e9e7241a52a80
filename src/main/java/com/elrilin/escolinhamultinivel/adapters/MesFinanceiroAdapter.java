/*
 * Lists MesFinanceiro entries in a RecyclerView, each row showing the entry's name and a status
 * badge that reads Pago or Pendente. onCreateViewHolder inflates an item_mes_financeiro row, and
 * onBindViewHolder fills it from the list entry at the position. The constructor keeps the list by
 * reference, so it must not be null.
 */
package com.elrilin.escolinhamultinivel.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.models.MesFinanceiro;

import java.util.List;

public class MesFinanceiroAdapter extends RecyclerView.Adapter<MesFinanceiroAdapter.ViewHolder> {

    private List<MesFinanceiro> data;

    /**
     * Holds the name and status views, found once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nomeTextView;
        public TextView statusTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            nomeTextView = (TextView) itemView.findViewById(R.id.nome);
            statusTextView = (TextView) itemView.findViewById(R.id.status);
        }
    }

    @Override
    public MesFinanceiroAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View contactView = inflater.inflate(R.layout.item_mes_financeiro, parent, false);

        MesFinanceiroAdapter.ViewHolder viewHolder = new MesFinanceiroAdapter.ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MesFinanceiroAdapter.ViewHolder viewHolder, int position) {
        final MesFinanceiro m = data.get(position);

        TextView nome = viewHolder.nomeTextView;
        TextView status = viewHolder.statusTextView;

        nome.setText(m.getNome());
        // Both branches set the text and the background drawable, so a recycled row that showed
        // Pago keeps no stale badge when it is bound to a pending entry.
        if(m.getPago()){
            status.setText("Pago");
            status.setBackgroundResource(R.drawable.financeiro_pago);
        }
        else{
            status.setText("Pendente");
            status.setBackgroundResource(R.drawable.financeiro_pendente);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public MesFinanceiroAdapter(List<MesFinanceiro> meses) {
        data = meses;
    }
}
