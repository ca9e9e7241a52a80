/*
 * Lists EntradaSaida records in a RecyclerView, one row per record with its day, entrada and saida
 * values. A record whose day is zero or below is drawn as a header row with fixed labels. The
 * other records show their own values on rows shaded by odd or even day. The list given to the
 * constructor is kept by reference and read on each bind and count, so it must not be null.
 */
package com.elrilin.escolinhamultinivel.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.models.EntradaSaida;

import java.util.List;

public class EntradaSaidaAdapter extends RecyclerView.Adapter<EntradaSaidaAdapter.ViewHolder> {

    private List<EntradaSaida> data;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView diaTextView;
        public TextView entradaTextView;
        public TextView saidaTextView;
        public LinearLayout baseView;

        public ViewHolder(View itemView) {
            super(itemView);

            diaTextView = (TextView) itemView.findViewById(R.id.dia);
            entradaTextView = (TextView) itemView.findViewById(R.id.entrada);
            saidaTextView = (TextView) itemView.findViewById(R.id.saida);
            baseView = (LinearLayout) itemView.findViewById(R.id.base);
        }
    }

    @Override
    public EntradaSaidaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.item_entrada_saida, parent, false);

        EntradaSaidaAdapter.ViewHolder viewHolder = new EntradaSaidaAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(EntradaSaidaAdapter.ViewHolder viewHolder, int position) {
        final EntradaSaida m = data.get(position);

        TextView dia = viewHolder.diaTextView;
        TextView entrada = viewHolder.entradaTextView;
        TextView saida = viewHolder.saidaTextView;
        LinearLayout base = viewHolder.baseView;
        // Both branches set the text, the day text colour and the background. A recycled holder
        // that last showed a header is therefore fully reset as a data row, and the other way
        // round.
        if(m.getDia() > 0){
            dia.setText(addZero(m.getDia()));
            entrada.setText(m.getEntrada());
            saida.setText(m.getSaida());
            dia.setTextColor(Color.GRAY);
            // Odd days stay transparent, and even days get 0x40000000, which is black at alpha
            // 0x40 out of 0xFF. For example, day 7 is clear and day 12 is shaded.
            if(m.getDia() % 2 == 1){
                base.setBackgroundColor(Color.TRANSPARENT);
            }
            else{
                base.setBackgroundColor(0x40000000);
            }
        }
        else{
            dia.setText("Dia");
            entrada.setText("Entrada");
            saida.setText("Saida");
            base.setBackgroundColor(0x40000000);
            dia.setTextColor(Color.WHITE);
        }
    }
    /**
     * Pads to at least two digits, so 5 gives "05" and 12 stays "12". Wider numbers are not cut.
     */
    private String addZero(int dia) {
        return String.format("%02d", dia);
    }
    @Override
    public int getItemCount() {
        return data.size();
    }

    public EntradaSaidaAdapter(List<EntradaSaida> lista) {
        data = lista;
    }
}
