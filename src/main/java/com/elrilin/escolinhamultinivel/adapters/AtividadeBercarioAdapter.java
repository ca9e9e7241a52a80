/*
 * Shows the nursery activity log for a child, one row per AtividadeBercario with task name, time
 * and a status. onBindViewHolder picks the status from the task. Bath, bottle and sleep get text,
 * one task id gets a consistency label, and any other task shows a star rating or a refused mark.
 * clear and addAll let the owner empty or swap the list and redraw.
 */
package com.elrilin.escolinhamultinivel.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.models.AtividadeBercario;

import java.util.List;

public class AtividadeBercarioAdapter extends RecyclerView.Adapter<AtividadeBercarioAdapter.ViewHolder> {
    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nomeTextView;
        public TextView recusouTextView;
        public TextView horaTextView;
        public TextView qtdeTextView;
        public ImageView starImageView;

        public ViewHolder(View itemView) {
            super(itemView);

            nomeTextView = (TextView) itemView.findViewById(R.id.nome);
            recusouTextView = (TextView) itemView.findViewById(R.id.recusou);
            horaTextView = (TextView) itemView.findViewById(R.id.hora);
            qtdeTextView = (TextView) itemView.findViewById(R.id.status);
            starImageView= (ImageView)itemView.findViewById(R.id.star);
        }
    }

    // Store a member variable for the activities
    private List<AtividadeBercario> data;

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<AtividadeBercario> list) {
        // The given list becomes the data, not a copy; notifyDataSetChanged then redraws every row
        // from it.
        data=list;
        notifyDataSetChanged();
    }

    @Override
    public AtividadeBercarioAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.item_atividade_bercario, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(contactView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AtividadeBercarioAdapter.ViewHolder holder, int position) {
        // Get the data model based on position
        AtividadeBercario atividade = data.get(position);

        // Get the views
        TextView nome    = holder.nomeTextView;
        TextView recusou   = holder.recusouTextView;
        TextView subtitulo    = holder.qtdeTextView;
        TextView hora     = holder.horaTextView;
        ImageView star    = holder.starImageView;

        //inicializo a visibiliade dos componentes
        subtitulo.setText("");
        star.setVisibility(View.INVISIBLE);
        recusou.setVisibility(View.INVISIBLE);

        nome.setText(atividade.getTask());
        hora.setText(atividade.getDate());
        if(atividade.getTask().equals("Banho"))
        {
            // A rating of "0" means the bath was taken; any other value shows Não Tomou.
            subtitulo.setText(atividade.getRating().equals("0") ? "Tomou" : "Não Tomou");
        }else if(atividade.getTask().equals("Mamadeira")){
            // The rating holds the volume, so "120" shows 120 ml.
            subtitulo.setText(atividade.getRating() + " ml");
        }else if(atividade.getTask().equals("Soninho")){
            subtitulo.setText(atividade.getIsSleeping() ? "Dormiu" : "Acordou");
        }else if(atividade.getTaskid().equals("531f225fbccf6912046a9eb2")){
            subtitulo.setText("Evacuação - ");
            switch(atividade.getRating()){
                case "1":
                    subtitulo.setText("Liquido");
                    break;
                case "2":
                    subtitulo.setText("Pastoso");
                    break;
                case "3":
                    subtitulo.setText("Sólido");
                    break;
                default:
                    subtitulo.setText("não informado");
            }
        }
        else {
            // Any other task is rated with stars. Rating "0" removes the star from the layout and
            // shows the refused text instead; ratings 1 to 4 pick the matching star image.
            star.setVisibility(View.VISIBLE);
            switch(atividade.getRating()){
                case "0":
                    star.setImageResource(R.drawable.star1);
                    star.setVisibility(View.GONE);
                    recusou.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    star.setImageResource(R.drawable.star1);
                    break;
                case "2":
                    star.setImageResource(R.drawable.star2);
                    break;
                case "3":
                    star.setImageResource(R.drawable.star3);
                    break;
                case "4":
                    star.setImageResource(R.drawable.star4);
                    break;
            }
        }
    }

    // Return the total count of items
    @Override
    public int getItemCount() {
        return data.size();
    }

    // Pass in the activity list into the constructor
    public AtividadeBercarioAdapter(List<AtividadeBercario> atividades) {
        data = atividades;
    }
}
