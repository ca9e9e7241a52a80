/*
 * Lists Medicamento entries in a RecyclerView and lets each row delete its item on the server.
 * Binding puts the name in the row and sets a remove button listener that posts a delete request
 * with Ion. The item is taken out of the list, and the RecyclerView told, only when the request
 * completes without an exception. The constructor keeps the list by reference, so removals made
 * here also change the caller's list.
 */
package com.elrilin.escolinhamultinivel.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.models.Medicamento;
import com.elrilin.escolinhamultinivel.utils.Config;
import com.elrilin.escolinhamultinivel.utils.Core;

import java.util.List;

public class MedicamentoAdapter extends RecyclerView.Adapter<MedicamentoAdapter.ViewHolder> {

    private List<Medicamento> data;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nomeTextView;
        public ImageButton bt_remover;

        public ViewHolder(View itemView) {
            super(itemView);

            nomeTextView = (TextView) itemView.findViewById(R.id.nome);
            bt_remover = (ImageButton) itemView.findViewById(R.id.bt_remover);
        }
    }

    @Override
    public MedicamentoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View contactView = inflater.inflate(R.layout.item_medicamento, parent, false);

        MedicamentoAdapter.ViewHolder viewHolder = new MedicamentoAdapter.ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MedicamentoAdapter.ViewHolder viewHolder, final int position) {
        final Medicamento m = data.get(position);

        TextView nome = viewHolder.nomeTextView;
        ImageButton bt_remover = viewHolder.bt_remover;

        nome.setText(m.getName());

        // Setting the listener on each bind replaces the one left by the previous item, so a
        // recycled row deletes the medicine it shows now.
        bt_remover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The endpoint path is appended directly to Config.URL_BASE, and both ids go as
                // form body parameters. The second id is read from Core.getEstudanteAtual() when
                // the button is tapped, not when the row is bound.
                Ion.with(v.getContext())
                        .load(Config.URL_BASE + "api/medicine/Delete")
                        .setBodyParameter("medicineid", m.getProfileid())
                        .setBodyParameter("profileid", Core.getEstudanteAtual().getProfileid())
                        .asJsonObject()
                        .setCallback(new FutureCallback<JsonObject>() {
                            // Ion delivers this callback on the main thread by default, and the
                            // list edits and notify calls below depend on that.
                            @Override
                            public void onCompleted(Exception e, JsonObject result) {
                                // A failed request keeps the row, as the server still has it.
                                if (e != null) {
                                    Toast.makeText(v.getContext(), "Erro ao remover o medicamento.", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // The item's position now, not the one captured at bind time: earlier
                                // rows may have gone since, and a second tap finds it already gone.
                                int posicao = data.indexOf(m);
                                if (posicao < 0) return;
                                // Removing from data before notifying keeps getItemCount in step
                                // with what RecyclerView is told. For example, deleting index 2 of
                                // 5 leaves 4 rows and rebinds from index 2 on.
                                data.remove(posicao);
                                notifyItemRemoved(posicao);
                                notifyItemRangeChanged(posicao, data.size());
                            }
                        });
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public MedicamentoAdapter(List<Medicamento> medicamentos) {
        data = medicamentos;
    }
}
