/*
 * Lists calendar events for the current child and lets the parent answer each invite.
 * onBindViewHolder fills a row from one Agenda and wires its two buttons. Each button flips the
 * item's isConfirmed and isRecused flags, sends the matching confirm, deny or unconfirm request
 * for Core.getEstudanteAtual(), and calls updateUI. updateUI derives both buttons' labels and
 * backgrounds from those flags. The flags live on the Agenda objects in the list shared with the
 * caller, so a row bound again shows the last answer.
 */
package com.elrilin.escolinhamultinivel.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.helpers.DateHelper;
import com.elrilin.escolinhamultinivel.models.Agenda;
import com.elrilin.escolinhamultinivel.utils.Config;
import com.elrilin.escolinhamultinivel.utils.Core;

import java.util.Calendar;
import java.util.List;

public class AgendaAdapter extends RecyclerView.Adapter<AgendaAdapter.ViewHolder> {

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView diaTextView;
        public TextView nomeTextView;
        public final TextView horarioTextView;
        public final TextView localTextView;

        public final Button bt_confirmar;
        public final Button bt_recusar;

        public ViewHolder(View itemView) {
            super(itemView);

            diaTextView = (TextView) itemView.findViewById(R.id.dia);
            nomeTextView = (TextView) itemView.findViewById(R.id.nome);
            horarioTextView = (TextView) itemView.findViewById(R.id.horario);
            localTextView = (TextView) itemView.findViewById(R.id.local);

            bt_confirmar = (Button)itemView.findViewById(R.id.bt_confirmar);
            bt_recusar = (Button) itemView.findViewById(R.id.bt_recusar);
        }
    }

    // Store a member variable for the events
    private List<Agenda> data;

    @Override
    public AgendaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.item_agenda, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(contactView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final AgendaAdapter.ViewHolder holder, int position) {
        // Get the data model based on position
        final Agenda item = data.get(position);

        // Get the views
        TextView dia     = holder.diaTextView;
        TextView nome    = holder.nomeTextView;
        TextView local   = holder.localTextView;
        TextView hora    = holder.horarioTextView;

        final Button bt_recusar  = holder.bt_recusar;
        final Button bt_confirmar    = holder.bt_confirmar;

        // Sets the buttons from the item's flags before new listeners are attached, since a
        // recycled holder may still show the look of the row it held before.
        updateUI(item, bt_confirmar, bt_recusar);
        // A new listener on each bind captures this item, so a recycled holder never acts on the
        // event it showed earlier. Confirm only acts when the item is not yet confirmed: it clears
        // any refusal and posts the event id and profile id to confirm. When the item is already
        // confirmed, the tap only refreshes the buttons.
        bt_confirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!item.isConfirmed) {
                    Log.i("ACAO", "CONFIRM");
                    item.isConfirmed = true;
                    item.isRecused = false;

                    // Ion posts the two form fields asynchronously. The empty callback ignores the
                    // reply and any error, so the row keeps the flags set above either way.
                    Ion.with(view.getContext())
                            .load(Config.URL_BASE + "api/event/invites/confirm")
                            .setBodyParameter("eventId", item.getId())
                            .setBodyParameter("profile", Core.getEstudanteAtual().getProfileid())
                            .asJsonObject()
                            .setCallback(new FutureCallback<JsonObject>() {
                                @Override
                                public void onCompleted(Exception e, JsonObject result) {
                                }
                            });
                }
                updateUI(item,bt_confirmar,bt_recusar);
            }
        });

        bt_recusar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refuse button has two roles. When the item is not confirmed, it refuses and
                // posts to deny, even if the item is already refused. When confirmed, it undoes
                // the confirmation by posting to unconfirm and clearing both flags.
                if(!item.isConfirmed) {
                    Log.i("ACAO", "DENY");
                    item.isConfirmed = false;
                    item.isRecused = true;

                    Ion.with(view.getContext())
                            .load(Config.URL_BASE + "api/event/invites/deny")
                            .setBodyParameter("eventId", item.getId())
                            .setBodyParameter("profile", Core.getEstudanteAtual().getProfileid())
                            .asJsonObject()
                            .setCallback(new FutureCallback<JsonObject>() {
                                @Override
                                public void onCompleted(Exception e, JsonObject result) {
                                }
                            });
                }else{
                    //recusou então desfaz confirmação
                    Log.i("ACAO", "UNCONFIRM");
                    item.isConfirmed = false;
                    item.isRecused = false;

                    Ion.with(view.getContext())
                            .load(Config.URL_BASE + "api/event/invites/unconfirm")
                            .setBodyParameter("eventId", item.getId())
                            .setBodyParameter("profile", Core.getEstudanteAtual().getProfileid())
                            .asJsonObject()
                            .setCallback(new FutureCallback<JsonObject>() {
                                @Override
                                public void onCompleted(Exception e, JsonObject result) {
                                }
                            });
                }
                // Refreshes the labels after the flags change. For example, a confirmed item
                // tapped here ends with neither flag set and shows Confirmar and Recusar.
                updateUI(item,bt_confirmar,bt_recusar);
            }
        });

        Calendar cal = Calendar.getInstance();
        // Only the day of the month is shown, taken from the date string as parsed by DateHelper;
        // an event on the 7th shows 7.
        cal.setTime(DateHelper.StringSimpleDateToDate(item.getDate()));
        String dia_mes = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));

        // Set item views based on your views and data model
        nome.setText(item.getName());
        dia.setText(dia_mes);
        local.setText(item.getLocation());
        // Start and end times are joined with " ás ", e.g. 08:00 ás 10:00.
        hora.setText(item.getStarttime() + " ás " + item.getEndtime());
    }

    /**
     * Three exclusive states, checked in order. Confirmed wins over refused, so with both flags
     * set the row would show Confirmado and Cancelar. With neither flag set, both buttons offer an
     * action.
     */
    void updateUI(Agenda item, Button bt_confirmar, Button bt_recusar){
        //atualiza UI e botões
        if(item.isConfirmed) {
            bt_confirmar.setText("Confirmado");
            bt_recusar.setText("Cancelar");
            bt_confirmar.setBackgroundResource(R.drawable.botao_selector);
            bt_recusar.setBackgroundResource(R.drawable.botao_selector_destaque);
        }else if(item.isRecused) {
            // A tap confirms, so the button says so.
            bt_confirmar.setText("Confirmar");
            bt_confirmar.setBackgroundResource(R.drawable.botao_selector_agenda);
            bt_recusar.setBackgroundResource(R.drawable.botao_selector_destaque_agenda);
            bt_recusar.setText("Recusado");
        }else{
            bt_confirmar.setText("Confirmar");
            bt_recusar.setText("Recusar");
            bt_confirmar.setBackgroundResource(R.drawable.botao_selector_agenda);
            bt_recusar.setBackgroundResource(R.drawable.botao_selector_destaque);
        }
    }

    // Return the total count of items
    @Override
    public int getItemCount() {
        return data.size();
    }

    // Pass in the event list into the constructor
    public AgendaAdapter(List<Agenda> atividades) {
        data = atividades;
    }
}
