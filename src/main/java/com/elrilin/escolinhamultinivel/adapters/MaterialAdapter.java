/*
 * Binds Material entries to rows of item_material: the name text plus a status label whose text
 * and background show whether the material is bought. Each bind sets both the label text and its
 * background, so recycled rows never keep the previous row's state. The list is kept by reference,
 * and MateriaisActivity refills that same list before notifying this adapter.
 */
package com.elrilin.escolinhamultinivel.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.models.Material;

import java.util.List;

/**
 * Lists the class's materials and whether each one is bought.
 */
public class MaterialAdapter extends RecyclerView.Adapter<MaterialAdapter.ViewHolder> {

    private List<Material> data;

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
    public MaterialAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // false leaves attaching the row to RecyclerView; the parent only supplies layout
        // parameters.
        View view = inflater.inflate(R.layout.item_material, parent, false);

        return new MaterialAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MaterialAdapter.ViewHolder viewHolder, int position) {
        final Material m = data.get(position);

        viewHolder.nomeTextView.setText(m.getMaterialName());
        // bought is a boxed Boolean: a material with no answer yet counts as not bought.
        if (Boolean.TRUE.equals(m.getBought())) {
            // The financeiro_pago and financeiro_pendente backgrounds are reused here for bought
            // and not bought.
            viewHolder.statusTextView.setText("Comprado");
            viewHolder.statusTextView.setBackgroundResource(R.drawable.financeiro_pago);
        } else {
            viewHolder.statusTextView.setText("Não comprado");
            viewHolder.statusTextView.setBackgroundResource(R.drawable.financeiro_pendente);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public MaterialAdapter(List<Material> lista) {
        data = lista;
    }
}
